/*
 * Declares the fragment-level injection contract, which takes DataManager and NYBus from
 * AppComponent and offers one inject overload for each fragment type. DaggerFragmentComponent
 * implements it.
 */
package com.talvanix.ykit.injection.component;

import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseFragment;
import com.talvanix.ykit.ui.fragment.freegift.FreegiftFragment;
import com.talvanix.ykit.ui.fragment.inapp.InAppFragment;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment;
import com.talvanix.ykit.ui.fragment.login.LoginFragment;
import com.talvanix.ykit.ui.fragment.notification.NotificationFragment;
import com.talvanix.ykit.ui.fragment.password.forgot.ForgotPasswordFragment;
import com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment;
import com.talvanix.ykit.ui.fragment.password.update.AccountPasswordUpdateFragment;
import com.talvanix.ykit.ui.fragment.register.RegisterFragment;
import com.talvanix.ykit.ui.fragment.update.AccountUpdateFragment;

import dagger.Component;

/**
 * Bindings under this scope are cached once per component instance. That is why each presenter is
 * shared by the fragments of its type injected through the same component.
 */
@FragmentScope
@Component(dependencies = AppComponent.class)
public interface FragmentComponent {

    /**
     * This overload fills only the base fields, so a subclass needs its own overload below to
     * receive its presenter.
     */
    void inject(BaseFragment fragment);

    // Login

    void inject(LoginFragment fragment);

    // Signup

    void inject(RegisterFragment fragment);

    // Account info

    void inject(AccountInfoFragment fragment);

    void inject(AccountUpdateFragment fragment);

    void inject(AccountPasswordUpdateFragment fragment);

    void inject(ForgotPasswordFragment fragment);

    void inject(ResetPasswordFragment fragment);

    // In app

    void inject(InAppFragment fragment);

    // Free gift

    void inject(FreegiftFragment fragment);

    // Notification

    void inject(NotificationFragment fragment);

}

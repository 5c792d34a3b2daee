/*
 * Per-activity Dagger component that draws its bindings from AppComponent and injects
 * LoginActivity and AccountActivity; DaggerActivityComponent implements it.
 */
package com.talvanix.ykit.injection.component;

import com.talvanix.ykit.injection.scope.ActivityScope;
import com.talvanix.ykit.ui.activity.account.AccountActivity;
import com.talvanix.ykit.ui.activity.login.LoginActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ActivityComponent {

    void inject(LoginActivity activity);

    void inject(AccountActivity activity);

}

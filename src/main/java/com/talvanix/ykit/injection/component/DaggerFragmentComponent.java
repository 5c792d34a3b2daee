/*
 * Builds the fragment-level object graph on top of a required AppComponent. initialize bridges the
 * parent's DataManager and NYBus through two adapter providers, then wires one presenter provider
 * and one members injector for each fragment type. Each presenter provider is wrapped in
 * DoubleCheck, so every fragment of a given type injected through one FragmentComponent gets the
 * same presenter, while a new component gives new presenters. DataManager and NYBus are not cached
 * here; each get() asks the AppComponent again. The inject methods only fill fields on a fragment
 * the caller has already created.
 */
package com.talvanix.ykit.injection.component;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.freegift.FreegiftFragment;
import com.talvanix.ykit.ui.fragment.freegift.FreegiftFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.freegift.FreegiftPresenter_Factory;
import com.talvanix.ykit.ui.fragment.inapp.InAppFragment;
import com.talvanix.ykit.ui.fragment.inapp.InAppFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.inapp.InAppPresenter_Factory;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.info.AccountInfoPresenter_Factory;
import com.talvanix.ykit.ui.fragment.login.LoginFragment;
import com.talvanix.ykit.ui.fragment.login.LoginFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.login.LoginPresenter_Factory;
import com.talvanix.ykit.ui.fragment.notification.NotificationFragment;
import com.talvanix.ykit.ui.fragment.notification.NotificationFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.notification.NotificationPresenter_Factory;
import com.talvanix.ykit.ui.fragment.password.forgot.ForgotPasswordFragment;
import com.talvanix.ykit.ui.fragment.password.forgot.ForgotPasswordFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.password.forgot.ForgotPasswordPresenter_Factory;
import com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment;
import com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordPresenter_Factory;
import com.talvanix.ykit.ui.fragment.password.update.AccountPasswordUpdateFragment;
import com.talvanix.ykit.ui.fragment.password.update.AccountPasswordUpdateFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.password.update.AccountPasswordUpdatePresenter_Factory;
import com.talvanix.ykit.ui.fragment.register.RegisterFragment;
import com.talvanix.ykit.ui.fragment.register.RegisterFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.register.RegisterPresenter_Factory;
import com.talvanix.ykit.ui.fragment.update.AccountUpdateFragment;
import com.talvanix.ykit.ui.fragment.update.AccountUpdateFragment_MembersInjector;
import com.talvanix.ykit.ui.fragment.update.AccountUpdatePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFragmentComponent implements FragmentComponent {
  // This reads through to the parent component on every get() and is not wrapped in DoubleCheck,
  // so it reuses an instance only when the parent does.
  private Provider<DataManager> dataManagerProvider;

  private Provider<NYBus> nyBusProvider;

  // This injector sets only the DataManager and bus fields that BaseFragment declares.
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  // The presenter providers are raw Provider fields, so the class-level SuppressWarnings silences
  // the raw and unchecked warnings they cause. Each one is consumed only by the fragment injector
  // declared after it.
  private Provider loginPresenterProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private Provider registerPresenterProvider;

  private MembersInjector<RegisterFragment> registerFragmentMembersInjector;

  private Provider accountInfoPresenterProvider;

  private MembersInjector<AccountInfoFragment> accountInfoFragmentMembersInjector;

  private Provider accountUpdatePresenterProvider;

  private MembersInjector<AccountUpdateFragment> accountUpdateFragmentMembersInjector;

  private Provider accountPasswordUpdatePresenterProvider;

  private MembersInjector<AccountPasswordUpdateFragment> accountPasswordUpdateFragmentMembersInjector;

  private Provider forgotPasswordPresenterProvider;

  private MembersInjector<ForgotPasswordFragment> forgotPasswordFragmentMembersInjector;

  private Provider resetPasswordPresenterProvider;

  private MembersInjector<ResetPasswordFragment> resetPasswordFragmentMembersInjector;

  private Provider inAppPresenterProvider;

  private MembersInjector<InAppFragment> inAppFragmentMembersInjector;

  private Provider freegiftPresenterProvider;

  private MembersInjector<FreegiftFragment> freegiftFragmentMembersInjector;

  private Provider notificationPresenterProvider;

  private MembersInjector<NotificationFragment> notificationFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The two bridge providers come first because every injector and presenter factory below takes
  // them. Each presenter provider must also be assigned before the fragment injector that receives
  // it, or that injector would capture null.
  private void initialize(final Builder builder) {
    this.dataManagerProvider = new AppComponentDataManagerProvider(builder.appComponent);
    this.nyBusProvider = new AppComponentNyBusProvider(builder.appComponent);
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(dataManagerProvider, nyBusProvider);
    // The presenter factory receives a no-op members injector, so the presenter gets only its
    // DataManager through the factory and no field injection. DoubleCheck then keeps one presenter
    // per component.
    this.loginPresenterProvider = DoubleCheck.provider(LoginPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    // Each fragment injector receives the same DataManager and bus providers as the base injector,
    // plus its own presenter provider.
    this.loginFragmentMembersInjector = LoginFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, loginPresenterProvider);
    this.registerPresenterProvider = DoubleCheck.provider(RegisterPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.registerFragmentMembersInjector = RegisterFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, registerPresenterProvider);
    this.accountInfoPresenterProvider = DoubleCheck.provider(AccountInfoPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.accountInfoFragmentMembersInjector = AccountInfoFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, accountInfoPresenterProvider);
    this.accountUpdatePresenterProvider = DoubleCheck.provider(AccountUpdatePresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.accountUpdateFragmentMembersInjector = AccountUpdateFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, accountUpdatePresenterProvider);
    this.accountPasswordUpdatePresenterProvider = DoubleCheck.provider(AccountPasswordUpdatePresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.accountPasswordUpdateFragmentMembersInjector = AccountPasswordUpdateFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, accountPasswordUpdatePresenterProvider);
    this.forgotPasswordPresenterProvider = DoubleCheck.provider(ForgotPasswordPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.forgotPasswordFragmentMembersInjector = ForgotPasswordFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, forgotPasswordPresenterProvider);
    this.resetPasswordPresenterProvider = DoubleCheck.provider(ResetPasswordPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.resetPasswordFragmentMembersInjector = ResetPasswordFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, resetPasswordPresenterProvider);
    this.inAppPresenterProvider = DoubleCheck.provider(InAppPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.inAppFragmentMembersInjector = InAppFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, inAppPresenterProvider);
    this.freegiftPresenterProvider = DoubleCheck.provider(FreegiftPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.freegiftFragmentMembersInjector = FreegiftFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, freegiftPresenterProvider);
    this.notificationPresenterProvider = DoubleCheck.provider(NotificationPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.notificationFragmentMembersInjector = NotificationFragment_MembersInjector.create(dataManagerProvider, nyBusProvider, notificationPresenterProvider);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    // Java picks the overload from the argument's static type. A LoginFragment held in a
    // BaseFragment variable lands here and gets only the base fields, without its presenter.
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(RegisterFragment registerFragment) {
    registerFragmentMembersInjector.injectMembers(registerFragment);
  }

  @Override
  public void inject(AccountInfoFragment accountInfoFragment) {
    accountInfoFragmentMembersInjector.injectMembers(accountInfoFragment);
  }

  @Override
  public void inject(AccountUpdateFragment accountUpdateFragment) {
    accountUpdateFragmentMembersInjector.injectMembers(accountUpdateFragment);
  }

  @Override
  public void inject(AccountPasswordUpdateFragment accountPasswordUpdateFragment) {
    accountPasswordUpdateFragmentMembersInjector.injectMembers(accountPasswordUpdateFragment);
  }

  @Override
  public void inject(ForgotPasswordFragment forgotPasswordFragment) {
    forgotPasswordFragmentMembersInjector.injectMembers(forgotPasswordFragment);
  }

  @Override
  public void inject(ResetPasswordFragment resetPasswordFragment) {
    resetPasswordFragmentMembersInjector.injectMembers(resetPasswordFragment);
  }

  @Override
  public void inject(InAppFragment inAppFragment) {
    inAppFragmentMembersInjector.injectMembers(inAppFragment);
  }

  @Override
  public void inject(FreegiftFragment freegiftFragment) {
    freegiftFragmentMembersInjector.injectMembers(freegiftFragment);
  }

  @Override
  public void inject(NotificationFragment notificationFragment) {
    notificationFragmentMembersInjector.injectMembers(notificationFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Unlike the app component there is no default for the parent, so building without one throws
     * IllegalStateException.
     */
    public FragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Passing null throws at this call rather than at build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // Adapts the parent's dataManager() accessor to a Provider. Each get() calls the parent and
  // throws NullPointerException with the given message if it returns null. Caching is left to the
  // parent; with DaggerAppComponent, the same DataManager comes back every time.
  private static class AppComponentDataManagerProvider implements Provider<DataManager> {
    private final AppComponent appComponent;

    AppComponentDataManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DataManager get() {
      return Preconditions.checkNotNull(appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Adapts the parent's nyBus() accessor in the same way: a null bus fails with
  // NullPointerException, and any reuse of instances comes from the parent.
  private static class AppComponentNyBusProvider implements Provider<NYBus> {
    private final AppComponent appComponent;

    AppComponentNyBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NYBus get() {
      return Preconditions.checkNotNull(appComponent.nyBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

/*
 * Supplies LoginPresenter instances for injection. Each get() builds a new presenter from the
 * DataManager the provider returns, then runs the stored members injector on it before returning
 * it. create is a static shortcut for the constructor.
 */
package com.talvanix.ykit.ui.fragment.login;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // The presenter's own fields are injected only after construction, so its constructor cannot
    // rely on them.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(dataManagerProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, dataManagerProvider);
  }
}

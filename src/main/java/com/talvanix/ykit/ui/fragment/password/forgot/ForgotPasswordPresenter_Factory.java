/*
 * Builds ForgotPasswordPresenter instances for Dagger. Each get() call asks the DataManager
 * provider for a value, passes it to the presenter's constructor, then runs the members injector
 * on the new object before returning it. The static create method stores both dependencies in a
 * new factory.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
  private final MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ForgotPasswordPresenter_Factory(
      MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.forgotPasswordPresenterMembersInjector = forgotPasswordPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    // The constructor runs first and member injection second, so injected fields are set only
    // after construction. Nothing is cached here, so every call yields a new presenter.
    return MembersInjectors.injectMembers(
        forgotPasswordPresenterMembersInjector,
        new ForgotPasswordPresenter(dataManagerProvider.get()));
  }

  public static Factory<ForgotPasswordPresenter> create(
      MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ForgotPasswordPresenter_Factory(forgotPasswordPresenterMembersInjector, dataManagerProvider);
  }
}

/*
 * Produces ResetPasswordPresenter instances for Dagger. Each get() constructs a presenter with the
 * DataManager from its provider, then runs the members injector on it. create is the static entry
 * point that stores both dependencies, and the factory keeps no presenter of its own.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ResetPasswordPresenter_Factory(
      MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.resetPasswordPresenterMembersInjector = resetPasswordPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // The DataManager provider is consulted on every get(), and each call returns a newly
    // constructed presenter.
    return MembersInjectors.injectMembers(
        resetPasswordPresenterMembersInjector,
        new ResetPasswordPresenter(dataManagerProvider.get()));
  }

  public static Factory<ResetPasswordPresenter> create(
      MembersInjector<ResetPasswordPresenter> resetPasswordPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ResetPasswordPresenter_Factory(resetPasswordPresenterMembersInjector, dataManagerProvider);
  }
}

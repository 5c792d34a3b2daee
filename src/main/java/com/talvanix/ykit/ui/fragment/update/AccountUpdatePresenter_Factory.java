/*
 * Dagger factory for AccountUpdatePresenter. Each get() takes a DataManager from the provider,
 * constructs a new presenter with it, and then runs the members injector on that instance, so any
 * injected members are filled in only after the constructor has finished.
 */
package com.talvanix.ykit.ui.fragment.update;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountUpdatePresenter_Factory implements Factory<AccountUpdatePresenter> {
  private final MembersInjector<AccountUpdatePresenter> accountUpdatePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public AccountUpdatePresenter_Factory(
      MembersInjector<AccountUpdatePresenter> accountUpdatePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.accountUpdatePresenterMembersInjector = accountUpdatePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AccountUpdatePresenter get() {
    // Returns a new presenter on every call. This method does not cache the instance.
    return MembersInjectors.injectMembers(
        accountUpdatePresenterMembersInjector,
        new AccountUpdatePresenter(dataManagerProvider.get()));
  }

  /**
   * Static shortcut that is equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<AccountUpdatePresenter> create(
      MembersInjector<AccountUpdatePresenter> accountUpdatePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new AccountUpdatePresenter_Factory(
        accountUpdatePresenterMembersInjector, dataManagerProvider);
  }
}

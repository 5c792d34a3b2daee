/*
 * Dagger factory for AccountPresenter. Each get call builds a new presenter from the provider's
 * current DataManager, then runs member injection on it. The static create method only wraps the
 * constructor.
 */
package com.talvanix.ykit.ui.activity.account;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountPresenter_Factory implements Factory<AccountPresenter> {
  private final MembersInjector<AccountPresenter> accountPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public AccountPresenter_Factory(
      MembersInjector<AccountPresenter> accountPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.accountPresenterMembersInjector = accountPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AccountPresenter get() {
    // Member injection runs after the constructor, so injected members are unavailable inside the
    // constructor itself.
    return MembersInjectors.injectMembers(
        accountPresenterMembersInjector,
        new AccountPresenter(dataManagerProvider.get()));
  }

  public static Factory<AccountPresenter> create(
      MembersInjector<AccountPresenter> accountPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new AccountPresenter_Factory(accountPresenterMembersInjector, dataManagerProvider);
  }
}

/*
 * Dagger factory for AccountPasswordUpdatePresenter: get builds a presenter from the DataManager
 * the provider currently returns, then runs the members injector on it. get keeps nothing between
 * calls, so each call yields a fresh presenter; create is the static way to build the factory.
 */
package com.talvanix.ykit.ui.fragment.password.update;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountPasswordUpdatePresenter_Factory implements Factory<AccountPasswordUpdatePresenter> {
  private final MembersInjector<AccountPasswordUpdatePresenter> accountPasswordUpdatePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public AccountPasswordUpdatePresenter_Factory(
      MembersInjector<AccountPasswordUpdatePresenter> accountPasswordUpdatePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.accountPasswordUpdatePresenterMembersInjector = accountPasswordUpdatePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AccountPasswordUpdatePresenter get() {
    // Constructor injection happens first, then field and method injection through the members
    // injector, which returns the same instance.
    return MembersInjectors.injectMembers(
        accountPasswordUpdatePresenterMembersInjector,
        new AccountPasswordUpdatePresenter(dataManagerProvider.get()));
  }

  /**
   * Only passes both arguments to the constructor.
   */
  public static Factory<AccountPasswordUpdatePresenter> create(
      MembersInjector<AccountPasswordUpdatePresenter> accountPasswordUpdatePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new AccountPasswordUpdatePresenter_Factory(
        accountPasswordUpdatePresenterMembersInjector, dataManagerProvider);
  }
}

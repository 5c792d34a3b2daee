/*
 * Dagger MembersInjector for AccountUpdateFragment that holds providers for the base fragment's
 * DataManager and NYBus and for the presenter. injectMembers fills all three fields on the
 * fragment it is given.
 */
package com.talvanix.ykit.ui.fragment.update;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountUpdateFragment_MembersInjector implements MembersInjector<AccountUpdateFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<AccountUpdatePresenter> presenterProvider;

  public AccountUpdateFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider, Provider<AccountUpdatePresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountUpdateFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider,
      Provider<AccountUpdatePresenter> presenterProvider) {
    return new AccountUpdateFragment_MembersInjector(
        dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AccountUpdateFragment instance) {
    // A null fragment fails fast with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled first through the base injector, and the presenter last.
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only presenter and leaves the base fields untouched.
   */
  public static void injectPresenter(
      AccountUpdateFragment instance, Provider<AccountUpdatePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

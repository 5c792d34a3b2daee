/*
 * Fills a fragment's injected fields from three providers: the base fragment's DataManager and
 * NYBus through BaseFragment_MembersInjector, then the presenter. Each injectMembers call asks
 * every provider again, so whether instances are shared depends on how each provider is scoped.
 */
package com.talvanix.ykit.ui.fragment.info;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountInfoFragment_MembersInjector implements MembersInjector<AccountInfoFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<AccountInfoPresenter> presenterProvider;

  public AccountInfoFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider, Provider<AccountInfoPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountInfoFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<AccountInfoPresenter> presenterProvider) {
    return new AccountInfoFragment_MembersInjector(dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AccountInfoFragment instance) {
    // A null target fails at once with a clear message rather than with a NullPointerException
    // deeper in.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then this class's presenter.
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter, leaving the base fields untouched.
   */
  public static void injectPresenter(
      AccountInfoFragment instance, Provider<AccountInfoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

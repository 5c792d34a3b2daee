/*
 * Supplies AccountActivity's dependencies. The data manager and the NYBus go through the base
 * activity's helpers, and the presenter comes from this class's own provider. The providers are
 * fixed at construction or by create, and each injectMembers call asks every provider again, so
 * whether instances are shared depends on the providers. injectPresenter sets only the presenter.
 */
package com.talvanix.ykit.ui.activity.account;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<AccountPresenter> presenterProvider;

  public AccountActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<AccountPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<AccountPresenter> presenterProvider) {
    return new AccountActivity_MembersInjector(dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    // The null check runs before any provider is asked, so a null activity fails without creating
    // dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseActivity_MembersInjector.injectNyBus(instance, nyBusProvider);
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(AccountActivity instance,
      Provider<AccountPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Fills the injected fields of an AccountPasswordUpdateFragment from three providers. It sets the
 * base fragment's data manager and event bus through BaseFragment_MembersInjector, then the
 * fragment's own presenter. Each field comes from a get call on its provider, so whether instances
 * are shared depends on the provider's scoping.
 */
package com.talvanix.ykit.ui.fragment.password.update;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountPasswordUpdateFragment_MembersInjector implements MembersInjector<AccountPasswordUpdateFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<AccountPasswordUpdatePresenter> presenterProvider;

  public AccountPasswordUpdateFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider, Provider<AccountPasswordUpdatePresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountPasswordUpdateFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider,
      Provider<AccountPasswordUpdatePresenter> presenterProvider) {
    return new AccountPasswordUpdateFragment_MembersInjector(
        dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AccountPasswordUpdateFragment instance) {
    // A null target is rejected up front with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set first, then the subclass's presenter.
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter, leaving the base class fields untouched.
   */
  public static void injectPresenter(
      AccountPasswordUpdateFragment instance, Provider<AccountPasswordUpdatePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

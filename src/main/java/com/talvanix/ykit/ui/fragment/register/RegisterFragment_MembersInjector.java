/*
 * Fills a RegisterFragment's injected fields from three providers: the data manager and the bus
 * through the base fragment's injector, then the presenter directly. Every injectMembers call asks
 * presenterProvider for a value, so whether fragments share a presenter depends on that provider's
 * scope.
 */
package com.talvanix.ykit.ui.fragment.register;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<RegisterPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<RegisterPresenter> presenterProvider) {
    return new RegisterFragment_MembersInjector(
        dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    if (instance == null) {
      // A null fragment fails at once with a message, before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves the base fragment's data manager and bus fields untouched.
   */
  public static void injectPresenter(
      RegisterFragment instance, Provider<RegisterPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

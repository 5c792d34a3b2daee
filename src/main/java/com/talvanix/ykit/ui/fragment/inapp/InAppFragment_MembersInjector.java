/*
 * Fills InAppFragment's injected fields from providers: the base fragment's DataManager and NYBus
 * first, then the presenter. Each injectMembers call asks the presenter provider again, so whether
 * instances are shared depends on that provider's scope.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppFragment_MembersInjector implements MembersInjector<InAppFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<InAppPresenter> presenterProvider;

  public InAppFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider, Provider<InAppPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InAppFragment> create(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider, Provider<InAppPresenter> presenterProvider) {
    return new InAppFragment_MembersInjector(dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InAppFragment instance) {
    if (instance == null) {
      // A null target fails at once with a clear message.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before the fragment's own presenter.
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves the base-class fields untouched.
   */
  public static void injectPresenter(InAppFragment instance,
      Provider<InAppPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

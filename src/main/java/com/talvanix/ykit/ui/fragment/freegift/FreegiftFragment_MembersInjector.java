/*
 * Supplies a FreegiftFragment's dependencies: the DataManager and NYBus inherited from
 * BaseFragment, set through BaseFragment_MembersInjector, and its own FreegiftPresenter. Each
 * injection calls get on the providers again, so whether fragments share a presenter depends on
 * how that provider is bound. injectPresenter sets only the presenter field, for callers that need
 * just that one.
 */
package com.talvanix.ykit.ui.fragment.freegift;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreegiftFragment_MembersInjector implements MembersInjector<FreegiftFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<FreegiftPresenter> presenterProvider;

  public FreegiftFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<FreegiftPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FreegiftFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<FreegiftPresenter> presenterProvider) {
    return new FreegiftFragment_MembersInjector(dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FreegiftFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are filled before the presenter, base class first.
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      FreegiftFragment instance, Provider<FreegiftPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

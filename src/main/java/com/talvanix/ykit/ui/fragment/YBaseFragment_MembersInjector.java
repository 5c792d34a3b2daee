/*
 * Fills the two fields a YBaseFragment inherits from BaseFragment, a DataManager and an NYBus, by
 * passing the providers it was built with to BaseFragment_MembersInjector. create is a static
 * factory with the same effect as the constructor.
 */
package com.talvanix.ykit.ui.fragment;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YBaseFragment_MembersInjector implements MembersInjector<YBaseFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  public YBaseFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
  }

  public static MembersInjector<YBaseFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider) {
    return new YBaseFragment_MembersInjector(dataManagerProvider, nyBusProvider);
  }

  @Override
  public void injectMembers(YBaseFragment instance) {
    // A null instance fails with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
  }
}

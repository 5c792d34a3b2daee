/*
 * Fills the injectable fields that YBaseActivity inherits from the base activity, using a data
 * manager and an NYBus taken from the two held providers. create wraps the providers in an
 * injector, and injectMembers rejects a null activity first. It then hands each field to the base
 * activity's static inject helpers, the data manager before the bus.
 */
package com.talvanix.ykit.ui.activity;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YBaseActivity_MembersInjector implements MembersInjector<YBaseActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  public YBaseActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
  }

  public static MembersInjector<YBaseActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider) {
    return new YBaseActivity_MembersInjector(dataManagerProvider, nyBusProvider);
  }

  @Override
  public void injectMembers(YBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseActivity_MembersInjector.injectNyBus(instance, nyBusProvider);
  }
}

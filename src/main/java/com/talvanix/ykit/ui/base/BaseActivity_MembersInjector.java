/*
 * Fills BaseActivity's injected fields from Dagger providers: injectMembers pulls a value from
 * each provider and writes it into the protected dataManager and nyBus fields. The static helpers
 * set one field each, so a component can inject the fields individually. Whether get() returns a
 * shared instance depends on the provider's scope.
 */
package com.talvanix.ykit.ui.base;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<NYBus> nyBusProvider;

  public BaseActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider) {
    return new BaseActivity_MembersInjector(dataManagerProvider, nyBusProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.nyBus = nyBusProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check; a null instance fails at the field
   * write.
   */
  public static void injectDataManager(
      BaseActivity instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectNyBus(BaseActivity instance, Provider<NYBus> nyBusProvider) {
    instance.nyBus = nyBusProvider.get();
  }
}

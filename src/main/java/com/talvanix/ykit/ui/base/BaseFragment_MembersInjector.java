/*
 * Fills BaseFragment's injected fields from Dagger providers: injectMembers asks each provider for
 * a value and stores it in the protected dataManager and nyBus fields. The static helpers write
 * one field each for components that inject fields separately. Whether the values are shared
 * instances is decided by the providers' scopes.
 */
package com.talvanix.ykit.ui.base;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<NYBus> nyBusProvider;

  public BaseFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider) {
    return new BaseFragment_MembersInjector(dataManagerProvider, nyBusProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Throws before touching either provider, so a null target leaves providers uncalled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.nyBus = nyBusProvider.get();
  }

  /**
   * These helpers skip the null check that injectMembers performs; a null instance fails on the
   * assignment.
   */
  public static void injectDataManager(
      BaseFragment instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectNyBus(BaseFragment instance, Provider<NYBus> nyBusProvider) {
    instance.nyBus = nyBusProvider.get();
  }
}

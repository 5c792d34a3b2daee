/*
 * Fills a YKit instance's nyBus and dataManager fields from two providers. injectMembers uses the
 * providers held since construction, while each static inject method sets one field from a
 * provider passed in. Every call asks the provider again, so whether the same bus or DataManager
 * comes back depends on how that provider is scoped.
 */
package com.talvanix.ykit;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YKit_MembersInjector implements MembersInjector<YKit> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  public YKit_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
  }

  public static MembersInjector<YKit> create(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> nyBusProvider) {
    return new YKit_MembersInjector(dataManagerProvider, nyBusProvider);
  }

  @Override
  public void injectMembers(YKit instance) {
    // A null target fails at once with NullPointerException, before either field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.nyBus = nyBusProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectNyBus(YKit instance, Provider<NYBus> nyBusProvider) {
    instance.nyBus = nyBusProvider.get();
  }

  public static void injectDataManager(YKit instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}

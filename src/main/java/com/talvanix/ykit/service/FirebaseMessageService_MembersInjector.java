/*
 * Fills the two @Inject fields of FirebaseMessageService from Dagger providers. injectMembers sets
 * both in one call and rejects a null instance, while the static helpers each set one field from
 * its provider. The fields are package-private and assigned directly, so this class must stay in
 * the same package as the service.
 */
package com.talvanix.ykit.service;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseMessageService_MembersInjector implements MembersInjector<FirebaseMessageService> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> rxEventBusProvider;

  public FirebaseMessageService_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> rxEventBusProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.rxEventBusProvider = rxEventBusProvider;
  }

  public static MembersInjector<FirebaseMessageService> create(
      Provider<DataManager> dataManagerProvider, Provider<NYBus> rxEventBusProvider) {
    return new FirebaseMessageService_MembersInjector(dataManagerProvider, rxEventBusProvider);
  }

  @Override
  public void injectMembers(FirebaseMessageService instance) {
    // Checked first, so a null instance fails with a clear message before either provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.rxEventBus = rxEventBusProvider.get();
  }

  public static void injectDataManager(FirebaseMessageService instance,
      Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectRxEventBus(FirebaseMessageService instance,
      Provider<NYBus> rxEventBusProvider) {
    instance.rxEventBus = rxEventBusProvider.get();
  }
}

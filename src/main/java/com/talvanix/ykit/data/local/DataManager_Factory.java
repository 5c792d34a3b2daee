/*
 * Builds DataManager instances for Dagger from eight providers, one for each constructor
 * parameter. create and the constructor only store the providers. Each call to get asks every
 * provider for a value and passes the results to a new DataManager, so no instance is cached here,
 * and any sharing of a single DataManager must come from whoever calls get.
 */
package com.talvanix.ykit.data.local;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talvanix.ykit.data.remote.YKitApi;
import com.talvanix.ykit.data.remote.YTrackingApi;
import com.talvanix.ykit.data.remote.YkitApiAds;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory interface, whose get method is all the injector calls to obtain a
 * DataManager.
 */
public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<YKitApi> yKitApiProductionProvider;

  private final Provider<YKitApi> yKitApiDevProvider;

  private final Provider<YkitApiAds> yKitApiAdsProductionProvider;

  private final Provider<YkitApiAds> yKitApiAdsDevProvider;

  private final Provider<YTrackingApi> yTrackingApiProductionProvider;

  private final Provider<YTrackingApi> yTrackingApiDevProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  /**
   * For each API, the parameter order here, in create and in get puts production before dev,
   * matching DataManager's constructor. Providers of the same type cannot be told apart by the
   * compiler, so a swap would go unnoticed.
   */
  public DataManager_Factory(
      Provider<YKitApi> yKitApiProductionProvider,
      Provider<YKitApi> yKitApiDevProvider,
      Provider<YkitApiAds> yKitApiAdsProductionProvider,
      Provider<YkitApiAds> yKitApiAdsDevProvider,
      Provider<YTrackingApi> yTrackingApiProductionProvider,
      Provider<YTrackingApi> yTrackingApiDevProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.yKitApiProductionProvider = yKitApiProductionProvider;
    this.yKitApiDevProvider = yKitApiDevProvider;
    this.yKitApiAdsProductionProvider = yKitApiAdsProductionProvider;
    this.yKitApiAdsDevProvider = yKitApiAdsDevProvider;
    this.yTrackingApiProductionProvider = yTrackingApiProductionProvider;
    this.yTrackingApiDevProvider = yTrackingApiDevProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public DataManager get() {
    // The arguments follow the constructor's order exactly. Every provider's get runs on each
    // call, so whether the clients are shared depends on those providers.
    return new DataManager(
        yKitApiProductionProvider.get(),
        yKitApiDevProvider.get(),
        yKitApiAdsProductionProvider.get(),
        yKitApiAdsDevProvider.get(),
        yTrackingApiProductionProvider.get(),
        yTrackingApiDevProvider.get(),
        remoteConfigProvider.get(),
        firebaseAnalyticsProvider.get());
  }

  /**
   * This static entry only wraps the providers in a new factory, and no provider is called until
   * get runs.
   */
  public static Factory<DataManager> create(
      Provider<YKitApi> yKitApiProductionProvider,
      Provider<YKitApi> yKitApiDevProvider,
      Provider<YkitApiAds> yKitApiAdsProductionProvider,
      Provider<YkitApiAds> yKitApiAdsDevProvider,
      Provider<YTrackingApi> yTrackingApiProductionProvider,
      Provider<YTrackingApi> yTrackingApiDevProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new DataManager_Factory(
        yKitApiProductionProvider,
        yKitApiDevProvider,
        yKitApiAdsProductionProvider,
        yKitApiAdsDevProvider,
        yTrackingApiProductionProvider,
        yTrackingApiDevProvider,
        remoteConfigProvider,
        firebaseAnalyticsProvider);
  }
}

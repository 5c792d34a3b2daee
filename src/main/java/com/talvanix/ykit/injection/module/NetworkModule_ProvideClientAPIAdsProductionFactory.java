/*
 * Exposes NetworkModule.provideClientAPIAdsProduction as a Dagger Factory for YkitApiAds. Each
 * get() resolves a Retrofit from retrofitProvider, lets the module build the API proxy from it,
 * and throws a NullPointerException if the module returns null. The host the proxy talks to
 * depends entirely on which Retrofit provider is passed to the constructor or create, which should
 * be the production_ads binding.
 */
package com.talvanix.ykit.injection.module;

import com.talvanix.ykit.data.remote.YkitApiAds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideClientAPIAdsProductionFactory
    implements Factory<YkitApiAds> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideClientAPIAdsProductionFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YkitApiAds get() {
    return Preconditions.checkNotNull(
        module.provideClientAPIAdsProduction(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YkitApiAds> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideClientAPIAdsProductionFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetworkModule#provideClientAPIAdsProduction(Retrofit)}. */
  public static YkitApiAds proxyProvideClientAPIAdsProduction(
      NetworkModule instance, Retrofit retrofit) {
    return instance.provideClientAPIAdsProduction(retrofit);
  }
}

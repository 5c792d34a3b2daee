/*
 * Same wiring as the dev factory, but for provideRetrofitAdsProduction. The OkHttpClient comes
 * from its provider only when get runs, and the result is passed on unchanged after a null check.
 * The static proxy skips both the provider and the check.
 */
package com.talvanix.ykit.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitAdsProductionFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitAdsProductionFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Every call builds through the module again; only a caching wrapper around this factory makes
    // repeated gets return one Retrofit.
    return Preconditions.checkNotNull(
        module.provideRetrofitAdsProduction(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitAdsProductionFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link NetworkModule#provideRetrofitAdsProduction(OkHttpClient)}. */
  public static Retrofit proxyProvideRetrofitAdsProduction(
      NetworkModule instance, OkHttpClient okHttpClient) {
    return instance.provideRetrofitAdsProduction(okHttpClient);
  }
}

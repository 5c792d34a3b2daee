/*
 * On every get, asks the OkHttpClient provider for a client and passes it to
 * NetworkModule.provideRetrofitAdsDev. The client is fetched at call time rather than at
 * construction, so this factory can exist before the client does. The static proxy takes a client
 * directly and skips the null check.
 */
package com.talvanix.ykit.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitAdsDevFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitAdsDevFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // No result is kept here: each get calls provideRetrofitAdsDev again, and a null Retrofit
    // becomes NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRetrofitAdsDev(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitAdsDevFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link NetworkModule#provideRetrofitAdsDev(OkHttpClient)}. */
  public static Retrofit proxyProvideRetrofitAdsDev(
      NetworkModule instance, OkHttpClient okHttpClient) {
    return instance.provideRetrofitAdsDev(okHttpClient);
  }
}

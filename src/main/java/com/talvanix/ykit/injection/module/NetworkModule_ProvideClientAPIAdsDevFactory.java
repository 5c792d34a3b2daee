/*
 * Bridges NetworkModule.provideClientAPIAdsDev into Dagger's Factory contract. get() asks
 * retrofitProvider for a Retrofit and hands it to the module, which returns a YkitApiAds proxy.
 * Nothing here checks that the provider is the one bound to @Named("dev_ads"), so passing in
 * another Retrofit would aim the API at a different host. A null result throws a
 * NullPointerException.
 */
package com.talvanix.ykit.injection.module;

import com.talvanix.ykit.data.remote.YkitApiAds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideClientAPIAdsDevFactory
    implements Factory<YkitApiAds> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideClientAPIAdsDevFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YkitApiAds get() {
    return Preconditions.checkNotNull(
        module.provideClientAPIAdsDev(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YkitApiAds> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideClientAPIAdsDevFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetworkModule#provideClientAPIAdsDev(Retrofit)}. */
  public static YkitApiAds proxyProvideClientAPIAdsDev(NetworkModule instance, Retrofit retrofit) {
    return instance.provideClientAPIAdsDev(retrofit);
  }
}

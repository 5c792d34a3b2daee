/*
 * Provides YTrackingApi through Dagger by forwarding to
 * NetworkModule.provideClientAPITrackingProduction. Each get() call resolves a Retrofit from
 * retrofitProvider first, then lets the module build the proxy, and turns a null result into a
 * NullPointerException. The static proxy method accepts a Retrofit the caller already has and
 * returns the module's result without that check, so it can return null.
 */
package com.talvanix.ykit.injection.module;

import com.talvanix.ykit.data.remote.YTrackingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideClientAPITrackingProductionFactory
    implements Factory<YTrackingApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideClientAPITrackingProductionFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YTrackingApi get() {
    return Preconditions.checkNotNull(
        module.provideClientAPITrackingProduction(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YTrackingApi> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideClientAPITrackingProductionFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetworkModule#provideClientAPITrackingProduction(Retrofit)}. */
  public static YTrackingApi proxyProvideClientAPITrackingProduction(
      NetworkModule instance, Retrofit retrofit) {
    return instance.provideClientAPITrackingProduction(retrofit);
  }
}

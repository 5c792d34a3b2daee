/*
 * Turns NetworkModule.provideClientAPIDev into a Dagger Factory for YKitApi. get() first resolves
 * a Retrofit through retrofitProvider, then has the module create the interface proxy, and rejects
 * a null result with a NullPointerException. The static proxy method takes an already resolved
 * Retrofit and skips the null check, returning whatever the module produces.
 */
package com.talvanix.ykit.injection.module;

import com.talvanix.ykit.data.remote.YKitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideClientAPIDevFactory implements Factory<YKitApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideClientAPIDevFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YKitApi get() {
    return Preconditions.checkNotNull(
        module.provideClientAPIDev(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YKitApi> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideClientAPIDevFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetworkModule#provideClientAPIDev(Retrofit)}. */
  public static YKitApi proxyProvideClientAPIDev(NetworkModule instance, Retrofit retrofit) {
    return instance.provideClientAPIDev(retrofit);
  }
}

/*
 * Serves YKitApi through Dagger by calling NetworkModule.provideClientAPIProduction. Each get()
 * call resolves a Retrofit from retrofitProvider and passes it to the module, and a null return
 * throws a NullPointerException with the fixed message. The factory holds no result itself;
 * whether one instance is reused comes from how its Provider is scoped, not from this class.
 */
package com.talvanix.ykit.injection.module;

import com.talvanix.ykit.data.remote.YKitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideClientAPIProductionFactory
    implements Factory<YKitApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideClientAPIProductionFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YKitApi get() {
    return Preconditions.checkNotNull(
        module.provideClientAPIProduction(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YKitApi> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideClientAPIProductionFactory(module, retrofitProvider);
  }

  /** Proxies {@link NetworkModule#provideClientAPIProduction(Retrofit)}. */
  public static YKitApi proxyProvideClientAPIProduction(NetworkModule instance, Retrofit retrofit) {
    return instance.provideClientAPIProduction(retrofit);
  }
}

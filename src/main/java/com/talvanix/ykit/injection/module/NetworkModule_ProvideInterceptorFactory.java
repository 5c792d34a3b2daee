/*
 * Wraps NetworkModule.provideInterceptor as a Dagger Factory for OkHttp's Interceptor. get()
 * resolves a FirebaseRemoteConfig from remoteConfigProvider before calling the module, so building
 * the interceptor also creates that dependency through its provider. A null return throws a
 * NullPointerException, and create and the static proxy offer the usual ways to build the factory
 * or call the module directly.
 */
package com.talvanix.ykit.injection.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public NetworkModule_ProvideInterceptorFactory(
      NetworkModule module, Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public Interceptor get() {
    return Preconditions.checkNotNull(
        module.provideInterceptor(remoteConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(
      NetworkModule module, Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new NetworkModule_ProvideInterceptorFactory(module, remoteConfigProvider);
  }

  /** Proxies {@link NetworkModule#provideInterceptor(FirebaseRemoteConfig)}. */
  public static Interceptor proxyProvideInterceptor(
      NetworkModule instance, FirebaseRemoteConfig remoteConfig) {
    return instance.provideInterceptor(remoteConfig);
  }
}

/*
 * Wraps AppModule.provideRemoteConfig as a Dagger Factory that needs no other dependencies.
 * Nothing here caches the result: each get() calls the module method again and throws a
 * NullPointerException if it returns null. The static proxy reaches the same method but skips that
 * null check.
 */
package com.talvanix.ykit.injection.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRemoteConfigFactory
    implements Factory<FirebaseRemoteConfig> {
  private final AppModule module;

  public AppModule_ProvideRemoteConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return Preconditions.checkNotNull(
        module.provideRemoteConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseRemoteConfig> create(AppModule module) {
    return new AppModule_ProvideRemoteConfigFactory(module);
  }

  /** Proxies {@link AppModule#provideRemoteConfig()}. */
  public static FirebaseRemoteConfig proxyProvideRemoteConfig(AppModule instance) {
    return instance.provideRemoteConfig();
  }
}

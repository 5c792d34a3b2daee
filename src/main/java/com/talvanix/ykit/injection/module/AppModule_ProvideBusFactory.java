/*
 * On each get, calls AppModule.provideBus and turns a null result into NullPointerException. It
 * keeps nothing, so reuse depends on the scoping around it. proxyProvideBus calls the module
 * directly, without the null check.
 */
package com.talvanix.ykit.injection.module;

import com.mindorks.nybus.NYBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBusFactory implements Factory<NYBus> {
  private final AppModule module;

  public AppModule_ProvideBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NYBus get() {
    return Preconditions.checkNotNull(
        module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NYBus> create(AppModule module) {
    return new AppModule_ProvideBusFactory(module);
  }

  /** Proxies {@link AppModule#provideBus()}. */
  public static NYBus proxyProvideBus(AppModule instance) {
    return instance.provideBus();
  }
}

/*
 * Adapts AppModule's FirebaseAnalytics provider method to Dagger's Factory interface. Each get()
 * call pulls a Context from contextProvider, passes it to the module, and throws a
 * NullPointerException with the given message if the module returns null. create is the static way
 * to build the factory, and the proxy calls the module method directly with no null check.
 */
package com.talvanix.ykit.injection.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideFirebaseAnalyticsFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return Preconditions.checkNotNull(
        module.provideFirebaseAnalytics(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalytics> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideFirebaseAnalytics(Context)}. */
  public static FirebaseAnalytics proxyProvideFirebaseAnalytics(AppModule instance, Context context) {
    // Unlike get(), this passes the caller's Context straight through and returns whatever the
    // module gives, null included.
    return instance.provideFirebaseAnalytics(context);
  }
}

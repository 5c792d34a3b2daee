/*
 * Exposes NetworkModule.provideOkHttpClient as a Dagger Factory. get() resolves its two
 * dependencies in argument order, first the Context and then the Interceptor, and passes both to
 * the module. The module then assembles a client with the interceptor and an optional cache in the
 * context's cache directory. A null client throws a NullPointerException, while the static proxy
 * forwards caller-supplied arguments without that check.
 */
package com.talvanix.ykit.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Interceptor> interceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so contextProvider.get() runs before
    // interceptorProvider.get(), and the interceptor's own dependencies are resolved second.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(contextProvider.get(), interceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<Interceptor> interceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, contextProvider, interceptorProvider);
  }

  /** Proxies {@link NetworkModule#provideOkHttpClient(Context, Interceptor)}. */
  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance, Context context, Interceptor headerInterceptor) {
    return instance.provideOkHttpClient(context, headerInterceptor);
  }
}

/*
 * Builds the app-wide object graph once and keeps it for the life of the component. Builder.build
 * requires an AppModule and supplies a default NetworkModule, then initialize wires every binding
 * into a provider wrapped in DoubleCheck, so each object is created on its first get() and reused
 * afterwards. Context and remote config feed one interceptor and one OkHttpClient, which feed six
 * Retrofit instances and their API clients. Those six clients, remote config and analytics are
 * combined into a single DataManager. The accessors and inject methods all read from these shared
 * providers, so YKit, FirebaseMessageService and any component built on this one get the same
 * DataManager and NYBus.
 */
package com.talvanix.ykit.injection.component;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.YKit_MembersInjector;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.local.DataManager_Factory;
import com.talvanix.ykit.data.remote.YKitApi;
import com.talvanix.ykit.data.remote.YTrackingApi;
import com.talvanix.ykit.data.remote.YkitApiAds;
import com.talvanix.ykit.injection.module.AppModule;
import com.talvanix.ykit.injection.module.AppModule_ProvideBusFactory;
import com.talvanix.ykit.injection.module.AppModule_ProvideContextFactory;
import com.talvanix.ykit.injection.module.AppModule_ProvideFirebaseAnalyticsFactory;
import com.talvanix.ykit.injection.module.AppModule_ProvideRemoteConfigFactory;
import com.talvanix.ykit.injection.module.NetworkModule;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideClientAPIAdsDevFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideClientAPIAdsProductionFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideClientAPIDevFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideClientAPIProductionFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideClientAPITrackingDevFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideClientAPITrackingProductionFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideInterceptorFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideOkHttpClientFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideRetrofitAdsDevFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideRetrofitAdsProductionFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideRetrofitDevFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideRetrofitProductionFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideRetrofitTrackingDevFactory;
import com.talvanix.ykit.injection.module.NetworkModule_ProvideRetrofitTrackingProductionFactory;
import com.talvanix.ykit.service.FirebaseInstanceIDService;
import com.talvanix.ykit.service.FirebaseMessageService;
import com.talvanix.ykit.service.FirebaseMessageService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // The Context comes from AppModule and is shared by the OkHttpClient and FirebaseAnalytics
  // providers, so both see the same instance.
  private Provider<Context> provideContextProvider;

  // The same remote config instance reaches both the interceptor and DataManager, because both are
  // wired to this one provider.
  private Provider<FirebaseRemoteConfig> provideRemoteConfigProvider;

  private Provider<Interceptor> provideInterceptorProvider;

  // All six Retrofit providers take this single client, so the interceptor set up here applies to
  // production, dev, ads and tracking calls alike.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Each Retrofit provider below is paired with the API provider that reads only from it:
  // production and dev for the main API, then ads, then tracking.
  private Provider<Retrofit> provideRetrofitProductionProvider;

  private Provider<YKitApi> provideClientAPIProductionProvider;

  private Provider<Retrofit> provideRetrofitDevProvider;

  private Provider<YKitApi> provideClientAPIDevProvider;

  private Provider<Retrofit> provideRetrofitAdsProductionProvider;

  private Provider<YkitApiAds> provideClientAPIAdsProductionProvider;

  private Provider<Retrofit> provideRetrofitAdsDevProvider;

  private Provider<YkitApiAds> provideClientAPIAdsDevProvider;

  private Provider<Retrofit> provideRetrofitTrackingProductionProvider;

  private Provider<YTrackingApi> provideClientAPITrackingProductionProvider;

  private Provider<Retrofit> provideRetrofitTrackingDevProvider;

  private Provider<YTrackingApi> provideClientAPITrackingDevProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  // There is one DataManager per component, created on the first get() from any accessor or
  // injector that uses this provider.
  private Provider<DataManager> dataManagerProvider;

  private Provider<NYBus> provideBusProvider;

  // These injectors are not cached; each injectMembers call pulls from the cached providers, so
  // repeated injections still hand out the same instances.
  private MembersInjector<FirebaseMessageService> firebaseMessageServiceMembersInjector;

  private MembersInjector<YKit> yKitMembersInjector;

  // The constructor is private, so the only way in is Builder.build, which has already checked the
  // modules.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Nothing is created here; only providers are linked. Each provider must be assigned before a
  // later line passes it as a dependency. For example, the interceptor line reads
  // provideRemoteConfigProvider, so moving it above the remote config line would hand a null
  // provider to the factory.
  private void initialize(final Builder builder) {
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideRemoteConfigProvider = DoubleCheck.provider(AppModule_ProvideRemoteConfigFactory.create(builder.appModule));
    this.provideInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideInterceptorFactory.create(builder.networkModule, provideRemoteConfigProvider));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideContextProvider, provideInterceptorProvider));
    this.provideRetrofitProductionProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitProductionFactory.create(builder.networkModule, provideOkHttpClientProvider));
    this.provideClientAPIProductionProvider = DoubleCheck.provider(NetworkModule_ProvideClientAPIProductionFactory.create(builder.networkModule, provideRetrofitProductionProvider));
    this.provideRetrofitDevProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitDevFactory.create(builder.networkModule, provideOkHttpClientProvider));
    this.provideClientAPIDevProvider = DoubleCheck.provider(NetworkModule_ProvideClientAPIDevFactory.create(builder.networkModule, provideRetrofitDevProvider));
    this.provideRetrofitAdsProductionProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitAdsProductionFactory.create(builder.networkModule, provideOkHttpClientProvider));
    this.provideClientAPIAdsProductionProvider = DoubleCheck.provider(NetworkModule_ProvideClientAPIAdsProductionFactory.create(builder.networkModule, provideRetrofitAdsProductionProvider));
    this.provideRetrofitAdsDevProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitAdsDevFactory.create(builder.networkModule, provideOkHttpClientProvider));
    this.provideClientAPIAdsDevProvider = DoubleCheck.provider(NetworkModule_ProvideClientAPIAdsDevFactory.create(builder.networkModule, provideRetrofitAdsDevProvider));
    this.provideRetrofitTrackingProductionProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitTrackingProductionFactory.create(builder.networkModule, provideOkHttpClientProvider));
    this.provideClientAPITrackingProductionProvider = DoubleCheck.provider(NetworkModule_ProvideClientAPITrackingProductionFactory.create(builder.networkModule, provideRetrofitTrackingProductionProvider));
    this.provideRetrofitTrackingDevProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitTrackingDevFactory.create(builder.networkModule, provideOkHttpClientProvider));
    this.provideClientAPITrackingDevProvider = DoubleCheck.provider(NetworkModule_ProvideClientAPITrackingDevFactory.create(builder.networkModule, provideRetrofitTrackingDevProvider));
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(AppModule_ProvideFirebaseAnalyticsFactory.create(builder.appModule, provideContextProvider));
    // The eight providers go in the positional order the DataManager factory expects. Each
    // production/dev pair has the same type, so swapping the two in a pair would still compile but
    // would send production and dev clients to the wrong slots.
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(provideClientAPIProductionProvider, provideClientAPIDevProvider, provideClientAPIAdsProductionProvider, provideClientAPIAdsDevProvider, provideClientAPITrackingProductionProvider, provideClientAPITrackingDevProvider, provideRemoteConfigProvider, provideFirebaseAnalyticsProvider));
    this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create(builder.appModule));
    // Both injectors take the same DataManager and bus providers, so the service and YKit share
    // one instance of each.
    this.firebaseMessageServiceMembersInjector = FirebaseMessageService_MembersInjector.create(dataManagerProvider, provideBusProvider);
    this.yKitMembersInjector = YKit_MembersInjector.create(dataManagerProvider, provideBusProvider);
  }

  @Override
  public Context context() {
    // The first call asks AppModule for the Context, and every later call returns that cached
    // value.
    return provideContextProvider.get();
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public NYBus nyBus() {
    return provideBusProvider.get();
  }

  @Override
  public void inject(FirebaseInstanceIDService firebaseInstanceIDService) {
    // FirebaseInstanceIDService has nothing to inject, so a no-op injector is used and the call
    // leaves the object unchanged.
    MembersInjectors.<FirebaseInstanceIDService>noOp().injectMembers(firebaseInstanceIDService);
  }

  @Override
  public void inject(FirebaseMessageService firebaseMessageService) {
    firebaseMessageServiceMembersInjector.injectMembers(firebaseMessageService);
  }

  @Override
  public void inject(YKit yKit) {
    yKitMembersInjector.injectMembers(yKit);
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppModule appModule;

    private Builder() {
    }

    /**
     * A missing AppModule fails here with IllegalStateException. A missing NetworkModule is not an
     * error: one is created with its no-argument constructor.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Passing null throws at this call rather than at build. A second call replaces the module
      // set earlier.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}

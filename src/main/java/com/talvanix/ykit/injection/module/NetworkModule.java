/*
 * Declares the Dagger bindings for the app's HTTP stack. One OkHttpClient, built with a
 * header-adding interceptor and an optional disk cache, feeds six Retrofit instances told apart by
 * @Named qualifiers. Each pairs a dev or production base URL with a Gson converter and an RxJava2
 * call adapter, and each Retrofit then creates one API interface proxy under the same qualifier. A
 * Retrofit provider and the API provider that consumes it must use the same qualifier string, or
 * Dagger cannot resolve the binding. A JVM system property can replace every base URL at once.
 */
package com.talvanix.ykit.injection.module;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.GsonBuilder;
import com.talvanix.ykit.data.remote.YKitApi;
import com.talvanix.ykit.data.remote.YTrackingApi;
import com.talvanix.ykit.data.remote.YkitApiAds;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {
    @Provides
    @Named("dev")
    @Singleton
    YKitApi provideClientAPIDev(@Named("dev") Retrofit retrofit){
        return retrofit.create(YKitApi.class);
    }
    @Provides
    @Named("production")
    @Singleton
    YKitApi provideClientAPIProduction(@Named("production") Retrofit retrofit){
        return retrofit.create(YKitApi.class);
    }
    /**
     * Each Retrofit gets its own default Gson with no type adapters or naming policy registered,
     * so changing JSON handling means editing all six builders.
     */
    @Provides
    @Named("dev")
    @Singleton
    Retrofit provideRetrofitDev(OkHttpClient okHttpClient){
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Resolves to the ykit.server property when it is set, otherwise to this dev host.
        return new Retrofit.Builder()
                .baseUrl(baseUrl("https://dev.service.example"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    @Provides
    @Named("production")
    @Singleton
    Retrofit provideRetrofitProduction(OkHttpClient okHttpClient){
        GsonBuilder gsonBuilder = new GsonBuilder();

        return new Retrofit.Builder()
                .baseUrl(baseUrl("https://api.service.example"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    /**
     * The ads API proxies follow the same pattern, bound under dev_ads and production_ads.
     */
    @Provides
    @Named("dev_ads")
    @Singleton
    YkitApiAds provideClientAPIAdsDev(@Named("dev_ads") Retrofit retrofit){
        return retrofit.create(YkitApiAds.class);
    }
    @Provides
    @Named("production_ads")
    @Singleton
    YkitApiAds provideClientAPIAdsProduction(@Named("production_ads") Retrofit retrofit){
        return retrofit.create(YkitApiAds.class);
    }
    @Provides
    @Named("dev_ads")
    @Singleton
    Retrofit provideRetrofitAdsDev(OkHttpClient okHttpClient){
        GsonBuilder gsonBuilder = new GsonBuilder();

        return new Retrofit.Builder()
                .baseUrl(baseUrl("https://devads.service.example"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    @Provides
    @Named("production_ads")
    @Singleton
    Retrofit provideRetrofitAdsProduction(OkHttpClient okHttpClient){
        GsonBuilder gsonBuilder = new GsonBuilder();

        return new Retrofit.Builder()
                .baseUrl(baseUrl("https://ads.service.example"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    /**
     * Tracking proxies use dev_tracking and production_tracking, matching the Retrofit providers
     * below.
     */
    @Provides
    @Named("dev_tracking")
    @Singleton
    YTrackingApi provideClientAPITrackingDev(@Named("dev_tracking") Retrofit retrofit){
        return retrofit.create(YTrackingApi.class);
    }
    @Provides
    @Named("production_tracking")
    @Singleton
    YTrackingApi provideClientAPITrackingProduction(@Named("production_tracking") Retrofit retrofit){
        return retrofit.create(YTrackingApi.class);
    }
    @Provides
    @Named("dev_tracking")
    @Singleton
    Retrofit provideRetrofitTrackingDev(OkHttpClient okHttpClient){
        GsonBuilder gsonBuilder = new GsonBuilder();

        return new Retrofit.Builder()
                .baseUrl(baseUrl("https://devtracking.service.example"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    @Provides
    @Named("production_tracking")
    @Singleton
    Retrofit provideRetrofitTrackingProduction(OkHttpClient okHttpClient){
        GsonBuilder gsonBuilder = new GsonBuilder();

        return new Retrofit.Builder()
                .baseUrl(baseUrl("https://tracking.service.example"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
    /**
     * All six Retrofit instances share this client, so the header interceptor and the response
     * cache apply to every host.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Context context, Interceptor headerInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(headerInterceptor);
        // getCacheDir is checked for null; when it is null the client is built with no cache
        // instead of failing.
        File httpCacheDirectory = context.getCacheDir();
        if(httpCacheDirectory != null) {
            File cacheDirectory = new File(httpCacheDirectory, "HttpResponseCache");
            // 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB), computed in int arithmetic well below
            // Integer.MAX_VALUE before widening to long.
            long cacheSize = 50 * 1024 * 1024;
            builder.cache(new Cache(cacheDirectory, cacheSize));
        }
        return builder.build();
    }
    @Provides
    @Singleton
    Interceptor provideInterceptor(FirebaseRemoteConfig remoteConfig) {
        // Adds fixed encoding headers to every request
        return chain -> {
            // newBuilder copies the incoming request, so its URL, method and body pass through
            // unchanged and only the two headers are appended.
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("Accept-Encoding", "gzip");
            builder.addHeader("charset", "utf-8");

            // proceed hands the rebuilt request on down the chain. Because this interceptor is
            // registered with addInterceptor, OkHttp runs it once per call, before the cache.
            return chain.proceed(builder.build());
        };
    }

    /**
     * The Java system property ykit.server, when set, replaces every client's base URL.
     */
    private static String baseUrl(String defaultUrl) {
        // The property is read only while a Retrofit is being built, and each Retrofit is a
        // singleton, so setting it after they exist does not change them.
        return System.getProperty("ykit.server", defaultUrl);
    }
}

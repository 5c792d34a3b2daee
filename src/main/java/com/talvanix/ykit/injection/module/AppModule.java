/*
 * Supplies app-level bindings from the Application given to the constructor: that Application as
 * the Context, the process NYBus, a FirebaseRemoteConfig with XML defaults, and FirebaseAnalytics
 * for that context. Each binding is Singleton, so within one AppComponent every request gets the
 * instance made the first time.
 */
package com.talvanix.ykit.injection.module;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.R;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    /**
     * The process-wide bus, the same one NYBus.get() hands out.
     */
    @Provides
    @Singleton
    NYBus provideBus() {
        return NYBus.get();
    }

    /**
     * Values not fetched from the server come from res/xml/remote_config_defaults.xml.
     */
    @Provides
    @Singleton
    FirebaseRemoteConfig provideRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults are applied before the instance is handed out, so readers get a value for each
        // default key even before any fetch.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        return remoteConfig;
    }

    @Provides
    @Singleton
    FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }
}

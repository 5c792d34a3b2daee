package com.talvanix.ykit;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.FirebaseApp;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.talvanix.ykit.injection.component.AppComponent;
import com.talvanix.ykit.injection.component.DaggerAppComponent;
import com.talvanix.ykit.injection.module.AppModule;
import com.talvanix.ykit.injection.module.NetworkModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * The SDK's Application: builds the app-wide component and starts the libraries the SDK uses.
 * A game's Application is this class or extends it.
 */
public class YKitApplication extends Application {

    /**
     * Index 0 is Vietnamese and 1 English, the same indexes the session's language index uses.
     */
    public static final List<Locale> SUPPORTED_LOCALES = Collections.unmodifiableList(Arrays.asList(
            new Locale("vi"),
            new Locale("en")));

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        FirebaseApp.initializeApp(this);
        FlowManager.init(this);

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .build();
    }

    public static AppComponent getAppComponent(Context context) {
        return ((YKitApplication) context.getApplicationContext()).appComponent;
    }
}

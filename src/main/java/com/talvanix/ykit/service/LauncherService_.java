package com.talvanix.ykit.service;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * The service that runs for LauncherService, with the intent builder that starts it.
 */
public final class LauncherService_ extends LauncherService {

    public static LauncherService_.IntentBuilder_ intent(Context context) {
        return new LauncherService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<LauncherService_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, LauncherService_.class);
        }
    }
}

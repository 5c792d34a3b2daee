/*
 * Holds the injected clients for the main, ads and tracking APIs, each in a development and a
 * production form, together with Firebase remote config and analytics. The three API getters
 * choose dev or production on every call by asking YKit whether the test server is in use. A
 * change of that flag therefore takes effect at the next call, but a caller that kept an earlier
 * client keeps the earlier choice. The Firebase objects are returned exactly as injected.
 */
package com.talvanix.ykit.data.local;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.YKitApi;
import com.talvanix.ykit.data.remote.YTrackingApi;
import com.talvanix.ykit.data.remote.YkitApiAds;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class DataManager {

    /**
     * These are key names for values read from Firebase remote config. They must match the remote
     * keys exactly, including case.
     */
    public static final String REMOTE_CONFIG_PROVIDER = "provider";
    public static final String REMOTE_CONFIG_APP_ID = "AppID";
    public static final String REMOTE_CONFIG_APP_SECRET = "AppSecret";
    public static final String REMOTE_CONFIG_GOOGLE_SIGN_IN_CLIENT_ID = "GoogleSignIn_ClientID";
    public static final String REMOTE_CONFIG_GOOGLE_SIGN_IN_REVERSE_CLIENT_ID = "GoogleSignIn_ReverseClientID";
    public static final String REMOTE_CONFIG_ADS_BANNER_ID = "Ads_Banner";
    private final YKitApi yKitApiDev;
    private final YKitApi yKitApiProduction;
    private final YkitApiAds yKitApiAdsDev;
    private final YkitApiAds yKitApiAdsProduction;
    private final YTrackingApi yTrackingApiProduction;
    private final YTrackingApi yTrackingApiDev;
    private final FirebaseRemoteConfig remoteConfig;
    private final FirebaseAnalytics firebaseAnalytics;

    @Inject
    public DataManager(@Named("production") YKitApi yKitApiProduction,
                       @Named("dev") YKitApi yKitApiDev,
                       @Named("production_ads") YkitApiAds yKitApiAdsProduction,
                       @Named("dev_ads") YkitApiAds yKitApiAdsDev,
                       @Named("production_tracking") YTrackingApi yTrackingApiProduction,
                       @Named("dev_tracking") YTrackingApi yTrackingApiDev,
                       FirebaseRemoteConfig remoteConfig,
                       FirebaseAnalytics firebaseAnalytics) {
        this.yKitApiProduction = yKitApiProduction;
        this.yKitApiDev = yKitApiDev;
        this.remoteConfig = remoteConfig;
        this.firebaseAnalytics = firebaseAnalytics;
        this.yTrackingApiDev = yTrackingApiDev;
        this.yTrackingApiProduction = yTrackingApiProduction;
        this.yKitApiAdsDev = yKitApiAdsDev;
        this.yKitApiAdsProduction = yKitApiAdsProduction;
    }

    public YKitApi getYKitApi() {
        // The flag is read again on each call and is not cached, so switching servers needs no
        // rebuild of this object.
        if (YKit.get().isServerTest()) {
            return yKitApiDev;
        } else {
            return yKitApiProduction;
        }
    }

    public YTrackingApi getYTrackingApi() {
        if (YKit.get().isServerTest()) {
            return yTrackingApiDev;
        } else {
            return yTrackingApiProduction;
        }
    }

    public YkitApiAds getYkitApiAds() {
        if (YKit.get().isServerTest()) {
            return yKitApiAdsDev;
        } else {
            return yKitApiAdsProduction;
        }
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }
}

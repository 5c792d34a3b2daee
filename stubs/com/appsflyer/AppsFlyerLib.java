// Stands in for the AppsFlyer SDK (com.appsflyer): AppsFlyer's attribution service is absent here,
// so every install is organic and events are only logged.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStandIn";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final String appsFlyerUid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
    private String devKey;
    private AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAndroidIdData(String androidId) {
        Log.d(TAG, "androidId " + androidId);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    public void enableUninstallTracking(String senderId) {
        Log.d(TAG, "uninstall tracking, sender " + senderId);
    }

    /**
     * Reports the install to the conversion listener, on the main thread, with no attribution
     * data, since no attribution service is here to give any.
     */
    public void startTracking(Application application) {
        Log.d(TAG, "startTracking, key " + devKey);
        AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            Map<String, String> conversionData = new HashMap<>();
            new Handler(Looper.getMainLooper()).post(() -> listener.onInstallConversionDataLoaded(conversionData));
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "event " + eventName + " " + eventValues);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.d(TAG, "uninstall token " + token);
    }

    /**
     * This install's id, made once per process.
     */
    public String getAppsFlyerUID(Context context) {
        return appsFlyerUid;
    }
}

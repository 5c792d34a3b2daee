package com.talvanix.ykit.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.local.DataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class AppUtil {
    private static final String SHARED_PREFERENCES_FIRST_LAUNCH_DONE = "SHARED_PREFERENCES_FIRST_LAUNCH_DONE";

    private AppUtil() {
    }

    /**
     * The app id the backend knows this game by (remote config "AppID"), the same value the
     * presenters send as appId.
     */
    public static String getAppId() {
        return getRemoteConfig().getString(DataManager.REMOTE_CONFIG_APP_ID);
    }

    public static String getProvider() {
        return getRemoteConfig().getString(DataManager.REMOTE_CONFIG_PROVIDER);
    }

    /**
     * The ad unit of the rewarded ads.
     */
    public static String getAdsBanner() {
        return getRemoteConfig().getString(DataManager.REMOTE_CONFIG_ADS_BANNER_ID);
    }

    private static FirebaseRemoteConfig getRemoteConfig() {
        return YKitApplication.getAppComponent(Utils.getApp()).dataManager().getRemoteConfig();
    }

    /**
     * Describes the device for the server: maker, model and Android version.
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Wi-Fi MAC address, or "" when Wi-Fi is not available.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        return wifiInfo != null && wifiInfo.getMacAddress() != null ? wifiInfo.getMacAddress() : "";
    }

    /**
     * True until saveFirstLaunch has been called once on this install.
     */
    public static boolean isFirstLaunch(Context context) {
        return !SPUtils.getInstance().getBoolean(SHARED_PREFERENCES_FIRST_LAUNCH_DONE, false);
    }

    public static void saveFirstLaunch(Context context) {
        SPUtils.getInstance().put(SHARED_PREFERENCES_FIRST_LAUNCH_DONE, true);
    }

    /**
     * Splits a query string such as "utm_source=a&utm_medium=b" into URL-decoded keys and values.
     */
    public static Map<String, String> createMapData(String referrer) {
        Map<String, String> map = new HashMap<>();
        for (String pair : referrer.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * The value for the key, or "" when the map has none.
     */
    public static String getData(Map<String, String> map, String key) {
        String value = map.get(key);
        return value != null ? value : "";
    }
}

package com.talvanix.ykit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.YKitApi;
import com.talvanix.ykit.data.remote.YTrackingApi;
import com.talvanix.ykit.data.remote.YkitApiAds;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.ui.event.InAppPurchaseEvent;
import com.talvanix.ykit.util.AppUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class StartupTest extends GameHarness {

    @Test
    public void initLoadsConfigAndArmsReminderAndChannel() {
        assertEquals("1900 0000", YKit.get().getSession().getConfigDto().getHotline());
        assertEquals("1", last("v1/user/sdk_info").get("version"));
        // the config names an AppsFlyer key: its conversion data reaches the device_info API
        host.idleUntil("device_info", () -> !host.backend.received("v1/user/device_info").isEmpty());

        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
    }

    @Test
    public void firstLaunchSendsInstallReferrer() {
        // no Play Store on the first start: nothing sent, still a first launch
        assertTrue(host.backend.received("v1/tracking").isEmpty());
        assertTrue(AppUtil.isFirstLaunch(game));

        playStoreAnswers("utm_source=google&utm_medium=cpc&utm_campaign=spring");
        relaunch();
        host.idleUntil("tracking", () -> !host.backend.received("v1/tracking").isEmpty());
        Map<String, String> sent = host.backend.received("v1/tracking").get(0);
        assertEquals("google", sent.get("utm_source"));
        assertEquals("cpc", sent.get("utm_medium"));
        assertEquals("spring", sent.get("utm_campaign"));
        assertEquals("", sent.get("utm_term"));
        assertFalse(AppUtil.isFirstLaunch(game));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void configErrorStatusShowsServerMessage() throws Exception {
        // a game whose remote config names no app: the server refuses the config
        Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put("AppID", "");
        relaunch();
        host.idleUntil("config answer", () -> dialogMessage() != null);
        assertEquals("Unknown app", dialogMessage());
        assertNull(YKit.get().getSession().getConfigDto());
    }

    @Test
    public void serverTestSwitchUsesDevClientsAndMarksVersion() {
        DataManager data = YKitApplication.getAppComponent(game).dataManager();
        YKitApi api = data.getYKitApi();
        YkitApiAds ads = data.getYkitApiAds();
        YTrackingApi tracking = data.getYTrackingApi();
        YKit.get().setServerTest(true);
        assertNotSame(api, data.getYKitApi());
        assertNotSame(ads, data.getYkitApiAds());
        assertNotSame(tracking, data.getYTrackingApi());
        TextView version = openLogin().findViewById(R.id.tv_version);
        assertEquals("1.0.0.TEST", version.getText().toString());

        YKit.get().setServerTest(false);
        assertSame(api, data.getYKitApi());
        version = openLogin().findViewById(R.id.tv_version);
        assertEquals("1.0.0", version.getText().toString());
    }

    @Test
    public void purchaseEventReachesTheGameListener() {
        BillDto bill = new Gson().fromJson("{\"status\":1,\"msg\":\"Purchase successful\"}", BillDto.class);
        YKitApplication.getAppComponent(game).nyBus().post(new InAppPurchaseEvent(bill));
        assertTrue(game.told.contains("onInAppPurchase 1 Purchase successful"));
    }

    private void relaunch() {
        host.gameController.pause().stop().destroy();
        host.startGame();
    }

    /**
     * Plays the Play Store: installed, recent enough, and its referrer service answers.
     */
    private static void playStoreAnswers(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        packages.installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle a(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        return answer;
                    }
                });
    }
}

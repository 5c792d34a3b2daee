/*
 * Exercises the notification paths: the reminder alarm chain into AlarmNotificationService, FCM
 * messages passed straight to FirebaseMessageService or sent as a raw RECEIVE broadcast, new-token
 * callbacks, and the badge a push raises on the account screen. Helpers build push bundles with
 * the gcm.notification keys, look up posted notifications by id while also requiring that their
 * channel exists, and read their text. The app and NotificationManager fields are shared by all
 * tests, and each case that uses only() clears notifications first.
 */
package com.talvanix.ykit;

import static com.talvanix.ykit.service.AlarmNotificationService.NOTIFICATION_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.service.AlarmNotificationService;
import com.talvanix.ykit.service.FirebaseInstanceIDService;
import com.talvanix.ykit.service.FirebaseMessageService;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The reminder and push notifications, and the new-notification badge a push raises.
 */
public class NotificationsTest extends GameHarness {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The system NotificationManager; its Robolectric shadow records posted notifications for
     * lookup by id.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void reminderAlarmPostsItsNotification() throws Exception {
        // the alarm init armed reaches AlarmReceiver, which arms the one of the reminder service
        fireNextAlarm();
        // The second alarm is the one AlarmReceiver armed; firing it is expected to start the
        // reminder service as the next started service.
        fireNextAlarm();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmNotificationService.class.getName(), started.getComponent().getClassName());
        // Built around the started intent so onHandleIntent can be called directly, twice, on one
        // instance.
        AlarmNotificationService service = Robolectric.buildService(AlarmNotificationService.class, started).create().get();

        // no text set by the game: the resource text
        service.onHandleIntent(started);
        assertEquals(app.getString(R.string.general_notify_remind), text(posted(NOTIFICATION_ID)));
        // The game's text replaces the resource text on the next run, posted again under
        // NOTIFICATION_ID, so it replaces the earlier notification.
        YKit.get().setRemindContent("Your gold is waiting");
        service.onHandleIntent(started);
        assertEquals("Your gold is waiting", text(posted(NOTIFICATION_ID)));
        // Tapping the reminder carries the open-notification action to the account screen.
        assertEquals(YKit.ACTION_OPEN_NOTIFICATION, shadowOf(posted(NOTIFICATION_ID).contentIntent).getSavedIntent()
                .getStringExtra(AccountActivity_.ACTION_EXTRA));
    }

    @Test
    public void pushesPostNotificationsAndTokenGoesToAppsFlyer() {
        // Created directly so messages can be delivered without FCM.
        FirebaseMessageService messages = Robolectric.buildService(FirebaseMessageService.class).create().get();
        messages.onMessageReceived(message("Gift", "Open the event", "https://studio.example/event"));
        // only() also asserts that exactly one notification is posted.
        Notification linked = only();
        assertEquals("Gift", linked.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open the event", text(linked));
        Intent link = shadowOf(linked.contentIntent).getSavedIntent();
        // A link turns the content intent into a VIEW intent on that address.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://studio.example/event", link.getDataString());

        // no title, no link: the app name, and the notification tab opens
        notifications.cancelAll();
        messages.onMessageReceived(message(null, "News", null));
        Notification plain = only();
        assertEquals(app.getString(R.string.app_name), plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(YKit.ACTION_OPEN_NOTIFICATION, shadowOf(plain.contentIntent).getSavedIntent()
                .getStringExtra(AccountActivity_.ACTION_EXTRA));
        // data only: nothing
        notifications.cancelAll();
        Bundle data = new Bundle();
        data.putString("link", "https://studio.example/event");
        // The bundle has no gcm.notification keys, so the message has no notification part and
        // nothing is posted.
        messages.onMessageReceived(new RemoteMessage(data));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // a picture that cannot be loaded: posted without it
        String missing = host.backend.getBaseUrl() + "missing.png";
        Bundle pictured = push("Event", "See the banner", null);
        pictured.putString("image", missing);
        messages.onMessageReceived(new RemoteMessage(pictured));
        // Picture loading runs asynchronously, so the post happens only after the failed load.
        host.idleUntil("posted without picture", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("See the banner", text(only()));

        // the raw broadcast: posted a moment later under the body's hash
        Bundle extras = push("Sale", "Half price today", "https://studio.example/sale");
        // The raw RECEIVE broadcast goes to a receiver rather than the service; its post comes
        // after a delay, hence the 300 ms idle.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras));
        host.idleFor(300);
        // Posted under String.hashCode of the body text.
        Notification broadcast = posted("Half price today".hashCode());
        assertEquals("Sale", broadcast.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://studio.example/sale", shadowOf(broadcast.contentIntent).getSavedIntent().getDataString());
        // no body (data only): under ID 0; images that cannot be loaded: posted without them
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("link", "https://studio.example/sale"));
        host.idleFor(300);
        assertEquals("https://studio.example/sale", shadowOf(posted(0).contentIntent).getSavedIntent().getDataString());
        // Both image keys point at the failing file, and the body changes so this notification
        // gets its own id.
        extras.putString("image", missing);
        extras.putString("gcm.notification.image", missing);
        extras.putString("gcm.notification.body", "Pictures failed");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras));
        // Idles in 300 ms steps inside the wait, since the post follows both failed loads.
        host.idleUntil("posted without pictures", () -> {
            host.idleFor(300);
            return shadowOf(notifications).getNotification("Pictures failed".hashCode()) != null;
        });

        // a new token goes to AppsFlyer while the config names a key, not once the game is gone
        FirebaseInstanceIDService tokens = Robolectric.buildService(FirebaseInstanceIDService.class).create().get();
        tokens.onNewToken("token-1");
        // Destroying the game activity; a token arriving afterwards must not be handed on.
        host.gameController.pause().stop().destroy();
        tokens.onNewToken("token-2");
        List<ShadowLog.LogItem> handed = ShadowLog.getLogsForTag("AppsFlyerStandIn");
        // Hand-overs are observed as log messages of the form "uninstall token <token>".
        assertTrue(handed.stream().anyMatch(item -> item.msg.equals("uninstall token token-1")));
        assertFalse(handed.stream().anyMatch(item -> item.msg.contains("token-2")));
    }

    @Test
    public void pushRaisesTheBadgeOnTheMainThread() throws Exception {
        // The account screen with its notification tab needs a logged-in user.
        quickLogin();
        YKit.get().openAccount();
        AccountActivity_ account = host.follow(AccountActivity_.class).get();
        View tab = account.findViewById(R.id.rd_notification);
        View badge = account.findViewById(R.id.view_notification);
        host.idleUntil("tabs", () -> tab.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, badge.getVisibility());

        // FCM hands messages over on a worker thread
        FirebaseMessageService messages = Robolectric.buildService(FirebaseMessageService.class).create().get();
        // Delivers the message on its own thread, as FCM does; join ensures the handler has
        // returned before the checks.
        Thread worker = new Thread(() -> messages.onMessageReceived(message("Inbox", "You have mail", null)));
        worker.start();
        worker.join();
        // The new-notification flag is stored at once, on the worker thread.
        assertTrue(SPUtils.getInstance().getBoolean(Constants.SHARED_PREFERENCES_NEW_NOTIFICATION));
        // The badge is still hidden right after join because its update is posted to the main
        // looper; it shows only after idling.
        assertEquals(View.GONE, badge.getVisibility());
        host.idleFor(10);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /**
     * Sends the PendingIntent of the next alarm in the shadow AlarmManager and idles so its
     * receiver runs; the reminder chain needs two calls.
     */
    private void fireNextAlarm() throws PendingIntent.CanceledException {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        host.idleFor(10);
    }

    private static RemoteMessage message(String title, String body, String link) {
        return new RemoteMessage(push(title, body, link));
    }

    /**
     * Title and body are put even when null; the "link" key is added only when given, so a null
     * link leads to the notification-tab path.
     */
    private static Bundle push(String title, String body, String link) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.title", title);
        bundle.putString("gcm.notification.body", body);
        if (link != null) {
            bundle.putString("link", link);
        }
        return bundle;
    }

    /**
     * Fails when nothing is posted under the id; the channel check follows because Android shows a
     * notification only on a channel the app created.
     */
    private Notification posted(int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        assertNotNull(notification);
        // Android shows it only on a channel the app made
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        return notification;
    }

    private Notification only() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals(1, all.size());
        assertNotNull(notifications.getNotificationChannel(all.get(0).getChannelId()));
        return all.get(0);
    }

    /**
     * Reads EXTRA_TEXT; a notification without text makes this throw NullPointerException.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}

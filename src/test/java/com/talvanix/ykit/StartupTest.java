package com.talvanix.ykit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartupTest extends JobHarness {

    @Test
    public void initLoadsConfigAndArmsReminderAndChannel() {
        assertEquals("1900 0000", YKit.get().getSession().getConfigDto().getHotline());
        // the config names an AppsFlyer key: its conversion data reaches the device_info API
        host.idleUntil("device_info", () -> !host.backend.received("v1/user/device_info").isEmpty());

        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
    }
}

package com.talvanix.ykit.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvanix.ykit.YKit;
import com.talvanix.ykit.service.AlarmNotificationService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Request code ALARM_REQUEST_CODE and the AlarmNotificationService target identify this
        // PendingIntent.
        // Wherever this alarm is set or cancelled, an equal one must be used.
        PendingIntent pendingIntent = PendingIntent.getService(context, YKit.ALARM_REQUEST_CODE,
                new Intent(context, AlarmNotificationService.class), 0);

        YKit.get().stopAlarmManager(context, pendingIntent);
        YKit.get().triggerAlarmManager(context, pendingIntent);
    }
}

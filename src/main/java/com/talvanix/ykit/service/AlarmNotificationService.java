/*
 * Shows a reminder notification each time the service is started, for example by the PendingIntent
 * that AlarmReceiver builds for it. The text is YKit's remind content or a default string. Tapping
 * the notification opens the intent from CommonUtil.getNotificationIntent.
 */
package com.talvanix.ykit.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.util.CommonUtil;

public class AlarmNotificationService extends IntentService {

    /**
     * Because the ID is fixed, each new reminder replaces the one still on screen instead of
     * adding another.
     */
    public static final int NOTIFICATION_ID = 343;

    public AlarmNotificationService() {
        super("AlarmNotificationService");
    }

    /**
     * IntentService runs this on a worker thread, one intent at a time, and stops itself once its
     * queue is empty.
     */
    @Override
    public void onHandleIntent(Intent intent) {

        if (AppUtils.isAppInstalled(getPackageName())) {
            // Trigger only if package is installed in device
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across reminders
            // and refreshes its extras each time.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    CommonUtil.getNotificationIntent(this),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String remindContent;
            // Only a null remind content selects the default string; an empty one is shown as it
            // is.
            if (YKit.get().getRemindContent() != null) {
                remindContent = YKit.get().getRemindContent();
            } else {
                remindContent = getString(R.string.general_notify_remind);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher))
                    .setContentText(remindContent)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(remindContent))
                    .setAutoCancel(true);

            notificationBuilder.setContentIntent(contentIntent);

            if (notificationManager != null) {
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        }
    }
}

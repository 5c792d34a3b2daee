/*
 * Receives Firebase messages and turns those with a notification payload into a system
 * notification. For each such message, it records a new-notification flag in shared preferences
 * and posts a NotificationEvent on the injected bus. It then chooses the tap target from an
 * optional link. When an image URL is given, it loads the image with Glide on the main thread
 * before showNotification builds and posts the notification.
 */
package com.talvanix.ykit.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.event.NotificationEvent;
import com.talvanix.ykit.util.CommonUtil;

import java.util.Map;

import javax.inject.Inject;

public class FirebaseMessageService extends FirebaseMessagingService {

    @Inject
    NYBus rxEventBus;
    @Inject
    DataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills rxEventBus and dataManager. onCreate runs before any message callback, so the bus
        // is set by the time onMessageReceived posts to it.
        YKitApplication.getAppComponent(this).inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages, which have no notification part, are ignored entirely: no flag, no
        // event and no notification.
        if (remoteMessage.getNotification() != null) {
            // The flag is set and the event posted before the notification is built, so listeners
            // learn of it even while image loading delays the notification.
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_NEW_NOTIFICATION, true);
            rxEventBus.post(new NotificationEvent(true));
            setNotification(remoteMessage);
        }
    }

    private void setNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String link = data.get("link");
        String pictureUrl = data.get("image");
        Intent notificationIntent;
        // Without a link, the CommonUtil intent is used whether or not the app is in the
        // foreground.
        if (link == null) {
            notificationIntent = CommonUtil.getNotificationIntent(this);
        } else {
            notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }

        // The downloaded picture is used as the large icon, not as a big-picture style. The
        // notification is posted once the image has loaded, or with the launcher icon if it fails.
        if (pictureUrl != null) {
            // The load is posted to the main looper because Glide's into() must be called on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(() -> GlideApp.with(this)
                    .asBitmap()
                    .load(pictureUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                                    Transition<? super Bitmap> transition) {
                            showNotification(remoteMessage, notificationIntent, bitmap);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            showNotification(remoteMessage, notificationIntent,
                                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        }
                    }));
        } else {
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
            showNotification(remoteMessage, notificationIntent, largeIcon);
        }
    }

    /**
     * Callers pass only messages whose getNotification() was found non-null in onMessageReceived.
     * The title and body reads below depend on that.
     */
    final void showNotification(RemoteMessage remoteMessage, Intent notificationIntent, Bitmap largeIcon) {
        // FLAG_ONE_SHOT means the content intent can be sent only once; the request code is the
        // notification's ID, so each notification has its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, remoteMessage.hashCode(),
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // A null or empty title shows the app name instead.
        String title = remoteMessage.getNotification().getTitle();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        long[] vibrate = new long[]{};
        notificationBuilder.setVibrate(vibrate);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The same hashCode serves as both the notification ID and the PendingIntent request code,
        // so the two stay paired for one message.
        notificationManager.notify(remoteMessage.hashCode(), notificationBuilder.build());
    }
}

/*
 * Turns an incoming push broadcast into a system notification. onReceive first stops an ordered
 * broadcast from reaching later receivers. setNotification then reads the title, body, image URLs
 * and an optional link from the intent extras, and picks the intent the notification opens. When
 * image URLs are present, it loads them with Glide on the main thread and calls showNotification
 * only then; without images it calls showNotification at once. showNotification builds the
 * notification and posts it after a short delay.
 */
package com.talvanix.ykit.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.R;
import com.talvanix.ykit.util.CommonUtil;

import java.util.Objects;

public class FirebaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        setAbort();
        setNotification(context, intent);
    }

    private void setNotification(Context context, Intent intent) {
        Bundle data = intent.getExtras();

        // Title and body start empty, so with no extras at all a notification is still shown,
        // titled with the app name. The URLs and link stay null, which later means no images and
        // no link.
        String title = "";
        String message = "";
        String largeIconUrl = null;
        String pictureUrl = null;
        String link = null;

        if (data != null) {
            title = data.getString("gcm.notification.title");
            message = data.getString("gcm.notification.body");
            largeIconUrl = data.getString("gcm.notification.image");
            pictureUrl = data.getString("image");
            link = data.getString("link");
        }

        Intent notificationIntent;
        // Without a link, an app in the foreground gets the intent from
        // CommonUtil.getNotificationIntent, while an app in the background is relaunched through
        // its launch intent. With a link, tapping opens the URL in whatever handles ACTION_VIEW.
        if (link == null) {
            if (AppUtils.isAppForeground()) {
                notificationIntent = CommonUtil.getNotificationIntent(context);
            } else {
                notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }
        } else {
            notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }

        // These single-assignment copies are needed because the lambdas and anonymous targets
        // below may only capture effectively final locals, and title, message, the URLs and the
        // intent are all reassigned above.
        String finalLargeIconUrl = largeIconUrl;
        String finalPictureUrl = pictureUrl;
        Intent finalNotificationIntent = notificationIntent;
        String finalTitle = title;
        String finalMessage = message;
        // With images, the notification appears once every requested image has loaded or failed;
        // an image that fails is left out. With both URLs set, the large icon loads only after the
        // picture.
        if (pictureUrl != null) {

            // Glide's into() has to be called on the main thread, so the load is posted to the
            // main looper. Whether the picture loads decides if the big-picture style is used at
            // all.
            new Handler(Looper.getMainLooper()).post(() -> GlideApp.with(context)
                    .asBitmap()
                    .load(finalPictureUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // The picture has loaded, so the large icon is fetched next. If it
                            // fails, the notification is still posted, just without that icon.
                            if (finalLargeIconUrl != null) {
                                new Handler(Looper.getMainLooper()).post(() -> GlideApp.with(context)
                                        .asBitmap()
                                        .load(finalLargeIconUrl)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap largeIcon, @Nullable Transition<? super Bitmap> transition) {
                                                showNotification(context, finalNotificationIntent, finalTitle, finalMessage, largeIcon, bitmap);
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                showNotification(context, finalNotificationIntent, finalTitle, finalMessage, null, bitmap);
                                            }
                                        }));
                            } else {
                                showNotification(context, finalNotificationIntent, finalTitle, finalMessage, null, bitmap);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // When the picture fails, the large icon is not tried even if its URL
                            // was given. The notification falls back to the plain layout with the
                            // launcher icon.
                            showNotification(context, finalNotificationIntent, finalTitle, finalMessage, null, null);
                        }
                    }));
        } else if (largeIconUrl != null) {

            // Only a large icon was sent. It is shown in the collapsed layout, and the launcher
            // icon takes its place if loading fails.
            new Handler(Looper.getMainLooper()).post(() -> GlideApp.with(context)
                    .asBitmap()
                    .load(finalLargeIconUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap largeIcon, @Nullable Transition<? super Bitmap> transition) {
                            showNotification(context, finalNotificationIntent, finalTitle, finalMessage, largeIcon, null);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            showNotification(context, finalNotificationIntent, finalTitle, finalMessage, null, null);
                        }
                    }));
        } else {
            showNotification(context, notificationIntent, title, message, null, null);
        }
    }

    /**
     * Both Bitmaps may be null. A non-null bitmap selects the big-picture layout; otherwise a null
     * largeIcon is replaced by the launcher icon.
     */
    final void showNotification(Context context, Intent notificationIntent, String title, String message, Bitmap largeIcon, Bitmap bitmap) {

        // FLAG_ONE_SHOT means the content intent can be sent only once; the request code is the
        // notification's ID, so each notification has its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Objects.hashCode(message),
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // A null or empty title is replaced by the app name. The channel ID comes from a string
        // resource, so on Android 8.0 and later that channel must exist for the notification to
        // appear.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(!TextUtils.isEmpty(title) ? title : context.getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        if (bitmap != null) {
            // In the expanded view, the big-picture title is the raw title, so an empty title is
            // not replaced by the app name here.
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setBigContentTitle(title)
                    .setSummaryText(message);
            if (largeIcon != null) {
                // bigLargeIcon only affects the expanded view. On this branch the collapsed layout
                // gets no large icon, since setLargeIcon is not called.
                style.bigLargeIcon(largeIcon);
            }
            notificationBuilder.setStyle(style);
        } else {
            if (largeIcon == null) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher);
            }
            notificationBuilder.setLargeIcon(largeIcon);
        }

        long[] vibrate = new long[]{};
        notificationBuilder.setVibrate(vibrate);

        // new Handler() binds to the calling thread's looper. Every caller shown runs on the main
        // thread (onReceive or a Glide callback), so notify runs there 250 ms after the builder is
        // complete.
        new Handler().postDelayed(() -> {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // The ID comes from the message text, so a second notification with the same body
                // replaces the first. A message without a body gets ID 0.
                notificationManager.notify(Objects.hashCode(message), notificationBuilder.build());
            }
        }, 250);
    }

    private void setAbort() {
        // Aborting and result codes only apply to ordered broadcasts, so a normal broadcast skips
        // both.
        if (isOrderedBroadcast()) {
            abortBroadcast();
            setResultCode(Activity.RESULT_OK);
        }
    }
}

package com.talvanix.ykit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.event.LogoutEvent;

import java.io.File;
import java.util.Locale;

public final class CommonUtil {
    private CommonUtil() {
    }

    /**
     * Logs the user out locally: the session account and the stored token are removed (so the
     * next login screen shows the form) and LogoutEvent is posted.
     */
    public static void clearUserData(Activity activity) {
        YKit.get().getSession().logout();
        SPUtils.getInstance().remove(Constants.SHARED_PREFERENCES_ACCESS_TOKEN);
        YKitApplication.getAppComponent(activity).nyBus().post(new LogoutEvent());
    }

    /**
     * The form in which passwords are sent to the server: MD5, as hex.
     */
    public static String encodeString(String value) {
        return EncryptUtils.encryptMD5ToString(value);
    }

    /**
     * Opens the notification tab of the account screen.
     */
    public static Intent getNotificationIntent(Context context) {
        return AccountActivity_.intent(context)
                .actionExtra(YKit.ACTION_OPEN_NOTIFICATION)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .get();
    }

    /**
     * Whether the signed-in user has updated the account (levelUpdate above 0); a quick-login
     * account has not and may still pick its username once.
     */
    public static boolean isUpdatedInfo() {
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        return accountDto != null && accountDto.getLevelUpdate() > 0;
    }

    /**
     * Saves a screenshot of the activity and offers it to the apps that share images.
     */
    public static void shareScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(activity.getCacheDir(), "screenshot.png");
        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
            return;
        }
        Uri uri = UriUtils.file2Uri(file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Makes the locale the default and the one the app's resources use; screens built afterwards
     * show its strings.
     */
    public static void changeLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        updateLocale(context.getApplicationContext().getResources(), locale);
    }

    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

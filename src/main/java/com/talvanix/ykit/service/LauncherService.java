/*
 * Shows a floating launcher icon over other apps while the user is logged in; tapping it reopens
 * the app. Static helpers start the service after checking the session and the overlay permission,
 * stop it, or report whether it is running. The first start builds the view and places it at the
 * position saved by the last onDestroy; later starts only swap the icon between hover and plain.
 * Ending the floating view stops the service, and onDestroy saves the current position and removes
 * the view.
 */
package com.talvanix.ykit.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.ui.view.floating.FloatingViewListener;
import com.talvanix.ykit.ui.view.floating.FloatingViewManager;
import com.talvanix.ykit.util.ActivityUtil;

import org.androidannotations.annotations.EService;

@EService
public class LauncherService extends Service implements FloatingViewListener {

    /**
     * A boolean extra that selects the hover icon instead of the plain one.
     */
    public static final String EXTRA_IS_HOVER = "EXTRA_IS_HOVER";

    FloatingViewManager floatingViewManager;
    View viewLauncher;
    /**
     * Static, so it is shared by every caller in the process: once set, later calls without
     * overlay permission return without opening the settings screen again.
     */
    private static boolean isShowSetting = false;

    public static void showLauncherFromActivity(Context context, boolean isHover) {
        if (YKit.get().getSession().isLogin()) {
            // context must be an Activity; any other Context fails this cast.
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Use Settings.canDrawOverlays on Android 6.0 (API 23) and higher
                    if (!Settings.canDrawOverlays(activity)) {
                        if (isShowSetting) {
                            return;
                        }
                        isShowSetting = true;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName()));
                        // Returns without starting the service, so the caller must call again once
                        // permission is granted. 111 is the request code the Activity receives in
                        // onActivityResult.
                        activity.startActivityForResult(intent, 111);
                        return;
                    }
                }

                LauncherService_.intent(activity)
                        .extra(EXTRA_IS_HOVER, isHover)
                        .start();
            }
        }
    }

    public static void showLauncherFromActivity(Context context) {
        showLauncherFromActivity(context, false);
    }

    /**
     * Unlike the Activity variant, this cannot show the permission screen, so without overlay
     * permission it does nothing. It always uses the hover icon.
     */
    public static void showLauncherFromService(Context context) {
        if (YKit.get().getSession().isLogin()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Use Settings.canDrawOverlays on Android 6.0 (API 23) and higher
                if (!Settings.canDrawOverlays(context)) {
                    return;
                }
            }

            LauncherService_.intent(context)
                    .extra(EXTRA_IS_HOVER, true)
                    .start();
        }
    }

    public static void hideLauncher() {
        // Uses the same LauncherService_ class that the start methods launch, so stopping and the
        // running check both target the started service.
        ServiceUtils.stopService(LauncherService_.class);
    }

    public static boolean isShowing() {
        return ServiceUtils.isServiceRunning(LauncherService_.class.getName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the launcher is already showing, only the icon follows the new intent. START_STICKY
        // lets the system restart the service with a null intent, which checkHover treats as the
        // plain icon.
        if (floatingViewManager != null) {
            checkHover(intent);
            return START_STICKY;
        }

        // Init view
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        viewLauncher = LayoutInflater.from(this).inflate(R.layout.view_launcher, null, false);
        viewLauncher.setOnClickListener(view -> ActivityUtil.openActivity(YKit.ACTION_OPEN_IN_APP));
        checkHover(intent);

        // Restore the last saved launcher position
        final FloatingViewManager.Options options = new FloatingViewManager.Options();
        options.animateInitialMove = true;
        options.moveDirection = FloatingViewManager.MOVE_DIRECTION_NEAREST;
        options.floatingViewX = SPUtils.getInstance().getInt(Constants.SHARED_PREFERENCES_X_COORDINATE_LAUNCHER);
        // Worked example: with a screen height of 1920, a saved Y of 400 and a launcher size of
        // 150, the offset is 1920 - 400 - 150 = 1370.
        options.floatingViewY = metrics.heightPixels
                - SPUtils.getInstance().getInt(Constants.SHARED_PREFERENCES_Y_COORDINATE_LAUNCHER)
                - (int) this.getResources().getDimension(R.dimen.launcher_size);
        floatingViewManager = new FloatingViewManager(this, this);
        floatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_SHOW_ALWAYS);
        floatingViewManager.setTrashViewEnabled(false);
        floatingViewManager.addViewToWindow(viewLauncher, options);
        return START_REDELIVER_INTENT;
    }

    private void checkHover(Intent intent) {
        // Needs viewLauncher to be inflated; onStartCommand inflates it before the first call.
        ImageView imageView = viewLauncher.findViewById(R.id.iv_launcher);
        // A restart by the system after the process was killed brings no intent: the plain icon.
        if (intent != null && intent.getBooleanExtra(EXTRA_IS_HOVER, false)) {
            imageView.setImageResource(R.drawable.ic_sdk_hover);
        } else {
            imageView.setImageResource(R.drawable.ic_sdk);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingViewManager != null) {
            int[] point = new int[2];
            // The position is read while the view is still on screen, before the views are
            // removed. Clearing the manager afterwards makes a second onDestroy do nothing.
            viewLauncher.getLocationOnScreen(point);
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_X_COORDINATE_LAUNCHER, point[0]);
            SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_Y_COORDINATE_LAUNCHER, point[1]);
            floatingViewManager.removeAllViewToWindow();
            floatingViewManager = null;
        }
    }

    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {

    }

    @Override
    public void onFinishFloatingView() {
        // Stopping the service leads to onDestroy, which saves the launcher position.
        stopSelf();
    }
}

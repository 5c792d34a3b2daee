/*
 * Checks the floating launcher service across its whole life: the overlay-permission request after
 * login, the window it adds, its tap and drag handling, its position surviving a restart, and how
 * the game activity's pause and resume stop and start it. Robolectric only records started
 * services. So runLauncher reads the next started intent, marks that service as running in the
 * shadow ActivityManager and builds it; running(null) empties that list again. Launcher views are
 * found among the windows held by the shadow WindowManager, by looking for the launcher icon
 * inside them.
 */
package com.talvanix.ykit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvanix.ykit.service.LauncherService_;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.event.LoginEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating launcher and the lifecycle forwarding that hides and restores it.
 */
public class LauncherTest extends GameHarness {
    /**
     * The application context that records started and stopped services and provides the activity
     * and window managers used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherAsksOverlayOnceThenShowsOpensInAppAndKeepsPosition() {
        quickLogin();
        // Overlays are not yet allowed, so the first intent after a quick login is the overlay
        // settings screen for this package.
        Intent asked = host.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        // still no permission: not asked again, nothing shown
        YKit.get().showLauncher();
        // With permission still denied, showing the launcher neither reopens the settings screen
        // nor starts the service.
        assertNull(host.nextStarted());
        assertNull(shadowOf(app).getNextStartedService());

        // the user grants it: the result (111) shows the launcher
        ShadowSettings.setCanDrawOverlays(true);
        // The settings result delivered to the game activity, now that overlays are allowed, is
        // what starts the launcher service that runLauncher picks up.
        shadowOf(game).receiveResult(asked, Activity.RESULT_OK, null);
        ServiceController<LauncherService_> launcher = runLauncher();
        View view = launcherView();
        assertTrue(view.findViewById(R.id.iv_launcher).isShown());

        // A down and an up at the same point count as a tap, which opens the account activity with
        // the in-app action.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        Intent opened = host.nextStarted();
        assertEquals(AccountActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(YKit.ACTION_OPEN_IN_APP, opened.getStringExtra(AccountActivity_.ACTION_EXTRA));

        // dragged down and right: it goes to the right edge, and comes back there next time
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // The 200-pixel move between down and up makes this a drag rather than a tap. The second
        // of idle time that follows lets the launcher settle at the edge before its position is
        // read.
        touch(view, MotionEvent.ACTION_MOVE, 210, 210);
        touch(view, MotionEvent.ACTION_UP, 210, 210);
        host.idleFor(1000);
        WindowManager.LayoutParams dropped = (WindowManager.LayoutParams) view.getLayoutParams();
        int x = dropped.x;
        int y = dropped.y;
        // Positive x and y only show the icon ended down and right; the exact values are kept to
        // compare after the restart.
        assertTrue(x > 0 && y > 0);
        launcher.destroy();
        // Destroying the service removes its view from the window manager.
        assertFalse(launcherViews().contains(view));

        YKit.get().showLauncher();
        launcher = runLauncher();
        host.idleFor(1000);
        WindowManager.LayoutParams restored = (WindowManager.LayoutParams) launcherView().getLayoutParams();
        // The new service instance restores the saved x and y, so the position outlives the
        // service.
        assertEquals(x, restored.x);
        assertEquals(y, restored.y);

        // restarted by the system after its process was killed: no intent, the plain icon
        launcher.destroy();
        // A null intent, as the system passes when it restarts a killed sticky service, must still
        // produce a launcher, showing the default icon.
        Robolectric.buildService(LauncherService_.class).create().get().onStartCommand(null, 0, 1);
        assertEquals(R.drawable.ic_sdk, shadowOf(((ImageView) launcherView().findViewById(R.id.iv_launcher))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lifecycleForwardsHidesAndRestoresLauncherAndDestroyLetsGo() {
        quickLogin();
        ShadowSettings.setCanDrawOverlays(true);
        YKit.get().showLauncher();
        runLauncher();

        // Pausing the game stops the launcher service.
        host.gameController.pause();
        assertEquals(LauncherService_.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The running list is emptied to match that stop. The first resume still restarts the
        // launcher because it was running at the pause.
        running(null);
        host.gameController.resume();
        assertEquals(LauncherService_.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // hidden while paused (not running): stays hidden on resume
        host.gameController.pause();
        host.gameController.resume();
        // Null, because the second pause found an empty running list and so marked nothing to
        // restore.
        assertNull(shadowOf(app).getNextStartedService());
        // Every pause and resume reached the game's own callbacks in order; login callbacks are
        // filtered out so that only lifecycle calls are compared.
        assertEquals(Arrays.asList("onResume", "onPause", "onResume", "onPause", "onResume"),
                game.told.stream().filter(line -> !line.startsWith("onLogin")).collect(Collectors.toList()));

        // Destroying the game activity ends the SDK session: both the login state and the config
        // are cleared.
        host.gameController.pause().stop().destroy();
        assertFalse(YKit.get().getSession().isLogin());
        assertNull(YKit.get().getSession().getConfigDto());
        game.told.clear();
        // A login event posted on the SDK's bus after destroy must reach no game callback, so the
        // game's listener is no longer registered.
        YKitApplication.getAppComponent(app).nyBus().post(new LoginEvent(1, "token"));
        assertTrue(game.told.isEmpty());
    }

    /**
     * Plays the host: runs the launcher service the SDK started and lists it as running.
     */
    private ServiceController<LauncherService_> runLauncher() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(LauncherService_.class.getName(), intent.getComponent().getClassName());
        running(intent.getComponent());
        // Flags 0 and start id 1 make this the service's first start, and create then start runs
        // it in the order the system uses.
        return Robolectric.buildService(LauncherService_.class, intent).create().startCommand(0, 1);
    }

    private void running(ComponentName service) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = service;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A null component means no service is listed as running; otherwise the given one is the
        // only one listed.
        shadowOf(manager).setServices(service == null
                ? Collections.<ActivityManager.RunningServiceInfo>emptyList() : Collections.singletonList(info));
    }

    private List<View> launcherViews() {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Every view currently added through the application's WindowManager, including the
        // launcher's window once it is shown.
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }

    private View launcherView() {
        for (View view : launcherViews()) {
            // The launcher window is the one whose view tree contains the launcher icon.
            if (view.findViewById(R.id.iv_launcher) != null) {
                return view;
            }
        }
        throw new AssertionError("no launcher on screen");
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a fresh single-pointer event stamped with the current uptime, whose down time and
        // event time are both now, and dispatches it straight to the view.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
    }
}

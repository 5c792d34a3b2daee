package com.talvanix.ykit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.blankj.utilcode.util.SPUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.example.ExampleGameActivity;
import com.talvanix.ykit.example.ExampleHost;
import com.talvanix.ykit.service.LauncherService;
import com.talvanix.ykit.ui.activity.login.LoginActivity_;
import com.talvanix.ykit.util.MessageUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the example game against the backend stand-in for each test, with the SDK's
 * process-wide state reset as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected ExampleHost host;
    protected ExampleGameActivity game;

    @Before
    public void startGame() throws Exception {
        for (Class<?> type : new Class<?>[] {YKit.class, Session.class, LauncherService.class,
                MessageUtil.class, BillingClient.class, FirebaseAuth.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        // utilcodex caches the previous test's preferences; ButterKnife's click debouncer may
        // still be waiting for a re-enable that the reset looper dropped
        Field preferences = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        preferences.setAccessible(true);
        ((Map<?, ?>) preferences.get(null)).clear();
        Field debouncer = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncer.setAccessible(true);
        debouncer.set(null, true);
        Field targets = NYBus.class.getDeclaredField("targets");
        targets.setAccessible(true);
        ((List<?>) targets.get(NYBus.get())).clear();

        host = new ExampleHost();
        game = host.startGame();
        host.idleUntil("config", () -> YKit.get().getSession().getConfigDto() != null);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /**
     * A part of the backend stand-in's data (config, functions, ...), for a test to change.
     */
    protected JsonObject backendData(String member) throws Exception {
        return backendData().getAsJsonObject(member);
    }

    protected JsonObject backendData() throws Exception {
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(host.backend);
    }

    protected LoginActivity_ openLogin() {
        return host.openLogin();
    }

    /**
     * Signs in a new guest through the login screen's quick login.
     */
    protected void quickLogin() {
        LoginActivity_ login = openLogin();
        login.findViewById(R.id.iv_login_quick).performClick();
        host.idleUntil("quick login", () -> YKit.get().getSession().isLogin());
    }

    /**
     * Registers the account through the register screen, which signs it in.
     */
    protected void register(String name, String password) {
        host.register(name, password, login -> { });
    }

    /**
     * Clicks the view; ButterKnife takes the next click once the main looper has run.
     */
    protected void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The parameters of the latest request the backend received on the path, once there is one.
     */
    protected Map<String, String> last(String path) {
        host.idleUntil(path, () -> !host.backend.received(path).isEmpty());
        List<Map<String, String>> all = host.backend.received(path);
        return all.get(all.size() - 1);
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The message of the SDK's dialog shown last, or null.
     */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

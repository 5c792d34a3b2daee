package com.talvanix.ykit.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.ui.activity.login.LoginActivity_;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host program under Robolectric: starts the backend stand-in and points the SDK at it
 * (ykit.server), starts the example game, runs the main looper until the SDK's answers arrive, and
 * builds the activities the SDK starts, as the Android host would.
 */
public class ExampleHost {
    private static final long TIMEOUT_MS = 10000;

    public final BackendServer backend;
    public ActivityController<ExampleGameActivity> gameController;
    private final List<ActivityController<?>> started = new ArrayList<>();

    public ExampleHost() throws IOException {
        backend = new BackendServer(0).start();
        System.setProperty("ykit.server", backend.getBaseUrl());
    }

    public ExampleGameActivity startGame() {
        gameController = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        started.add(gameController);
        return gameController.get();
    }

    /**
     * Runs the main looper, letting the requests on other threads answer, until done is true.
     */
    public void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the given time pass on the main looper (timers and delayed posts).
     */
    public void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The next activity the SDK started, or null.
     */
    public Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds and resumes the activity of the next started Intent, which must be of the given class.
     */
    public <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, got " + intent);
        }
        System.out.println("[host] opened " + type.getSimpleName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    /**
     * Opens the SDK's login screen from the game and waits for its form.
     */
    public LoginActivity_ openLogin() {
        YKit.get().openLogin();
        LoginActivity_ login = follow(LoginActivity_.class).get();
        idleUntil("login form", () -> login.findViewById(R.id.iv_login_quick) != null);
        return login;
    }

    /**
     * Registers the account through the register screen, which signs it in; fill types what else
     * the form is to carry.
     */
    public void register(String name, String password, Consumer<LoginActivity_> fill) {
        LoginActivity_ login = openLogin();
        login.findViewById(R.id.iv_register).performClick();
        idleUntil("register form", () -> login.findViewById(R.id.tv_register) != null);
        ((EditText) login.findViewById(R.id.edt_username)).setText(name);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        ((EditText) login.findViewById(R.id.edt_password_confirmation)).setText(password);
        fill.accept(login);
        login.findViewById(R.id.cb_term).performClick();
        login.findViewById(R.id.tv_register).performClick();
        idleUntil("register", () -> YKit.get().getSession().isLogin());
    }

    /**
     * Closes what was started, newest first, as the host does when the game ends: pending requests
     * are disposed with their screens.
     */
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        backend.stop();
        System.clearProperty("ykit.server");
    }
}

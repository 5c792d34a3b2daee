/*
 * Drives the SDK through logout and the language choice under Robolectric, checking the session,
 * the stored token, the launcher service and the requests the fake backend records. pickLanguage
 * opens a language dialog from a row and picks an item. languageRequest waits for the n-th
 * language request of the test and returns its fields, so each test counts these requests
 * cumulatively. languageIndexMapping checks the index rules directly, with the RxJava io scheduler
 * swapped for a trampoline so each server answer is applied before its check.
 */
package com.talvanix.ykit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.service.LauncherService_;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.activity.login.LoginActivity_;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Logout and the language choice, with the language index rules they rest on.
 */
public class LogoutLanguageTest extends GameHarness {

    /**
     * Clicks the row, idles briefly so the dialog can show, then clicks item `which` on the newest
     * AlertDialog; the item position is the language index the tests assert (0 Vietnamese, 1
     * English).
     */
    private void pickLanguage(View row, int which) {
        row.performClick();
        host.idleFor(10);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /**
     * Waits until exactly `count` language requests are recorded and returns the last; count is
     * 1-based, so count 2 returns the second request sent in this test.
     */
    private Map<String, String> languageRequest(int count) {
        host.idleUntil("language request " + count, () -> host.backend.received("v1/user/language").size() == count);
        return host.backend.received("v1/user/language").get(count - 1);
    }

    @Test
    public void logoutClearsUserAndTellsGame() {
        // mistake: logged out already, nothing is sent
        YKit.get().logout();
        // Idling gives a request time to reach the backend, so the empty list below means none was
        // sent, not that one was still on its way.
        host.idleFor(100);
        assertTrue(host.backend.received("v1/user/logout").isEmpty());

        // With overlay permission granted, registering starts the launcher service, which the next
        // assertion expects as the next started service.
        ShadowSettings.setCanDrawOverlays(true);
        register("erin", "secret1");
        String token = YKit.get().getSession().getAccountDto().getAccessToken();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LauncherService_.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Drains the stopped-service queue so the first stopped intent read after logout is the
        // one logout caused.
        while (shadowOf(app).getNextStoppedService() != null) {
            // stopped before
        }

        YKit.get().logout();
        // Logout finishes asynchronously; the checks below rely on the game having been told.
        host.idleUntil("onLogout", () -> game.told.contains("onLogout"));
        assertEquals(token, host.backend.received("v1/user/logout").get(0).get("accessToken"));
        assertEquals("Đăng xuất thành công", toast());
        assertFalse(YKit.get().getSession().isLogin());
        assertNull(YKit.get().getSession().getAccountDto());
        // The stored access token is reset to an empty string rather than kept.
        assertEquals("", SPUtils.getInstance().getString(Constants.SHARED_PREFERENCES_ACCESS_TOKEN));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(LauncherService_.class.getName(), stopped.getComponent().getClassName());
        // Logout also asks for the language with action "get"; it is the first language request of
        // this test, hence 1.
        assertEquals("get", languageRequest(1).get("action"));
    }

    @Test
    public void languageDialogsChangeLocaleAndServerLanguage() {
        // index 0 is the default, so a new user reads Vietnamese
        LoginActivity_ login = openLogin();
        assertEquals("Đăng nhập", text(login, R.id.tv_login_account));
        // login screen, logged out: the locale changes, the server is told with no account, and
        // what is shown from then on reads English
        pickLanguage(login.findViewById(R.id.layout_language), 1);
        // Logging in with the screen's current fields fails, and the error text shows that
        // resources now resolve in English; a freshly opened login screen reads "Log in".
        click(login, R.id.tv_login_account);
        assertEquals("Username or password is invalid.", dialogMessage());
        assertEquals("Log in", text(openLogin(), R.id.tv_login_account));
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("en", login.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(1, YKit.get().getSession().getLanguageIndex());
        Map<String, String> sent = languageRequest(1);
        assertEquals("update", sent.get("action"));
        assertEquals("en", sent.get("language"));
        // With no account the update is sent with an empty accessToken.
        assertEquals("", sent.get("accessToken"));

        // account screen, logged in: back to Vietnamese, stored on the server for the account
        register("gus", "secret1");
        YKit.get().openAccount();
        AccountActivity_ account = host.follow(AccountActivity_.class).get();
        // The account screen fills in after loading, so the language row is only usable once it
        // turns visible.
        host.idleUntil("account screen", () -> account.findViewById(R.id.layout_language).getVisibility() == View.VISIBLE);
        pickLanguage(account.findViewById(R.id.layout_language), 0);
        assertEquals("vi", Locale.getDefault().getLanguage());
        assertEquals(0, YKit.get().getSession().getLanguageIndex());
        // The second language request of the test; the first was the update sent while logged out.
        sent = languageRequest(2);
        assertEquals("vi", sent.get("language"));
        assertEquals(YKit.get().getSession().getAccountDto().getAccessToken(), sent.get("accessToken"));
    }

    /**
     * getLanguage, saveLanguage and loadLanguage's server answer: index 0 is "vi", 1 "en", any
     * other language leaves the index.
     */
    @Test
    public void languageIndexMapping() {
        // saveLanguage maps "en" to index 1; "fr" and null then leave it at 1, and "vi" sets 0.
        Session session = YKit.get().getSession();
        YKit.get().saveLanguage("en");
        assertEquals(1, session.getLanguageIndex());
        assertEquals("en", YKit.get().getLanguage());
        YKit.get().saveLanguage("fr");
        YKit.get().saveLanguage(null);
        assertEquals(1, session.getLanguageIndex());
        YKit.get().saveLanguage("vi");
        assertEquals(0, session.getLanguageIndex());
        assertEquals("vi", YKit.get().getLanguage());

        // logged out, the server answers the device language it is sent; requests run in turn here
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // Each pair is the device language and the index expected after its load: "fr" keeps
            // the 1 set by "en", "vi" sets 0.
            for (String[] answer : new String[][] {{"en", "1"}, {"fr", "1"}, {"vi", "0"}}) {
                Locale.setDefault(new Locale(answer[0]));
                YKit.get().loadLanguage();
                shadowOf(Looper.getMainLooper()).idle();
                // The language code serves as the assertion message.
                assertEquals(answer[0], Integer.parseInt(answer[1]), session.getLanguageIndex());
            }
        } finally {
            // Restored in finally so later tests get the normal io scheduler even when an
            // assertion fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        List<Map<String, String>> sent = host.backend.received("v1/user/language");
        // The second request carried "fr" as is, though the index stayed at 1.
        assertEquals("fr", sent.get(1).get("language"));
    }
}

/*
 * Runs each path of the login screen the way a player would. It types into fields, clicks through
 * click so ButterKnife's debounce clears, and lets the clock run until the backend has received a
 * request or the activity finishes. Each outcome is then checked in up to three places. These are
 * the parameters the backend received, what the device stored, and what the game and session were
 * told. Stored data means saved accounts in the SQLite table and the login type and token in
 * preferences; assertSignedIn checks the game and session. Server messages are accepted in either
 * of two languages.
 */
package com.talvanix.ykit;

import static com.talvanix.ykit.data.Constants.SHARED_PREFERENCES_ACCESS_TOKEN;
import static com.talvanix.ykit.data.Constants.SHARED_PREFERENCES_LOGIN_TYPE;
import static com.talvanix.ykit.data.Constants.SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;


import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.data.model.Account_Table;
import com.talvanix.ykit.service.LauncherService_;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.activity.login.LoginActivity_;
import com.talvanix.ykit.ui.fragment.login.LoginFragment_;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The login screen and what starts from it, run as the game and its user do.
 */
public class LoginTest extends GameHarness {

    @Before
    public void allowLauncher() {
        // With overlays permitted, a successful login starts the launcher service directly instead
        // of opening the settings screen, which assertSignedIn relies on.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void loginScreenFillsNewestOfFiveSavedAccounts() {
        // Six accounts with login times 1000 through 6000, written straight to the database.
        for (int i = 1; i <= 6; i++) {
            save("user" + i, "pw" + i, i * 1000L);
        }
        // user2 is saved again at 9000, which makes it the newest; the list below shows it only
        // once.
        save("user2", "pw2b", 9000L);

        LoginActivity_ login = openLogin();
        assertTrue(login.getSupportFragmentManager().getFragments().get(0) instanceof LoginFragment_);
        // The username field is filled with the most recently used account.
        assertEquals("user2", text(login, R.id.edt_username));
        // the password is not kept on the device
        assertEquals("", text(login, R.id.edt_password));

        // The arrow opens an alert dialog listing the saved names.
        click(login, R.id.iv_arrow);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i));
        }
        // Newest first: user2 at 9000, then 6000 down to 3000. user1 at 1000 falls outside the
        // five shown, and user2 appears once although saved twice.
        assertEquals("[user2, user6, user5, user4, user3]", names.toString());
    }

    @Test
    public void accountLoginSavesAccountAndSignsIn() throws Exception {
        // a name with accents: the SDK URL-encodes it before the form does
        register("Lê Hoa", "secret1");
        // The account is registered and then logged out, so it exists on the backend for the
        // password checks below.
        logout();
        // A newer saved account. The check below that the signed-in name is now newest then proves
        // the login refreshed its time.
        save("zed", "other", System.currentTimeMillis());
        LoginActivity_ login = openLogin();
        type(login, R.id.edt_username, "Lê Hoa");
        type(login, R.id.edt_password, "");

        // Validation happens before any request, so the empty password yields the local invalid
        // message and the backend log stays empty.
        click(login, R.id.tv_login_account);
        assertEquals(login.getString(R.string.general_notify_username_or_password_invalid), dialogMessage());
        assertTrue(host.backend.received("v1/user/login").isEmpty());

        type(login, R.id.edt_password, "wrong");
        // Reset so awaitNewDialog can only see the dialog caused by this attempt, not the earlier
        // local one.
        ShadowDialog.reset();
        click(login, R.id.tv_login_account);
        awaitNewDialog("refusal");
        assertServerMessage("Tên đăng nhập hoặc mật khẩu không đúng", "Wrong username or password", dialogMessage());

        type(login, R.id.edt_password, "secret1");
        click(login, R.id.tv_login_account);
        // The login activity finishing marks a successful sign-in.
        host.idleUntil("login", login::isFinishing);
        Map<String, String> sent = last("v1/user/login");
        // The backend sees the SDK's own encoding: the accented letter as two percent-encoded
        // UTF-8 bytes and the space as a plus.
        assertEquals("L%C3%AA+Hoa", sent.get("loginName"));
        // The password travels as its MD5 hex string, and login type 0 marks an account login.
        assertEquals(EncryptUtils.encryptMD5ToString("secret1"), sent.get("password"));
        assertEquals("0", sent.get("loginType"));
        assertEquals("Lê Hoa", newestAccounts().get(0).getUsername());
        assertNull(newestAccounts().get(0).getPassword());
        // Login type 0 is also kept in preferences, next to the token that assertSignedIn reads.
        assertEquals(0, SPUtils.getInstance().getInt(SHARED_PREFERENCES_LOGIN_TYPE));
        assertEquals(login.getString(R.string.login_notify_normal, "Lê Hoa"), toast());
        assertSignedIn();
    }

    @Test
    public void quickLoginSignsInGuestAndOpensAccountForCensorship() throws Exception {
        // Setting appStatus to 1 in the served config is what leads, a second after login, to the
        // account screen and the censorship flag being set.
        backendData("config").addProperty("appStatus", 1);
        LoginActivity_ login = openLogin();
        click(login, R.id.iv_login_quick);
        host.idleUntil("quick login", login::isFinishing);

        // Quick login sends login type 3 and, as a guest, saves no account row.
        assertEquals("3", last("v1/user/login").get("loginType"));
        assertTrue(newestAccounts().isEmpty());
        assertEquals(3, SPUtils.getInstance().getInt(SHARED_PREFERENCES_LOGIN_TYPE));
        assertSignedIn();

        // The flag is read before the clock runs: it is still false right after login and becomes
        // true only once the account screen opens.
        assertFalse(SPUtils.getInstance().getBoolean(SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG));
        host.idleFor(1000);
        assertEquals(AccountActivity_.class.getName(), host.nextStarted().getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean(SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG));
    }

    @Test
    public void autoLoginWithStoredToken() {
        quickLogin();
        String token = SPUtils.getInstance().getString(SHARED_PREFERENCES_ACCESS_TOKEN);
        // Cleared so that the onLogin check below can only match the automatic login.
        game.told.clear();

        YKit.get().openLogin();
        // follow brings up the login activity the SDK started. With a stored token, that activity
        // checks the token and finishes by itself.
        LoginActivity_ again = host.follow(LoginActivity_.class).get();
        host.idleUntil("auto login", again::isFinishing);
        assertEquals(token, last("v1/user/check_token").get("accessToken"));
        // Alpha 0 shows the form stayed invisible during the automatic check.
        assertEquals(0f, again.getWindow().getDecorView().getAlpha(), 0f);
        assertTrue(game.told.contains("onLogin " + YKit.get().getSession().getAccountDto().getUserId() + " " + token));

        // a token the server no longer knows: its message, the token gone, the form shown
        SPUtils.getInstance().put(SHARED_PREFERENCES_ACCESS_TOKEN, "expired");
        LoginActivity_ form = openLogin();
        // Alpha returning to 1 marks the form becoming visible once the token is refused.
        host.idleUntil("form", () -> form.getWindow().getDecorView().getAlpha() == 1f);
        assertEquals("expired", last("v1/user/check_token").get("accessToken"));
        assertServerMessage("Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại",
                "Your session has expired, please log in again", toast());
        // The refused token is wiped from preferences and the session is logged out.
        assertEquals("", SPUtils.getInstance().getString(SHARED_PREFERENCES_ACCESS_TOKEN));
        assertFalse(YKit.get().getSession().isLogin());
        assertFalse(form.isFinishing());
    }

    @Test
    public void googleLogin() throws Exception {
        // Turning LOGIN_GOOGLE off in the served function list makes check_function refuse, so no
        // sign-in activity starts.
        backendData("functions").addProperty("LOGIN_GOOGLE", false);
        LoginActivity_ login = openLogin();
        click(login, R.id.iv_login_google);
        awaitNewDialog("refusal");
        assertEquals("LOGIN_GOOGLE", last("v1/user/check_function").get("type"));
        assertServerMessage("Chức năng tạm thời không khả dụng", "This function is not available at the moment",
                dialogMessage());
        assertNull(host.nextStarted());

        backendData("functions").addProperty("LOGIN_GOOGLE", true);
        click(login, R.id.iv_login_google);
        // started waits for the activity intent, because the sign-in screen only starts after the
        // asynchronous function check succeeds.
        Intent signIn = started();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // The result extras carry what the Google account would report; only the id and email are
        // checked in the request.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-42")
                .putExtra("displayName", "Gia Bao").putExtra("email", "gb@example.com"));
        host.idleUntil("google login", login::isFinishing);

        Map<String, String> sent = last("v1/user/login");
        // Login type 5 marks a Google login.
        assertEquals("5", sent.get("loginType"));
        assertEquals("g-42", sent.get("openId"));
        assertEquals("gb@example.com", sent.get("openEmail"));
        assertEquals(5, SPUtils.getInstance().getInt(SHARED_PREFERENCES_LOGIN_TYPE));
        assertSignedIn();
    }

    @Test
    public void facebookLogin() {
        LoginActivity_ login = openLogin();
        click(login, R.id.iv_login_facebook);
        Intent facebook = started();
        // Facebook login is also gated by check_function before its activity starts.
        assertEquals("LOGIN_FACEBOOK", last("v1/user/check_function").get("type"));
        // the user backs out of Facebook: nothing is sent
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        // Idling the looper lets any request caused by the cancelled result be made before the log
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.backend.received("v1/user/login").isEmpty());

        click(login, R.id.iv_login_facebook);
        facebook = started();
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token")
                .putExtra("profile", "{\"id\":\"77\",\"name\":\"Lan Anh\",\"email\":\"la@example.com\"}"));
        host.idleUntil("facebook login", login::isFinishing);

        Map<String, String> sent = last("v1/user/login");
        assertEquals("4", sent.get("loginType"));
        assertEquals("la@example.com", sent.get("openEmail"));
        // The avatar parameter is built from the profile's id, 77, rather than taken from the
        // extras; login type 4 marks Facebook.
        assertEquals("http://graph.facebook.com/77/picture?type=large", sent.get("openAvatar"));
        assertEquals(4, SPUtils.getInstance().getInt(SHARED_PREFERENCES_LOGIN_TYPE));
        assertSignedIn();
    }

    @Test
    public void registerValidatesThenSignsIn() throws Exception {
        // An account named taken is registered first, so the later registration under that name
        // hits a duplicate on the server.
        register("taken", "pw");
        logout();
        LoginActivity_ login = openLogin();
        click(login, R.id.iv_register);
        // The register form replaces the login fragment asynchronously, so the test waits for its
        // button.
        host.idleUntil("register form", () -> login.findViewById(R.id.tv_register) != null);

        // Each click fixes one fault and meets the next check: empty name, mismatched
        // confirmation, then the unticked terms box.
        click(login, R.id.tv_register);
        assertEquals(login.getString(R.string.general_notify_username_empty), dialogMessage());
        type(login, R.id.edt_username, "taken");
        type(login, R.id.edt_password, "secret1");
        type(login, R.id.edt_password_confirmation, "secret2");
        click(login, R.id.tv_register);
        assertEquals(login.getString(R.string.validate_notify_password_not_match), dialogMessage());
        type(login, R.id.edt_password_confirmation, "secret1");
        click(login, R.id.tv_register);
        assertEquals(login.getString(R.string.register_notify_require_agree_term), dialogMessage());
        // Only the earlier registration reached the backend; all three refusals were local.
        assertEquals(1, host.backend.received("v1/user/register").size());

        // The picker's months are zero-based. So month 4 is sent as 05 and month 11 as 12, in
        // day/month/year order, as asserted below.
        pickDate(login, R.id.edt_birthday, 1995, 4, 7);
        pickDate(login, R.id.edt_cmnd_time, 2012, 11, 31);
        click(login, R.id.cb_term);
        click(login, R.id.tv_register);
        // The server refuses the duplicate name with a toast, and the form stays open.
        host.idleUntil("refusal", () -> "Tên đăng nhập đã tồn tại".equals(toast())
                || "This username is already taken".equals(toast()));
        assertFalse(login.isFinishing());

        // Only the name changes; the dates, passwords and ticked box from the refused attempt are
        // reused.
        type(login, R.id.edt_username, "bob");
        click(login, R.id.tv_register);
        host.idleUntil("register", login::isFinishing);
        Map<String, String> sent = last("v1/user/register");
        assertEquals("bob", sent.get("loginName"));
        assertEquals(EncryptUtils.encryptMD5ToString("secret1"), sent.get("password"));
        assertEquals("07/05/1995", sent.get("birthday"));
        assertEquals("31/12/2012", sent.get("time_cmnd"));
        assertEquals("bob", newestAccounts().get(0).getUsername());
        assertSignedIn();
    }

    @Test
    public void forgotPasswordByEmail() {
        LoginActivity_ login = openForgot();
        // Switching to phone and back to email checks that the field's input type follows the
        // chosen radio button.
        click(login, R.id.rd_phone);
        click(login, R.id.rd_email);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) login.findViewById(R.id.edt_email_and_phone)).getInputType());
        // An empty address is refused locally, with no request sent.
        click(login, R.id.tv_send_code);
        assertEquals(login.getString(R.string.forgot_password_notify_email), dialogMessage());
        assertTrue(host.backend.received("v1/user/forgot_password").isEmpty());

        type(login, R.id.edt_email_and_phone, "nobody@example.com");
        ShadowDialog.reset();
        click(login, R.id.tv_send_code);
        awaitNewDialog("answer");
        assertEquals("nobody@example.com", last("v1/user/forgot_password").get("email"));
        assertServerMessage("Không có tài khoản nào dùng email này", "No account uses this email", dialogMessage());
    }

    @Test
    public void resetPasswordByPhone() throws Exception {
        // The registration fills a phone number on its first form, which the reset below uses.
        host.register("dave", "old", first -> type(first, R.id.edt_phone, "0912345678"));
        logout();

        LoginActivity_ login = openForgot();
        click(login, R.id.rd_phone);
        type(login, R.id.edt_email_and_phone, "0912345678");
        click(login, R.id.tv_send_code);
        // The phone path starts a verification activity instead of sending a request.
        Intent verify = started();
        // The verification activity is built from the intent's component, and the result it set
        // during create is handed back to the login screen, as the system would on its finish.
        Activity verification = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(verify.getComponent().getClassName()).asSubclass(Activity.class), verify).create().get();
        shadowOf(login).receiveResult(verify, shadowOf(verification).getResultCode(),
                shadowOf(verification).getResultIntent());
        // A verified result opens the new-password form, whose button the test waits for.
        host.idleUntil("reset form", () -> login.findViewById(R.id.btn_update) != null);

        click(login, R.id.btn_update);
        assertEquals(login.getString(R.string.general_notify_password_empty), dialogMessage());
        type(login, R.id.edt_password, "new");
        type(login, R.id.edt_password_confirmation, "newer");
        click(login, R.id.btn_update);
        assertEquals(login.getString(R.string.validate_notify_password_not_match), dialogMessage());
        type(login, R.id.edt_password_confirmation, "new");
        click(login, R.id.btn_update);
        // The reset goes through verify_firebase, after which the screen returns to the login
        // fragment.
        host.idleUntil("reset", () -> !host.backend.received("v1/user/verify_firebase").isEmpty());
        host.idleUntil("back to login", () -> login.getSupportFragmentManager().getFragments().get(0)
                instanceof LoginFragment_);
        Map<String, String> sent = last("v1/user/verify_firebase");
        assertEquals("reset_pass", sent.get("action"));
        assertEquals("0912345678", sent.get("phone"));
        // The country code is sent apart from the number, which keeps its leading zero as typed.
        assertEquals("84", sent.get("country_code"));
        // The new password is sent as its MD5 hex string, like the login and register passwords.
        assertEquals(EncryptUtils.encryptMD5ToString("new"), sent.get("pass"));
        assertServerMessage("Đã đổi mật khẩu của tài khoản dave", "The password of dave was changed", dialogMessage());
    }

    private LoginActivity_ openForgot() {
        LoginActivity_ login = openLogin();
        click(login, R.id.tv_forgot_password);
        host.idleUntil("forgot form", () -> login.findViewById(R.id.tv_send_code) != null);
        return login;
    }

    /**
     * The game was told of the login with the stored token, the launcher started and the session
     * holds the account.
     */
    private void assertSignedIn() {
        String token = SPUtils.getInstance().getString(SHARED_PREFERENCES_ACCESS_TOKEN);
        assertTrue(YKit.get().getSession().isLogin());
        assertEquals(token, YKit.get().getSession().getAccountDto().getAccessToken());
        assertTrue(game.told.toString(), game.told.contains(
                "onLogin " + YKit.get().getSession().getAccountDto().getUserId() + " " + token));
        // The next started service must be the launcher, which allowLauncher's overlay permission
        // lets the SDK start without asking.
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LauncherService_.class.getName(), launcher.getComponent().getClassName());
    }

    private void logout() {
        YKit.get().logout();
        // Logout completes asynchronously, so the test waits until the session no longer reports a
        // login.
        host.idleUntil("logout", () -> !YKit.get().getSession().isLogin());
    }

    /**
     * Waits for a message dialog shown since the last ShadowDialog.reset().
     */
    private void awaitNewDialog(String what) {
        // Any non-null message counts, which is why callers reset ShadowDialog first or expect no
        // earlier message dialog.
        host.idleUntil(what, () -> dialogMessage() != null);
    }

    private Intent started() {
        // peekNextStartedActivity waits without consuming; nextStarted then takes the intent.
        host.idleUntil("started activity",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return host.nextStarted();
    }

    private void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        // The picker is the latest dialog, opened by the field's click. updateDate and then the
        // positive button set the field as a user would.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    private static void assertServerMessage(String vi, String en, String shown) {
        // The shown text is the failure message, so a mismatch reports what actually appeared.
        assertTrue(shown, vi.equals(shown) || en.equals(shown));
    }

    private static List<Account> newestAccounts() {
        // Newest first by last login time, the order the login screen uses for its list.
        return SQLite.select().from(Account.class).orderBy(Account_Table.lastLoginTime, false).queryList();
    }

    private static void save(String name, String password, long time) {
        // Rows are written straight to the database, bypassing the login screen, so tests set
        // their order through the time given.
        Account account = new Account(name, password);
        account.setLastLoginTime(time);
        account.save();
    }
}

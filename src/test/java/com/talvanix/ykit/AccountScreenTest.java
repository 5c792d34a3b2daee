/*
 * Drives the account screen end to end on Robolectric through the GameHarness helpers. Each test
 * logs in a user, opens the screen through YKit and waits for it to settle, then clicks views and
 * checks the text shown, the dialogs raised, the requests the fake backend received and the
 * session left behind. openAccount and shown supply the waiting and fragment lookup the tests
 * share, and messages collects dialog texts for asserting server and validation messages.
 */
package com.talvanix.ykit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.firebase.ui.auth.KickoffActivity;
import com.google.gson.JsonObject;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.CensorshipDialog;
import com.talvanix.ykit.ui.dialog.OldPasswordDialog;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment;
import com.talvanix.ykit.ui.fragment.notification.NotificationFragment;
import com.talvanix.ykit.ui.fragment.password.update.AccountPasswordUpdateFragment;
import com.talvanix.ykit.ui.fragment.update.AccountUpdateFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account screen and its tabs: the account header, account info, profile update, password
 * change and notifications.
 */
public class AccountScreenTest extends GameHarness {

    /**
     * The open action runs only after the started-activity queue is emptied, so follow finds the
     * account screen rather than an earlier start.
     */
    private AccountActivity_ openAccount(Runnable open) {
        // Each call takes one started intent; the loop stops once nextStarted returns null.
        while (host.nextStarted() != null) {
            // started before (overlay permission asked at login)
        }
        open.run();
        AccountActivity_ account = host.follow(AccountActivity_.class).get();
        // Ready once the header name is filled and some fragment has a view, meaning both the user
        // info and the first tab have loaded.
        host.idleUntil("account screen", () -> text(account, R.id.tv_name).length() > 0
                && shown(account, Fragment.class) != null);
        return account;
    }

    @SuppressWarnings("unchecked")
    private static <T> T shown(AccountActivity_ account, Class<T> type) {
        for (Fragment fragment : account.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The messages of every SDK dialog shown so far. */
    private static List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Dialogs without a tv_message view, such as plain list dialogs, are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tv_message);
            if (message != null) {
                messages.add(message.getText().toString());
            }
        }
        return messages;
    }

    @Test
    public void accountScreenShowsUserConfigTabsAndActions() {
        // mistake: opened logged out, the user info answers "session expired" and the screen closes
        YKit.get().openAccount();
        AccountActivity_ loggedOut = host.follow(AccountActivity_.class).get();
        host.idleUntil("closed", loggedOut::isFinishing);
        assertEquals("", host.backend.received("v1/user/get_user_info").get(0).get("accessToken"));
        assertTrue(toast().startsWith("Phiên đăng nhập đã hết hạn"));

        register("alice", "secret1");
        AccountActivity_ account = openAccount(() -> YKit.get().openNotification());
        assertEquals("alice", text(account, R.id.tv_name));
        assertEquals("ID: 1001", text(account, R.id.tv_id));
        // The balance is formatted from the string resource with 0L for a new account.
        assertEquals(account.getString(R.string.account_info_coin, 0L), text(account, R.id.tv_coin));
        assertEquals(View.VISIBLE, account.findViewById(R.id.iv_coin).getVisibility());
        // The Glide target tag on the avatar shows an image load was started into it.
        assertNotNull(account.findViewById(R.id.iv_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // the config menu lists all five tabs; the layout shows only Account
        for (int id : new int[] {R.id.rd_in_app, R.id.rd_notification, R.id.rd_exchange, R.id.rd_support}) {
            assertEquals(View.VISIBLE, account.findViewById(id).getVisibility());
        }
        // the action extra picked the notification tab
        assertTrue(((RadioButton) account.findViewById(R.id.rd_notification)).isChecked());
        assertNotNull(shown(account, NotificationFragment.class));
        assertEquals("Tiếng Việt", text(account, R.id.tv_language));

        click(account, R.id.iv_share);
        // Sharing wraps a PNG share intent in a chooser and hands the image through a content URI.
        Intent chooser = host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        click(account, R.id.layout_language);
        // The language picker offers two entries.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());

        click(account, R.id.btn_exit);
        assertTrue(account.isFinishing());
    }

    @Test
    public void accountInfoShowsRowsActivatesAndLogsOut() {
        // The callback fills email and phone on the login form, so the account starts with both
        // unverified.
        host.register("bob", "secret1", login -> {
            type(login, R.id.edt_email, "bob@mail.example");
            type(login, R.id.edt_phone, "+84912345678");
        });
        // as the quick login under censorship asks for it
        SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG, true);

        AccountActivity_ account = openAccount(() -> YKit.get().openAccount());
        AccountInfoFragment info = shown(account, AccountInfoFragment.class);
        assertEquals("bob", text(account, R.id.tv_account_id));
        assertEquals("bob@mail.example", text(account, R.id.tv_email));
        assertEquals(View.VISIBLE, account.findViewById(R.id.btn_active_email).getVisibility());
        assertEquals("+84912345678", text(account, R.id.tv_phone));
        assertEquals(View.VISIBLE, account.findViewById(R.id.btn_active_phone).getVisibility());
        // Unverified email and phone each show their activate button, plus the warning row.
        assertEquals(View.VISIBLE, account.findViewById(R.id.layout_warning).getVisibility());

        click(account, R.id.btn_active_email);
        assertEquals("bob@mail.example", last("v1/user/active_email").get("email"));
        host.idleUntil("email message", () -> messages().contains("Đã kích hoạt email bob@mail.example"));

        click(account, R.id.btn_active_phone);
        // The result comes from running the verification screen with this intent.
        Intent verify = shadowOf(account).getNextStartedActivityForResult().intent;
        // mistake: the user backs out of the verification, nothing is sent
        info.onActivityResult(222, Activity.RESULT_CANCELED, null);
        KickoffActivity verified = Robolectric.buildActivity(KickoffActivity.class, verify).setup().get();
        // The real result from the verification screen is passed back with the same request code
        // as the cancelled one.
        info.onActivityResult(222, shadowOf(verified).getResultCode(), shadowOf(verified).getResultIntent());
        Map<String, String> sent = last("v1/user/verify_firebase");
        assertEquals("active", sent.get("action"));
        // The country code is taken from the "+84" prefix of the number.
        assertEquals("84", sent.get("country_code"));
        // Only one request: the cancelled result sent nothing.
        assertEquals(1, host.backend.received("v1/user/verify_firebase").size());
        host.idleUntil("phone message", () -> messages().contains("Đã kích hoạt số điện thoại"));
        // Masking "+84912345678" keeps the first three and last three characters and stars the six
        // between, giving "+84******678".
        assertEquals("+84******678", text(account, R.id.tv_phone));
        assertEquals(View.GONE, account.findViewById(R.id.btn_active_phone).getVisibility());

        // the censorship dialog came once: not again when the tab is opened again
        click(account, R.id.radio_header_left);
        // The second condition demands a new fragment instance, so the tab was really rebuilt.
        host.idleUntil("info again", () -> shown(account, AccountInfoFragment.class) != null
                && shown(account, AccountInfoFragment.class) != info);
        int censorship = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            censorship += dialog instanceof CensorshipDialog ? 1 : 0;
        }
        assertEquals(1, censorship);

        // Logout sends one request, tells the game through onLogout and ends the session.
        click(account, R.id.btn_logout);
        host.idleUntil("onLogout", () -> game.told.contains("onLogout"));
        assertEquals(1, host.backend.received("v1/user/logout").size());
        assertFalse(YKit.get().getSession().isLogin());
    }

    @Test
    public void updateProfileAsksOldPasswordAndSaves() throws Exception {
        // Copying the INAPP entry into INFO_SUCCESS makes the backend serve an ads notification
        // after the profile update.
        JsonObject alerts = backendData("adsNotifications");
        alerts.add("INFO_SUCCESS", alerts.get("INAPP"));
        register("Lê Hoa", "secret1");
        AccountActivity_ account = openAccount(() -> YKit.get().openAccount());
        click(account, R.id.btn_update);
        host.idleUntil("update form", () -> shown(account, AccountUpdateFragment.class) != null);
        type(account, R.id.edt_full_name, "Carol Ng");
        type(account, R.id.edt_email, "carol@mail.example");
        click(account, R.id.btn_update);
        OldPasswordDialog dialog = (OldPasswordDialog) ShadowDialog.getLatestDialog();
        // mistake: confirmed empty
        dialog.findViewById(R.id.btn_confirm).performClick();
        // An empty old password is caught by the empty-password check and shown in a dialog; no
        // update request leaves.
        assertEquals(account.getString(R.string.general_notify_password_empty), dialogMessage());
        assertTrue(host.backend.received("v1/user/update_info").isEmpty());
        ((EditText) dialog.findViewById(R.id.edt_old_password)).setText("secret1");
        dialog.findViewById(R.id.btn_confirm).performClick();

        Map<String, String> sent = last("v1/user/update_info");
        // The old password travels as its MD5 hex string under confirmPass.
        assertEquals(EncryptUtils.encryptMD5ToString("secret1"), sent.get("confirmPass"));
        assertEquals("Carol Ng", sent.get("full_name"));
        assertEquals("carol@mail.example", sent.get("mail"));
        String done = account.getString(R.string.account_update_notify_update_success);
        host.idleUntil("updated", () -> messages().contains(done));
        assertEquals("Carol Ng", YKit.get().getSession().getAccountDto().getFullName());
        assertEquals("carol@mail.example", YKit.get().getSession().getAccountDto().getEmail());
        // The session has the new name but the header still shows the old one.
        assertEquals("Lê Hoa", text(account, R.id.tv_name));
        host.idleUntil("back to info", () -> shown(account, AccountInfoFragment.class) != null);

        // the screen's ads notification after the update: its button opens the page
        host.idleUntil("info success alert", () -> ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof AlertConfirmDialog));
        // Emptied so the next started intent is the one the alert's button opens.
        while (host.nextStarted() != null) {
            // the screens opened so far
        }
        ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof AlertConfirmDialog).findFirst().get()
                .findViewById(R.id.btn_confirm).performClick();
        // The confirm button opens the event page from the served notification.
        assertEquals("https://studio.example/event", host.nextStarted().getDataString());
    }

    @Test
    public void changePasswordFromUpdateAndFromHeader() {
        // a guest has no password: update opens the password screen without the old password
        quickLogin();
        AccountActivity_ account = openAccount(() -> YKit.get().openAccount());
        click(account, R.id.btn_update);
        host.idleUntil("password form", () -> shown(account, AccountPasswordUpdateFragment.class) != null);
        assertTrue(messages().contains(account.getString(R.string.dialog_remind_update_password)));
        // The old password field is hidden for a guest, and the request below carries no
        // confirmPass.
        assertEquals(View.GONE, account.findViewById(R.id.edt_old_password).getVisibility());
        type(account, R.id.edt_password, "secret2");
        type(account, R.id.edt_password_confirmation, "secret2");
        click(account, R.id.btn_update);
        Map<String, String> sent = last("v1/user/update_info");
        assertEquals(EncryptUtils.encryptMD5ToString("secret2"), sent.get("password"));
        assertFalse(sent.containsKey("confirmPass"));
        String done = account.getString(R.string.account_password_update_notify_success);
        host.idleUntil("set", () -> messages().contains(done));
        host.idleUntil("back to info", () -> shown(account, AccountInfoFragment.class) != null);

        // now with a password: header right, the old one asked
        click(account, R.id.radio_header_right);
        host.idleUntil("password form", () -> shown(account, AccountPasswordUpdateFragment.class) != null);
        assertEquals(View.VISIBLE, account.findViewById(R.id.edt_old_password).getVisibility());
        type(account, R.id.edt_old_password, "secret2");
        type(account, R.id.edt_password, "secret3");
        // mistake: the confirmation differs
        type(account, R.id.edt_password_confirmation, "secret4");
        click(account, R.id.btn_update);
        // A differing confirmation fails the match check with its dialog message and no request is
        // sent.
        assertEquals(account.getString(R.string.validate_notify_password_not_match), dialogMessage());
        type(account, R.id.edt_password_confirmation, "secret3");
        click(account, R.id.btn_update);
        // Two requests in all: the guest's first password and this change.
        host.idleUntil("changed", () -> host.backend.received("v1/user/update_info").size() == 2);
        sent = last("v1/user/update_info");
        assertEquals(EncryptUtils.encryptMD5ToString("secret3"), sent.get("password"));
        // This time the old password is sent, hashed, as confirmPass.
        assertEquals(EncryptUtils.encryptMD5ToString("secret2"), sent.get("confirmPass"));
        host.idleUntil("account tab", () -> shown(account, AccountInfoFragment.class) != null);
        // The success message appears once for each password change.
        assertEquals(2, Collections.frequency(messages(), done));
    }

    @Test
    public void notificationsListInboxAndClearBadge() {
        register("fay", "secret1");
        // The new-notification flag makes the badge show before the inbox is opened.
        SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_NEW_NOTIFICATION, true);
        AccountActivity_ account = openAccount(() -> YKit.get().openAccount());
        View badge = account.findViewById(R.id.view_notification);
        assertEquals(View.VISIBLE, badge.getVisibility());

        click(account, R.id.rd_notification);
        host.idleUntil("inbox", () -> shown(account, NotificationFragment.class) != null
                && ((RecyclerView) account.findViewById(R.id.recycler_view)).getChildCount() == 2);
        RecyclerView list = account.findViewById(R.id.recycler_view);
        assertEquals("Chào mừng", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The inbox request carries the session's access token.
        assertEquals(YKit.get().getSession().getAccountDto().getAccessToken(),
                host.backend.received("v1/user/inbox").get(0).get("accessToken"));
        // Opening the inbox hides the badge and clears the stored flag.
        assertEquals(View.GONE, badge.getVisibility());
        assertFalse(SPUtils.getInstance().getBoolean(Constants.SHARED_PREFERENCES_NEW_NOTIFICATION));
    }
}

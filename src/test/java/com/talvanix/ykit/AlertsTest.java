/*
 * Drives the ad-notification and image-alert dialogs end to end. Each test signs in or calls YKit
 * directly, lets the Robolectric clock run until the expected dialog type is the latest shown,
 * then taps its views. It then checks the activity intent that follows and whether the dialog
 * closed. The shown helper polls in half-second steps, so dialogs that appear seconds later are
 * still caught. The first test depends on its order: the login notification is handled before the
 * account and in-app screens ask for theirs.
 */
package com.talvanix.ykit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.talvanix.ykit.ui.activity.account.AccountActivity_;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.AlertImageDialog;
import com.talvanix.ykit.ui.dialog.AlertTextLinkDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ads notifications (backend.json "adsNotifications") and the image alert.
 */
public class AlertsTest extends GameHarness {

    @Test
    public void adsNotificationsShowTheDialogOfTheirTypeAndCloseAfterTime() {
        quickLogin();
        // after login: LOGIN_SUCCESS, a text with a link, shown about 4 s later
        Dialog text = shown(AlertTextLinkDialog.class);
        // the login screen asked for LOGIN, which has none: nothing else was shown
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertTextLinkDialog
                || dialog instanceof AlertImageDialog || dialog instanceof AlertConfirmDialog).count());
        // The request log proves the login screen did ask for its LOGIN position. Together with
        // the count of one above, this shows that answer produced no dialog.
        assertTrue(host.backend.received("api/v1/ads-notification").stream().anyMatch(sent -> "LOGIN".equals(sent.get("position"))));
        TextView message = text.findViewById(R.id.tv_message);
        assertEquals(" Nhận quà tại trang sự kiện", message.getText().toString());
        Spanned spanned = (Spanned) message.getText();
        // Calling the first clickable span's onClick directly acts as a tap on the linked text,
        // because performClick on the TextView would not reach the span.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(message);
        assertEquals("https://studio.example/event", host.nextStarted().getDataString());
        // Advancing five seconds with no tap must be enough for the dialog to close itself.
        host.idleFor(5000);
        assertFalse(text.isShowing());

        // the account screen: ACCOUNT, an image; tapping it opens its link
        YKit.get().openAccount();
        // host.follow brings up the account activity the SDK just started, so that screen can make
        // its own notification request.
        host.follow(AccountActivity_.class);
        Dialog image = shown(AlertImageDialog.class);
        image.findViewById(R.id.iv_background).performClick();
        Intent link = host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://studio.example/event", link.getDataString());
        host.idleFor(5000);
        assertFalse(image.isShowing());

        // the in-app screen: INAPP, a confirm dialog whose button opens its URL
        YKit.get().openInApp();
        // openInApp opens the same account activity class, but the in-app action in its extras
        // makes it ask for the INAPP position.
        host.follow(AccountActivity_.class);
        Dialog confirm = shown(AlertConfirmDialog.class);
        assertEquals("Nạp lần đầu nhận gấp đôi!", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("Xem", ((TextView) confirm.findViewById(R.id.btn_confirm)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("https://studio.example/event", host.nextStarted().getDataString());
        // Unlike the text and image dialogs, the confirm dialog closes on the click itself, with
        // no clock advance.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void imageAlertFillsTheScreenAndTapOpensLink() {
        // Needs no login: the alert shows at once, so the latest dialog is read without waiting.
        YKit.get().showRamdomAlertImage();
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image instanceof AlertImageDialog && image.isShowing());
        // Window width and height equal to the display metrics mean the dialog is laid out full
        // screen.
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, image.getWindow().getAttributes().width);
        assertEquals(game.getResources().getDisplayMetrics().heightPixels, image.getWindow().getAttributes().height);
        image.findViewById(R.id.iv_background).performClick();
        assertEquals("http://www.google.com", host.nextStarted().getDataString());

        // A second alert tests the close button apart from the tap-to-open path above.
        YKit.get().showRamdomAlertImage();
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.findViewById(R.id.iv_close).performClick();
        assertFalse(closed.isShowing());
        // nextStarted already consumed the earlier link intent, so null here means closing started
        // nothing.
        assertNull(host.nextStarted());
    }

    /**
     * Waits, letting the clock run, until a dialog of the type shows.
     */
    private Dialog shown(Class<? extends Dialog> type) {
        // The condition advances the clock 500 ms before each look, so a dialog scheduled seconds
        // later shows up after a few rounds; the simple class name labels the wait.
        host.idleUntil(type.getSimpleName(), () -> {
            host.idleFor(500);
            return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
        });
        // Returns the latest dialog, which the condition has just confirmed is of the wanted type
        // and showing.
        return ShadowDialog.getLatestDialog();
    }
}

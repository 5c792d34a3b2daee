/*
 * Covers the SDK payment flows against the fake backend: Play Billing purchases from the in-app
 * grid, the payment web page when billing is off, the free-gift ad ladder, paying with coins,
 * payment info kept in preferences, and resending a stored pending purchase. Tests open the
 * account screen with openInApp or openFreeGift, then act through tap, watchAd and dialogWith,
 * which idle the main looper until lists are laid out, progress moves or a dialog with the given
 * message shows. pending and restartSdk work on shared preferences to simulate earlier sessions,
 * and one test swaps the backend's HTTP handler by reflection so every request fails.
 */
package com.talvanix.ykit;

import static com.talvanix.ykit.data.Constants.SHARED_PREFERENCES_PAYMENT_REQUEST_INFO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.PaymentRequestInfo;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.activity.account.AccountActivity_;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * In-app purchase, free gift, paying with coins, payment info, resending a pending purchase, and
 * the in-app URL and free-gift step rules they rest on.
 */
public class PaymentTest extends GameHarness {

    @Test
    public void inAppPurchaseIsConsumedSentAndTold() {
        quickLogin();
        AccountActivity_ account = openInApp();
        RecyclerView grid = account.findViewById(R.id.recycler_view);
        // The grid lists three products.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Waits for the ads notice the in-app screen shows before any product is tapped.
        dialogWith("Nạp lần đầu nhận gấp đôi!"); // the screen's ads notification
        // unpaid store: the token is checked (behind a spinner), then no purchase comes back
        tap(grid, 1);
        // The newest dialog right after the tap is the spinner; it closing marks the end of the
        // token check.
        Dialog checking = ShadowDialog.getLatestDialog();
        host.idleUntil("token check", () -> !checking.isShowing());
        assertEquals(1, host.backend.received("v1/user/check_token").size());

        // Both the billing client and the backend are set to paid, so the second tap completes a
        // purchase.
        BillingClient.setPaidForTests(true);
        host.backend.setPaid(true);
        tap(grid, 1);
        // The game callback for the purchase starts with "onInAppPurchase 1".
        host.idleUntil("purchase told", () -> game.told.stream().anyMatch(s -> s.startsWith("onInAppPurchase 1")));
        List<Map<String, String>> sent = host.backend.received("v1/user/payment_3_ewallet");
        assertEquals(1, sent.size());
        assertEquals("ykit.gold.500", sent.get(0).get("productId"));
        // Row index 1 is sent as productId ykit.gold.500 with payment_id "2".
        assertEquals("2", sent.get(0).get("payment_id"));
        // The screen closes after a successful purchase.
        assertTrue(account.isFinishing());
        // The stored pending-purchase record is cleared once the server has accepted it.
        assertEquals("", SPUtils.getInstance().getString(SHARED_PREFERENCES_PAYMENT_REQUEST_INFO));
        // consumed: the store holds no purchase any more
        assertTrue(BillingClient.newBuilder(account).build().queryPurchases(BillingClient.SkuType.INAPP)
                .getPurchasesList().isEmpty());
    }

    @Test
    public void inAppWebPageFillsPlaceholders() throws Exception {
        // the config turns Play Billing off: the payment web page is offered instead
        backendData("config").addProperty("enableIAP", false);
        quickLogin();
        String token = YKit.get().getSession().getAccountDto().getAccessToken();
        AccountActivity_ account = openInApp();
        // The page address as the config gives it; server_id and char_id are appended from the
        // payment info.
        String page = "https://pay.studio.example/pay?accessToken=";

        // No payment info yet, so both ids are empty.
        assertEquals(page + token + "&server_id=&char_id=", webPage(account));
        // a character without a server counts as no payment info at all
        YKit.get().buy("", "c7", "2", true, "", "Hero");
        assertEquals(page + token + "&server_id=&char_id=", webPage(account));
        // With both ids set, s1 and c7 appear in the address.
        YKit.get().buy("s1", "c7", "2", true, "Server 1", "Hero");
        assertEquals(page + token + "&server_id=s1&char_id=c7", webPage(account));
        // Each of the three page openings checked the token once.
        assertEquals(3, host.backend.received("v1/user/check_token").size());
        // None of these buy calls was confirmed, so no coin payment reached the server.
        assertTrue(host.backend.received("v1/user/payment_coin").isEmpty());

        // no account any more when the user confirms: the token is left empty
        tap(account.findViewById(R.id.recycler_view), 0);
        Dialog notice = dialogWith(YKit.get().getSession().getConfigDto().getMsgNotice());
        // Logging out between showing the notice and confirming it leaves the token out of the
        // address.
        Session.getInstance().logout();
        notice.findViewById(R.id.btn_confirm).performClick();
        assertEquals(page + "&server_id=s1&char_id=c7", host.nextStarted().getDataString());
    }

    @Test
    public void freeGiftWatchAdMovesProgress() {
        quickLogin();
        AccountActivity_ account = openFreeGift();
        // Step 0's reward list holds "+10".
        assertEquals(Arrays.asList("+10"), rewards(account));

        watchAd(account);
        host.idleFor(100);
        // The second user-ads request, the one the watch sent, carries the user id as userID.
        Map<String, String> put = host.backend.received("api/v1/user-ads").get(1);
        assertEquals(String.valueOf(YKit.get().getSession().getAccountDto().getUserId()), put.get("userID"));
        // After one watch, step 0 at the start of the bottom row shows 0 (done) and step 1 on top
        // shows 1; the rewards move on to step 1's "+20".
        assertEquals("0", rowTexts(account, R.id.recycler_list_bottom).get(0));
        assertEquals("1", rowTexts(account, R.id.recycler_list_top).get(0));
        assertEquals(Arrays.asList("+20"), rewards(account));

        // watching on after the last gift: the server says there is nothing left
        for (int i = 0; i < 25; i++) {
            watchAd(account);
        }
        dialogWith("Bạn đã nhận hết quà").dismiss();
        // The step index stays at 10, one past the last step 9.
        assertEquals(10, YKit.get().getSession().getAccountDto().getAdsRewardIndex());
        // opened again: the gifts are hidden behind the message, the last step's rewards listed
        account.findViewById(R.id.radio_header_right).performClick();
        dialogWith("Bạn đã nhận hết quà");
        assertEquals(View.INVISIBLE, account.findViewById(R.id.layout_button_bottom).getVisibility());
        // The rewards listed are those of the last step.
        assertEquals(Arrays.asList("+100", "+5"), rewards(account));
    }

    @Test
    public void freeGiftShowsShortTimelineAndLoadsAnotherAdAfterFailedLoad() throws Exception {
        // Keeps the first six timeline steps, so each row holds three.
        JsonArray timeline = backendData().getAsJsonArray("adsTimeline");
        while (timeline.size() > 6) {
            timeline.remove(6);
        }
        quickLogin();
        // offline: the first ad fails to load
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the first ad load fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AccountActivity_ account = openInApp();
        account.findViewById(R.id.radio_header_right).performClick();
        host.idleUntil("free gift", () -> rowTexts(account, R.id.recycler_list_top).size() == 3
                && rowTexts(account, R.id.recycler_list_bottom).size() == 3 && rewards(account).size() > 0);
        assertEquals(Arrays.asList("+10"), rewards(account));

        // online again: a tap says the ad is not ready and loads another, the next one plays it
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A tap while no ad is loaded shows the not-loaded dialog and starts a new load.
        account.findViewById(R.id.layout_button_bottom).performClick();
        dialogWith(account.getString(R.string.ads_not_loaded)).dismiss();
        // watchAd waits until the progress moves, which shows the newly loaded ad was played.
        watchAd(account);
        assertEquals(Arrays.asList("+20"), rewards(account));
    }

    @Test
    public void freeGiftRowsSplitStepsAndClicksReportTheStep() {
        quickLogin();
        AccountActivity_ account = openFreeGift();
        // odd steps 1,3,5,7,9 (units 1,2,3,3,5) on top, even steps 0,2,4,6,8 (units 1,2,2,3,4) below;
        // done steps show 0, the current one the ads left, later ones their unit
        showProgress(account, 5, 1);
        assertEquals(Arrays.asList("0", "0", "2", "3", "5"), rowTexts(account, R.id.recycler_list_top));
        assertEquals(Arrays.asList("0", "0", "0", "3", "4"), rowTexts(account, R.id.recycler_list_bottom));
        // Step 6 with two watched: its unit 3 minus 2 leaves 1 on the bottom row, and step 5 on
        // top is now done.
        showProgress(account, 6, 2);
        assertEquals(Arrays.asList("0", "0", "0", "3", "5"), rowTexts(account, R.id.recycler_list_top));
        assertEquals(Arrays.asList("0", "0", "0", "1", "4"), rowTexts(account, R.id.recycler_list_bottom));

        // Top index 1 is step 3, whose rewards are "+40"; bottom index 2 is step 4, with "+50" and
        // "+1".
        tap(account.findViewById(R.id.recycler_list_top), 1);
        assertEquals(Arrays.asList("+40"), rewards(account));
        tap(account.findViewById(R.id.recycler_list_bottom), 2);
        assertEquals(Arrays.asList("+50", "+1"), rewards(account));
    }

    @Test
    public void buyWithCoins() throws Exception {
        // logged out: the ids are kept but nothing is paid
        YKit.get().buy("s1", "c1", "2", false, "Server 1", "Hero");
        assertEquals("c1", YKit.get().getPaymentInfo().getCharId());

        quickLogin();
        // With the fourth argument true, the payment waits for a confirmation dialog.
        YKit.get().buy("s2", "c2", "3", true, "Server 2", "Hero 2");
        dialogWith(game.getString(R.string.dialog_confirm_buy)).findViewById(R.id.btn_confirm).performClick();
        // Unpaid, the coin payment fails and a dialog offers to go to the in-app screen.
        Dialog goToInApp = dialogWith(game.getString(R.string.dialog_confirm_go_to_inapp_label));
        List<Map<String, String>> sent = host.backend.received("v1/user/payment_coin");
        assertEquals(1, sent.size());
        // Checks the values whatever their keys; the request fields are the failure message.
        assertTrue(sent.get(0).toString(), sent.get(0).values().containsAll(Arrays.asList("s2", "c2", "3", "Server 2", "Hero 2")));
        // Drains the screens started so far so the next started intent is the one the confirmation
        // opens.
        while (host.nextStarted() != null) {
            // the screens opened so far
        }
        goToInApp.findViewById(R.id.btn_confirm).performClick();
        Intent inApp = host.nextStarted();
        assertEquals(AccountActivity_.class.getName(), inApp.getComponent().getClassName());
        assertEquals(YKit.ACTION_OPEN_IN_APP, inApp.getStringExtra(AccountActivity_.ACTION_EXTRA));

        host.backend.setPaid(true);
        // With false no confirmation is asked; the success message shows directly.
        YKit.get().buy("s2", "c2", "3", false, "Server 2", "Hero 2");
        dialogWith("Thanh toán thành công");

        // the session ended elsewhere: the server's message is shown
        endSessionOnServer(YKit.get().getSession().getAccountDto().getAccessToken());
        YKit.get().buy("s2", "c2", "3", false, "Server 2", "Hero 2");
        dialogWith("Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại");
        // Three coin payments were sent: unpaid, paid and with the expired session.
        assertEquals(3, host.backend.received("v1/user/payment_coin").size());
    }

    @Test
    public void paymentInfoIsRebuiltFromPreferences() throws Exception {
        // On a fresh install no payment info is set and its ids read as empty strings.
        assertFalse(YKit.get().isSetPaymentInfo());
        assertEquals("", YKit.get().getPaymentInfo().getServerId());

        YKit.get().buy("s5", "c5", "", true, "Server 5", "Hero 5");
        // The new SDK instance rebuilds the payment info from preferences.
        restartSdk();
        assertEquals("s5", YKit.get().getPaymentInfo().getServerId());
        assertEquals("c5", YKit.get().getPaymentInfo().getCharId());
        assertEquals("", YKit.get().getPaymentInfo().getPaymentId());
        // an empty payment id still counts as set
        assertTrue(YKit.get().isSetPaymentInfo());
    }

    @Test
    public void pendingPurchaseIsResentAtLogin() throws Exception {
        quickLogin();
        AccountDto user = YKit.get().getSession().getAccountDto();
        host.backend.setPaid(true);

        // another user's pending purchase stays stored and unsent
        String other = pending(user.getUserId() + 1, user.getAccessToken(), "GPA.OTHER");
        // Opening login triggers the automatic login, which checks the stored pending purchase.
        openLogin();
        // Two onLogin callbacks: one from quickLogin, one from the automatic login.
        host.idleUntil("auto login", () -> game.told.stream().filter(s -> s.startsWith("onLogin")).count() == 2);
        // The record is for another user id, so it stays stored unchanged.
        assertEquals(other, SPUtils.getInstance().getString(SHARED_PREFERENCES_PAYMENT_REQUEST_INFO));

        pending(user.getUserId(), user.getAccessToken(), "GPA.MINE");
        openLogin();
        host.idleUntil("resend told", () -> game.told.stream().anyMatch(s -> s.startsWith("onInAppPurchase 1")));
        List<Map<String, String>> sent = host.backend.received("v1/user/payment_3_ewallet");
        assertEquals(1, sent.size());
        assertEquals("GPA.MINE", sent.get(0).get("googleOrderId"));
        // server_id comes from the stored record, s3.
        assertEquals("s3", sent.get(0).get("server_id"));
        assertEquals("", SPUtils.getInstance().getString(SHARED_PREFERENCES_PAYMENT_REQUEST_INFO));

        // the server fails every request: the resend gives up after three retries, still stored
        String again = pending(user.getUserId(), user.getAccessToken(), "GPA.AGAIN");
        // Reaches the backend's private HttpServer by reflection to replace its handler.
        Field field = BackendServer.class.getDeclaredField("server");
        field.setAccessible(true);
        HttpServer server = (HttpServer) field.get(host.backend);
        AtomicInteger sends = new AtomicInteger();
        server.removeContext("/");
        // Every path answers 500 with no body; only payment sends are counted.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("payment_3_ewallet")) {
                sends.incrementAndGet();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        YKit.get().checkResendPaymentGooglePlay();
        // One send plus three retries makes four.
        host.idleUntil("four sends", () -> sends.get() >= 4);
        // The pause lets a fifth send arrive, if any were made, before the count is checked.
        Thread.sleep(500);
        assertEquals(4, sends.get());
        // The failed resend leaves the record stored as it was.
        assertEquals(again, SPUtils.getInstance().getString(SHARED_PREFERENCES_PAYMENT_REQUEST_INFO));
    }

    /**
     * Opens the in-app screen and waits until its grid has laid out three rows.
     */
    private AccountActivity_ openInApp() {
        YKit.get().openInApp();
        AccountActivity_ account = host.follow(AccountActivity_.class).get();
        host.idleUntil("in-app grid", () -> {
            RecyclerView grid = account.findViewById(R.id.recycler_view);
            return grid != null && grid.getChildCount() == 3;
        });
        return account;
    }

    /**
     * Switches to the free-gift tab and waits for the rewards and for five top-row steps, the
     * default ten-step timeline split over two rows.
     */
    private AccountActivity_ openFreeGift() {
        AccountActivity_ account = openInApp();
        account.findViewById(R.id.radio_header_right).performClick();
        host.idleUntil("free gift", () -> account.findViewById(R.id.layout_list_reward) != null
                && rewards(account).size() > 0 && rowTexts(account, R.id.recycler_list_top).size() == 5);
        return account;
    }

    /**
     * Sets the step and the ads watched on the session account, then rebinds both rows so they
     * show the new progress.
     */
    private void showProgress(AccountActivity_ account, int step, int watched) {
        YKit.get().getSession().getAccountDto().setAdsRewardIndex(step);
        YKit.get().getSession().getAccountDto().setReceivedIdx(watched);
        for (int id : new int[] {R.id.recycler_list_top, R.id.recycler_list_bottom}) {
            ((RecyclerView) account.findViewById(id)).getAdapter().notifyDataSetChanged();
        }
        host.idleFor(100);
    }

    /**
     * Watches one ad and waits until the answer has moved the progress.
     */
    private void watchAd(AccountActivity_ account) {
        AccountDto user = YKit.get().getSession().getAccountDto();
        // Progress as "step/watched"; a change in either number counts as moved.
        String before = user.getAdsRewardIndex() + "/" + user.getReceivedIdx();
        account.findViewById(R.id.layout_button_bottom).performClick();
        host.idleUntil("progress", () -> !before.equals(user.getAdsRewardIndex() + "/" + user.getReceivedIdx()));
    }

    /**
     * Taps the first product and confirms the payment notice; the address of the page opened.
     */
    private String webPage(AccountActivity_ account) {
        tap(account.findViewById(R.id.recycler_view), 0);
        dialogWith(YKit.get().getSession().getConfigDto().getMsgNotice()).findViewById(R.id.btn_confirm).performClick();
        Intent view = host.nextStarted();
        // Skips started intents that are not VIEW intents, such as screens opened on the way; null
        // if none is left.
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = host.nextStarted();
        }
        return view == null ? null : view.getDataString();
    }

    /**
     * Taps a row once the list is laid out: until then its rows have no position and drop taps.
     */
    private void tap(RecyclerView list, int index) {
        // Waits at most 100 frames of 16 ms, about 1.6 seconds, for pending updates and layout to
        // finish.
        for (int frame = 0; frame < 100 && (list.hasPendingAdapterUpdates() || list.isLayoutRequested()); frame++) {
            host.idleFor(16);
        }
        list.getChildAt(index).performClick();
    }

    /**
     * Waits for a showing SDK dialog with the given message.
     */
    private Dialog dialogWith(String message) {
        // A one-element array lets the lambda hand the matching dialog back.
        Dialog[] found = new Dialog[1];
        host.idleUntil("dialog " + message, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only showing dialogs with a tv_message view are compared; dismissed ones in the
                // shown list are skipped.
                TextView text = dialog.isShowing() ? dialog.findViewById(R.id.tv_message) : null;
                if (text != null && message.equals(text.getText().toString())) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<String> rowTexts(AccountActivity_ account, int recyclerId) {
        RecyclerView row = account.findViewById(recyclerId);
        List<String> texts = new ArrayList<>();
        // A missing list yields an empty list rather than an error.
        for (int i = 0; row != null && i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i).findViewById(R.id.tv_icon_top)).getText().toString());
        }
        return texts;
    }

    private static List<String> rewards(AccountActivity_ account) {
        android.view.ViewGroup list = account.findViewById(R.id.layout_list_reward);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View reward = list.getChildAt(i);
            texts.add(((TextView) reward.findViewById(R.id.txt_gift_gold)).getText().toString());
        }
        return texts;
    }

    /**
     * Leaves a pending purchase as an earlier session that got no answer did; its JSON.
     */
    private static String pending(int userId, String token, String orderId) {
        // A single preference key holds the record, so each call replaces any earlier pending
        // purchase.
        String json = new Gson().toJson(new PaymentRequestInfo(userId, token, orderId, "com.talvanix.ykit",
                "token-" + orderId, "ykit.gold.100", null, "ykit-example", "s3", "c3", "1", "1"));
        SPUtils.getInstance().put(SHARED_PREFERENCES_PAYMENT_REQUEST_INFO, json);
        return json;
    }

    /**
     * The process starts again: a new SDK instance over the same preferences, started by the game.
     */
    private void restartSdk() throws Exception {
        // Clearing the static yKit field makes the next start build a new instance while
        // preferences stay as they were.
        Field instance = YKit.class.getDeclaredField("yKit");
        instance.setAccessible(true);
        instance.set(null, null);
        host.startGame();
    }

    /**
     * Logs the token out on the server, as another device of the user would.
     */
    private void endSessionOnServer(String token) throws Exception {
        // Posts the token straight to the backend's logout endpoint, outside the SDK, so the SDK
        // still holds a token the server has ended.
        HttpURLConnection http = (HttpURLConnection) new URL(host.backend.getBaseUrl() + "v1/user/logout").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("accessToken=" + token).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }
}

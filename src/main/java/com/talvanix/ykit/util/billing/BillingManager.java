/*
 * Wraps a Play Billing client for one activity and reports to a single listener. The constructor
 * connects and, once setup succeeds, tells the listener and queries owned in-app purchases. Every
 * request goes through executeServiceRequest, which runs it at once when the client is ready and
 * otherwise connects first, running it only if that setup returns OK. Purchases from a query and
 * from the store's own updates both arrive in onPurchasesUpdated and are forwarded only on OK with
 * a list. Consumption tracks tokens in a set, so a token is consumed at most once at a time.
 */
package com.talvanix.ykit.util.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Play Billing for the in-app screen: connects the BillingClient, starts purchase flows, hands the
 * purchases the store reports to the listener and consumes them so they can be bought again.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * The response code until the client has connected.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    /**
     * Callbacks come from the billing client's listeners, never directly from the caller's thread
     * of requests.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);

        /**
         * token is the one the consume callback reports, and result is its BillingResponse code.
         */
        void onConsumeFinished(Purchase purchase, String token, int result);
    }

    private final Activity activity;
    private final BillingUpdatesListener updatesListener;
    private final BillingClient billingClient;
    /**
     * A token is added when a consume starts and removed in that consume's callback, so it is
     * present only while a consume is pending.
     */
    private final Set<String> tokensBeingConsumed = new HashSet<>();
    /**
     * Overwritten by every setup result, not only the first.
     */
    private int billingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        this.activity = activity;
        this.updatesListener = updatesListener;
        // Registering this object as listener makes the store deliver purchase results to
        // onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        // Purchases left unconsumed by an earlier session are reported once connected.
        startServiceConnection(() -> {
            updatesListener.onBillingClientSetupFinished();
            queryPurchases();
        });
    }

    public void initiatePurchaseFlow(String sku, String type) {
        executeServiceRequest(() -> {
            int responseCode = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setSku(sku)
                    .setType(type)
                    .build());
            // A flow that fails to start is only logged; the listener hears nothing about it.
            if (responseCode != BillingResponse.OK) {
                Timber.w("Purchase flow for %s not started, code %d", sku, responseCode);
            }
        });
    }

    public void queryPurchases() {
        executeServiceRequest(() -> {
            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            // The query result is routed through the same method the store calls, so the listener
            // sees owned purchases the same way as new ones.
            onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
        });
    }

    /**
     * A purchase already being consumed is not consumed twice.
     */
    public void consumeAsync(Purchase purchase) {
        String token = purchase.getPurchaseToken();
        // Set.add returns false when the token is already pending, which is how a second call for
        // it is dropped.
        if (!tokensBeingConsumed.add(token)) {
            return;
        }
        executeServiceRequest(() -> billingClient.consumeAsync(token, (responseCode, purchaseToken) -> {
            // Cleared before the listener runs, so the listener may consume the same token again.
            tokensBeingConsumed.remove(purchaseToken);
            updatesListener.onConsumeFinished(purchase, purchaseToken, responseCode);
        }));
    }

    public boolean isBillingClientReady() {
        return billingClient.isReady();
    }

    /**
     * BillingResponse.OK (0) once connected, BILLING_MANAGER_NOT_INITIALIZED before.
     */
    public int getBillingClientResponseCode() {
        // Holds the code of the latest setup, so after a failed setup it is that failure code, not
        // -1.
        return billingClientResponseCode;
    }

    public void destroy() {
        // endConnection is skipped while the client is not ready.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A non-OK code and an OK code with a null list are both only logged.
        if (responseCode == BillingResponse.OK && purchases != null) {
            updatesListener.onPurchasesUpdated(purchases);
        } else {
            Timber.w("No purchase, code %d", responseCode);
        }
    }

    /**
     * Each call starts its own connection attempt; onConnected runs only when setup reports OK,
     * otherwise it is dropped after the warning.
     */
    private void startServiceConnection(Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Stored before the branch so getBillingClientResponseCode also reflects failed
                // setups.
                billingClientResponseCode = responseCode;
                if (responseCode == BillingResponse.OK) {
                    onConnected.run();
                } else {
                    Timber.w("Billing setup failed, code %d", responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // isReady() is false now, so the next request connects again
            }
        });
    }

    /**
     * Requests made while disconnected are not queued together; each one starts its own connection
     * and waits for it.
     */
    private void executeServiceRequest(Runnable request) {
        if (billingClient.isReady()) {
            request.run();
        } else {
            startServiceConnection(request);
        }
    }
}

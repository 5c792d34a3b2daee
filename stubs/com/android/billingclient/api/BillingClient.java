// Stands in for Google Play Billing (com.android.billingclient.api): the Play Store is absent
// here. The client connects, but nothing is ever paid: a purchase flow ends without a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Results arrive on the main thread, after the call returns, as the store's would.
 */
public final class BillingClient {

    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /**
     * Unpaid unless a test says otherwise (see setPaidForTests).
     */
    private static boolean paid;
    /**
     * Purchases made and not yet consumed.
     */
    private static final List<Purchase> owned = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * For test code only: true makes each purchase flow end in a purchase of its SKU. The default,
     * false, is unpaid.
     */
    public static synchronized void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
        owned.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Unpaid: answers BILLING_UNAVAILABLE, and the listener gets that code with no purchase.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        Purchase purchase;
        synchronized (BillingClient.class) {
            if (!paid) {
                mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null));
                return BillingResponse.BILLING_UNAVAILABLE;
            }
            purchase = newPurchase(params.sku);
            owned.add(purchase);
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase)));
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED,
                    new ArrayList<>(owned));
        }
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int responseCode = BillingResponse.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    owned.remove(purchase);
                    responseCode = BillingResponse.OK;
                    break;
                }
            }
        }
        int result = responseCode;
        mainHandler.post(() -> consumeListener.onConsumeResponse(result, purchaseToken));
    }

    private Purchase newPurchase(String sku) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.TEST-" + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", UUID.randomUUID().toString());
            return new Purchase(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}

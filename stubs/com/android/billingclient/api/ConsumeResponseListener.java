// Stands in for Google Play Billing's ConsumeResponseListener (com.android.billingclient.api): the
// Play Store is absent here.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}

// Stands in for Google Play Billing's BillingClientStateListener (com.android.billingclient.api):
// the Play Store is absent here.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}

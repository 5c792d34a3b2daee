// Stands in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient.api): the
// Play Store is absent here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}

// Stands in for Google Play Billing's BillingFlowParams (com.android.billingclient.api): the Play
// Store is absent here.
package com.android.billingclient.api;

public final class BillingFlowParams {
    final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sku;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        /**
         * Only in-app products are sold here.
         */
        public Builder setType(String skuType) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}

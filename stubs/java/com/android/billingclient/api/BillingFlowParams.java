/*
 * Stand-in for Play Billing's BillingFlowParams (Play Billing can't run here; see BillingClient):
 * the SKU and type a purchase flow is for.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    private String sku;
    private String skuType;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return sku;
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String skuType) {
            params.skuType = skuType;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}

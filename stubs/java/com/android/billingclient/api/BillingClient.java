/*
 * Stand-in for Play Billing's BillingClient, which needs the Play Store app and is not served
 * here. It connects at once, owns no purchases and answers every purchase flow ITEM_UNAVAILABLE.
 * Only a test's own call to recordPurchaseForTest makes the store hold a purchase of a SKU.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int ITEM_UNAVAILABLE = 4;

        private BillingResponse() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /** SKUs the store holds as paid; empty unless a test records one. */
    private static final Set<String> paidSkus = Collections.synchronizedSet(new LinkedHashSet<String>());

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the store now holds a purchase of this SKU. */
    public static void recordPurchaseForTest(String sku) {
        paidSkus.add(sku);
    }

    /** For tests only: the store holds no purchases again. */
    public static void clearPurchasesForTest() {
        paidSkus.clear();
    }

    /**
     * Ignores the context, which Play Billing's builder requires.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers OK at once on the caller's thread, unlike Play Billing, which binds to the Play
        // Store and answers later; a disconnection is never reported.
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    /**
     * Ignores skuType and returns every recorded SKU.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (paidSkus) {
            for (String sku : paidSkus) {
                purchases.add(new Purchase(sku));
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /** A SKU the store holds as paid completes through the listener; any other is unavailable. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paidSkus.contains(params.getSku())) {
            return BillingResponse.ITEM_UNAVAILABLE;
        }
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(params.getSku())));
        return BillingResponse.OK;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

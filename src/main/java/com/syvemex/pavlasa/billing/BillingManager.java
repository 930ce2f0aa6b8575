package com.syvemex.pavlasa.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.syvemex.pavlasa.custom.AppConstants;

import java.util.List;

/**
 * The app's wrapper of the billing client: connects, tells whether a pro SKU is owned and runs the
 * purchase flow of a SKU. Each answer goes to the listener as purchased or not; a store that can't
 * be reached counts as not purchased.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingUpdatesListener {
        /**
         * After queryPurchases: a pro SKU is owned. After initiatePurchaseFlow: that SKU was
         * bought.
         */
        void onPurchaseResult(boolean purchased);
    }

    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;
    private boolean isServiceConnected;
    private String purchasingSku;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    /** Reports whether AppConstants.SKU_ID or SECOND_SKU_ID is owned. */
    public void queryPurchases() {
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult result = billingClient.queryPurchases(SkuType.INAPP);
                listener.onPurchaseResult(result.getResponseCode() == BillingResponse.OK
                        && (contains(result.getPurchasesList(), AppConstants.SKU_ID)
                        || contains(result.getPurchasesList(), AppConstants.SECOND_SKU_ID)));
            }
        });
    }

    /** Runs the purchase flow of skuId and reports whether it was bought. */
    public void initiatePurchaseFlow(final String skuId) {
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                purchasingSku = skuId;
                BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(SkuType.INAPP).build();
                if (billingClient.launchBillingFlow(activity, params) != BillingResponse.OK) {
                    listener.onPurchaseResult(false);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        listener.onPurchaseResult(responseCode == BillingResponse.OK && contains(purchases, purchasingSku));
    }

    private static boolean contains(List<Purchase> purchases, String sku) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startServiceConnection(final Runnable executeOnSuccess) {
        if (isServiceConnected) {
            executeOnSuccess.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingResponse.OK) {
                    isServiceConnected = true;
                    executeOnSuccess.run();
                } else {
                    listener.onPurchaseResult(false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                isServiceConnected = false;
            }
        });
    }
}

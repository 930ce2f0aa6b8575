/*
 * Stand-in for Play Billing's purchase callback (Play Billing can't run here; see BillingClient).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}

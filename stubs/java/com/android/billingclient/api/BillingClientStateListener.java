/*
 * Stand-in for Play Billing's connection callback (Play Billing can't run here; see
 * BillingClient).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}

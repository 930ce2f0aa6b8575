package com.syvemex.pavlasa.billing;

/**
 * What a screen that may offer a purchase hands to its parts.
 */
public interface BillingProvider {
    BillingManager getBillingManager();

    boolean isMapPurchased();
}

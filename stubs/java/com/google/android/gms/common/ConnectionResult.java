// Stand-in for Google Play services' ConnectionResult: Play services can't run here (see README).
package com.google.android.gms.common;

/**
 * Why a GoogleApiClient could not connect; the stand-in client always connects.
 */
public final class ConnectionResult {
    private ConnectionResult() {
    }
}

// Stand-in for Google Play services location's LocationSettingsStates: Play services can't run here (see README).
package com.google.android.gms.location;

/**
 * The state of the device's location settings; the app reads none of it.
 */
public final class LocationSettingsStates {
    LocationSettingsStates() {
    }
}

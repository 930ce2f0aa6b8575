// Stand-in for Google Play services location's LocationCallback: Play services can't run here (see README).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}

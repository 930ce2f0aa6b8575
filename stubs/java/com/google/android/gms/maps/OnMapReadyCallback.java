// Stand-in for Google Play services maps' OnMapReadyCallback: Play services can't run here (see README).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

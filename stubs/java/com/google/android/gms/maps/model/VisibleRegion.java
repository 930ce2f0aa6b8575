// Stand-in for Google Play services maps' VisibleRegion: Play services can't run here (see README).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    /**
     * Only the bounds are held; Google Maps' visible region also gives the four corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}

// Stand-in for Google Play services maps' LatLng: Play services can't run here (see README).
package com.google.android.gms.maps.model;

import java.io.Serializable;

public final class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        double lng = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        // This stub keeps 180 as 180, while Play services normalizes longitude into [-180, 180)
        // and gives -180.
        this.longitude = longitude == 180.0 ? 180.0 : lng;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}

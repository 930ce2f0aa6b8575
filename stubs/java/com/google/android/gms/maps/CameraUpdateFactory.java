// Stand-in for Google Play services maps' CameraUpdateFactory: Play services can't run here (see README).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new CameraUpdate(latLng, zoom, null, 0);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN, null, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, Float.NaN, bounds, padding);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        // This stub drops the position's tilt and bearing, while Google Maps moves the camera to
        // them as well.
        return new CameraUpdate(position.target, position.zoom, null, 0);
    }
}

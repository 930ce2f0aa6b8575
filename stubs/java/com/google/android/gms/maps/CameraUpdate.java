// Stand-in for Google Play services maps' CameraUpdate: Play services can't run here (see README).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A change of the camera: a new target and/or zoom (NaN keeps the zoom), or bounds to fit.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition now, int width, int height, float density) {
        LatLng newTarget = target != null ? target : now.target;
        float newZoom = Float.isNaN(zoom) ? now.zoom : zoom;
        if (bounds != null) {
            // The zoom at which the bounds' Mercator extent fills the view less the padding.
            double dx = ((bounds.northeast.longitude - bounds.southwest.longitude) + 360) % 360 / 360;
            double dy = Projection.mercatorY(bounds.southwest.latitude) - Projection.mercatorY(bounds.northeast.latitude);
            double fit = Math.min((width - 2 * padding) / Math.max(dx, 1e-9), (height - 2 * padding) / Math.max(dy, 1e-9));
            newTarget = bounds.getCenter();
            // When the view has no size yet, fit is not positive and the zoom stays as it was;
            // Google Maps instead throws for a bounds update before the map has been laid out.
            if (fit > 0) {
                newZoom = (float) (Math.log(fit / (256 * density)) / Math.log(2));
            }
        }
        return new CameraPosition(newTarget, Math.max(2f, Math.min(21f, newZoom)), now.tilt, now.bearing);
    }
}

// Stand-in for Google Play services maps' Projection: Play services can't run here (see README).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator at the camera's zoom (a world 256dp wide at zoom 0), with the camera's target at
 * the centre of the map's view. Taken at one camera position, as getProjection() gives it.
 */
public final class Projection {
    private final double worldSize, centreX, centreY;
    private final int width, height;

    /**
     * Tilt and bearing are ignored, so the view is always a flat north-up Mercator map; Google
     * Maps' projection takes both into account.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
        this.centreX = (camera.target.longitude + 180) / 360 * worldSize;
        this.centreY = mercatorY(camera.target.latitude) * worldSize;
        this.width = width;
        this.height = height;
    }

    /** Mercator y of a latitude as a fraction of the world's height, 0 at the top. */
    static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        double x = (location.longitude + 180) / 360 * worldSize - centreX + width / 2.0;
        double y = mercatorY(location.latitude) * worldSize - centreY + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (point.x - width / 2.0 + centreX) / worldSize;
        double y = (point.y - height / 2.0 + centreY) / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}

// Stand-in for Google Play services maps' BitmapDescriptorFactory: Play services can't run here (see README).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    /**
     * Only five of Google Maps' hue constants are defined here; its yellow, cyan, blue, magenta
     * and rose hues are missing.
     */
    public static final float HUE_RED = 0f;
    public static final float HUE_ORANGE = 30f;
    public static final float HUE_GREEN = 120f;
    public static final float HUE_AZURE = 210f;
    public static final float HUE_VIOLET = 270f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, 0, null);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(HUE_RED, resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(HUE_RED, 0, bitmap);
    }
}

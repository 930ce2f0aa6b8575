// Stand-in for Google Play services maps' LatLngBounds: Play services can't run here (see README).
package com.google.android.gms.maps.model;

/**
 * The box from southwest to northeast; when southwest's longitude is east of northeast's, the box
 * crosses the 180th meridian.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Nothing is checked here, while Google Maps throws when the south-west latitude lies north of
     * the north-east one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        boolean inLongitude = southwest.longitude <= northeast.longitude
                ? point.longitude >= southwest.longitude && point.longitude <= northeast.longitude
                : point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
        return inLongitude && point.latitude >= southwest.latitude && point.latitude <= northeast.latitude;
    }

    public LatLng getCenter() {
        double east = northeast.longitude < southwest.longitude ? northeast.longitude + 360 : northeast.longitude;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + east) / 2);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        /**
         * Longitudes take a plain minimum and maximum, so a built box never crosses the 180th
         * meridian; Google Maps' builder extends east or west, whichever gives the narrower box.
         */
        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}

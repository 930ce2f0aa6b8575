// Stand-in for Google Play services maps' TileOverlayOptions: Play services can't run here (see README).
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    /**
     * Only the provider is kept; Google Maps' z-index, transparency, fade-in and visibility
     * options are absent.
     */
    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}

// Stand-in for Google Play services maps' TileProvider: Play services can't run here (see README).
package com.google.android.gms.maps.model;

public interface TileProvider {
    /**
     * A null tile is simply left out here; Google Maps treats null as not yet available and asks
     * again later, and it offers NO_TILE for a missing tile.
     */
    Tile getTile(int x, int y, int zoom);
}

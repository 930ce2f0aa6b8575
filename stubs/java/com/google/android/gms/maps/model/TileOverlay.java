// Stand-in for Google Play services maps' TileOverlay: Play services can't run here (see README).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.maps.Projection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tiles from a TileProvider over the map (x and y counted from the north-west, Google's scheme).
 * While visible it holds the tiles that cover the map's view at the camera's zoom, rounded down.
 */
public class TileOverlay {
    private final TileProvider provider;
    private final Map<String, Tile> tiles = new LinkedHashMap<>();
    private boolean visible = true, removed;

    protected TileOverlay(TileOverlayOptions options) {
        provider = options.getTileProvider();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChange(false);
    }

    public void remove() {
        removed = true;
        onChange(true);
    }

    /** The tiles shown now, by "zoom/x/y". */
    public Map<String, Tile> getTiles() {
        return Collections.unmodifiableMap(tiles);
    }

    protected void onChange(boolean removed) {
    }

    /**
     * Runs at once on the calling thread, so each camera move or resize asks the provider again
     * for every tile in view; Google Maps requests tiles on background threads and caches them.
     */
    protected void fetch(Projection projection, float zoom) {
        tiles.clear();
        if (!visible || removed) {
            return;
        }
        int z = Math.max(0, (int) Math.floor(zoom));
        int n = 1 << z;
        LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        int west = tile((bounds.southwest.longitude + 180) / 360, n), east = tile((bounds.northeast.longitude + 180) / 360, n);
        int north = tile(mercatorY(bounds.northeast.latitude), n), south = tile(mercatorY(bounds.southwest.latitude), n);
        for (int x = west; x <= east; x++) {
            for (int y = north; y <= south; y++) {
                Tile tile = provider.getTile(x, y, z);
                if (tile != null) {
                    tiles.put(z + "/" + x + "/" + y, tile);
                }
            }
        }
    }

    protected void draw(Canvas canvas, Projection projection) {
        if (!visible) {
            return;
        }
        for (Map.Entry<String, Tile> entry : tiles.entrySet()) {
            String[] zxy = entry.getKey().split("/");
            double n = 1 << Integer.parseInt(zxy[0]);
            int x = Integer.parseInt(zxy[1]), y = Integer.parseInt(zxy[2]);
            Point nw = projection.toScreenLocation(corner(x, y, n));
            Point se = projection.toScreenLocation(corner(x + 1, y + 1, n));
            byte[] data = entry.getValue().data;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(nw.x, nw.y, se.x, se.y), null);
            }
        }
    }

    private static int tile(double fraction, int n) {
        return Math.max(0, Math.min(n - 1, (int) Math.floor(fraction * n)));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng corner(int x, int y, double n) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n)))), x / n * 360 - 180);
    }
}

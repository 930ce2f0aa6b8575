// Stand-in for android-maps-utils' DefaultClusterRenderer: the library needs Play services' maps (see README).
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Puts the manager's groups on the map: one marker (with its count) for a group that
 * shouldRenderAsCluster, else one marker per item, titled and snippeted from the item. Markers of
 * items and groups that stay the same are kept from one clustering to the next.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {
    private final ClusterManager<T> manager;
    private final float density;
    /** Key: the item, or the set of a group's items. */
    private final Map<Object, Marker> markers = new HashMap<>();
    private final Map<Marker, T> itemOfMarker = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterOfMarker = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.manager = clusterManager;
        // The map argument is ignored here; the library's renderer keeps it.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Markers jump straight to their new state on the calling thread; the library's renderer works
     * on a background thread and animates markers between cluster positions.
     */
    public synchronized void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        Map<Object, Cluster<T>> wanted = new LinkedHashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                wanted.put(new HashSet<>(cluster.getItems()), cluster);
            } else {
                for (T item : cluster.getItems()) {
                    wanted.put(item, null);
                }
            }
        }
        for (Iterator<Map.Entry<Object, Marker>> it = markers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Object, Marker> entry = it.next();
            Marker marker = entry.getValue();
            if (wanted.containsKey(entry.getKey())) {
                Cluster<T> cluster = wanted.remove(entry.getKey());
                if (cluster != null) {
                    clusterOfMarker.put(marker, cluster);
                }
            } else {
                if (itemOfMarker.remove(marker) != null) {
                    manager.getMarkerCollection().remove(marker);
                } else {
                    clusterOfMarker.remove(marker);
                    manager.getClusterMarkerCollection().remove(marker);
                }
                it.remove();
            }
        }
        for (Map.Entry<Object, Cluster<T>> entry : wanted.entrySet()) {
            Cluster<T> cluster = entry.getValue();
            if (cluster == null) {
                @SuppressWarnings("unchecked")
                T item = (T) entry.getKey();
                MarkerOptions options = new MarkerOptions().position(item.getPosition())
                        .title(item.getTitle()).snippet(item.getSnippet());
                onBeforeClusterItemRendered(item, options);
                Marker marker = manager.getMarkerCollection().addMarker(options);
                markers.put(item, marker);
                itemOfMarker.put(marker, item);
            } else {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition())
                        .icon(countIcon(cluster.getSize()));
                onBeforeClusterRendered(cluster, options);
                Marker marker = manager.getClusterMarkerCollection().addMarker(options);
                markers.put(entry.getKey(), marker);
                clusterOfMarker.put(marker, cluster);
            }
        }
    }

    /** The marker that shows this item on its own, or null. */
    public synchronized Marker getMarker(T item) {
        Marker marker = markers.get(item);
        return itemOfMarker.containsKey(marker) ? marker : null;
    }

    public synchronized T getClusterItem(Marker marker) {
        return itemOfMarker.get(marker);
    }

    public synchronized Cluster<T> getCluster(Marker marker) {
        return clusterOfMarker.get(marker);
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        // Two items already make a cluster here; the library's default is a minimum of four.
        return cluster.getSize() > 1;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    private BitmapDescriptor countIcon(int count) {
        int radius = (int) (16 * density);
        Bitmap bitmap = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF1E6FB5);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        // Draws the exact count; the library's default icon rounds larger counts down to buckets
        // such as 10+ or 50+ and changes colour by bucket.
        canvas.drawText(String.valueOf(count), radius, radius * 1.35f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}

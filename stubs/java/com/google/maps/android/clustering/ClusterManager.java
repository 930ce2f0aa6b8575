// Stand-in for android-maps-utils' ClusterManager: the library needs Play services' maps (see README).
package com.google.maps.android.clustering;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.collections.MarkerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the items and groups them for the renderer: each group is an item and the items not yet
 * grouped that lie within 100dp of it at the camera's zoom. Set it as the map's camera idle
 * listener (it re-clusters) and marker click listener (it passes clicks on to its listeners).
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final float density;
    private final Set<T> items = new LinkedHashSet<>();
    private final MarkerManager.Collection markers, clusterMarkers;
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
        MarkerManager markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        clusterMarkers = markerManager.newCollection();
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    /** Takes the markers of the previous renderer off the map and clusters with the new one. */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        markers.clear();
        clusterMarkers.clear();
        this.renderer = renderer;
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public synchronized boolean addItem(T item) {
        return items.add(item);
    }

    public synchronized boolean addItems(Collection<T> items) {
        return this.items.addAll(items);
    }

    public synchronized boolean removeItem(T item) {
        return items.remove(item);
    }

    public synchronized void clearItems() {
        items.clear();
    }

    /** Groups the items at the camera's current zoom and has the renderer show the groups. */
    public void cluster() {
        // Clusters on the calling thread before returning, where the library's manager runs the
        // algorithm as a background task.
        List<T> all;
        synchronized (this) {
            all = new ArrayList<>(items);
        }
        Projection projection = map.getProjection();
        Point[] points = new Point[all.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = projection.toScreenLocation(all.get(i).getPosition());
        }
        boolean[] taken = new boolean[points.length];
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (int i = 0; i < points.length; i++) {
            if (taken[i]) {
                continue;
            }
            List<T> group = new ArrayList<>();
            for (int j = i; j < points.length; j++) {
                // A round screen-pixel radius, first come first served; the library searches a
                // square world span and hands an item to its nearest cluster.
                if (!taken[j] && Math.hypot(points[j].x - points[i].x, points[j].y - points[i].y) <= 100 * density) {
                    taken[j] = true;
                    group.add(all.get(j));
                }
            }
            clusters.add(new Group<>(group));
        }
        renderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = renderer.getCluster(marker);
        return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;
        private final LatLng position;

        Group(List<T> items) {
            this.items = items;
            double latitude = 0, longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            // Placed at the items' mean position; the library's default algorithm puts a cluster
            // at the item it grew from.
            position = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}

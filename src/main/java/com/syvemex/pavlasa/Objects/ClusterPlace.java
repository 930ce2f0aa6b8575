/*
 * Map marker item for the Maps utility clustering library. It implements ClusterItem so a cluster
 * manager can read its position and its optional title and snippet.
 */
package com.syvemex.pavlasa.Objects;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class ClusterPlace implements ClusterItem {
    private String mTitle;
    private String mSnippet;
    /**
     * Final, so the position is fixed by the constructor and the marker cannot be moved; only
     * title and snippet change later.
     */
    private final LatLng mPosition;

    /**
     * Position-only constructor: title and snippet stay null until their setters are called.
     */
    public ClusterPlace(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
        mTitle = null;
        mSnippet = null;
    }

    public ClusterPlace(double lat, double lng, String title, String snippet) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }
}

// Stand-in for Google Play services maps' Marker: Play services can't run here (see README).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * A marker on a GoogleMap; the map that holds it reacts to its changes through onChange.
 */
public class Marker {
    protected static final int REMOVE = 0, SHOW_INFO_WINDOW = 1, HIDE_INFO_WINDOW = 2, SET_VISIBLE = 3;

    /**
     * Position, title, snippet and icon are fixed when the marker is made, whereas a Google Maps
     * marker can change them through setters.
     */
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private boolean visible = true;
    private Object tag;

    protected Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChange(SET_VISIBLE);
    }

    public void remove() {
        onChange(REMOVE);
    }

    public void showInfoWindow() {
        onChange(SHOW_INFO_WINDOW);
    }

    public void hideInfoWindow() {
        onChange(HIDE_INFO_WINDOW);
    }

    public boolean isInfoWindowShown() {
        return false;
    }

    protected void onChange(int change) {
    }

    /** Draws the icon with its bottom centre at the point; returns the icon's height. */
    protected int draw(Canvas canvas, Point at, Context context) {
        return icon.draw(canvas, at.x, at.y, context);
    }
}

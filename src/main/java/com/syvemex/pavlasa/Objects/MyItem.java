/*
 * Clustering map item that carries place data (name, type, level and score) alongside the fixed
 * position, title and snippet that ClusterItem requires. Apart from the position, every value can
 * be replaced through a setter.
 */
package com.syvemex.pavlasa.Objects;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MyItem implements ClusterItem {
    private String mTitle;
    private String mSnippet;
    /**
     * Final: the position is set once in the constructor and has no setter, so a marker cannot be
     * moved after it is created.
     */
    private final LatLng mPosition;
    private String place_name;
    private String place_type;
    private int place_level;
    private int score;

    /**
     * The only constructor, so callers must give all eight values up front, including coordinates
     * as doubles and level and score as ints.
     */
    public MyItem(double lat, double lng, String title, String snippet, String place_name, String place_type, int place_level, int score) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        this.place_name = place_name;
        this.place_type = place_type;
        this.place_level = place_level;
        this.score = score;
    }

    public int getPlace_level() {
        return place_level;
    }

    public String getPlace_name() {
        return place_name;
    }

    public String getPlace_type() {
        return place_type;
    }

    /**
     * Required by ClusterItem. The clustering library places and groups the marker by this value.
     */
    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * Plain stored int, not computed here; it holds whatever the constructor or setScore last set.
     */
    public int getScore() {
        return score;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public void setPlace_level(int place_level) {
        this.place_level = place_level;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public void setPlace_type(String place_type) {
        this.place_type = place_type;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSnippet(String snippet) {
        this.mSnippet = snippet;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}

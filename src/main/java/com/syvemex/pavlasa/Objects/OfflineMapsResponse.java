/*
 * Holds one offline-map entry decoded from JSON by Gson, with each field filled from the key named
 * in its SerializedName annotation. The getters, setters and toString only read or replace those
 * strings. Every value, coordinates and size included, stays as text, so callers must parse it
 * themselves.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

public class OfflineMapsResponse {
    /**
     * Gson matches the annotation, not the field name, so a field can be renamed freely but
     * changing the quoted key breaks decoding. A key missing from the JSON leaves its field null.
     */
    @SerializedName("filename")
    private String filename;
    @SerializedName("size")
    private String size;
    @SerializedName("zoomlevel")
    private String zoomlevel;

    @SerializedName("latitude")
    private String latitude;

    /**
     * Filled from the separate key zoom_level, so it and zoomlevel are decoded independently and
     * either may be null while the other is set.
     */
    @SerializedName("zoom_level")
    private String zoomLevel;

    @SerializedName("title")
    private String title;

    @SerializedName("longitude")
    private String longitude;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getZoomlevel() {
        return zoomlevel;
    }

    public void setZoomlevel(String zoomlevel) {
        this.zoomlevel = zoomlevel;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(String zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString()
    {
        return
                "OfflineMapsResponse{" +
                        "filename = '" + filename + '\'' +
                        ",size = '" + size + '\'' +
                        ",zoomlevel = '" + zoomlevel + '\'' +
                        ",latitude = '" + latitude + '\'' +
                        ",zoom_level = '" + zoomLevel + '\'' +
                        ",title = '" + title + '\'' +
                        ",longitude = '" + longitude + '\'' +
                        "}";
    }

    public String getSize() {
        return size;
    }
}

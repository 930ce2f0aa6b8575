package com.syvemex.pavlasa.helpers;

import com.google.android.gms.maps.model.LatLng;
import com.syvemex.pavlasa.Objects.Place;

import java.util.Comparator;

/**
 * Orders places nearest first from origin, for use with a list sort.
 */
public class SortPlaces implements Comparator<Place> {

    LatLng origin;

    public SortPlaces(LatLng origin) {
        this.origin = origin;
    }

    @Override
    // Compare two Place objects based on distance from origin
    public int compare(Place p1, Place p2) {
        double lat1 = p1.getPosition().latitude;
        double long1 = p1.getPosition().longitude;
        double lat2 = p2.getPosition().latitude;
        double long2 = p2.getPosition().longitude;

        double dis1 = distance(origin.latitude, origin.longitude, lat1, long1);
        double dis2 = distance(origin.latitude, origin.longitude, lat2, long2);
        return Double.compare(dis1, dis2);
    }

    // Return the distance in meters between two points on a sphere
    // (Haversine formula); coordinates are given in degrees.
    // Note: An arbitrary unit could be used for fast comparison between 
    // point and points p1 and p2 since Haversine formula is an
    // increasing function of distance. We have chosen meters for convenience.
    public double distance(double lat1, double long1, double lat2, double long2) {
        // Radius of the Earth in meters
        double R = 6378137;
        // Math.sin and Math.cos take radians, so the degree inputs are converted first.
        double phi1 = Math.toRadians(lat1);
        double lambda1 = Math.toRadians(long1);
        double phi2 = Math.toRadians(lat2);
        double lambda2 = Math.toRadians(long2);

        // Two points one degree of latitude apart on the same meridian give R·π/180 ≈ 111,319 m.
        return 2 * R * Math.asin(Math.sqrt(Math.pow(Math.sin((phi2 - phi1)/2),2) +
                           Math.cos(phi1) * Math.cos(phi2) * Math.pow(Math.sin((lambda2 - lambda1)/2),2)));
    }
}

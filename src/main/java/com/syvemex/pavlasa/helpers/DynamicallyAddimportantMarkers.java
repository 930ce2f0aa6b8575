/*
 * Background task that adds to a cluster manager the places lying inside given map bounds that the
 * renderer does not already report as drawn, then reclusters. doInBackground runs off the main
 * thread and onPostExecute runs on it afterwards. Any exception in the loop is swallowed, so items
 * added before the failure stay added and cluster() still runs.
 */
package com.syvemex.pavlasa.helpers;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.timetravelrome.MainActivity;

import java.util.List;

public class DynamicallyAddimportantMarkers extends AsyncTask<Void, Void, Void> {

    private List<Place> itemsList;
    private ClusterManager mClusterManager;
    private LatLngBounds bounds;
    private MainActivity.MapFragment.PlaceRenderer renderer;

        public DynamicallyAddimportantMarkers(ClusterManager clusterManager, List<Place> places, LatLngBounds bounds, MainActivity.MapFragment.PlaceRenderer renderer) {
            this.mClusterManager = clusterManager;
            this.itemsList = places;
            this.bounds = bounds;
            this.renderer = renderer;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                for(Place place: itemsList){
                    // The renderer check comes first, so places already drawn are skipped before
                    // their position is tested against the bounds.
                    if ( !renderer.clusterItemIsRendered(place)){
                        if ( bounds.contains(place.getPosition())) {
                            mClusterManager.addItem(place);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.toString();
            }

            return null;
        }


    @Override
    protected void onPostExecute(Void unused) {
        // Clustering once after every add redraws the markers in a single pass instead of once per
        // place.
        mClusterManager.cluster(); //Render markers on the map now
    }

    }

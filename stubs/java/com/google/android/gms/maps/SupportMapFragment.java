// Stand-in for Google Play services maps' SupportMapFragment: Play services can't run here (see README).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose view is the map's surface. Its GoogleMap is handed to each getMapAsync callback
 * on the main looper once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(inflater.getContext());
        }
        return map.view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    /**
     * This stub accepts a call from any thread, unlike Google Maps, which throws when this is
     * called off the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            deliver(callback);
        } else {
            waiting.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
                map.idleSoon();
            }
        });
    }
}

/*
 * Turns a touch on one element of a map info window into a click: a release inside the element's
 * bounds calls onElementClicked with that element and the marker last given to setMarker, which is
 * null until set.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a part of an info window: the part is clicked when a touch on it is
 * released.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

    private final View view;
    private Marker marker;

    public OnInfoWindowElemTouchListener(View view) {
        this.view = view;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && 0 <= event.getX() && event.getX() <= view.getWidth()
                && 0 <= event.getY() && event.getY() <= view.getHeight()) {
            onElementClicked(view, marker);
            return true;
        }
        // Claiming ACTION_DOWN is what makes the later ACTION_UP arrive here; other events are not
        // consumed.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }

    protected abstract void onElementClicked(View v, Marker marker);
}

package com.syvemex.pavlasa.helpers;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The layout around the map. An info window is drawn by the map, not laid out as a child, so
 * while one is shown each touch is passed on to the window's view at the marker's screen position,
 * letting its parts react.
 */
public class MapWrapperLayout extends RelativeLayout {

    private GoogleMap map;
    /**
     * Space between the marker's anchor point and the bottom of the info window.
     */
    private int bottomOffsetPixels;
    private Marker marker;
    private View infoWindow;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        this.bottomOffsetPixels = bottomOffsetPixels;
    }

    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (marker != null && marker.isInfoWindowShown() && map != null && infoWindow != null) {
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            MotionEvent copy = MotionEvent.obtain(ev);
            copy.offsetLocation(-point.x + (infoWindow.getWidth() / 2),
                    -point.y + infoWindow.getHeight() + bottomOffsetPixels);
            handled = infoWindow.dispatchTouchEvent(copy);
            copy.recycle();
        }
        return handled || super.dispatchTouchEvent(ev);
    }
}

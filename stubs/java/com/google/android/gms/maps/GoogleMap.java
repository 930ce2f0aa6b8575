// Stand-in for Google Play services maps' GoogleMap: Play services can't run here (see README).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a SupportMapFragment: keeps its markers, camera, map type, my-location flag,
 * tile overlays and listeners, and draws them on its view (a plain colour per map type). Camera
 * changes call the move listener at once and the idle listener from the main looper.
 */
public class GoogleMap {
    /**
     * Only the normal and hybrid types are defined in this stub; Google Maps also has none,
     * satellite and terrain (0, 2 and 3), and any type other than hybrid is drawn here with the
     * normal colour.
     */
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final View view;
    private final Context context;
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MapMarker> markers = new ArrayList<>();
    private final List<MapTileOverlay> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled, idlePending;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MapMarker infoMarker;
    private View infoWindow;

    GoogleMap(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                GoogleMap.this.draw(canvas);
            }

            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                for (MapTileOverlay overlay : overlays) {
                    overlay.refresh();
                }
            }
        };
        view.setWillNotDraw(false);
    }

    public Marker addMarker(MarkerOptions options) {
        MapMarker marker = new MapMarker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        MapTileOverlay overlay = new MapTileOverlay(options);
        overlays.add(overlay);
        overlay.refresh();
        view.invalidate();
        return overlay;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density);
    }

    /**
     * No thread check is made here, whereas Google Maps throws when its camera is moved off the
     * main thread.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight(), density);
        for (MapTileOverlay overlay : overlays) {
            overlay.refresh();
        }
        view.invalidate();
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
        idleSoon();
    }

    /** Goes to the new camera position at once, as moveCamera does. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void idleSoon() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                idlePending = false;
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only the flag is stored and no location dot is drawn; Google Maps throws a SecurityException
     * here when location permission is missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * What a tap on a shown marker does: the marker click listener gets it and, unless it returns
     * true, the marker's info window opens and the camera moves to the marker.
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker) || !marker.isVisible()) {
            return;
        }
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /**
     * The info window the map shows now (measured and laid out, drawn above its marker), or null.
     */
    public View getInfoWindowView() {
        return infoWindow;
    }

    private void showInfoWindow(MapMarker marker) {
        if (!markers.contains(marker) || !marker.isVisible()) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                // A view from getInfoContents is shown here as the whole window, without the
                // default frame that Google Maps puts around such contents.
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(context);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setPadding(12, 8, 12, 8);
            window = text;
        }
        if (window == null) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        window.measure(unspecified, unspecified);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        infoMarker = marker;
        infoWindow = window;
        view.invalidate();
    }

    private void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_HYBRID ? 0xFF3E4E3A : 0xFFEAE4D3);
        Projection projection = getProjection();
        for (MapTileOverlay overlay : overlays) {
            overlay.paint(canvas, projection);
        }
        for (MapMarker marker : markers) {
            if (marker.isVisible()) {
                marker.paint(canvas, projection.toScreenLocation(marker.getPosition()));
            }
        }
        if (infoWindow != null) {
            Point at = projection.toScreenLocation(infoMarker.getPosition());
            canvas.save();
            canvas.translate(at.x - infoWindow.getWidth() / 2f, at.y - infoMarker.iconHeight - infoWindow.getHeight());
            infoWindow.draw(canvas);
            canvas.restore();
        }
    }

    private final class MapMarker extends Marker {
        int iconHeight;

        MapMarker(MarkerOptions options) {
            super(options);
        }

        @Override
        protected void onChange(int change) {
            if (change == SHOW_INFO_WINDOW) {
                GoogleMap.this.showInfoWindow(this);
            } else {
                if (change == REMOVE) {
                    markers.remove(this);
                }
                if (infoMarker == this && (change != SET_VISIBLE || !isVisible())) {
                    infoMarker = null;
                    infoWindow = null;
                }
            }
            view.invalidate();
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoMarker == this;
        }

        void paint(Canvas canvas, Point at) {
            iconHeight = draw(canvas, at, context);
        }
    }

    private final class MapTileOverlay extends TileOverlay {
        MapTileOverlay(TileOverlayOptions options) {
            super(options);
        }

        @Override
        protected void onChange(boolean removed) {
            if (removed) {
                overlays.remove(this);
            }
            refresh();
            view.invalidate();
        }

        void refresh() {
            fetch(getProjection(), camera.zoom);
        }

        void paint(Canvas canvas, Projection projection) {
            draw(canvas, projection);
        }
    }
}

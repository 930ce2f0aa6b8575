/*
 * Shows a Google map that opens on a fixed start point and lets the user lay tiles from downloaded
 * map folders over it, follow their own location, switch between hybrid and standard map types,
 * and read a terms text from the app assets. onCreateView wires every button, lists the folders
 * inside the downloads directory and measures its size, and onResume repeats both scans so they
 * follow downloads made elsewhere. The map itself arrives later through onMapReady, which fills
 * mMap, so every listener that touches mMap depends on that callback having run. An offline map is
 * found by matching its folder name against the stored maps data, which gives its center and zoom
 * range, and is then drawn through a tile overlay kept in a static field.
 */
package com.syvemex.pavlasa.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syvemex.pavlasa.helpers.CustomMapTileProvider;
import com.syvemex.pavlasa.helpers.MapWrapperLayout;
import com.syvemex.pavlasa.helpers.PrefUtils;
import com.syvemex.pavlasa.timetravelrome.DownloadActivity;
import com.syvemex.pavlasa.timetravelrome.FullWorkActivity;
import com.syvemex.pavlasa.timetravelrome.MainActivity;

import gr.magicapps.timetravelrome.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WorkMapFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Camera target saved when my-place is switched on; being static, it is shared by every
     * instance of this fragment.
     */
    private static LatLng previousCenter;
    /**
     * Each fragment starts with both off, as its new map and its button icons do.
     */
    boolean myPlaceEnabled, offlineMapShown;
    /**
     * Passed with the location permission request, so the answer comes back tagged with this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Layer picker button and online/offline toggle; the toggle's icon names the mode its next
     * click switches to.
     */
    FloatingActionButton mapsLayerFab, offlineMapsFab;
    /**
     * Filled in onMapReady and null until then.
     */
    public GoogleMap mMap;
    /**
     * Static copies of the last coordinates taken from the activity's gps object.
     */
    public static Double latitude, longitude;
    /**
     * Lower and upper bounds parsed from the chosen map's zoom range string; minZoom is also the
     * zoom the camera jumps to when an offline map is shown.
     */
    Float minZoom = 0f, maxZoom;
    /**
     * Folder name of the chosen offline map, handed to CustomMapTileProvider together with the
     * downloads path.
     */
    String selectedMapFile = "";
    /**
     * Static, and also handed to the host activity, so both refer to the same layout.
     */
    static MapWrapperLayout mapWrapperLayout;
    /**
     * Names of the subdirectories of the downloads folder, rebuilt from scratch in onCreateView
     * and onResume.
     */
    ArrayList<String> mapFolderNames = new ArrayList<>();
    /**
     * Built once, when the fragment is constructed, from MainActivity.basePath.
     */
    final File downLoadsDir = new File(MainActivity.basePath, ".TTRdownloads");
    /**
     * Static overlay shared by all instances; replaced when an offline map is shown and removed
     * when switching back online.
     */
    public static TileOverlay mapOverLay;
    /**
     * Single slot for the downloads folder size; it stays null until onCreateView measures it.
     */
    final Long[] downLoadsDirSize = {null};
    /**
     * Index last picked in the folder dialog; -1 opens the dialog with nothing marked, and later
     * openings mark the last pick.
     */
    int selectedIndex = -1;
    /**
     * True until the first pick in the dialog opened by the offline button; after that, that
     * button reuses the stored choice without asking again.
     */
    boolean firstMapSelection = true;
    /**
     * Last camera target seen while my-place is off; this is where the camera returns when
     * my-place is switched off.
     */
    private LatLng previousposition;
    /**
     * Center of the chosen offline map; it stays at 0,0 until a stored entry matches a folder.
     */
    double offlineLatitude = 0.0, offlineLongitude =0.0;
    /**
     * Two text views that act as a two-segment switch for the map type.
     */
    private TextView tvHybrid, tvStandard;

    public WorkMapFragment() {
    }

    /**
     * True only when both fine and coarse location are granted; one grant alone counts as no
     * permission.
     */
    private boolean checkPermission() {
        int first = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);

        int second = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION);

        return first == PackageManager.PERMISSION_GRANTED && second == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both permissions at once; the answer goes to the host activity's
     * onRequestPermissionsResult with code 200.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Reads a whole asset into a String using the platform's default charset, sizing the buffer
     * from available() and filling it with a single read. If opening or reading throws an
     * IOException, it returns an empty string.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        try {
            fIn = context.getAssets()
                    .open(fileName);
            int size = fIn.available();
            byte[] buffer = new byte[size];
            fIn.read(buffer);
            fIn.close();
            return new String(buffer);
        } catch (IOException e) {
            e.toString();
        }
        return returnString.toString();
    }


    /**
     * Instance method that builds a fresh fragment with no arguments and leaves this instance
     * untouched.
     */
    public WorkMapFragment newInstance() {
        WorkMapFragment fragment = new WorkMapFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the view and wires every control. The map is requested asynchronously here, so clicks
     * can arrive before onMapReady has set mMap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_work_map, container, false);
        // The map fragment is nested in this fragment's layout, so it is looked up through the
        // child fragment manager; getMapAsync calls onMapReady later.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mapWrapperLayout = (MapWrapperLayout) view.findViewById(R.id.map_relative_layout);
        ((FullWorkActivity) getActivity()).mapWrapperLayout = mapWrapperLayout;

        tvHybrid = (TextView) view.findViewById(R.id.tvHybrid);
        tvStandard = (TextView) view.findViewById(R.id.tvStandard);



        // listFiles returns null when the folder is missing or unreadable; the exception that
        // follows is caught, and because the list was cleared first it ends up empty. Only
        // directories count, and loose files are ignored.
        try {
            mapFolderNames.clear();
            for (File file : downLoadsDir.listFiles()) {
                if (file.isDirectory()) {
                    mapFolderNames.add(file.getName());
                }
            }
        } catch (Exception e) {
        }

        // remove(Object) drops that exact name if present, so this folder is never offered as a
        // map or counted.
        mapFolderNames.remove("__MACOSX");

        mapsLayerFab = (FloatingActionButton) view.findViewById(R.id.fabMapsLayer);
        try {
            // The picker shows only with two or more folders; with exactly one, the offline button
            // shows it directly.
            if (mapFolderNames.size() <= 1) {
                mapsLayerFab.setVisibility(View.GONE);
            } else {
                mapsLayerFab.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }


        // Any failure while sizing is stored as 0, which the offline button reads as nothing
        // downloaded.
        try {
            downLoadsDirSize[0] = MainActivity.folderSize(downLoadsDir);
        } catch (Exception e) {
            downLoadsDirSize[0] = Long.valueOf(0);
        }

        offlineMapsFab = (FloatingActionButton) view.findViewById(R.id.fabOfflineMaps);

        // Opens a single-choice list of folder names with the last pick marked and applies a map
        // the moment an item is tapped; Done and Cancel only close the dialog, and
        // cancelable(false) stops back or an outside tap from dismissing it.
        mapsLayerFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.title)
                        .itemsColor(getResources().getColor(R.color.black_transparent))
                        .items(mapFolderNames)
                        .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
                                selectedIndex = i;

                                // Scans the stored maps list for the entry whose filename equals
                                // the tapped name. Each match overwrites the fields, so the last
                                // match wins; if nothing matches, the previous file, center and
                                // zoom stay in place.
                                for (int d = 0; d < PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.size(); d++) {
                                    if (text.equals(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getFilename())) {
                                        selectedMapFile = PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getFilename();
                                        offlineLatitude = Double.parseDouble(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getLatitude());
                                        offlineLongitude = Double.parseDouble(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getLongitude());
                                        // The zoom string is split at its last hyphen. For
                                        // example, with "14-17", lastIndexOf gives 2,
                                        // substring(0,2) gives "14" and minZoom becomes 14.0,
                                        // while substring(3,5) gives "17" for maxZoom. A part that
                                        // is not numeric makes Float.valueOf throw
                                        // NumberFormatException.
                                        minZoom = Float.valueOf(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().trim().substring(0, PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().lastIndexOf("-")));
                                        maxZoom = Float.valueOf(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().trim().substring(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().lastIndexOf("-") + 1, PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().length()).trim());
                                    }
                                }

                                // Built after the loop from the fields, so it uses whatever the
                                // loop left there.
                                LatLng offlineCenter = new LatLng(offlineLatitude, offlineLongitude);
                                // The overlay shown before is removed, so only the chosen map's
                                // tiles stay drawn.
                                if (mapOverLay != null) mapOverLay.remove();
                                // The new overlay draws tiles from the chosen folder under the
                                // downloads path, through CustomMapTileProvider.
                                mapOverLay = mMap.addTileOverlay(new TileOverlayOptions()
                                        .tileProvider(new CustomMapTileProvider(downLoadsDir.getPath(), selectedMapFile)));

                                // Jumps without animation to the map's center at the lower bound
                                // of its zoom range.
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(offlineCenter, minZoom));

                                offlineMapShown = true;
                                offlineMapsFab.setImageResource(R.drawable.map_online);

                                try {
                                    if (mapFolderNames.size() <= 1) {
                                        mapsLayerFab.setVisibility(View.GONE);
                                    } else {
                                        mapsLayerFab.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {

                                }


                                mapOverLay.setVisible(true);
                                return true; // allow selection
                            }
                        })
                        .positiveText(R.string.done)
                        .negativeText(R.string.cancel)
                        .cancelable(false)
                        .show();

            }
        });

        // Shows the terms text read from the assets.
        FloatingActionButton fabInfo = (FloatingActionButton) view.findViewById(R.id.info);
        fabInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoAlertDialog();
            }
        });


        // When the map is online, a click goes offline by one of three paths: no downloads, one
        // folder, or several folders. When the map is offline, a click goes back online.
        offlineMapsFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!offlineMapShown) {
                    // The size is always set in onCreateView, and again in onResume, before any
                    // click, so unboxing does not meet null. A size of 0, which is also the
                    // fallback when sizing fails, or no map folder means there is nothing offline
                    // to show.
                    if (downLoadsDirSize[0] == 0 || mapFolderNames.isEmpty()) {
                        // Offers DownloadActivity; when the user returns, onResume rescans the
                        // folders and their size.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.alert_download)
                                .setCancelable(false)
                                .setPositiveButton("Go to downloads", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        Intent downloads = new Intent(getActivity(), DownloadActivity.class);
                                        startActivity(downloads);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.setTitle("No offline maps");
                        alert.show();
                    } else {
                        // download dir has files

                        // With one folder, that folder is shown directly with no choice.
                        if (mapFolderNames.size() <= 1) {
                            // The emptiness check above means exactly one folder is present here,
                            // so get(0) always exists. The lookup is the same one the picker uses.
                            for (int d = 0; d < PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.size(); d++) {
                                if (mapFolderNames.get(0).equals(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getFilename())) {
                                    selectedMapFile = PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getFilename();
                                    offlineLatitude = Double.parseDouble(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getLatitude());
                                    offlineLongitude = Double.parseDouble(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getLongitude());
                                    minZoom = Float.valueOf(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().trim().substring(0, PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().lastIndexOf("-")));
                                    maxZoom = Float.valueOf(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().trim().substring(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().lastIndexOf("-") + 1, PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().length()).trim());
                                }
                            }

                            LatLng offlineCenter = new LatLng(offlineLatitude, offlineLongitude);
                            // Same overlay and camera steps as the picker, using the single
                            // folder.
                            mapOverLay = mMap.addTileOverlay(new TileOverlayOptions()
                                    .tileProvider(new CustomMapTileProvider(downLoadsDir.getPath(), selectedMapFile)));

                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(offlineCenter, minZoom));

                            offlineMapShown = true;
                            offlineMapsFab.setImageResource(R.drawable.map_online);

                            try {
                                if (mapFolderNames.size() <= 1) {
                                    mapsLayerFab.setVisibility(View.GONE);
                                } else {
                                    mapsLayerFab.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {

                            }

                        } else {
                            // With several folders, the first click opens the picker. Later clicks
                            // reuse the file, center and minZoom from the last pick, which either
                            // dialog may have written, since both set the same fields.
                            if (firstMapSelection) {
                                // Same picker as the layer button, except that a pick here also
                                // clears firstMapSelection.
                                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                        .title(R.string.title)
                                        .itemsColor(getResources().getColor(R.color.black_transparent))
                                        .items(mapFolderNames)
                                        .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
                                                selectedIndex = i;

                                                for (int d = 0; d < PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.size(); d++) {
                                                    if (text.equals(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getFilename())) {
                                                        selectedMapFile = PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getFilename();
                                                        offlineLatitude = Double.parseDouble(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getLatitude());
                                                        offlineLongitude = Double.parseDouble(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getLongitude());
                                                        minZoom = Float.valueOf(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().trim().substring(0, PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().lastIndexOf("-")));
                                                        maxZoom = Float.valueOf(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().trim().substring(PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().lastIndexOf("-") + 1, PrefUtils.getMapsData(getActivity()).offlineMapsResponseArrayList.get(d).getZoomlevel().length()).trim());
                                                    }
                                                }

                                                LatLng offlineCenter = new LatLng(offlineLatitude, offlineLongitude);
                                                mapOverLay = mMap.addTileOverlay(new TileOverlayOptions()
                                                        .tileProvider(new CustomMapTileProvider(downLoadsDir.getPath(), selectedMapFile)));

                                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(offlineCenter, minZoom));
                                                // After a pick, later offline clicks skip this
                                                // dialog.
                                                firstMapSelection = false;
                                                offlineMapShown = true;
                                                offlineMapsFab.setImageResource(R.drawable.map_online);

                                                try {
                                                    if (mapFolderNames.size() <= 1) {
                                                        mapsLayerFab.setVisibility(View.GONE);
                                                    } else {
                                                        mapsLayerFab.setVisibility(View.VISIBLE);
                                                    }
                                                } catch (Exception e) {

                                                }

                                                mapOverLay.setVisible(true);
                                                return true; // allow selection
                                            }
                                        })
                                        .positiveText(R.string.done)
                                        .negativeText(R.string.cancel)
                                        .cancelable(false)
                                        .show();
                                // Returns before the setVisible below, because the overlay is
                                // created only once the user taps an item, and the dialog callback
                                // makes it visible itself.
                                return;
                            } else {
                                // Shows the stored choice again with no dialog.
                                LatLng offlineCenter = new LatLng(offlineLatitude, offlineLongitude);
                                mapOverLay = mMap.addTileOverlay(new TileOverlayOptions()
                                        .tileProvider(new CustomMapTileProvider(downLoadsDir.getPath(), selectedMapFile)));

                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(offlineCenter, minZoom));

                                offlineMapShown = true;
                                offlineMapsFab.setImageResource(R.drawable.map_online);

                                try {
                                    if (mapFolderNames.size() <= 1) {
                                        mapsLayerFab.setVisibility(View.GONE);
                                    } else {
                                        mapsLayerFab.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {

                                }
                            }

                        }

                        // Reached by the single-folder path and the reuse path, both of which have
                        // just created mapOverLay.
                        mapOverLay.setVisible(true);

                    }
                } else {
                    // Switching back to online removes the overlay, returns the camera to the fixed
                    // start point at zoom 8 and hides the layer picker.
                    offlineMapShown = false;
                    LatLng rome = new LatLng(41.902321, 12.502346);

                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(rome, 8));
                    offlineMapsFab.setImageResource(R.drawable.map_offline);
                    mapsLayerFab.setVisibility(View.GONE);
                    mapOverLay.remove();
                }

            }
        });

        // Flips myPlaceEnabled on each click, and the icon follows the flag.
        final FloatingActionButton fabMtPlace = (FloatingActionButton) view.findViewById(R.id.fabMtPlace);

        fabMtPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!myPlaceEnabled)
                {
                    myPlaceEnabled = true;
                    fabMtPlace.setImageResource(R.drawable.myplace_on);
                    // If the activity has a gps object, the current center is saved first. With
                    // permission, the location layer is switched on; without it, permission is
                    // requested and the camera moves to the gps object's coordinates at zoom 8 in
                    // the meantime.
                    if (FullWorkActivity.gps != null) {
                        previousCenter= mMap.getCameraPosition().target;
                        if (checkPermission()) {
                            mMap.setMyLocationEnabled(true);
                        }else {
                            requestPermission();
                            // Copied into the static fields before the camera moves.
                            latitude = FullWorkActivity.gps.latitude;
                            longitude = FullWorkActivity.gps.longitude;
                            LatLng myLocation = new LatLng(latitude, longitude);
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 8));
                        }
                    } else {
                        // If there is no gps object and permission is granted, the location layer
                        // is switched on, the center is saved and the activity is asked to turn on
                        // GPS. Without permission, only the request is made, and the flag and icon
                        // stay on.
                        if (checkPermission()) {
                            mMap.setMyLocationEnabled(true);
                            previousCenter= mMap.getCameraPosition().target;
                            ((FullWorkActivity) getActivity()).EnableGPSAutoMatically();
                        } else {
                            requestPermission();
                        }
                    }

                } else if (myPlaceEnabled) {

                    // Switching off returns the camera at zoom 8, stops the activity's fused
                    // location updates for its callback and hides the location layer.
                    myPlaceEnabled = false;
                    fabMtPlace.setImageResource(R.drawable.myplace_off);
                    // previousposition is updated only while my-place is off (see onMapReady), so
                    // it still holds the view from before my-place was turned on, or the start
                    // view if the map was not moved. previousCenter is not used here.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(previousposition, 8));
                    ((FullWorkActivity) getActivity()).mFusedLocationClient.removeLocationUpdates(((FullWorkActivity) getActivity()).mLocationCallback);
                    mMap.setMyLocationEnabled(false);
                }
            }
        });


        // Selects hybrid. The tapped side gets the checked background and light text, and the
        // other side gets the unchecked background and primary color.
        tvHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                tvStandard.setBackgroundResource(R.drawable.radio_unchecked_right);
                tvStandard.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tvHybrid.setBackgroundResource(R.drawable.radio_checked_left);
                tvHybrid.setTextColor(getActivity().getResources().getColor(R.color.lightGreyWhite));


            }
        });

        // Mirror of the hybrid handler, for the standard map type.
        tvStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                tvHybrid.setBackgroundResource(R.drawable.radio_unchecked_left);
                tvHybrid.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tvStandard.setBackgroundResource(R.drawable.radio_checked_right);
                tvStandard.setTextColor(getActivity().getResources().getColor(R.color.lightGreyWhite));
            }
        });

        return view;
    }

    /**
     * Shares the map with the host activity, starts in hybrid mode on the fixed start point at
     * zoom 8, and seeds previousposition so that switching my-place off before any move still has
     * a target.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {


        ((FullWorkActivity) getActivity()).googleMap = googleMap;
        mMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        LatLng rome = new LatLng(41.902321, 12.502346);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(rome, 8));
        previousposition = rome;
        // onCameraMove fires repeatedly while the camera moves. It records the target only while
        // my-place is off, so moves made while following the user's location do not overwrite the
        // view to return to.
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                if (!myPlaceEnabled) {
                    previousposition = mMap.getCameraPosition().target;
                }
            }
        });

    }

    /**
     * Repeats the folder scan and size measurement, so the offline button sees folders added or
     * deleted while the fragment was in the background, for example after a visit to
     * DownloadActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            mapFolderNames.clear();
            for (File file : downLoadsDir.listFiles()) {
                if (file.isDirectory()) {
                    mapFolderNames.add(file.getName());
                }
            }
        } catch (Exception e) {
        }

        mapFolderNames.remove("__MACOSX");

        try {
            downLoadsDirSize[0] = MainActivity.folderSize(downLoadsDir);
        } catch (Exception e) {
            downLoadsDirSize[0] = Long.valueOf(0);
        }
    }


    /**
     * The message is the asset text, or an empty message if it could not be read; OK only closes
     * the dialog.
     */
    public void showInfoAlertDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.terms_conditions_title))
                .setMessage(ReadFromfile("termandconditions.txt",getContext()))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
    }

    /**
     * Moves the camera to the given place at zoom 8. It needs mMap, so it can only work after
     * onMapReady has run.
     */
    public void updateMap(LatLng place) {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 8));
    }
}

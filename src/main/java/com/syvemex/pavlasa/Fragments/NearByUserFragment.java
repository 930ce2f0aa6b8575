/*
 * Lists the places from the bundled database that lie within 50 km of the user's GPS position,
 * nearest first, in a RecyclerView. onCreateView reads every place once and closes the database,
 * but nothing is listed until the fragment becomes visible. At that point setUserVisibleHint
 * raises a progress dialog and calls loadList. loadList waits two seconds, then either builds the
 * adapter from the hosting MainActivity's GPS fix or asks for permission or GPS and schedules
 * itself again. The distance segment passes a distance string to the current adapter's filter.
 */
package com.syvemex.pavlasa.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.NearByContent;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;
import com.syvemex.pavlasa.timetravelrome.MainActivity;

import gr.magicapps.timetravelrome.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnPlaceMapInteractionListener}
 * and {@link OnPlaceListFragmentInteractionListener} interfaces.
 */
public class NearByUserFragment extends Fragment {


    /**
     * Bundle key for the column count that newInstance stores.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";

    RecyclerView recyclerView;
    TextView emptyText;
    /**
     * It is set only in loadList.
     */
    public MyNearbyUserRecyclerViewAdapter adapter;
    private int mColumnCount = 1;
    private OnPlaceMapInteractionListener mListenerMap;
    private OnPlaceListFragmentInteractionListener mListenerPlace;

    SegmentedGroup distanceSegment;

    private SQLiteDatabase database;
    /**
     * Filled once in onCreateView; loadList filters it again on every attempt.
     */
    NearByContent content;
    String latitude;
    String longitude;


    private List<Place> placesList;
    /**
     * Shared between setUserVisibleHint, which creates it, and loadList, which dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NearByUserFragment() {
    }

    @SuppressWarnings("unused")
    public static NearByUserFragment newInstance(int columnCount) {
        NearByUserFragment fragment = new NearByUserFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with a RuntimeException when the host lacks either listener interface.
        if (context instanceof OnPlaceMapInteractionListener) {
            mListenerMap = (OnPlaceMapInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPlaceMapInteractionListener");
        }
        if (context instanceof OnPlaceListFragmentInteractionListener) {
            mListenerPlace = (OnPlaceListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPlaceMapInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListenerMap = null;
        mListenerPlace = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The dialog cannot be cancelled; loadList dismisses it, and a new one replaces the last.
        if (isVisibleToUser) {
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading nearby places.....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            loadList();


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_near_by_user, container, false);
        emptyText = (TextView) view.findViewById(R.id.tv_no_nearby_place);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        distanceSegment = (SegmentedGroup) view.findViewById(R.id.segmentkm);



        // Reads every place now and closes the database straight after, so loadList works only
        // from content.
        loadDB();
        content = new NearByContent();
        content.readContentFromDB(database);
        database.close();


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        distanceSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // The adapter is null until loadList has built one; the catch drops the resulting
                // exception, so choosing a distance before then does nothing.
                try {

                    // Same mapping as the place list: walk gives "1.5", and the others give "5",
                    // "10" and "50".
                    if (checkedId == R.id.rbtnwalk) {
                        adapter.getFilter().filter("1.5");
                    } else if (checkedId == R.id.rbtn5km) {
                        adapter.getFilter().filter("5");

                    } else if (checkedId == R.id.rbtn10km) {
                        adapter.getFilter().filter("10");

                    } else if (checkedId == R.id.rbtn50km) {
                        adapter.getFilter().filter("50");
                    }
                } catch (Exception exc) {
                    exc.toString();
                }
            }
        });


        return view;
    }


    private void loadDB() {
        ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(getContext());
        database = dbHelper.openDataBase();


    }



    public void loadList() {


        // onFinish runs once, two seconds after start; any exception inside it is caught and
        // dropped, which leaves the dialog showing.
        new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                try {
                    // With no places at all, the empty text is shown and the dialog is closed, and
                    // no retry follows.
                    if (content.PLACE_ITEMS.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    } else {


                        // Requires the host to be MainActivity; a null gps object means there is
                        // no fix yet.
                        if (((MainActivity) getActivity()).gps != null) {

                            progressDialog.dismiss();
                            latitude = String.valueOf(((MainActivity) getActivity()).gps.latitude);
                            longitude = String.valueOf(((MainActivity) getActivity()).gps.longitude);
                            // A place is kept if its distance is under 50 and not exactly 0, and
                            // the distance is stored truncated to an int, e.g. 12.7 becomes 12.
                            String radius = "50";
                            List<Place> nearPlaces = new ArrayList<Place>();
                            for (Place p : content.PLACE_ITEMS) {

                                String placelat = String.valueOf(p.getLatitude()).replace(",", ".");
                                String placelong = String.valueOf(p.getLongitude()).replace(",", ".");
                                double distance = distance(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(placelat), Double.parseDouble(placelong));

                                if ((distance < Float.parseFloat(radius)) && (distance != 0)) {
                                    p.setDistance((int) distance);
                                    nearPlaces.add(p);

                                }


                            }
                            // Distances stay below 50, so subtracting cannot overflow, and the
                            // ascending order puts the nearest place first.
                            Collections.sort(nearPlaces, new Comparator<Place>() {
                                @Override
                                public int compare(Place p1, Place p2) {
                                    return (p1.getDistance() - p2.getDistance());
                                }
                            });

                            placesList = nearPlaces;


                            adapter = new MyNearbyUserRecyclerViewAdapter(latitude, longitude, placesList,
                                    NearByUserFragment.this.mListenerMap, NearByUserFragment.this.mListenerPlace);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // Without permission it requests it, otherwise it asks to enable GPS;
                            // either way the check repeats about seven seconds later (five here
                            // plus two in loadList), with the dialog still showing.
                            if (!((MainActivity) getActivity()).checkPermission()) {
                                ((MainActivity) getActivity()).requestPermission();

                            } else ((MainActivity) getActivity()).EnableGPSAutoMatically();
                            new CountDownTimer(5000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    loadList();
                                }
                            }.start();
                        }

                    }
                } catch (Exception exc) {
                    exc.toString();
                }
            }
        }.start();
    }


    /**
     * Spherical law of cosines converted to kilometres; one degree of arc between the two points
     * gives about 111.19.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);

        dist = dist * 60 * 1.1515;
        return (dist * 1.609344);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}

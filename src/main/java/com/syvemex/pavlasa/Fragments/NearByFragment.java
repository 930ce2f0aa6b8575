/*
 * Shows, in a RecyclerView, the places from the bundled database that lie within 50 km of a centre
 * point, nearest first. The centre is either the place passed to newInstance or the GPS fix of the
 * hosting PlacesActivity. onCreateView reads every place once through NearByContent, closes the
 * database, and builds the first list around the anchor place. After that, the place/location
 * segment rebuilds the list for the chosen centre, the distance segment hands a distance string to
 * the current adapter's filter, and the switch re-sorts that adapter. On visibility and on resume,
 * a purchase flag and a daily visit count in shared preferences decide whether the main layout is
 * hidden.
 */
package com.syvemex.pavlasa.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syvemex.pavlasa.Objects.NearByContent;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.billing.BillingManager;
import com.syvemex.pavlasa.billing.BillingProvider;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;
import com.syvemex.pavlasa.timetravelrome.PlacesActivity;
import com.syvemex.pavlasa.timetravelrome.SecondInAppPurchaseActivity;
import com.qhutch.bottomsheetlayout.BottomSheetLayout;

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
public class NearByFragment extends Fragment implements BillingProvider {

    /**
     * Static, so it holds the switch from the most recently created view of any instance and can
     * be reached without a fragment reference.
     */
    public static Switch switchAttractiveness;
    /**
     * Bundle key under which newInstance stores the anchor place and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private OnPlaceMapInteractionListener mListenerMap;
    private OnPlaceListFragmentInteractionListener mListenerPlace;
    /**
     * Opened by loadDB and closed by getContent straight after reading, so it is not usable once
     * onCreateView has run.
     */
    private SQLiteDatabase database;
    /**
     * Places within 50 km of the current centre, nearest first; each getDefaultNearby call
     * replaces it with a new list.
     */
    private List<Place> placesList;
    RecyclerView recyclerView;
    RadioButton placeRadioButton;
    /**
     * Replaced by a fresh adapter whenever the centre changes; the filter and sort listeners
     * always act on whichever adapter is current.
     */
    MyNearbyPlacesRecyclerViewAdapter adapter;
    NearByContent content;
    TextView emptyText;
    /**
     * Centre used by getDefaultNearbyPlace; its coordinates are read whenever content has places,
     * so it must be set by then.
     */
    Place anchorPlace;
    /**
     * Coordinates of the current centre as text, shared by both distance helpers and passed to
     * each new adapter.
     */
    String latitude;
    String longitude;
    //Manage Shared Prefs for purchase
    private SharedPreferences preferences;
    /**
     * Root layout that is hidden once the free visit limit is exceeded.
     */
    LinearLayout masterLayout;


    //BottomSheet
    BottomSheetLayout bottomSheet;
    FloatingActionButton filterButton;

    //Segmented
    SegmentedGroup nearbySegment;
    SegmentedGroup distanceSegment;


    public NearByFragment() {
    }

    @SuppressWarnings("unused")
    public static NearByFragment newInstance(Place place) {
        // The place is stored in the arguments Bundle, so it comes back in onCreate, including
        // when the fragment is re-created from saved state.
        NearByFragment fragment = new NearByFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, place);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the plain constructor is used without arguments, anchorPlace stays null.
        if (getArguments() != null) {
            anchorPlace = (Place) getArguments().getSerializable(ARG_PARAM1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_near_by, container, false);

        bottomSheet = (BottomSheetLayout) view.findViewById(R.id.bottom_sheet_layout);
        masterLayout = (LinearLayout) view.findViewById(R.id.llMaster);
        // Mode 0 is Context.MODE_PRIVATE; the same preferences file is read again on visibility
        // and on resume.
        preferences = getActivity().getSharedPreferences("TTR_PURCHASE", 0);


        filterButton = (FloatingActionButton) view.findViewById(R.id.fabFilter);
        switchAttractiveness = (Switch) view.findViewById(R.id.switchAttractiveness);

        nearbySegment = (SegmentedGroup) view.findViewById(R.id.segmentNearby);
        distanceSegment = (SegmentedGroup) view.findViewById(R.id.segmentkm);


        placeRadioButton = (RadioButton) view.findViewById(R.id.rbtnplace);





        emptyText = (TextView) view.findViewById(R.id.tv_no_nearby_place);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // getContent reads the database that loadDB opens, and it also uses emptyText and
        // recyclerView, so these two calls must stay after the view lookups and in this order.
        loadDB();

        getContent();


        // The filter button only opens and closes the bottom sheet that holds the segments and the
        // switch.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.toggle();
            }
        });

        bottomSheet.setOnProgressListener(new BottomSheetLayout.OnProgressListener() {
            @Override
            public void onProgress(float progress) {


            }


        });

        switchAttractiveness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked sorts the current adapter ascending and unchecked sorts it descending;
                // an adapter built later is not re-sorted here.
                if (isChecked) adapter.sortAsc();
                else adapter.sortDesc();
            }
        });


        nearbySegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id.rbtnplace:
                        // With no places at all, the list is left as it is and only the empty text
                        // is shown.
                        if (content.PLACE_ITEMS.size() != 0) {
                            // Rebuild around the anchor place, then apply to the new adapter the
                            // distance still selected in the other segment.
                            getDefaultNearbyPlace();

                            adapter = new MyNearbyPlacesRecyclerViewAdapter(latitude, longitude, placesList, mListenerMap, mListenerPlace);
                            recyclerView.setAdapter(adapter);
                            // The timer fires onFinish once, one second after start, because the
                            // interval equals the total; a checked id that matches none of the
                            // four buttons applies no filter.
                            new CountDownTimer(1000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    int radioButtonID = distanceSegment.getCheckedRadioButtonId();
                                    if (radioButtonID == R.id.rbtnwalk) {
                                        adapter.getFilter().filter("1.5");
                                    } else if (radioButtonID == R.id.rbtn5km) {
                                        adapter.getFilter().filter("5");
                                    } else if (radioButtonID == R.id.rbtn10km) {
                                        adapter.getFilter().filter("10");
                                    } else if (radioButtonID == R.id.rbtn50km) {
                                        adapter.getFilter().filter("50");
                                    }

                                }
                            }.start();
                        } else emptyText.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rbtnmylocation:
                        if (content.PLACE_ITEMS.size() != 0) {
                            try {
                                // Needs the host to be PlacesActivity with a GPS object;
                                // getDefaultNearbyMe reads its latitude and longitude.
                                if (((PlacesActivity) getActivity()).gps != null) {
                                    getDefaultNearbyMe();
                                    Toast.makeText(getActivity(), latitude + " " + longitude, Toast.LENGTH_SHORT).show();
                                    adapter = new MyNearbyPlacesRecyclerViewAdapter(latitude, longitude, placesList, mListenerMap, mListenerPlace);
                                    recyclerView.setAdapter(adapter);
                                    new CountDownTimer(1000, 1000) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            int radioButtonID = distanceSegment.getCheckedRadioButtonId();
                                            if (radioButtonID == R.id.rbtnwalk) {
                                                adapter.getFilter().filter("1.5");
                                            } else if (radioButtonID == R.id.rbtn5km) {
                                                adapter.getFilter().filter("5");
                                            } else if (radioButtonID == R.id.rbtn10km) {
                                                adapter.getFilter().filter("10");
                                            } else if (radioButtonID == R.id.rbtn50km) {
                                                adapter.getFilter().filter("50");
                                            }

                                        }
                                    }.start();
                                } else {
                                    ((PlacesActivity) getActivity()).EnableGPSAutoMatically();
                                    // Selecting the place button fires this listener again for
                                    // rbtnplace if the selection changes, which rebuilds the list
                                    // around the anchor.
                                    placeRadioButton.setChecked(true);
                                }
                            } catch (Exception exc) {
                                // Any exception here, including a host that is not a
                                // PlacesActivity, takes the same path as a missing GPS object: it
                                // enables GPS and falls back to the place button.
                                exc.toString();
                                ((PlacesActivity) getActivity()).EnableGPSAutoMatically();
                                placeRadioButton.setChecked(true);
                            }
                        } else emptyText.setVisibility(View.VISIBLE);


                        break;
                }
            }
        });

        distanceSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {



                // Each button maps to a distance string for the adapter's filter: walk gives
                // "1.5", and the others give "5", "10" and "50".
                if (checkedId == R.id.rbtnwalk) {

                    adapter.getFilter().filter("1.5");
                } else if (checkedId == R.id.rbtn5km) {
                    adapter.getFilter().filter("5");

                } else if (checkedId == R.id.rbtn10km) {
                    adapter.getFilter().filter("10");

                } else if (checkedId == R.id.rbtn50km) {
                    adapter.getFilter().filter("50");

                }
            }
        });


        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks either listener interface fails at once with a
        // RuntimeException.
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


    private void loadDB() {
        // The handle is kept in the field so that getContent can read from it and then close it.
        ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(getContext());
        database = dbHelper.openDataBase();


    }

    private void getContent() {
        content = new NearByContent();
        // All places are loaded into content.PLACE_ITEMS here, so the database can be closed at
        // once; every later rebuild reuses this list.
        content.readContentFromDB(database);
        database.close();

        if (content.PLACE_ITEMS.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            getDefaultNearbyPlace();

            adapter = new MyNearbyPlacesRecyclerViewAdapter(latitude, longitude, placesList,
                    NearByFragment.this.mListenerMap, NearByFragment.this.mListenerPlace);
            recyclerView.setAdapter(adapter);


        }
    }


    private void getDefaultNearbyPlace() {

        // Each coordinate is turned to text with any comma replaced by a dot so Double.parseDouble
        // accepts it, e.g. "41,89" becomes "41.89".
        latitude = String.valueOf(anchorPlace.getLatitude()).replace(",", ".");
        longitude = String.valueOf(anchorPlace.getLongitude()).replace(",", ".");

        // Fixed outer limit for every list built here.
        String radius = "50";
        List<Place> nearPlaces = new ArrayList<Place>();
        for (Place p : content.PLACE_ITEMS) {

            String placelat = String.valueOf(p.getLatitude()).replace(",", ".");
            String placelong = String.valueOf(p.getLongitude()).replace(",", ".");
            double distance = distance(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(placelat), Double.parseDouble(placelong));

            // A place at the centre itself gives 0, or NaN if rounding pushes the cosine above 1,
            // and either fails this test, so the anchor place is left out. The kept distance is
            // truncated, e.g. 4.9 is stored as 4.
            if ((distance < Float.parseFloat(radius)) && (distance != 0)) {
                p.setDistance((int) distance);
                nearPlaces.add(p);

            }


        }
        // Stored distances are below 50, so the subtraction cannot overflow; for 3 and 12 it
        // returns -9, which puts the place at 3 first.
        Collections.sort(nearPlaces, new Comparator<Place>() {
            @Override
            public int compare(Place p1, Place p2) {
                return (p1.getDistance() - p2.getDistance());
            }
        });

        placesList = nearPlaces;


    }

    private void getDefaultNearbyMe() {

        // The centre is the host's GPS fix; the caller has already checked that gps is not null.
        latitude = String.valueOf(((PlacesActivity) getActivity()).gps.latitude);
        longitude = String.valueOf(((PlacesActivity) getActivity()).gps.longitude);

        String radius = "50";
        List<Place> nearPlaces = new ArrayList<Place>();
        for (Place p : content.PLACE_ITEMS) {

            String placelat = String.valueOf(p.getLatitude()).replace(",", ".");
            String placelong = String.valueOf(p.getLongitude()).replace(",", ".");
            double distance = distance(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(placelat), Double.parseDouble(placelong));

            if ((distance < Float.parseFloat(radius)) && (distance != 0)) {
                // setDistance writes into the same Place objects held in content.PLACE_ITEMS,
                // overwriting distances from any earlier anchor-based pass.
                p.setDistance((int) distance);
                nearPlaces.add(p);

            }


        }
        Collections.sort(nearPlaces, new Comparator<Place>() {
            @Override
            public int compare(Place p1, Place p2) {
                return (p1.getDistance() - p2.getDistance());
            }
        });

        placesList = nearPlaces;


    }

    /**
     * Great-circle distance by the spherical law of cosines: the central angle in degrees times 60
     * times 1.1515 gives statute miles, and 1.609344 turns miles into kilometres. One degree of
     * arc, e.g. latitudes 41 and 42 at the same longitude, gives about 111.19.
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


    //Billing
    @Override
    public BillingManager getBillingManager() {
        // This fragment provides no billing manager, so callers receive null.
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Acts only when the fragment is shown and attached; onResume runs the same check, but
        // only this path launches the purchase screen.
        if (isVisibleToUser) {

            if (getActivity() != null) {


                preferences = getActivity().getSharedPreferences("TTR_PURCHASE", 0);
                // Unless isPurchase is "true" in any letter case, more than 20 daily visits hides
                // the layout; the -1 default means a missing count never hides it, e.g. 21 hides
                // the layout and 20 shows it.
                if (!preferences.getString("isPurchase", null).equalsIgnoreCase("true")) {

                    if (preferences.getInt("dailyVisits", -1) > 20) {
                        masterLayout.setVisibility(View.GONE);
                        //Launch subscription
                        Intent intent = new Intent(getActivity(), SecondInAppPurchaseActivity.class);
                        // Both extras are passed to SecondInAppPurchaseActivity.
                        intent.putExtra("inAppPurchase", "yes");
                        intent.putExtra("text", "big");
                        startActivity(intent);

                    } else
                        masterLayout.setVisibility(View.VISIBLE);
                } else
                    masterLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the visibility rule from setUserVisibleHint without launching anything, so
        // returning to the fragment keeps the layout hidden while the count is over the limit.
        preferences = getActivity().getSharedPreferences("TTR_PURCHASE", 0);
        if (!preferences.getString("isPurchase", null).equalsIgnoreCase("true")) {

            if (preferences.getInt("dailyVisits", -1) > 20) {
                masterLayout.setVisibility(View.GONE);
            } else
                masterLayout.setVisibility(View.VISIBLE);
        } else
            masterLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean isMapPurchased() {
        // Always reports the map as not purchased.
        return false;
    }


}

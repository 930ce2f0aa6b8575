/*
 * Shows the what-to-see text for one Place and, below it, a list of related places read from the
 * bundled database. The Place comes in through the fragment arguments set by newInstance and is
 * read back in onCreate. onCreateView then builds the text, applies the purchase gate and loads
 * the list, and onResume applies the gate again. The host activity must implement both interaction
 * listeners: onAttach stores them, they are handed to ToSeeVisitPlacesRecyclerViewAdapter, and
 * onDetach clears them.
 */
package com.syvemex.pavlasa.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.billing.BillingManager;
import com.syvemex.pavlasa.billing.BillingProvider;
import com.syvemex.pavlasa.helpers.Constants;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;

import gr.magicapps.timetravelrome.R;

public class ToSeeAndVisitFragment extends Fragment implements BillingProvider {

    Place place;
    TextView toSeeText;
    TextView sampleText;
    RecyclerView placesList;

    LinearLayout sampleLayout;

    SharedPreferences purchasePrefs;

    /**
     * Stays empty for PLACE_LEVEL2 places, because onCreateView fills it only for other levels, so
     * their text view shows nothing.
     */
    String toSeeHtml = "";

    private static final String ARG_PARAM1 = "param1";

    private OnPlaceMapInteractionListener mListenerMap;
    private OnPlaceListFragmentInteractionListener mListenerPlace;

    private SQLiteDatabase database;

    public ToSeeAndVisitFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the Place as a Serializable argument so it survives fragment recreation, which goes
     * through the empty constructor and rereads the arguments in onCreate.
     */
    public static ToSeeAndVisitFragment newInstance(Place place) {
        ToSeeAndVisitFragment fragment = new ToSeeAndVisitFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, place);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            place = (Place) getArguments().getSerializable(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_to_see_and_visit, container, false);
        toSeeText = (TextView) view.findViewById(R.id.tvToSeeText);
        sampleLayout = (LinearLayout) view.findViewById(R.id.llSample);
        sampleText = (TextView) view.findViewById(R.id.tvSampleText);
        purchasePrefs = getActivity().getSharedPreferences("TTR_PURCHASE", Context.MODE_PRIVATE);
        // Full text is unlocked when isPurchase is "true" in any letter case or dailyVisits is at
        // most 20, and a missing dailyVisits reads as -1 and so also unlocks. Otherwise the text
        // is hidden and a sample article is shown instead: for example, dailyVisits 21 with no
        // purchase gives the sample.
        if (purchasePrefs.getString("isPurchase", null).equalsIgnoreCase("true") ||
                purchasePrefs.getInt("dailyVisits", -1) <= 20) {
            toSeeText.setVisibility(View.VISIBLE);
            sampleLayout.setVisibility(View.GONE);
        }
        else {
                toSeeText.setVisibility(View.GONE);
                sampleLayout.setVisibility(View.VISIBLE);
                sampleText.setText(Html.fromHtml(getResources().getString(R.string.sample_article_what_to_see)));
        }
        if (place.getPlaceLevel()!=Constants.PLACE_LEVEL2) {
            if (!place.getToseetext().equalsIgnoreCase("")) {
                String prettyUrl = "<b>" + getString(R.string.timetravelrome_cpr) + "</b>";
                toSeeHtml = place.getToseetext() + "<br>" + prettyUrl;
            } else {
                toSeeHtml = getString(!place.getHistoricenglandtext().equalsIgnoreCase("") ? R.string.to_see_historic_text : R.string.to_be_written_soon);
            }
        }
        toSeeText.setText(Html.fromHtml(toSeeHtml));

        placesList = (RecyclerView) view.findViewById(R.id.list);
        // Lets the list scroll with its enclosing scrolling parent rather than on its own.
        placesList.setNestedScrollingEnabled(false);

        placesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getContext());
        // The database is opened only for this read and closed straight away, so the adapter gets
        // the PLACE_ITEMS list read for this place's DareID and never the connection.
        database = dbOpenHelper.openDataBase();
        PlaceContent placeContent = new PlaceContent();
        placeContent.readContentFromDBLevel2DareID(database, place.getDareID());
        database.close();
        placesList.setAdapter(new ToSeeVisitPlacesRecyclerViewAdapter( placeContent.PLACE_ITEMS, mListenerMap, mListenerPlace));


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host references keeps the detached activity from being held through this
        // fragment.
        mListenerMap = null;
        mListenerPlace = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same gate on every resume, so a change to the purchase preferences made
        // while the fragment was hidden, such as on the purchase screen, shows without rebuilding
        // the view.
        purchasePrefs = getActivity().getSharedPreferences("TTR_PURCHASE", Context.MODE_PRIVATE);
        if (purchasePrefs.getString("isPurchase", null).equalsIgnoreCase("true") ||
                purchasePrefs.getInt("dailyVisits", -1) <= 20) {
            toSeeText.setVisibility(View.VISIBLE);
            sampleLayout.setVisibility(View.GONE);
        }
        else {
                toSeeText.setVisibility(View.GONE);
                sampleLayout.setVisibility(View.VISIBLE);
                sampleText.setText(Html.fromHtml(getResources().getString(R.string.sample_article_what_to_see)));
        }

    }

    /**
     * Returns null and reports the map as not purchased, so this fragment supplies no billing
     * manager of its own.
     */
    @Override
    public BillingManager getBillingManager() {
        return null;
    }

    @Override
    public boolean isMapPurchased() {
        return false;
    }
}

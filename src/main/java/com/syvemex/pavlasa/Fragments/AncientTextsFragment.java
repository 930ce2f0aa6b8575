/*
 * Lists the ancient texts linked to one place. onCreateView opens the external database, reads
 * rows through IndexTableContent keyed by DareID for level 1 places and by TtID otherwise, and
 * closes the database. It then shows either an empty message or a RecyclerView whose adapter gets
 * the list and the host's listener. onAttach requires the host to implement
 * OnIndexTableInteractionListener and fails at attach time if it does not. onDetach drops that
 * reference.
 */
package com.syvemex.pavlasa.Fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.IndexTableContent;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.helpers.Constants;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.OnIndexTableInteractionListener;

import gr.magicapps.timetravelrome.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AncientTextsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AncientTextsFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Gets an adapter only when at least one text was found.
     */
    RecyclerView recyclerView;
    Place place;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    private OnIndexTableInteractionListener mListener;
    private SQLiteDatabase database;
    TextView emptyText;

    /**
     * Opens a new database handle on each call. The caller must close it, as onCreateView does
     * right after reading.
     */
    private void loadDB() {
        ExternalDbOpenHelper helper = new ExternalDbOpenHelper(getContext());
        database = helper.openDataBase();
    }



    public static AncientTextsFragment newInstance(Place place) {
        AncientTextsFragment fragment = new AncientTextsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, place);
        fragment.setArguments(args);
        return fragment;
    }

    public AncientTextsFragment() {
        // Required empty public constructor
    }

    /**
     * Throws a RuntimeException when the hosting context lacks OnIndexTableInteractionListener, so
     * such a host fails as soon as the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnIndexTableInteractionListener) {
            mListener = (OnIndexTableInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWorkListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            place = (Place) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ancient_texts, container, false);
        emptyText = view.findViewById(R.id.tv_no_ancient_texts);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadDB();
        IndexTableContent listContent;
        // Uses the same level-based id choice as AboutFragment, so both screens look up the same
        // place.
        if(place.getPlaceLevel() == Constants.PLACE_LEVEL1)
            listContent = new IndexTableContent(place.getDareID());
        else{
            listContent = new IndexTableContent(place.getTtID());
        }
        listContent.readContentFromDB(database);
        // Closed right after the read; from here on only indexTableList is used.
        database.close();
        // An empty result shows the message and sets no adapter on the list.
        if (listContent.indexTableList.size() == 0) {
              emptyText.setVisibility(View.VISIBLE);
        }else
        {
            recyclerView.setAdapter(new MyAncientTextRecyclerViewAdapter(listContent.indexTableList, mListener));

        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}

package com.syvemex.pavlasa.Fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.FastScrollRecyclerView;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;

import gr.magicapps.timetravelrome.R;

/**
 * All places of the database, searchable by name, in A-Z order or, with switchAttractiveness on,
 * by score, with a first-letter fast-scroll index.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnPlaceMapInteractionListener}
 * and {@link OnPlaceListFragmentInteractionListener} interfaces.
 */
public class PlacesFragment extends Fragment {

    /**
     * Read by MyPlacesRecyclerViewAdapter after each search to keep the chosen order.
     */
    public static Switch switchAttractiveness;

    private OnPlaceListFragmentInteractionListener mListener;
    private OnPlaceMapInteractionListener mListenerMap;
    private MyPlacesRecyclerViewAdapter adapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PlacesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPlaceListFragmentInteractionListener && context instanceof OnPlaceMapInteractionListener) {
            mListener = (OnPlaceListFragmentInteractionListener) context;
            mListenerMap = (OnPlaceMapInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPlaceListFragmentInteractionListener and OnPlaceMapInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mListenerMap = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_places_list, container, false);
        FastScrollRecyclerView recyclerView = view.findViewById(R.id.list);
        EditText searchText = view.findViewById(R.id.etSearch);
        switchAttractiveness = view.findViewById(R.id.switchAttractiveness);

        SQLiteDatabase database = new ExternalDbOpenHelper(getContext()).openDataBase();
        PlaceContent content = new PlaceContent();
        content.readContentFromDB(getContext(), database);
        database.close();

        adapter = new MyPlacesRecyclerViewAdapter(content.PLACE_ITEMS, mListener, mListenerMap);
        // Level-1 and level-2 places come as two runs; one A-Z order joins them.
        adapter.sortDesc();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        switchAttractiveness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    adapter.sortAsc();
                else
                    adapter.sortDesc();
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }
}

package com.syvemex.pavlasa.Fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvemex.pavlasa.Objects.WorkContent;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.FastScrollRecyclerView;
import com.syvemex.pavlasa.helpers.OnWorkListFragmentInteractionListener;

import gr.magicapps.timetravelrome.R;

/**
 * The ancient works of ZWORK by title, searchable, with a first-letter fast-scroll index.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link OnWorkListFragmentInteractionListener} interface.
 */
public class TextFragment extends Fragment {

    private OnWorkListFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TextFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWorkListFragmentInteractionListener) {
            mListener = (OnWorkListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWorkListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_list, container, false);
        FastScrollRecyclerView recyclerView = view.findViewById(R.id.list);
        EditText searchText = view.findViewById(R.id.etSearch);

        SQLiteDatabase database = new ExternalDbOpenHelper(getContext()).openDataBase();
        WorkContent content = new WorkContent();
        content.readContentFromDB(database);
        database.close();

        final MyTextRecyclerViewAdapter adapter = new MyTextRecyclerViewAdapter(content.WORK_ITEMS, mListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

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

/*
 * Shows a list of works by title, lets a title search narrow it, and keeps a first-letter index of
 * the shown rows for the fast-scroll side bar. mValues holds the full list and is only searched.
 * mValuesFiltered is what the rows show, and publishResults swaps it and rebuilds mMapIndex
 * together before notifying the adapter. Row order always follows mValues, as nothing here sorts.
 * A tap on a row passes its work to the listener given at construction.
 */
package com.syvemex.pavlasa.Fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.Work;
import com.syvemex.pavlasa.helpers.FastScrollRecyclerViewInterface;
import com.syvemex.pavlasa.helpers.OnWorkListFragmentInteractionListener;

import gr.magicapps.timetravelrome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MyTextRecyclerViewAdapter extends RecyclerView.Adapter<MyTextRecyclerViewAdapter.ViewHolder> implements Filterable, FastScrollRecyclerViewInterface {

    private final List<Work> mValues;
    /**
     * The rows shown. It starts as the same list as mValues and is replaced only in
     * publishResults.
     */
    private List<Work> mValuesFiltered;
    private final OnWorkListFragmentInteractionListener mListener;
    private HashMap<String, Integer> mMapIndex;

    public MyTextRecyclerViewAdapter(List<Work> items, OnWorkListFragmentInteractionListener listener) {
        mValues = items;
        mValuesFiltered = items;
        mListener = listener;
        mMapIndex = calculateIndexesForName(mValues);
    }

    private HashMap<String, Integer> calculateIndexesForName(List<Work> items) {
        // Letters are kept in order of first appearance, each mapped to its topmost row. Example:
        // the titles Odes, Annals, odyssey give {O=0, A=1}. Each title needs at least one
        // character for substring(0, 1).
        HashMap<String, Integer> mapIndex = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getTitle();
            String index = name.substring(0, 1).toUpperCase();
            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
        }
        return mapIndex;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();
                List<Work> filteredList;
                // An empty search returns mValues itself rather than a copy, so the shown list
                // then refers to the full list again.
                if (charString.isEmpty()) {
                    filteredList = mValues;
                } else {

                    List<Work> filtered = new ArrayList<>();
                    for (Work row : mValues) {
                        // Case-insensitive substring match on the title. Matches keep their order
                        // from mValues.
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filtered.add(row);
                        }
                    }

                    filteredList = filtered;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mValuesFiltered = (List<Work>) results.values;
                // The index is rebuilt before notifying, so the side bar and the new rows agree.
                mMapIndex = calculateIndexesForName(mValuesFiltered);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyTextRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_text, parent, false);
        return new MyTextRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        holder.mItem = mValuesFiltered.get(i);
        holder.mContentView.setText(mValuesFiltered.get(i).getTitle());



        // The handler reads holder.mItem when tapped, so a reused holder reports the work it
        // currently shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mListener) {
                    mListener.onWorkListFragmentInteraction(holder.mItem);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts the filtered rows, so the list shrinks with the search.
        return mValuesFiltered.size();
    }

    @Override
    public HashMap<String, Integer> getMapIndex() {
        return mMapIndex;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;
        public Work mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(com.google.android.material.R.id.content);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}

/*
 * Shows a list of IndexTable entries, each as a row with a work name and HTML-formatted context
 * text, and reports taps to an OnIndexTableInteractionListener. The adapter keeps the list it was
 * given and reads it directly, so row count and row contents follow that list. Each bind stores
 * the entry on its holder, so the click handler sends the same entry the row displays.
 */
package com.syvemex.pavlasa.Fragments;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.IndexTable;
import com.syvemex.pavlasa.helpers.OnIndexTableInteractionListener;

import gr.magicapps.timetravelrome.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link IndexTable} and makes a call to the
 * specified {@link OnIndexTableInteractionListener}.
 */
public class MyAncientTextRecyclerViewAdapter extends RecyclerView.Adapter<MyAncientTextRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount and every bind read from it.
     */
    private final List<IndexTable> mValues;
    private final OnIndexTableInteractionListener mListener;

    public MyAncientTextRecyclerViewAdapter(List<IndexTable> items, OnIndexTableInteractionListener listener) {
        mValues = items;
        mListener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_ancient_text, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.word.setText(mValues.get(position).getWorkname());
        // Html.fromHtml turns markup in the context string into styled text, so tags are rendered
        // rather than shown literally.
        holder.context.setText(Html.fromHtml( mValues.get(position).getContext()));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing. Otherwise the listener gets the entry,
                // the position captured when this row was bound, the current list size and the
                // whole list.
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.OnIndexTableInteraction(holder.mItem, position, mValues.size(),mValues);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView word;
        public final TextView context;
        public IndexTable mItem;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            word = (TextView) view.findViewById(R.id.word);
            context = (TextView) view.findViewById(R.id.context);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + word.getText() + "'";
        }
    }
}

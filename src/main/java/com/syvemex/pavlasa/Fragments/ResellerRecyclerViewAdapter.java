package com.syvemex.pavlasa.Fragments;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.ExtraContentItem;
import com.syvemex.pavlasa.timetravelrome.ResellerDetailsActivity;

import gr.magicapps.timetravelrome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a reseller's extra content by title, filtered by title; a tap opens the item in
 * ResellerDetailsActivity.
 */
public class ResellerRecyclerViewAdapter extends RecyclerView.Adapter<ResellerRecyclerViewAdapter.ViewHolder> implements Filterable {

    private final List<ExtraContentItem> mValues;
    private List<ExtraContentItem> mValuesFiltered;
    private final Context context;

    public ResellerRecyclerViewAdapter(List<ExtraContentItem> items, Context context) {
        mValues = items;
        mValuesFiltered = items;
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString().toLowerCase();
                List<ExtraContentItem> filtered = new ArrayList<>();
                for (ExtraContentItem row : mValues) {
                    if (row.getExtraContentTitle().toLowerCase().contains(charString)) {
                        filtered.add(row);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mValuesFiltered = (List<ExtraContentItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reseller, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        holder.mItem = mValuesFiltered.get(i);
        holder.titleView.setText(holder.mItem.getExtraContentTitle());
        holder.descriptionView.setText(holder.mItem.getExtraContentDescription());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResellerDetailsActivity.class);
                intent.putExtra("reseller_details", holder.mItem);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValuesFiltered.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView titleView;
        public final TextView descriptionView;
        public ExtraContentItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            titleView = view.findViewById(R.id.tvTitle);
            descriptionView = view.findViewById(R.id.tvDescription);
        }
    }
}

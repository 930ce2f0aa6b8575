/*
 * Shows a list of places as rows with a name, a type, a five-star score and a coloured left
 * border, and lets the list be narrowed by a name search and reordered by score or by name.
 * mValues holds the full list and is only searched. mFilteredList is what the rows show, and every
 * path that changes it (the filter, sortAsc, sortDesc) rebuilds mMapIndex, the
 * first-letter-to-position map given to the fast-scroll side bar, so the two stay in step. After a
 * filter, the attractiveness switch in PlacesFragment picks which sort runs, and that sort
 * notifies the adapter. Taps and long taps on a row go to the two listeners given at construction.
 */
package com.syvemex.pavlasa.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.helpers.Constants;
import com.syvemex.pavlasa.helpers.FastScrollRecyclerViewInterface;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;
import com.syvemex.pavlasa.timetravelrome.SecondInAppPurchaseActivity;

import gr.magicapps.timetravelrome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MyPlacesRecyclerViewAdapter extends RecyclerView.Adapter<MyPlacesRecyclerViewAdapter.ViewHolder> implements Filterable, FastScrollRecyclerViewInterface {

    /**
     * Full list as given by the caller, and filtering always searches this list. Until a filter or
     * sortDesc replaces mFilteredList, both fields refer to this same list, so a sortAsc before
     * then reorders it in place.
     */
    private final List<Place> mValues;
    public List<Place> mFilteredList;
    private final OnPlaceListFragmentInteractionListener mListener;
    private final OnPlaceMapInteractionListener mListenerMap;
    SharedPreferences purchasePreferences;
    /**
     * Maps the first uppercase letter of each name to the position of its first row in
     * mFilteredList, and is rebuilt whenever that list changes.
     */
    private HashMap<String, Integer> mMapIndex;

    public MyPlacesRecyclerViewAdapter(List<Place> items, OnPlaceListFragmentInteractionListener listener, OnPlaceMapInteractionListener listenerMap) {
        mValues = items;
        mFilteredList = items;
        mListener = listener;
        mMapIndex = calculateIndexesForName(mValues);
        mListenerMap = listenerMap;
    }


    /**
     * Map each uppercase first letter of the place names to the position of its first occurrence
     */
    private HashMap<String, Integer> calculateIndexesForName(List<Place> items) {

        // A LinkedHashMap keeps letters in order of first appearance, so after a score sort the
        // side bar letters follow row order rather than the alphabet. Example: the names Arch,
        // Baths, arena give {A=0, B=1}, because the A of arena is already present. Each name needs
        // at least one character for substring(0, 1).
        HashMap<String, Integer> mapIndex = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < items.size(); i++) {
            String pName = items.get(i).getPname();
            String index = pName.substring(0, 1).toUpperCase();
            // Only the first position for each letter is kept, so jumping to a letter lands on its
            // topmost row.
            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
        }
        return mapIndex;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Place> filtered = new ArrayList<>();
                // Concatenating with an empty string turns the constraint into text. An empty
                // search matches every name, since contains("") is true, and yields a new list
                // holding all places.
                String charString = constraint + "";
                for (Place row : mValues) {
                    // name match condition
                    if (row.getPname().toLowerCase().contains(charString.toLowerCase())) {
                        filtered.add(row);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter runs performFiltering off the main thread and this method on
                // it, so the shown list is swapped only here.
                mFilteredList = (List<Place>) results.values;
                mMapIndex = calculateIndexesForName(mFilteredList);
                // Re-applies the current order to the filtered rows: a checked switch sorts by
                // score and an unchecked one by name. Either sort rebuilds mMapIndex again and
                // calls notifyDataSetChanged, which this method does not call itself.
                if (PlacesFragment.switchAttractiveness.isChecked())
                    sortAsc();
                else
                    sortDesc();

            }
        };
        return filter;
    }

    /**
     * Set left border on item view and change border color when is important or not
     */
    @SuppressLint("WrongConstant")
    private void setLeftBorderToView(Context context, View view, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The 10-pixel stroke runs around all four sides. It is set only from API 23, where
            // getColor takes a theme argument, so on older versions no border is drawn.
            gradientDrawable.setStroke(10, context.getResources().getColor(color, null));
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Drawable[] drawable = {gradientDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawable);

        // Insets of 2 on the left and -10 on the top, right and bottom push those three edges of
        // the 10-pixel stroke outside the view's bounds, so only the left stroke stays visible.
        layerDrawable.setLayerInset(0, 2, -10, -10, -10);
        // View.setBackground exists only from API 16.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(layerDrawable);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_places, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final Context context = holder.itemView.getContext();
        holder.mItem = mFilteredList.get(i);
        // The preferences are read on every bind, so a purchase or a new dailyVisits count shows
        // once rows are rebound.
        purchasePreferences = context.getSharedPreferences("TTR_PURCHASE", Context.MODE_PRIVATE);
        String purchase = purchasePreferences.getString("isPurchase", null);

        // without a purchase, past the daily visit limit the stars are replaced by the upgrade message
        if (purchase.equalsIgnoreCase("true") || purchasePreferences.getInt("dailyVisits", -1) <= 20) {
            holder.llStars.setVisibility(View.VISIBLE);
            holder.llSwitchToPro.setVisibility(View.GONE);
        } else {
            holder.llStars.setVisibility(View.GONE);
            holder.llSwitchToPro.setVisibility(View.VISIBLE);
        }

        //Redirect to SecondInAppPurchaseActivity to switch to pro application
        holder.llSwitchToPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SecondInAppPurchaseActivity.class);
                i.putExtra("inAppPurchase", "yes");
                i.putExtra("text", "big");
                context.startActivity(i);
            }
        });

        // Holders are reused for other rows, so all five stars are reset to outlines before
        // filling, or stars from an earlier place would remain.
        holder.rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));

        // fill one star for each point of the score
        for (int j = 1; j <= mFilteredList.get(i).getScore(); j++) {
            // A score of 3 runs j from 1 to 3 and fills rate1 to rate3. A score of 0 or less skips
            // the loop and leaves all outlines. A score above 5 reaches the final branch at j = 6,
            // which clears all five stars again.
            if (j == 1) {
                holder.rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else if (j == 2) {
                holder.rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else if (j == 3) {
                holder.rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else if (j == 4) {
                holder.rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else if (j == 5) {
                holder.rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else {
                // fill with empty stars
                holder.rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));

            }

        }


        // Create item name as Place Name (Place Type)
        holder.mContentView.setText(mFilteredList.get(i).getPname() + " (" + mFilteredList.get(i).getPtype() + ")");

        // Set on item view click
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads holder.mItem at tap time, not the bind-time index, so it
                // reports whichever place the holder shows when tapped.
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onPlaceListFragmentInteraction(holder.mItem);
                }
            }
        });
        // Set on item view long click - show the place on the map
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mListenerMap) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListenerMap.onPlaceMapInteraction(holder.mItem);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });


        // set left border on item view depending on placelevel. Orange for the important places and grey for the others
        int placeLevel = mFilteredList.get(i).getPlaceLevel();
        // Only PLACE_LEVEL1 places get orange, and every other level gets grey.
        setLeftBorderToView(context, holder.mView, placeLevel == Constants.PLACE_LEVEL1 ? R.color.orange : R.color.grey);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, not mValues, so the list shrinks with the search.
        return mFilteredList.size();
    }

    /**
     * Sort listItems by attractiveness descending
     */
    public void sortAsc() {
        // Sorts mFilteredList in place, highest score first, because s2 minus s1 is positive when
        // s2 scores higher. Collections.sort is stable, so equal scores keep their earlier
        // relative order.
        Collections.sort(mFilteredList, new Comparator<Place>() {
            @Override
            public int compare(Place s1, Place s2) {
                return s2.getScore() - s1.getScore();
            }
        });
        // Call the method to set the side bar items
        mMapIndex = calculateIndexesForName(mFilteredList);
        // Notify the adapter that data have changed
        notifyDataSetChanged();
    }

    /**
     * Sort listItems alphabetically, moving names that start with "-" and then "(" to the end
     */
    public void sortDesc() {
        Collections.sort(mFilteredList, new Comparator<Place>() {
            @Override
            public int compare(final Place object1, final Place object2) {
                // First pass: case-insensitive name order over the whole list.
                return object1.getPname().compareToIgnoreCase(object2.getPname());
            }
        });

        ArrayList<Place> aListPlacesOrdinary = new ArrayList<>();
        ArrayList<Place> aListPlacesAtTheEnd = new ArrayList<>();
        ArrayList<Place> aListPlacesAtTheEnd2 = new ArrayList<>();

        // Separate names starting with "(" or "-" so they go to the end
        for (int i = 0; i < mFilteredList.size(); i++) {
            // Names beginning with ( go to one list and names beginning with - to another, and the
            // rest stay ordinary. Each bucket keeps the alphabetical order from the first pass.
            if (mFilteredList.get(i).getPname().startsWith("(")) {
                aListPlacesAtTheEnd.add(mFilteredList.get(i));
            } else if (mFilteredList.get(i).getPname().startsWith("-")) {
                aListPlacesAtTheEnd2.add(mFilteredList.get(i));
            } else {
                aListPlacesOrdinary.add(mFilteredList.get(i));
            }
        }

        ArrayList<Place> aListPlacesDesc = new ArrayList<>();
        Collections.sort(aListPlacesOrdinary, new Comparator<Place>() {
            @Override
            public int compare(final Place object1, final Place object2) {
                return object1.getPname().compareToIgnoreCase(object2.getPname());
            }
        });
        // Final order is ordinary names, then - names, then ( names. Example: (Temple), -Gate and
        // Arch become Arch, -Gate, (Temple).
        aListPlacesDesc.addAll(aListPlacesOrdinary);
        aListPlacesDesc.addAll(aListPlacesAtTheEnd2);
        aListPlacesDesc.addAll(aListPlacesAtTheEnd);
        // mFilteredList now refers to a new list, so it no longer shares storage with mValues or
        // the caller's list.
        mFilteredList = aListPlacesDesc;
        // Call the method to set the side bar items
        mMapIndex = calculateIndexesForName(mFilteredList);
        // Notify the adapter that data have changed
        notifyDataSetChanged();
    }

    @Override
    public HashMap<String, Integer> getMapIndex() {
        // Returns the current map. A later filter or sort replaces the field with a new map rather
        // than changing this one.
        return mMapIndex;
    }

    /**
     * Holds the views of one row and the place it currently shows. mItem is set in
     * onBindViewHolder and read by the click handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;
        public final ImageView rate1, rate2, rate3, rate4, rate5;
        public LinearLayout llStars, llSwitchToPro;
        public Place mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // The name view is looked up by the content id from the Material library's R class,
            // not the app's own R.
            mContentView = view.findViewById(com.google.android.material.R.id.content);
            rate1 = view.findViewById(R.id.rate1);
            rate2 = view.findViewById(R.id.rate2);
            rate3 = view.findViewById(R.id.rate3);
            rate4 = view.findViewById(R.id.rate4);
            rate5 = view.findViewById(R.id.rate5);
            llSwitchToPro = view.findViewById(R.id.llSwitchToPro);
            llStars = view.findViewById(R.id.llStars);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}

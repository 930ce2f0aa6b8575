/*
 * Lists Place entries with a name, a distance in km and metres from a fixed origin, and a
 * five-star score, narrows them with a distance filter, and gates the star row behind a purchase
 * check. Each bind reads the TTR_PURCHASE shared preferences: a user who has not purchased and has
 * more than 20 daily visits sees a switch-to-pro row in place of the stars, and tapping it opens
 * SecondInAppPurchaseActivity. mValues is the full list and mFilteredList the shown one. They
 * start as the same list, and the filter swaps in a new one without re-sorting. Taps go to the
 * list listener and long presses to the map listener.
 */
package com.syvemex.pavlasa.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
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
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;
import com.syvemex.pavlasa.timetravelrome.SecondInAppPurchaseActivity;

import gr.magicapps.timetravelrome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Place} and makes a call to the
 * specified {@link OnPlaceListFragmentInteractionListener}.
 */
public class MyNearbyUserRecyclerViewAdapter extends RecyclerView.Adapter<MyNearbyUserRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * Full list every filter pass starts from; until the first filter result it is the same object
     * as mFilteredList, so sortDesc before then reorders it too.
     */
    public List<Place> mValues;
    /**
     * Rows actually shown; getItemCount, binding and sortDesc work on this list.
     */
    public List<Place> mFilteredList;
    OnPlaceListFragmentInteractionListener listListener;
    OnPlaceMapInteractionListener mapListener;

    /**
     * Scratch values written on every bind and shared by all rows; they only hold the last bound
     * row's data and are not read outside onBindViewHolder.
     */
    double distance;
    String userLatitude;
    String userLongitude;
    String placeLatitude;
    String placeLongitude;
    String originLatitude;
    String originLongitude;
    String distanceKm;
    String distanceMetres;
    /**
     * Not set by the constructor; it is fetched again from the row's context on every bind.
     */
    SharedPreferences preferences;

    public MyNearbyUserRecyclerViewAdapter(String originLatitude, String originLongitude,
                                           List<Place> items, OnPlaceMapInteractionListener mapListener,
                                           OnPlaceListFragmentInteractionListener listListener) {
        this.mValues = items;
        this.mFilteredList = items;
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
        this.mapListener = mapListener;
        this.listListener = listListener;
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    // Great-circle distance in kilometres
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        // Spherical law of cosines gives the cosine of the central angle between origin and place.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // The clamp keeps a cosine that rounding pushed slightly above 1 from turning acos into
        // NaN; identical points then come out as 0.
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        // Degrees times 60 gives nautical miles, times 1.1515 statute miles, then times 1.609344
        // km. Example: one degree of latitude gives 69.09 miles, about 111.19 km.
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344;
        return (dist);
    }


    @SuppressLint("WrongConstant")
    private void setLeftBorderToView(Context context, View mView, int colorId) {
        GradientDrawable gd = new GradientDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            gd.setStroke(10, context.getResources().getColor(colorId, null));

        gd.setGradientType(GradientDrawable.RECTANGLE);

        LayerDrawable ld = new LayerDrawable(new Drawable[]{gd});
        ld.setLayerInset(0, 2,-10,-10,-10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mView.setBackground(ld);
        }
    }

    @Override
    public Filter getFilter() {
        // The query text is a radius in km: only places strictly closer than it to the origin are
        // kept. Example: "5" keeps a place 4.9 km away and drops one 5 km away.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charString) {

                List<Place> filteredList = new ArrayList<>();

                // No parse error is caught here, so a non-numeric query or coordinate ends
                // filtering with NumberFormatException.
                for (Place place : mValues) {
                    // Double.parseDouble accepts only a dot as decimal point, so "41,89" is
                    // rewritten to "41.89" before parsing.
                    String placeLatitude = String.valueOf(place.getLatitude()).replace(",", ".");
                    String placeLongitude = String.valueOf(place.getLongitude()).replace(",", ".");
                    //Calculate
                    if (distance(Double.parseDouble(originLatitude),
                            Double.parseDouble(originLongitude),
                            Double.parseDouble(placeLatitude),
                            Double.parseDouble(placeLongitude)) < Float.parseFloat(charString + "")) {
                        filteredList.add(place);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result keeps the order in which the filter met places in mValues; no sort is
                // applied here.
                mFilteredList = (List<Place>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_nearby_places,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();

        // MODE_PRIVATE opens the app's own preference file; it is read on every bind, so a changed
        // purchase flag or visit count shows up on the next redraw.
        preferences= context.getSharedPreferences("TTR_PURCHASE", Context.MODE_PRIVATE);
        String isPurchased = preferences.getString("isPurchase",null);

        // The pro row replaces the stars only when the flag is not "true" in any letter case and
        // dailyVisits exceeds 20. Example: flag "false" with 21 visits shows the pro row; 20
        // visits, or no stored count (default -1), shows the stars.
        if (!(isPurchased.equalsIgnoreCase("true")) && (preferences.getInt("dailyVisits", -1)>20)) {
            //show switch to pro button
            holder.llStars.setVisibility(View.GONE);
            holder.llSwitchToPro.setVisibility(View.VISIBLE);

        } else {
            //don't show switch to pro button
            holder.llStars.setVisibility(View.VISIBLE);
            holder.llSwitchToPro.setVisibility(View.GONE);
        }

        // Attached on every bind even when the row is hidden; it starts
        // SecondInAppPurchaseActivity with the extras inAppPurchase "yes" and text "big".
        holder.llSwitchToPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SecondInAppPurchaseActivity.class);
                intent.putExtra("inAppPurchase", "yes");
                intent.putExtra("text", "big");
                context.startActivity(intent);
            }
        });

        // Parse failures are swallowed after the name and mItem are set. The distance text is
        // then cleared.
        try {
            userLatitude = originLatitude;
            userLongitude = originLongitude;
            // Comma-to-dot replacement as in the filter, so both paths accept the same coordinate
            // text.
            placeLatitude = String.valueOf(mFilteredList.get(position).getLatitude()).replace(",", ".");
            placeLongitude = String.valueOf(mFilteredList.get(position).getLongitude()).replace(",", ".");
            holder.mItem = mFilteredList.get(position);
            holder.name.setText(mFilteredList.get(position).getPname());
            //Calculate
            distance = distance(Double.parseDouble(userLatitude),
                    Double.parseDouble(userLongitude),
                    Double.parseDouble(placeLatitude),
                    Double.parseDouble(placeLongitude));
            // The fraction digits are shown as metres. Example: 3.14159 becomes "3km 141m". Six
            // fraction digits are always written, with no exponent.
            String str = String.format(Locale.US, "%.6f", distance);
            // Locale.US keeps the separator a dot, so indexOf finds it; everything before it is
            // the whole km.
            int index = str.indexOf(".");
            distanceKm = str.substring(0, index);
            distanceMetres = str.substring(index + 1, str.length());
            // Six fraction digits are always present, so taking three stays in range; they are
            // truncated, not rounded: 2.5049 km formats as "2.504900" and prints "2km 504m".
            holder.distanceView.setText(distanceKm + "km "+ distanceMetres.substring(0, 3) + "m");
        } catch (NumberFormatException e) {
            holder.distanceView.setText("");
        }

        // Every star is reset to the outline first, because a recycled holder may still show an
        // earlier row's filled stars.
        holder.star1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.star2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.star3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.star4.setImageDrawable( context.getResources().getDrawable(R.drawable.star_outline));
        holder.star5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        // Fills stars from star1 up to the score. Example: score 4 fills stars 1 to 4 and leaves
        // star 5 outlined; a score of 0 or less leaves all five outlined.
        for (int i=1; i<=mFilteredList.get(position).getScore();i++){
            if (i == 1) {
                holder.star1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else if (i == 2) {
                holder.star2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else if (i == 3) {
                holder.star3.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else if (i == 4) {
                holder.star4.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else if (i == 5) {
                holder.star5.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
            } else {
                holder.star1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.star2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.star3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.star4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.star5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
            }
        }

        // mItem is read at click time, so the listener receives the place from this holder's
        // latest bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listListener) {
                    // Notify the listener that an item has been selected.
                    listListener.onPlaceListFragmentInteraction(holder.mItem);
                }
            }
        });

        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (null != mapListener) {
                    // Notify the listener that an item has been selected.
                    mapListener.onPlaceMapInteraction(holder.mItem);
                }
                // Returning true consumes the long press, so no ordinary click follows for the
                // same touch.
                return true;
            }
        });
    }

    /**
     * Finds the row's views once, including both the star row and the switch-to-pro row that
     * binding toggles between.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;
        TextView distanceView;
        ImageView star1, star2, star3, star4, star5;
        public LinearLayout llStars;
        public LinearLayout llSwitchToPro;

        public Place mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.name);
            distanceView = (TextView) view.findViewById(R.id.tvDistance);
            star1 = (ImageView) view.findViewById(R.id.rate1);
            star2 = (ImageView) view.findViewById(R.id.rate2);
            star3 = (ImageView) view.findViewById(R.id.rate3);
            star4 = (ImageView) view.findViewById(R.id.rate4);
            star5 = (ImageView) view.findViewById(R.id.rate5);
            llSwitchToPro = (LinearLayout) view.findViewById(R.id.llSwitchToPro);
            llStars = (LinearLayout) view.findViewById(R.id.llStars);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + name.getText() + "'";
        }
    }

    /**
     * Leaves the order unchanged and only redraws every row.
     */
    public void sortAsc() {

        notifyDataSetChanged();
    }

    /**
     * Sorts the shown list in place by score, lowest first (p1 minus p2), then redraws. Example:
     * scores 4, 1, 3 become 1, 3, 4.
     */
    public void sortDesc() {
        Collections.sort(mFilteredList, new Comparator<Place>() {
                    @Override
                    public int compare(Place p1, Place p2) {
                        return p1.getScore() - p2.getScore();
                    }
                }
        );
        notifyDataSetChanged();
    }
}

/*
 * Lists Place entries with a name, a distance in km and metres from a fixed origin, and a
 * five-star score, and lets a distance filter narrow the list. The origin coordinates are strings
 * given at construction; binding and filtering both parse them and each place's coordinates with
 * Double.parseDouble and pass them to distance. mValues holds the full list and mFilteredList the
 * shown one. Both start as the same list, each filter result replaces mFilteredList with a new
 * list, and publishing a result re-sorts it by score according to
 * NearByFragment.switchAttractiveness, which also redraws. A tap goes to the list listener and a
 * long press to the map listener.
 */
package com.syvemex.pavlasa.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class MyNearbyPlacesRecyclerViewAdapter extends RecyclerView.Adapter<MyNearbyPlacesRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * Full list that every filter pass starts from; until the first filter result it is the same
     * object as mFilteredList, so sorting before then reorders it too.
     */
    public List<Place> mValues;
    /**
     * Rows actually shown; getItemCount, binding and both sorts work on this list.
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
    /**
     * Origin as text; a value Double.parseDouble rejects leaves every row's distance empty in
     * binding and makes filtering throw.
     */
    String originLatitude;
    String originLongitude;
    String distanceKm;
    String distanceMetres;

    public MyNearbyPlacesRecyclerViewAdapter(String originLatitude, String originLongitude,
                                             List<Place> items, OnPlaceMapInteractionListener mapListener,
                                             OnPlaceListFragmentInteractionListener listListener) {
        this.mValues = items;
        this.mFilteredList = items;
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
        this.mapListener = mapListener;
        this.listListener = listListener;
    }

    /**
     * Leaves the origin and both listeners null, so taps and long presses on rows do nothing.
     */
    public MyNearbyPlacesRecyclerViewAdapter(List<Place> items) {
        this.mValues = items;
        this.mFilteredList = items;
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
        // Spherical law of cosines: the cosine of the central angle between the points, from both
        // latitudes and the longitude difference.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine slightly above 1 for identical or very close points, and
        // Math.acos of that is NaN; the clamp yields 0 instead.
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        // The angle in degrees times 60 gives nautical miles, times 1.1515 statute miles, and the
        // next line turns miles into km. Example: two points one degree of latitude apart on one
        // meridian give 60 × 1.1515 = 69.09 miles, then × 1.609344 ≈ 111.19 km.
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
        // The query text is a radius in km: a place is kept only if it is strictly closer than
        // that to the origin. Example: "2" keeps a place 1.5 km away and drops one exactly 2 km
        // away.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charString) {

                List<Place> filteredList = new ArrayList<>();

                // Nothing here catches parse errors, so a non-numeric query or coordinate ends
                // filtering with NumberFormatException.
                for (Place place : mValues) {
                    // Commas become dots because Double.parseDouble accepts only a dot as the
                    // decimal point, so "41,89" is read as 41.89.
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
                // The filter result replaces the shown list; no separate notify is needed, because
                // both sort methods call notifyDataSetChanged.
                mFilteredList = (List<Place>) filterResults.values;
                // With the switch on, sortAsc puts the highest score first; otherwise sortDesc
                // puts the lowest score first.
                if (NearByFragment.switchAttractiveness.isChecked()) {
                    MyNearbyPlacesRecyclerViewAdapter.this.sortAsc();
                } else {
                    MyNearbyPlacesRecyclerViewAdapter.this.sortDesc();
                }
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
        // The row's own context supplies the drawables and colors used below.
        final Context context = holder.itemView.getContext();

        holder.starsLayout.setVisibility(View.VISIBLE);
        // If a coordinate cannot be parsed, the exception is swallowed. The name and mItem are
        // already set by then, and the distance text is cleared.
        try {
            userLatitude = originLatitude;
            userLongitude = originLongitude;
            // Comma-to-dot replacement for the same reason as in the filter, so both paths accept
            // the same coordinate text.
            placeLatitude = String.valueOf(mFilteredList.get(position).getLatitude()).replace(",", ".");
            placeLongitude = String.valueOf(mFilteredList.get(position).getLongitude()).replace(",", ".");
            holder.mItem = mFilteredList.get(position);
            holder.name.setText(mFilteredList.get(position).getPname());
            //Calculate
            distance = distance(Double.parseDouble(userLatitude),
                    Double.parseDouble(userLongitude),
                    Double.parseDouble(placeLatitude),
                    Double.parseDouble(placeLongitude));
            // The digits after the point are the fraction of a km, and the first three are shown
            // as metres. Example: 3.14159 becomes "3km 141m". Six fraction digits are always
            // written, with no exponent.
            String str = String.format(Locale.US, "%.6f", distance);
            // Locale.US keeps the decimal separator a dot, so indexOf finds it; everything before
            // it is the whole km.
            int index = str.indexOf(".");
            distanceKm = str.substring(0, index);
            distanceMetres = str.substring(index + 1, str.length());
            // distanceMetres always has six digits here, so taking three stays in range; they are
            // truncated, not rounded: 0.1239 km formats as "0.123900" and prints "0km 123m".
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
        // Fills stars from star1 up to the score. Example: score 3 fills stars 1 to 3 and leaves 4
        // and 5 outlined; a score of 0 or less runs no iterations and leaves all five outlined.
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

        // mItem is read when the click happens, so the listener gets the place from this holder's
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
                // Returning true consumes the long press, so no ordinary click is delivered for
                // the same touch.
                return true;
            }
        });
    }

    /**
     * Looks up the row's views once, so each bind only has to set their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;
        TextView distanceView;
        ImageView star1, star2, star3, star4, star5;
        LinearLayout starsLayout;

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
            starsLayout = (LinearLayout) view.findViewById(R.id.llStars);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + name.getText() + "'";
        }
    }

    /**
     * Sorts the shown list in place by score, highest first (p2 minus p1), then redraws every row.
     * Example: scores 2, 5, 3 become 5, 3, 2.
     */
    public void sortAsc() {

        Collections.sort(mFilteredList, new Comparator<Place>() {
                    @Override
                    public int compare(Place p1, Place p2) {
                        return p2.getScore() - p1.getScore();
                    }
                }
        );
        notifyDataSetChanged();
    }

    /**
     * Same in-place sort with the lowest score first: scores 2, 5, 3 become 2, 3, 5.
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

/*
 * Binds a list of Place items into rows that show a name, a thumbnail, a star score of up to five,
 * and either the stars or a switch-to-pro strip, depending on a purchase gate read from the
 * TTR_PURCHASE preferences. A tap on an unlocked row goes to the place listener, a tap while
 * locked or on the strip opens SecondInAppPurchaseActivity, and a long tap goes to the map
 * listener. ViewHolder caches each row's views and its bound Place, so the click handlers created
 * on each bind act on the current item. The class also holds a great-circle distance helper and a
 * left-border drawable helper.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.helpers.Constants;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;
import com.syvemex.pavlasa.timetravelrome.SecondInAppPurchaseActivity;

import gr.magicapps.timetravelrome.R;

import java.util.List;

public class ToSeeVisitPlacesRecyclerViewAdapter extends RecyclerView.Adapter<ToSeeVisitPlacesRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, and getItemCount and each bind read it directly, so
     * changes to it must be followed by the usual RecyclerView notify calls.
     */
    public List<Place> mValues;
    OnPlaceListFragmentInteractionListener placeListener;
    OnPlaceMapInteractionListener mapListener;
    /**
     * Overwritten on each bind and read again by the row click handler when the tap happens.
     */
    SharedPreferences purchasePrefs;

    public ToSeeVisitPlacesRecyclerViewAdapter( List<Place> items, OnPlaceMapInteractionListener listenerMap, OnPlaceListFragmentInteractionListener listenerPlace) {
        mValues = items;
        mapListener = listenerMap;
        placeListener = listenerPlace;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_to_see_visit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // Stores the item on the holder so the listeners below, created on each bind, act on
        // whichever Place the recycled row now shows.
        holder.mItem = mValues.get(position);

        purchasePrefs = context.getSharedPreferences("TTR_PURCHASE", Context.MODE_PRIVATE);
        // Same gate as the fragment: purchased, or at most 20 daily visits, where a missing count
        // reads as -1 and passes. Locked rows hide the stars and show the switch-to-pro strip.
        if (purchasePrefs.getString("isPurchase", null).equalsIgnoreCase("true") ||
                purchasePrefs.getInt("dailyVisits", -1) <= 20) {
            holder.llStars.setVisibility(View.VISIBLE);
            holder.llSwitchToPro.setVisibility(View.GONE);
        } else {
            holder.llStars.setVisibility(View.GONE);
            holder.llSwitchToPro.setVisibility(View.VISIBLE);

        }
        // The strip opens the purchase screen with the inAppPurchase and text extras without
        // checking the gate; it is only visible while the row is locked.
        holder.llSwitchToPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, SecondInAppPurchaseActivity.class);
                intent.putExtra("inAppPurchase", "yes");
                intent.putExtra("text", "big");
                context.startActivity(intent);

            }


        });

        holder.name.setText(mValues.get(position).getPname());
        // All five stars are reset to outlines first, because a recycled row may still show the
        // previous item's stars.
        holder.star1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.star2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.star3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.star4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.star5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        // Fills stars 1 up to the score: a score of 3 fills stars one to three and leaves four and
        // five outlined, while 0 or less leaves all five outlined. A score above five reaches the
        // else branch at i = 6, which resets every star to an outline, so such a row ends with no
        // filled star.
        for (int i = 1; i <= mValues.get(position).getScore(); i++) {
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
            }
            else {
                holder.star1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.star2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.star3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.star4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.star5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
            }
        }

        // PLACE_LEVEL1 items use their DareID for the image name and others use their TtID. For
        // example, an id "AB12" becomes the drawable name thumbnail_ab12.
        String thumbnail = mValues.get(position).getPlaceLevel() == Constants.PLACE_LEVEL1 ?
                mValues.get(position).getDareID() : mValues.get(position).getTtID();

        if (thumbnail != null)
            thumbnail = "thumbnail_" + thumbnail.toLowerCase();
        else
            thumbnail = "";

        // getIdentifier returns 0 when no drawable has that name, including the empty name used
        // for a null id, and the row then shows the no-image placeholder.
        int drawableResourceId = context.getResources().getIdentifier(thumbnail, "drawable", context.getPackageName());
        if (drawableResourceId == 0) {
            holder.thumbnail.setImageResource(R.drawable.no_image_thumbnail);
        } else {
            holder.thumbnail.setImageResource(drawableResourceId);
        }


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the gate again at tap time rather than using the state from binding, so a
                // purchase or visit-count change since then decides where the tap goes.
                if (purchasePrefs.getString("isPurchase", null).equalsIgnoreCase("true") ||
                        purchasePrefs.getInt("dailyVisits", -1) <= 20 ) {
                    if (null != placeListener) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.
                        placeListener.onPlaceListFragmentInteraction(holder.mItem);
                    }
                } else {

                        Intent intent = new Intent(context, SecondInAppPurchaseActivity.class);
                        intent.putExtra("inAppPurchase", "yes");
                        intent.putExtra("text", "big");
                        context.startActivity(intent);
                }
            }
        });

        // Returning true consumes the long press, so the ordinary click handler does not also run.
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mapListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mapListener.onPlaceMapInteraction(holder.mItem);
                }
                return true;
            }
        });
    }

    /**
     * Great-circle distance in kilometres by the spherical law of cosines. The central angle in
     * degrees times 60 gives nautical miles, times 1.1515 gives statute miles, and times 1.609344
     * gives kilometres. Two equator points one degree of longitude apart give an angle of 1, so 60
     * × 1.1515 × 1.609344 ≈ 111.2 km.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344;
        return (dist);
    }

    /*::  This function converts decimal degrees to radians             :*/
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*::  This function converts radians to decimal degrees             :*/
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    @SuppressLint("WrongConstant")
    private void setLeftBorderToView(Context context, View vwButton, int idColor) {
        int strokeWidth = 10; //border width
        int INT_RIGHT_MARGIN = -10;
        int INT_LEFT_MARGIN = 2;
        GradientDrawable border = new GradientDrawable();
        int version = Build.VERSION.SDK_INT;

        // getColor(int, Theme) exists only from API 23, so on older versions the border gets no
        // stroke.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            border.setStroke(strokeWidth, context.getResources().getColor(idColor, null));
        }
        border.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Drawable[] layers = new Drawable[1];
        layers[0] = border;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        int INT_TOP_MARGIN = -10;
        int INT_BOTTOM_MARGIN = -10;
        int INDEX_INTENDED = 0;
        layerDrawable.setLayerInset(INDEX_INTENDED, INT_LEFT_MARGIN, INT_TOP_MARGIN, INT_RIGHT_MARGIN, INT_BOTTOM_MARGIN); //BUTTON IS ONLY ONE LAYER IN THIS INSTANCE
        // View.setBackground exists from API 16; below that the view keeps its existing
        // background.
        if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            vwButton.setBackground(layerDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up each row's views once at creation, while mItem is reassigned on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;
        ImageView thumbnail;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        public Place mItem;
        public LinearLayout llStars;
        public LinearLayout llSwitchToPro;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.name);
            thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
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
            // Adds the shown name to the default description for debugging output.
            return super.toString() + " '" + name.getText() + "'";
        }
    }
}

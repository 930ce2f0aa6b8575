/*
 * Shows a list of Place rows, each with the place's name, its type in parentheses, and five star
 * images filled up to its score. The adapter keeps the caller's list by reference, so getItemCount
 * and binding see whatever that list holds when the RecyclerView asks. Each bind stores the row's
 * Place in holder.mItem, and the click handlers read it from there when tapped. A tap goes to the
 * place-list listener and a long press to the map listener, each only if that listener is not
 * null.
 */
package com.syvemex.pavlasa.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.helpers.OnMyPlaceFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;

import gr.magicapps.timetravelrome.R;

import java.util.List;

public class MyPlacesListRecyclerViewAdapter extends RecyclerView.Adapter<MyPlacesListRecyclerViewAdapter.ViewHolder> {

    /**
     * Gets the place on a plain tap; when it is null, taps do nothing.
     */
    OnPlaceListFragmentInteractionListener placeListListener;
    /**
     * The caller's list itself, not a copy, so changes to it show after a notify call.
     */
    private final List<Place> mValues;
    private final OnMyPlaceFragmentInteractionListener mListener;
    private final OnPlaceMapInteractionListener mListenerMap ;
    private SQLiteDatabase database;

    public MyPlacesListRecyclerViewAdapter(List<Place> items, OnMyPlaceFragmentInteractionListener listener,OnPlaceMapInteractionListener listenerM,OnPlaceListFragmentInteractionListener placeListListener) {
        mValues = items;
        mListener = listener;
        mListenerMap = listenerM;
        this.placeListListener = placeListListener;
    }

    /**
     * Draws a 10-pixel stroke in the given colour, only on API 23 and up, and wraps it in a
     * LayerDrawable inset 2 on the left and -10 on the top, right and bottom. The negative insets
     * push those three sides of the stroke out past the view's edges, leaving the left side inside
     * the view. Below API 16 the background is left as it was.
     */
    @SuppressLint("WrongConstant")
    private void setLeftBorderToView(Context ctx, View v, int borderColorResId){
        GradientDrawable border = new GradientDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            border.setStroke(10, ctx.getResources().getColor(borderColorResId, null));
        }
        border.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        Drawable[] backgrounds = new Drawable[1];
        backgrounds[0] = border;
        LayerDrawable layerDrawable = new LayerDrawable(backgrounds);
        layerDrawable.setLayerInset(0, 2, -10, -10, -10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(layerDrawable);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_my_place_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        holder.mItem = mValues.get(position);
        holder.place.setText(mValues.get(position).getPname() + " (" + mValues.get(position).getPtype() + ")");
        // All five stars are reset first because holders are reused, and a row that showed a
        // higher score would otherwise keep its filled stars.
        holder.rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        holder.rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
        // Fills star i for each i from 1 up to the score. A score of 3 fills rate1 to rate3 and
        // leaves rate4 and rate5 outlined; a score of 0 or below skips the loop, so all five stay
        // outlined.
        for(int i = 1 ; i <= mValues.get(position).getScore();i++)
        {
            // For i from 1 to 5 a branch below always replaces this default.
            ImageView rateView = holder.rate1;
            if(i == 1)
                rateView = holder.rate1;
            else if(i == 2)
                rateView = holder.rate2;
            else if(i == 3)
                rateView = holder.rate3;
            else if(i == 4)
                rateView = holder.rate4;
            else if(i == 5)
                rateView = holder.rate5;
            else {
                // Scores above five reset all stars to outline
                holder.rate1.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.rate2.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.rate3.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.rate4.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                holder.rate5.setImageDrawable(context.getResources().getDrawable(R.drawable.star_outline));
                continue;
            }

            rateView.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
        }


        // Listeners are set again on every bind and read holder.mItem at click time, so a recycled
        // row acts on the place it now shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != placeListListener) {
                    placeListListener.onPlaceListFragmentInteraction(holder.mItem);
                }
            }
        });
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mListenerMap) {
                    mListenerMap.onPlaceMapInteraction(holder.mItem);
                }
                // Returning true consumes the long press, so the plain tap listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's text and five star views once per inflated layout; mItem is replaced on
     * each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView place;
        public Place mItem;
        public final ImageView rate1;
        public final ImageView rate2;
        public final ImageView rate3;
        public final ImageView rate4;
        public final ImageView rate5;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            place = (TextView) view.findViewById(R.id.place);
            rate1 = (ImageView) view.findViewById(R.id.rate1);
            rate2 = (ImageView) view.findViewById(R.id.rate2);
            rate3 = (ImageView) view.findViewById(R.id.rate3);
            rate4 = (ImageView) view.findViewById(R.id.rate4);
            rate5 = (ImageView) view.findViewById(R.id.rate5);
        }
        @Override
        public String toString() {
            return super.toString() + " '" + place.getText() + "'";
        }
    }
}

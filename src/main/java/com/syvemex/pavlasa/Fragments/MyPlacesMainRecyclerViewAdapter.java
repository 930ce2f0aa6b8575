/*
 * Lists saved trips by name and lets the user narrow, rename, delete and open them. mValues holds
 * every trip and mFilteredValues the rows on screen; both start as the same list, and each filter
 * run replaces mFilteredValues with a new one. Only trips marked is_new_add get edit and delete
 * controls. Each rename or delete changes the matching entry in myPlacesList, found by
 * case-insensitive name, and then PrefUtils.setMyPlace saves the whole container. Tapping a row
 * builds two SQL queries from the trip's place ids, reads the matching places from the external
 * database and opens MyPlaceListActivity with them.
 */
package com.syvemex.pavlasa.Fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Objects.MyPlacesList;
import com.syvemex.pavlasa.Objects.MyPlacesListData;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.OnMyPlaceFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.PrefUtils;
import com.syvemex.pavlasa.timetravelrome.MyPlaceListActivity;

import gr.magicapps.timetravelrome.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPlacesMainRecyclerViewAdapter extends RecyclerView.Adapter<MyPlacesMainRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * Every trip given to the constructor; filtering always walks this list.
     */
    private final ArrayList<MyPlacesListData> mValues;
    /**
     * Rows on screen: positions and count come from here. It is the same object as mValues until a
     * filter publishes its results.
     */
    ArrayList<MyPlacesListData> mFilteredValues;
    private final OnMyPlaceFragmentInteractionListener mListener;
    /**
     * Opened on the first row tap and reused by later taps.
     */
    private SQLiteDatabase database;
    private Context context;
    /**
     * Container saved by PrefUtils.setMyPlace; renames and deletes change its
     * myPlacesListDataArrayList to match the rows.
     */
    MyPlacesList myPlacesList;
    /**
     * Places read by the most recent row tap; cleared on each bind and at the start of each tap.
     */
    List<Place> places;
    public MyPlacesMainRecyclerViewAdapter(ArrayList<MyPlacesListData> items, MyPlacesList myPlacesList, OnMyPlaceFragmentInteractionListener listener,Context context) {
        mValues = items;
        mFilteredValues = items;
        mListener = listener;
        this.context = context;
        this.myPlacesList = myPlacesList;
    }

    /**
     * Draws a 10-pixel stroke in the given colour on API 23 and up, inside a LayerDrawable inset 2
     * on the left and -10 on the other sides, which moves those three sides of the stroke past the
     * view's edges. Below API 16 the view's background is left unchanged.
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
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_my_place, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns a new Filter on each call; performFiltering runs off the main thread and
     * publishResults on it. The constraint is compared by equals with the strings "1" and "2".
     * With "1", only added trips whose names, ignoring case, are already among the shown rows are
     * kept. With "2", those are kept plus every trip not marked added, and any other constraint
     * gives an empty list. Example: trips A (added), B (not added) and C (added), with rows
     * showing A and B: "1" gives [A] and "2" gives [A, B], since C is not shown.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                ArrayList<MyPlacesListData> filterList = new ArrayList<MyPlacesListData>();

                for(MyPlacesListData listData: mValues){
                    if(charSequence.equals("1")){
                        if(listData.is_new_add){
                            // The match is against the current rows, not mValues, so an added trip
                            // dropped by one filter run stays out of every later one.
                            for(int i=0;i<mFilteredValues.size();i++){
                                if(mFilteredValues.get(i).placeListName.equalsIgnoreCase(listData.placeListName)){
                                    filterList.add(listData);
                                    break;
                                }
                            }
                        }
                    }else if(charSequence.equals("2")){
                        if(listData.is_new_add){
                            for(int i=0;i<mFilteredValues.size();i++){
                                if(mFilteredValues.get(i).placeListName.equalsIgnoreCase(listData.placeListName)){
                                    filterList.add(listData);
                                    break;
                                }
                            }
                        }else{
                            filterList.add(listData);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only the shown list is replaced; mValues keeps every trip for the next run.
                mFilteredValues = (ArrayList<MyPlacesListData>)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Every listener set here captures position at bind time. notifyDataSetChanged after a rename
     * or delete rebinds all rows, so each row captures its new position.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        // Each bind starts in view mode because a reused holder may have been left in edit mode.
        // This also closes the editor after a rename, when the rebind runs.
        holder.llUpdate.setVisibility(View.GONE);
        holder.llView.setVisibility(View.VISIBLE);
        holder.place.setText(mFilteredValues.get(position).placeListName);
        places = new ArrayList<Place>();
        // Only trips marked is_new_add get delete and edit controls. For other trips these are
        // hidden, so listeners a reused holder kept from an added trip cannot be tapped.
        if(mFilteredValues.get(position).is_new_add){
            holder.imgDelete.setVisibility(View.VISIBLE);
            holder.imgEdit.setVisibility(View.VISIBLE);
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // setCancelable(false) keeps the dialog open until Yes or No is pressed.
                    builder.setMessage("Are you sure you want to delete trip '" + mFilteredValues.get(position).placeListName + "'")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Finds the stored list by name, ignoring case, and removes
                                    // only the first match. Without a match nothing is removed,
                                    // but the view is still refreshed and the lists saved. The
                                    // trip also leaves mValues, which the screen writes back on
                                    // its next add, unless mValues is one of the two lists it
                                    // has already left.
                                    for(int i=0;i<myPlacesList.myPlacesListDataArrayList.size();i++){
                                        if(myPlacesList.myPlacesListDataArrayList.get(i).placeListName.equalsIgnoreCase(mFilteredValues.get(position).placeListName)){
                                            // The shown row is removed by position and kept, so
                                            // the same object can leave mValues below.
                                            MyPlacesListData trip = mFilteredValues.remove(position);
                                            myPlacesList.myPlacesListDataArrayList.remove(i);
                                            if (mValues != mFilteredValues && mValues != myPlacesList.myPlacesListDataArrayList) {
                                                mValues.remove(trip);
                                            }
                                            break;
                                        }
                                    }
                                    // Rebinding every row refreshes the positions the other rows'
                                    // listeners captured, which shifted with the removal.
                                    notifyDataSetChanged();
                                    PrefUtils.setMyPlace(myPlacesList,context);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle("Delete Trip");
                    alert.show();
                }
            });
            holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the row to its editor, prefilled with the current name.
                    holder.llUpdate.setVisibility(View.VISIBLE);
                    holder.llView.setVisibility(View.GONE);
                    holder.etplace.setText(mFilteredValues.get(position).placeListName);
                }
            });
            holder.imgUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name shows a toast and leaves the editor open with nothing saved.
                    if(holder.etplace.getText().toString().length() != 0){
                        holder.etplace.clearFocus();
                        for(int i=0;i<myPlacesList.myPlacesListDataArrayList.size();i++){
                            // Renames both the shown entry and the stored one matched by name; if
                            // they are one object, the second assignment repeats the first. With
                            // no match nothing is renamed, yet the lists are still saved and the
                            // rebind closes the editor.
                            if(myPlacesList.myPlacesListDataArrayList.get(i).placeListName.equalsIgnoreCase(mFilteredValues.get(position).placeListName)){
                                mFilteredValues.get(position).placeListName = holder.etplace.getText().toString();
                                myPlacesList.myPlacesListDataArrayList.get(i).placeListName = holder.etplace.getText().toString();
                                holder.llUpdate.setVisibility(View.GONE);
                                holder.llView.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        PrefUtils.setMyPlace(myPlacesList,context);
                    }else{
                        Toast.makeText(context,"Please Enter Trip Name",Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else{
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgEdit.setVisibility(View.GONE);
        }
        // A row tap reads the trip's places and opens them in MyPlaceListActivity under the trip's
        // name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPlacesMainRecyclerViewAdapter.this.places = new ArrayList<Place>();
                try {
                    String places ="";
                    // Joins the ids into a quoted, comma-separated list: ids a, b and c give
                    // "('a','b','c'," and the substring below cuts the last comma before ")"
                    // closes it, giving "('a','b','c')". With no ids the string stays empty,
                    // lastIndexOf returns -1 and substring throws, so the catch skips the read.
                    for(int k = 0 ; k < mFilteredValues.get(position).placeArrayList.size();k++){
                        if(k == 0){
                            places += "('"+mFilteredValues.get(position).placeArrayList.get(0)+"',";
                        }else {
                            places += "'" + mFilteredValues.get(position).placeArrayList.get(k) + "',";
                        }
                    }

                    // Both tables are filtered by the same ids, ZROMANPLACE by ZPDAREID and ZTOSEE
                    // by ZTOSEE_ID, and both queries go to readMyPlacesfromDB together.
                    String romanPlaceQuery = "SELECT * FROM ZROMANPLACE WHERE ZPDAREID IN"+places.substring(0, places.lastIndexOf(","))+")";
                    String toSeeQuery = "SELECT * FROM ZTOSEE WHERE ZTOSEE_ID IN"+places.substring(0, places.lastIndexOf(","))+")";
                    if (null == database) {
                        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(context);
                        database = dbOpenHelper.openDataBase();
                    }
                    PlaceContent placeContent = new PlaceContent();
                    // Replaces the empty list set at the start of the tap; if anything above
                    // throws, that empty list is what the activity gets.
                    MyPlacesMainRecyclerViewAdapter.this.places = placeContent.readMyPlacesfromDB(database,romanPlaceQuery,toSeeQuery);
                }catch (Exception e){
                    e.toString();
                }
                // Here places is the adapter field, not the string above. If the list has no ids,
                // the activity receives an empty list.
                Intent intent = new Intent(context, MyPlaceListActivity.class);
                intent.putExtra("placeList", (Serializable) places);
                intent.putExtra("name",mFilteredValues.get(position).placeListName);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Counts the shown rows, so a filter changes the number of rows.
        return mFilteredValues.size();
    }

    /**
     * Each row has a view layout (llView) and an edit layout (llUpdate) used with etplace and
     * imgUpdate; bind, the edit button and the save button switch which one is visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView place;
        public final ImageView imgDelete;
        public final ImageView imgEdit;
        public final ImageView imgUpdate;
        public final LinearLayout llUpdate;
        public final LinearLayout llView;
        public final EditText etplace;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            place = view.findViewById(R.id.place);
            imgDelete = view.findViewById(R.id.imgDelete);
            imgEdit = view.findViewById(R.id.imgEdit);
            imgUpdate = view.findViewById(R.id.imgUpdate);
            llUpdate = view.findViewById(R.id.llUpdate);
            llView = view.findViewById(R.id.llView);
            etplace = view.findViewById(R.id.etplace);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + place.getText() + "'";
        }
    }
}

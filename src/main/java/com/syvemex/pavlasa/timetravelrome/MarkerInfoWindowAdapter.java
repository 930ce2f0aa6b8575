/*
 * Builds the custom info window for one Place marker on a Google Map and wires up its buttons.
 * Both adapter callbacks call getView. It inflates a fresh layout, fills the titles and star
 * rating from the marker title and the place, and attaches an OnInfoWindowElemTouchListener to the
 * thumbnail, directions, details, close, bookmark and upgrade elements. The map draws info windows
 * as a static snapshot, so the finished view is passed to MapWrapperLayout together with the
 * marker. getView and the listeners share the "TTR_PURCHASE" preferences and the
 * isAlreadyBookMarked flag, and the bookmark listener flips that flag after each add or remove.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.syvemex.pavlasa.Objects.MyPlacesList;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.helpers.Constants;
import com.syvemex.pavlasa.helpers.MapWrapperLayout;
import com.syvemex.pavlasa.helpers.PrefUtils;

import java.util.ArrayList;
import java.util.Locale;
import gr.magicapps.timetravelrome.R;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{
    private Context context;
    private Place mPlace ;
    /**
     * Whether the place is already in one of the user's trip lists. The caller sets it, and the
     * bookmark listener flips it after each add or remove, so the next tap on the same window
     * takes the opposite action.
     */
    private boolean isAlreadyBookMarked;
    private MapWrapperLayout mapWrapperLayout;
    LinearLayout starsLayout, proLayout;
    OnInfoWindowElemTouchListener proListener, bookmarkListener;
    /**
     * Preferences read for "isPurchase" and "dailyVisits" every time access is checked, so a
     * changed value is seen at the next check without rebuilding the adapter.
     */
    private SharedPreferences pref;
    ViewGroup infoView;
    OnInfoWindowElemTouchListener thumbnailListener,howToGetListener,whatSeeListener,closeListener;
    ImageView thumbnailImage,rateStar1,rateStar2,rateStar3,rateStar4,rateStar5,closeImage,bookmarkImage;
    LinearLayout whatSeeLayout,howToGetLayout;
    TextView titleText,currentText;

    /**
     * context must be an Activity, because it is cast here for the preferences and in getView for
     * the layout inflater. The marker argument is not stored; each callback receives its own
     * marker.
     */
    public MarkerInfoWindowAdapter(Context context,Place mPlace,boolean isAlreadyBookMarked,MapWrapperLayout mapWrapperLayout,Marker marker) {
        this.context = context;
        this.mPlace= mPlace;
        pref = (((Activity) context).getSharedPreferences("TTR_PURCHASE", 0));
        this.isAlreadyBookMarked = isAlreadyBookMarked;
        this.mapWrapperLayout = mapWrapperLayout;
    }

    /**
     * Inflates a new view on every call and overwrites the view and listener fields. The exception
     * is thumbnailListener, which is replaced only when a thumbnail drawable exists.
     */
    private View getView(Marker marker) {
        // Getting view from the layout file marker_layout.xml
        infoView = (ViewGroup) (((Activity) context).getLayoutInflater().inflate(R.layout.marker_layout, null));

        titleText = (TextView)infoView.findViewById(R.id.title);
        currentText = (TextView)infoView.findViewById(R.id.title1);
        rateStar1 = (ImageView)infoView.findViewById(R.id.rate1);
        rateStar2 = (ImageView)infoView.findViewById(R.id.rate2);
        rateStar3 = (ImageView)infoView.findViewById(R.id.rate3);
        rateStar4 = (ImageView)infoView.findViewById(R.id.rate4);
        rateStar5 = (ImageView)infoView.findViewById(R.id.rate5);
        closeImage = (ImageView)infoView.findViewById(R.id.imgClose);
        whatSeeLayout = (LinearLayout)infoView.findViewById(R.id.llWhatsee);
        howToGetLayout = (LinearLayout)infoView.findViewById(R.id.llHowToGetThere);
        bookmarkImage = (ImageView)infoView.findViewById(R.id.imgBookmark);
        proLayout = (LinearLayout)infoView.findViewById(R.id.llSwitchToPro);
        LinearLayout lin2 = proLayout;

        starsLayout = (LinearLayout)infoView.findViewById(R.id.llStars);
        LinearLayout lin1 = starsLayout;
        thumbnailImage = (ImageView)infoView.findViewById(R.id.imgThumbnail);
        int resId;
        String thumbnailName;

        // The drawable name comes from the place id, lowercased because Android resource names are
        // lowercase. Level-1 places use getDareID and all others use getTtID, so an id "AB12"
        // looks for thumbnail_ab12.
        if(mPlace.getPlaceLevel() == Constants.PLACE_LEVEL1)
            thumbnailName = "thumbnail_" + mPlace.getDareID().toLowerCase();
        else
            thumbnailName = "thumbnail_" + mPlace.getTtID().toLowerCase();

        // getIdentifier returns 0 when no drawable of that name is packaged.
        resId = context.getResources().getIdentifier(thumbnailName, "drawable", context.getPackageName());

        // Without a thumbnail the image is hidden and no thumbnail listener is created. That is
        // why setMarker on thumbnailListener further down is guarded by the same resId test.
        if (resId == 0)
            thumbnailImage.setVisibility(View.GONE);
        else {
            thumbnailImage.setVisibility(View.VISIBLE);
            thumbnailImage.setImageResource(resId);
        // Tapping the thumbnail opens PlacesActivity for this place, the same target as the "what
        // to see" element.
        thumbnailListener = new OnInfoWindowElemTouchListener(thumbnailImage) {
            @Override
            protected void onElementClicked(View v, Marker marker) {
                Intent i = new Intent(context,PlacesActivity.class);
                i.putExtra("Place",mPlace);
                context.startActivity(i);
            }
        };
        thumbnailImage.setOnTouchListener(thumbnailListener);
       }

        // This access rule is repeated in the upgrade and bookmark listeners. Full features apply
        // when isPurchase equals "true" ignoring case, or when dailyVisits is below 21; a missing
        // count reads as -1 and so passes. For example, 20 visits shows the stars, while 21 visits
        // without a purchase shows the upgrade panel instead.
        if (pref.getString("isPurchase", null).equalsIgnoreCase("true") || pref.getInt("dailyVisits", -1) < 21) {
            lin1.setVisibility(View.VISIBLE);
            lin2.setVisibility(View.GONE);
        } else {
            lin1.setVisibility(View.GONE);
            lin2.setVisibility(View.VISIBLE);
        }

        try {
            // Fills the first n stars for a score n from 1 to 5; for example, a score of 3 changes
            // rate1 to rate3 only. Any other score matches no case and leaves the layout's default
            // star images.
            switch (mPlace.getScore()){
                case 1: rateStar1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));break;
                case 2: rateStar1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));break;
                case 3: rateStar1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar3.setImageDrawable(context.getResources().getDrawable(R.drawable.star));break;
                case 4: rateStar1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar3.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar4.setImageDrawable(context.getResources().getDrawable(R.drawable.star));break;
                case 5: rateStar1.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar2.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar3.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar4.setImageDrawable(context.getResources().getDrawable(R.drawable.star));
                    rateStar5.setImageDrawable(context.getResources().getDrawable(R.drawable.star));break;
            }
        }catch (Exception ex){ex.toString();}

        try{
            // The title is the text before the last comma of the marker title, so "A,B" gives
            // "Anc. <ptype> A". With no comma, lastIndexOf returns -1, substring(0, -1) throws,
            // and the catch uses the whole title.
            titleText.setText("Anc. "+mPlace.getPtype()+" "+marker.getTitle().substring(0,marker.getTitle().lastIndexOf(",")));
        }catch (Exception ex){
            titleText.setText("Anc. "+mPlace.getPtype()+" "+marker.getTitle());
        }

        try {
            // The current name is the text after the last comma and keeps any leading space, so
            // "A, B" gives "Now :  B". With no comma the start index is -1 + 1 = 0, so the whole
            // title is shown without reaching the catch.
            currentText.setText("Now : " + marker.getTitle().substring(marker.getTitle().lastIndexOf(",") + 1, marker.getTitle().length()));
        }catch (Exception ex){
            currentText.setText("Now : " + marker.getTitle());
        }

            // The icon reflects the flag passed to the constructor, or the value last set by the
            // bookmark listener.
            if (isAlreadyBookMarked)
                bookmarkImage.setImageResource(R.drawable.bookmark_selected);
            else
                bookmarkImage.setImageResource(R.drawable.bookmark);

              // The upgrade panel opens the purchase screen and then reapplies the access rule.
              // startActivity returns at once, so this check sees the preferences as they stand at
              // the moment of the tap.
              proListener = new OnInfoWindowElemTouchListener(proLayout) {
                 @Override
                 protected void onElementClicked(View v, Marker marker) {
                     Intent i = new Intent(context, SecondInAppPurchaseActivity.class);
                     i.putExtra("inAppPurchase", "yes");
                     i.putExtra("text","big");
                     context.startActivity(i);

                     if (pref.getString("isPurchase", null).equalsIgnoreCase("true") || pref.getInt("dailyVisits", -1) < 21) {
                         starsLayout.setVisibility(View.VISIBLE);
                         proLayout.setVisibility(View.GONE);
                     } else {
                         starsLayout.setVisibility(View.GONE);
                         proLayout.setVisibility(View.VISIBLE);
                     }
                 }
             };

            proLayout.setOnTouchListener(proListener);
            howToGetListener = new OnInfoWindowElemTouchListener(howToGetLayout) {
                 @Override
                 protected void onElementClicked(View v, Marker marker) {
                         // Coordinates are stored as strings that may use a decimal comma, so
                         // "41,89" becomes "41.89" before it goes into the daddr route
                         // destination.
                         String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s",  mPlace.getLatitude().replace(",","."), mPlace.getLongitude().replace(",","."));
                         Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                         // setPackage limits the intent to the Google Maps app rather than letting
                         // any app that handles the URL take it.
                         intent.setPackage("com.google.android.apps.maps");
                         context.startActivity(intent);

                 }
             };

         howToGetLayout.setOnTouchListener(howToGetListener);

         whatSeeListener = new OnInfoWindowElemTouchListener(whatSeeLayout) {
                 @Override
                 protected void onElementClicked(View v, Marker marker) {
                     Intent i = new Intent(context,PlacesActivity.class);
                     i.putExtra("Place",mPlace);
                     context.startActivity(i);
                 }
             };

            whatSeeLayout.setOnTouchListener(whatSeeListener);

            closeListener = new OnInfoWindowElemTouchListener(closeImage) {
                 @Override
                 protected void onElementClicked(View v, Marker marker) {
                     // Closing only hides this marker's window; the marker stays on the map.
                     marker.hideInfoWindow();
                 }
             };

            closeImage.setOnTouchListener(closeListener);


            bookmarkListener= new OnInfoWindowElemTouchListener(bookmarkImage) {
                 @Override
                 @SuppressLint("LongLogTag")
                 protected void onElementClicked(View v, Marker marker) {
                     // Same access rule as above; without access the tap goes to the purchase
                     // screen instead.
                     if (pref.getString("isPurchase", null).equalsIgnoreCase("true") || pref.getInt("dailyVisits", -1) < 21) {
                        // Trip lists are reloaded on each tap, and only lists with is_new_add set
                        // are offered. Their names become the dialog items in list order.
                        final MyPlacesList myPlaces = PrefUtils.getMyPlace(context);
                        final ArrayList<String> items = new ArrayList<>();
                        boolean isMyPlaceAvailable = false;
                        try {
                            for (int i = 0; i < myPlaces.myPlacesListDataArrayList.size(); i++) {
                                if (myPlaces.myPlacesListDataArrayList.get(i).is_new_add) {
                                    items.add(myPlaces.myPlacesListDataArrayList.get(i).placeListName);
                                    isMyPlaceAvailable = true;
                                }
                            }
                        } catch (Exception ex) {
                           ex.toString();
                           // Any failure while reading the lists, such as a null list, is treated
                           // as having no trips.
                           isMyPlaceAvailable = false;
                        }

 if (isMyPlaceAvailable){
                        // When the place is already bookmarked, the tap removes it instead of
                        // asking. The place id is dropped from every offered list that holds it,
                        // at most one copy per list because of the break. The lists are then saved
                        // and the flag is cleared.
                        if (isAlreadyBookMarked) {
                            try {
                                for (int i = 0; i < myPlaces.myPlacesListDataArrayList.size(); i++) {
                                    // Lists whose placeArrayList is null are skipped.
                                    if (myPlaces.myPlacesListDataArrayList.get(i).is_new_add && myPlaces.myPlacesListDataArrayList.get(i).placeArrayList != null) {
                                        for (int j = 0; j < myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.size(); j++) {
                                            try {
                                                if (mPlace.getPlaceLevel() == Constants.PLACE_LEVEL1) {
                                                    if (mPlace.getDareID().equals(myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.get(j))) {
                                                        myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.remove(j);
                                                        break;
                                                    }
                                                } else {
                                                    if (mPlace.getTtID().equals(myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.get(j))) {
                                                        myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.remove(j);
                                                        break;
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.toString();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                               ex.toString();
                            }
                            bookmarkImage.setImageResource(R.drawable.bookmark);
                            PrefUtils.setMyPlace(myPlaces, context);
                            isAlreadyBookMarked = false;
                            Toast.makeText(context, "The selected place removed successfully from the list!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Otherwise a single-choice dialog lists the trip names with the first one
                        // preselected. Because of cancelable(false), it closes only through its
                        // buttons.
                        new MaterialDialog.Builder(context)
                                .title(R.string.title2)
                                .itemsColor(context.getResources().getColor(R.color.black_transparent))
                                .items(items)
                                .itemsCallbackSingleChoice(
                                        0,
                                        new MaterialDialog.ListCallbackSingleChoice() {
                                            @SuppressLint("LongLogTag")
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                // The chosen text is matched back to the first
                                                // offered list with that name, so when names repeat
                                                // the earliest such list receives the place.
                                                for (int i = 0; i < myPlaces.myPlacesListDataArrayList.size(); i++) {
                                                    if (myPlaces.myPlacesListDataArrayList.get(i).is_new_add && myPlaces.myPlacesListDataArrayList.get(i).placeListName.equals(text)) {
                                                        Toast.makeText(context, "The selected place added successfully in the list!", Toast.LENGTH_SHORT).show();
                                                        try {

                                                            if (mPlace.getPlaceLevel() == Constants.PLACE_LEVEL1)
                                                                myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.add(mPlace.getDareID());
                                                            else
                                                                myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.add(mPlace.getTtID());

                                                        } catch (Exception ex) {
                                                            ex.toString();
                                                            // A null placeArrayList makes add throw. The catch
                                                            // creates the list and adds the id again, so the
                                                            // first bookmark into a fresh trip is still stored.
                                                            myPlaces.myPlacesListDataArrayList.get(i).placeArrayList = new ArrayList<>();
                                                            if (mPlace.getPlaceLevel() == Constants.PLACE_LEVEL1)
                                                                myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.add(mPlace.getDareID());
                                                            else
                                                                myPlaces.myPlacesListDataArrayList.get(i).placeArrayList.add(mPlace.getTtID());
                                                        }
                                                        break;
                                                    }
                                                }
                                                // Marks the place as bookmarked, so the next tap on
                                                // this window takes the removal branch.
                                                bookmarkImage.setImageResource(R.drawable.bookmark_selected);
                                                PrefUtils.setMyPlace(myPlaces, context);
                                                isAlreadyBookMarked = true;
                                                return true; // allow selection
                                            }

                                        })
                                .positiveText(R.string.done)
                                .negativeText(R.string.cancel)
                                .cancelable(false)
                                .show();
                    }
                        else{
                            // With no offered list, a dialog tells the user to create trips first;
                            // both of its buttons only dismiss it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("You have to create some trips first.\nClick on the button 'My Trips' to do so.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.setTitle("No Trips");
                            alert.show();
                        }
                     } else {
                         // Without access, the bookmark tap opens the purchase screen with the
                         // same extras as the upgrade panel.
                         Intent i = new Intent(context, SecondInAppPurchaseActivity.class);
                         i.putExtra("inAppPurchase", "yes");
                         i.putExtra("text","big");
                         context.startActivity(i);
                     }
                 }
             };

            bookmarkImage.setOnTouchListener(bookmarkListener);
        // Each element listener is given the marker so that onElementClicked receives it; the
        // close listener needs it to hide the window.
        howToGetListener.setMarker(marker);
        whatSeeListener.setMarker(marker);
        bookmarkListener.setMarker(marker);
        proListener.setMarker(marker);
        closeListener.setMarker(marker);
        if(resId != 0)
            thumbnailListener.setMarker(marker);

        // The root itself takes no clicks; taps are meant for the child elements with their own
        // listeners.
        infoView.setEnabled(false);
        infoView.setClickable(false);

        // Registered only after every listener is attached, so the wrapper receives the finished
        // view together with its marker.
        mapWrapperLayout.setMarkerWithInfoWindow(marker, infoView);

        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getView(marker);
    }



    /**
     * The map asks getInfoWindow first and uses its result whenever it is not null. Since it is
     * never null here, the whole window frame is custom and getInfoContents is not relied on.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return getView(marker);
    }


}

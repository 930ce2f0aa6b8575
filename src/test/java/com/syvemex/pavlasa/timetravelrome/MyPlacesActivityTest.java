/*
 * Tests the trip lists screen: 17 preset lists followed by trips the user adds, saved through
 * PrefUtils and reloaded by every new MyPlacesActivity, plus the switch that filters to the user's
 * trips. Tapping a row starts MyPlaceListActivity, which tap builds from the started intent so its
 * header, empty state and rows can be checked. setUp writes two places into the database so the
 * first preset list has two rows to show.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Fixture;
import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.MyPlacesList;
import com.syvemex.pavlasa.Objects.MyPlacesListData;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.PrefUtils;

import gr.magicapps.timetravelrome.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPlacesActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        Fixture.load(app);
        // Committed synchronously before any activity reads it.
        app.getSharedPreferences("TTR_PURCHASE", 0).edit().putString("isPurchase", "false").commit();
        // Two of the ids the first preset list (UNESCO Heritage Sites) holds.
        ExternalDbOpenHelper db = new ExternalDbOpenHelper(app);
        // The arguments are positional; the tests read back this row's name, type, latitude
        // 41.9425 and the "166" id.
        db.insertLevel1Data("4", "TT166", "", "Villa Adriana", "41.9425", "10", "", "", "villa", "", "", "", "166", "", "", "", "", "12.7755", "");
        db.insertLevel2Data("", "", "", "rp50204", "", "3", "", "41.9", "", "baths", "", "12.5", "", "Baths of Caracalla", "5", "rp50204");
        db.close();
    }

    private static MyPlacesActivity open() {
        return Robolectric.buildActivity(MyPlacesActivity.class).setup().get();
    }

    private static RecyclerView list(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // measure(0, 0) passes UNSPECIFIED for both sides; the layout that follows fixes the size
        // at 480 by 5000 so rows up to position 18 get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 480, 5000);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        // Reads the row's R.id.place text; throws if the row was not bound.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.place)).getText().toString();
    }

    /** Taps a row of MyPlacesActivity and opens the MyPlaceListActivity it starts. */
    private static MyPlaceListActivity tap(MyPlacesActivity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPlaceListActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is reused, so MyPlaceListActivity gets the extras exactly as
        // MyPlacesActivity set them.
        return Robolectric.buildActivity(MyPlaceListActivity.class, intent).setup().get();
    }

    @Test
    public void listsPresetsAddsKeepsAndFiltersTrips() throws Exception {
        MyPlacesActivity activity = open();
        RecyclerView list = list(activity);
        // Seventeen presets, with the first at position 0.
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("UNESCO Heritage Sites", name(list, 0));

        // With an empty name the add only shows a toast and the count stays at 17.
        activity.findViewById(R.id.imgAddTrip).performClick();
        assertEquals("Please Enter Trip Name", ShadowToast.getTextOfLatestToast());
        assertEquals(17, list.getAdapter().getItemCount());
        add(activity, "Rome weekend");

        // A new instance shows the added trip at position 17, after the presets, so the add was
        // saved and not only held by the first instance.
        final MyPlacesActivity again = open();
        final RecyclerView kept = list(again);
        assertEquals(18, kept.getAdapter().getItemCount());
        assertEquals("Rome weekend", name(kept, 17));

        ((Switch) again.findViewById(R.id.switchList)).setChecked(true);
        // Filtering is not immediate, so the test waits until only the user's trip remains.
        Await.until(() -> kept.getAdapter().getItemCount() == 1);
        // list is called again to lay out the filtered rows before reading them.
        assertEquals("Rome weekend", name(list(again), 0));
    }

    @Test
    public void presetListShowsItsPlacesFromTheDatabase() {
        MyPlacesActivity activity = open();
        MyPlaceListActivity places = tap(activity, list(activity), 0);
        assertEquals("My list: UNESCO Heritage Sites", ((TextView) places.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals(View.GONE, places.findViewById(R.id.tvEmptyList).getVisibility());
        RecyclerView rows = list(places);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows show the name with the type in brackets, here from the level-one row written in
        // setUp.
        assertEquals("Villa Adriana (villa)", name(rows, 0));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(places).getNextStartedActivity();
        assertEquals(PlacesActivity.class.getName(), page.getComponent().getClassName());
        // A click opens PlacesActivity; DareID "166" matches the level-one row from setUp.
        assertEquals("166", ((Place) page.getSerializableExtra("Place")).getDareID());

        // A long click instead opens MainActivity at the place's latitude.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Intent map = shadowOf(places).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(41.9425, map.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void newTripOpensItsOwnEmptyList() {
        MyPlacesList stored = new MyPlacesList();
        // The stored trip has a null place list, the state a newly added trip starts in.
        stored.myPlacesListDataArrayList.add(new MyPlacesListData("Rome weekend", null, true));
        PrefUtils.setMyPlace(stored, app);
        MyPlacesActivity activity = open();
        RecyclerView list = list(activity);
        // The first preset hands its two places on through the "placeList" extra.
        assertEquals(2, ((List<?>) tap(activity, list, 0).getIntent().getSerializableExtra("placeList")).size());

        // The stored trip follows the 17 presets, so it sits at position 17.
        MyPlaceListActivity trip = tap(activity, list, 17);
        assertEquals("My list: Rome weekend", ((TextView) trip.findViewById(R.id.tvHeader)).getText().toString());
        // A null place list shows the empty message and no rows.
        assertEquals(View.VISIBLE, trip.findViewById(R.id.tvEmptyList).getVisibility());
        assertEquals(0, list(trip).getAdapter().getItemCount());
    }

    private static void add(MyPlacesActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.etTripName)).setText(name);
        activity.findViewById(R.id.imgAddTrip).performClick();
    }

    @Test
    public void tripDeletedUnderTheSwitchStaysDeletedAfterAnAdd() throws Exception {
        // A first instance adds and saves two trips before a second one opens.
        MyPlacesActivity first = open();
        add(first, "Alpha");
        add(first, "Beta");

        MyPlacesActivity activity = open();
        ((Switch) activity.findViewById(R.id.switchList)).setChecked(true);
        // Under the switch only Alpha and Beta show, Alpha in the first row.
        Await.until(() -> list(activity).getAdapter().getItemCount() == 2);
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> list(activity).getAdapter().getItemCount() == 1);
        // Adding while filtered must not bring the deleted Alpha back.
        add(activity, "Gamma");
        Await.until(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("Beta", name(list(activity), 0));
        assertEquals("Gamma", name(list(activity), 1));

        RecyclerView again = list(open());
        // A fresh instance shows 19 rows, 17 presets then Beta and Gamma, so the delete was saved
        // along with the add.
        assertEquals(19, again.getAdapter().getItemCount());
        assertEquals("Beta", name(again, 17));
        assertEquals("Gamma", name(again, 18));
    }
}

/*
 * Exercises FullWorkActivity on the Fixture data: opening at an index passage and stepping through
 * entries, paragraph order, and the offline map controls. setUp loads the Fixture, stores an
 * unpurchased state and points MainActivity.basePath at the external files folder, where
 * downloaded() writes tiles. openWork shows the map before any map button is pressed, and choose
 * answers the map chooser dialog. The tests read static state such as WorkMapFragment.mapOverLay
 * and FullWorkActivity.gps, which persists between activities.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.TileOverlay;
import com.syvemex.pavlasa.Fixture;
import com.syvemex.pavlasa.Fragments.WorkMapFragment;
import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.OfflineMapsDetails;
import com.syvemex.pavlasa.Objects.OfflineMapsResponse;
import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.Objects.WorkContent;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.PrefUtils;

import gr.magicapps.timetravelrome.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FullWorkActivityTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        Fixture.load(app);
        app.getSharedPreferences("TTR_PURCHASE", 0).edit().putString("isPurchase", "false").commit();
        MainActivity.basePath = app.getExternalFilesDir(null).getAbsolutePath();
        // One connection for the whole test, used to build the intents' Work and Place extras.
        db = new ExternalDbOpenHelper(app).openDataBase();
    }

    private static String passage(FullWorkActivity activity) {
        ListView list = activity.findViewById(R.id.paragraphs);
        // The passage shown is the ListView's checked row, whose text starts with the paragraph's
        // loc and a space.
        return (String) list.getItemAtPosition(list.getCheckedItemPosition());
    }

    /** As the works list starts it, with the work alone. */
    private FullWorkActivity openWork() {
        Intent intent = new Intent(app, FullWorkActivity.class).putExtra("Work", new WorkContent().readWorkWithID(1, db));
        FullWorkActivity activity = Robolectric.buildActivity(FullWorkActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnMap).performClick();
        return activity;
    }

    @Test
    public void opensAtThePassageAndStepsToTheNextIndexEntry() {
        // The Colosseum has two index entries in the Fixture, both in work 1.
        Intent place = new Intent(app, PlacesActivity.class).putExtra("Place", new PlaceContent().getPlaceCoordinates(db, Fixture.COLOSSEUM));
        PlacesActivity places = Robolectric.buildActivity(PlacesActivity.class, place).setup().get();
        // Page 3 holds the index entries list; FragmentPagerAdapter tags its fragment
        // android:switcher:<pager id>:3, which is how it is found.
        places.viewPager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        RecyclerView entries = places.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":3").getView().findViewById(R.id.list);
        // The RecyclerView gets a size by hand so it binds rows; without layout the first view
        // holder would be null.
        entries.measure(0, 0);
        entries.layout(0, 0, 480, 2000);
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The click only records the started intent; it is replayed here to build FullWorkActivity
        // as the app would.
        Intent intent = shadowOf(places).getNextStartedActivity();
        FullWorkActivity activity = Robolectric.buildActivity(FullWorkActivity.class, intent).setup().get();
        assertEquals("Suetonius, Life of Vespasian", ((TextView) activity.findViewById(R.id.tvWorkTitle)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.paragraphs)).getCount());
        // Opens at the tapped entry, paragraph 101 (loc 9.1); Next steps to 102 (loc 9.2), the
        // place's last entry in this work, so Next is then disabled.
        assertTrue(passage(activity).startsWith("9.1 "));

        activity.findViewById(R.id.btnNext).performClick();
        assertTrue(passage(activity).startsWith("9.2 "));
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
    }

    /** As DownloadActivity leaves maps: their tiles unpacked, the server's entries for them stored. */
    private void downloaded(String... names) throws Exception {
        ArrayList<OfflineMapsResponse> maps = new ArrayList<>();
        for (String name : names) {
            // Each map gets one tile at 13/4380/3044 whose bytes are its own name, so a test can
            // tell which map's tile the overlay returns.
            File tile = new File(MainActivity.basePath, ".TTRdownloads/" + name + "/13/4380/3044.png");
            tile.getParentFile().mkdirs();
            Files.write(tile.toPath(), name.getBytes());
            OfflineMapsResponse map = new OfflineMapsResponse();
            map.setFilename(name);
            map.setLatitude("41.8930");
            map.setLongitude("12.4850");
            map.setZoomlevel("13-14");
            maps.add(map);
        }
        // All maps share one centre and zoom 13-14; the camera checks below expect that centre and
        // zoom 13, the low end of the range.
        PrefUtils.setMapsData(new OfflineMapsDetails(maps), app);
    }

    private static void choose(String map) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Clicks the item whose text equals the name; if none matches, only the positive
            // button is pressed.
            if (map.equals(items.getItemAtPosition(i))) items.performItemClick(null, i, i);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void paragraphsComeInTheOrderOfTheirIds() {
        ExternalDbOpenHelper helper = new ExternalDbOpenHelper(app);
        helper.insertWorksData("Livy, History of Rome", "history", "Public domain", "en", "Ab Urbe Condita", "3", "17");
        helper.insertParagraphData("3", "17", "1.3", "101", "Third.", "17");
        helper.insertParagraphData("3", "17", "1.1", "99", "First.", "17");
        helper.insertParagraphData("3", "17", "1.2", "100", "Second.", "17");
        helper.close();
        Intent intent = new Intent(app, FullWorkActivity.class).putExtra("Work", new WorkContent().readWorkWithID(3, db));
        ListView list = Robolectric.buildActivity(FullWorkActivity.class, intent).setup().get().findViewById(R.id.paragraphs);
        assertEquals(3, list.getCount());
        // The expected order 1.1, 1.2, 1.3 follows ids 99, 100, 101 compared as numbers; compared
        // as text, 100 and 101 would sort before 99.
        assertTrue(((String) list.getItemAtPosition(0)).startsWith("1.1 "));
        assertTrue(((String) list.getItemAtPosition(1)).startsWith("1.2 "));
        assertTrue(((String) list.getItemAtPosition(2)).startsWith("1.3 "));
    }

    @Test
    public void offlineButtonShowsTheDownloadedMap() throws Exception {
        downloaded("rome_centre");
        FullWorkActivity activity = openWork();
        activity.findViewById(R.id.fabOfflineMaps).performClick();
        // mapOverLay is static, so it is read after the click and kept to check again after the
        // switch back.
        TileOverlay overlay = WorkMapFragment.mapOverLay;
        // Tile data equal to the name's bytes shows the overlay reads the file downloaded() wrote.
        assertArrayEquals("rome_centre".getBytes(), overlay.getTiles().get("13/4380/3044").data);
        CameraPosition camera = activity.googleMap.getCameraPosition();
        assertEquals(41.8930, camera.target.latitude, 1e-6);
        assertEquals(12.4850, camera.target.longitude, 1e-6);
        assertEquals(13, camera.zoom, 0);

        // back to the online map
        activity.findViewById(R.id.fabOfflineMaps).performClick();
        assertTrue(overlay.getTiles().isEmpty());
    }

    @Test
    public void choosingAnotherOfflineMapReplacesTheShownOne() throws Exception {
        downloaded("forum", "palatine");
        FullWorkActivity activity = openWork();
        activity.findViewById(R.id.fabOfflineMaps).performClick();
        choose("forum");
        TileOverlay first = WorkMapFragment.mapOverLay;
        activity.findViewById(R.id.fabMapsLayer).performClick();
        choose("palatine");
        TileOverlay second = WorkMapFragment.mapOverLay;
        // Choosing palatine must clear forum's overlay, not only add a second one above it.
        assertTrue(first.getTiles().isEmpty());
        assertArrayEquals("palatine".getBytes(), second.getTiles().get("13/4380/3044").data);

        // back to the online map
        activity.findViewById(R.id.fabOfflineMaps).performClick();
        assertTrue(first.getTiles().isEmpty());
        assertTrue(second.getTiles().isEmpty());
    }

    @Test
    public void myPlaceOnThenOffWithoutMovingTheMapGoesBackToTheStartView() {
        // gps is static, so it is cleared to stop an earlier test's value from reaching this one.
        FullWorkActivity.gps = null;
        FullWorkActivity activity = openWork();
        activity.findViewById(R.id.fabMtPlace).performClick();
        activity.findViewById(R.id.fabMtPlace).performClick();
        // The expected latitude is the start view's centre, the camera position before the first
        // tap.
        assertEquals(41.902321, activity.googleMap.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void aDownloadWithNoMapFolderYetAlsoOffersGoToDownloads() throws Exception {
        File zip = new File(MainActivity.basePath, ".TTRdownloads/rome_centre.zip");
        zip.getParentFile().mkdirs();
        // A zip with placeholder bytes and no unpacked folder: a pending download that is not yet
        // a usable map.
        Files.write(zip.toPath(), "zip".getBytes());
        FullWorkActivity activity = openWork();
        activity.findViewById(R.id.fabOfflineMaps).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go to downloads", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void withoutDownloadsItOffersGoToDownloads() {
        FullWorkActivity activity = openWork();
        activity.findViewById(R.id.fabOfflineMaps).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go to downloads", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button's click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals(DownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

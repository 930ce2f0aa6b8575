/*
 * Drives MainActivity's map page under Robolectric: each test starts the activity, finds its
 * MapFragment, moves the camera and waits for the cluster manager to put the wanted marker on the
 * map. Info windows are opened with clickMarker and then used through synthetic taps on the
 * fragment's view, so touch has to work out where on screen each part of the window lies. Place
 * data comes from Fixture.load and trips are read back through PrefUtils, so every test relies on
 * setUp running first.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syvemex.pavlasa.Fixture;
import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.MyPlacesListData;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.PrefUtils;
import com.syvemex.pavlasa.timetravelrome.MainActivity.MapFragment;

import gr.magicapps.timetravelrome.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMapTest {

    /**
     * Camera target that brings the Colosseum marker into view; tests still find the marker by its
     * title, not by this position.
     */
    private static final LatLng COLOSSEUM = new LatLng(41.8902, 12.4922);

    private Application app;
    /**
     * Set by open so tests can ask the shadow activity which intents it started.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Order matters: preparation, then the fixture data, then the purchase flag, all before
        // any test builds an activity.
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        Fixture.load(app);
        // The flag is stored as the string "false", and commit writes it synchronously so the
        // activity sees it when created.
        app.getSharedPreferences("TTR_PURCHASE", 0).edit().putString("isPurchase", "false").commit();
    }

    private MapFragment open(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume, so the activity's fragments already exist when
        // the loop below looks for them.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MapFragment map = null;
        // If several MapFragment instances were present, the last one in the manager's list is the
        // one returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapFragment) map = (MapFragment) fragment;
        }
        // A final copy is needed because the lambda below may only capture effectively final
        // locals, and map is reassigned in the loop.
        final MapFragment found = map;
        // Waits until the fragment's renderer field is set; with no MapFragment found, found is
        // null and the condition throws.
        Await.until(() -> found.renderer != null);
        return map;
    }

    private static MapFragment at(MapFragment map, LatLng target, String shown) throws InterruptedException {
        // moveCamera jumps to the target at zoom 17 without animation; markers for the newly
        // visible area come afterwards, which is why the wait follows.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 17));
        // The caller names a place known to be in view at the target, e.g. Circus Maximus for a
        // camera centred on it.
        Await.until(() -> marker(map, shown) != null);
        return map;
    }

    private static Marker marker(MapFragment map, String title) {
        // Scans only the cluster manager's individual markers; the first title match wins and null
        // means no marker with that title is drawn yet.
        for (Marker marker : map.mClusterManager.getMarkerCollection().getMarkers()) {
            if (title.equals(marker.getTitle())) return marker;
        }
        return null;
    }

    /** Touches a part of the open info window where the map draws it: above the marker's icon. */
    private static void touch(MapFragment map, Marker marker, int partId) {
        // The window is read back from the map so its measured size and the layout of its parts
        // can be used.
        View window = map.googleMap.getInfoWindowView();
        View part = window.findViewById(partId);
        // Screen position of the marker's anchor, which the window sits above.
        Point at = map.googleMap.getProjection().toScreenLocation(marker.getPosition());
        // The window is drawn above the icon, so the icon's intrinsic height is taken off y below.
        int icon = ContextCompat.getDrawable(map.getActivity(), R.drawable.place_marker).getIntrinsicHeight();
        // Worked example: marker at (240, 400), window 200×100, icon 40 high, a 20×20 part at left
        // 150, top 10 directly in the window: x = 240 − 100 + 10 + 150 = 300 and y = 400 − 40 −
        // 100 + 10 + 10 = 280, the part's centre; the divisions are integer ones.
        float x = at.x - window.getWidth() / 2 + part.getWidth() / 2;
        float y = at.y - icon - window.getHeight() + part.getHeight() / 2;
        // Adds every ancestor's offset up to the window so parts nested in inner layouts still
        // land right; part must be a descendant of window or the walk runs past it.
        for (View v = part; v != window; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // Events go to the fragment's root view, the view that holds the map.
        View wrapper = map.getView();
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the gesture reads as a tap rather than a long press.
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling queued on the main looper before the caller checks dialogs or
        // started activities.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void placesBecomeMarkersAndTheOthersComeAsTheCameraShowsThem() throws Exception {
        // The camera is centred near Circus Maximus; the Colosseum and Arch of Constantine markers
        // must also be present once that area is shown.
        MapFragment map = at(open(new Intent(app, MainActivity.class)), new LatLng(41.8861, 12.4851), "Circus Maximus");

        assertTrue(marker(map, "Colosseum") != null);
        assertTrue(marker(map, "Arch of Constantine") != null);
    }

    @Test
    public void markerTapShowsItsWindowAndDetailsOpenThePlace() throws Exception {
        MapFragment map = at(open(new Intent(app, MainActivity.class)), COLOSSEUM, "Colosseum");
        Marker colosseum = marker(map, "Colosseum");
        // clickMarker opens the info window that the asserts below read.
        map.googleMap.clickMarker(colosseum);

        View window = map.googleMap.getInfoWindowView();
        assertEquals("Anc. amphitheatre Colosseum", ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals("Now : Colosseum", ((TextView) window.findViewById(R.id.title1)).getText().toString());
        // Counts the rating images drawn from R.drawable.star; a full rating shows all five.
        int stars = 0;
        for (int id : new int[]{R.id.rate1, R.id.rate2, R.id.rate3, R.id.rate4, R.id.rate5}) {
            if (shadowOf(((ImageView) window.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.star) stars++;
        }
        assertEquals(5, stars);

        // Tapping the details part must start PlacesActivity carrying the tapped Place as its
        // "Place" extra.
        touch(map, colosseum, R.id.llWhatsee);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Colosseum", ((Place) started.getSerializableExtra("Place")).getPname());
    }

    @Test
    public void openedForAPlaceTheMapIsCentredThereWithItsWindow() throws Exception {
        // Pompeii's Place is loaded from the database by id so the extra is a real record.
        Place pompeii = new PlaceContent().getPlaceCoordinates(new ExternalDbOpenHelper(app).openDataBase(), "12005");
        Intent intent = new Intent(app, MainActivity.class).putExtra("latitude", 40.7510)
                .putExtra("longitude", 14.4869).putExtra("place", pompeii);
        // No at() call here: the latitude, longitude and place extras alone must centre the camera
        // and open the window.
        MapFragment map = open(intent);

        // The 1e-9 tolerance demands the exact coordinates passed in the intent.
        assertEquals(40.7510, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(14.4869, map.googleMap.getCameraPosition().target.longitude, 1e-9);
        assertEquals("Now : Pompeii", ((TextView) map.googleMap.getInfoWindowView().findViewById(R.id.title1)).getText().toString());
    }

    @Test
    public void bookmarkPutsThePlaceInTheChosenTripAndASecondTapTakesItOut() throws Exception {
        // Two trips added in My Trips, which starts each with no list; the first stays empty.
        MyPlacesActivity myTrips = Robolectric.buildActivity(MyPlacesActivity.class).setup().get();
        for (String trip : new String[]{"Provence loop", "Nimes day"}) {
            ((EditText) myTrips.findViewById(R.id.etTripName)).setText(trip);
            myTrips.findViewById(R.id.imgAddTrip).performClick();
        }
        // The map is opened after the trips exist so the bookmark dialog lists them.
        MapFragment map = at(open(new Intent(app, MainActivity.class)), COLOSSEUM, "Colosseum");
        Marker colosseum = marker(map, "Colosseum");
        map.googleMap.clickMarker(colosseum);

        touch(map, colosseum, R.id.imgBookmark);
        // The bookmark tap raises a chooser dialog listing the trips.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list position 1; the asserts below show the place lands in the last stored trip
        // while the one before keeps its null list.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<MyPlacesListData> trips = PrefUtils.getMyPlace(app).myPlacesListDataArrayList;
        assertNull(trips.get(trips.size() - 2).placeArrayList);
        // The trip now holds only the Colosseum id, compared through the list's string form.
        assertEquals("[" + Fixture.COLOSSEUM + "]", trips.get(trips.size() - 1).placeArrayList.toString());

        // Reopening the window rebuilds it, and the bookmark icon must now show the selected
        // drawable.
        map.googleMap.clickMarker(colosseum);
        ImageView bookmark = map.googleMap.getInfoWindowView().findViewById(R.id.imgBookmark);
        assertEquals(R.drawable.bookmark_selected, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        // A second tap on a bookmarked place removes it with no dialog, leaving an empty list
        // rather than null.
        touch(map, colosseum, R.id.imgBookmark);
        // Trips are read again from PrefUtils after the tap instead of reusing the earlier list.
        trips = PrefUtils.getMyPlace(app).myPlacesListDataArrayList;
        assertEquals("Nimes day", trips.get(trips.size() - 1).placeListName);
        assertTrue(trips.get(trips.size() - 1).placeArrayList.isEmpty());
    }

    @Test
    public void bookmarkWithoutTripsSaysNoTrips() throws Exception {
        MapFragment map = at(open(new Intent(app, MainActivity.class)), COLOSSEUM, "Colosseum");
        Marker colosseum = marker(map, "Colosseum");
        map.googleMap.clickMarker(colosseum);

        // With no trips stored, the tap shows an alert titled "No Trips" instead of the chooser.
        touch(map, colosseum, R.id.imgBookmark);
        assertEquals("No Trips", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}

/*
 * Exercises the pages of MainActivity's view pager: the places list with its search, sort switch
 * and letter index strip, the works list, and the near-me page with its location handling. Pages
 * are reached through page, which selects a tab and fetches the pager's fragment by tag; lists are
 * then laid out by hand at a chosen size so only the rows that fit get view holders. Location
 * tests grant or withhold fine-location permission, feed a position through the shadow
 * LocationManager and advance the main looper by set amounts so the activity's delayed work runs.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Fixture;
import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.Work;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.FastScrollRecyclerView;

import gr.magicapps.timetravelrome.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        Fixture.load(app);
    }

    /**
     * Tab indexes as the tests use them: 1 places, 2 works, 3 near me.
     */
    private static View page(MainActivity activity, int tab) {
        activity.viewPager.setCurrentItem(tab);
        // Idling lets the pager create and attach the fragment for the new tab before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments; if no fragment has it, getView is called on null and throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    private static void layout(RecyclerView list, int height) {
        // Both specs are EXACTLY, so the list is 480 wide and exactly height tall whatever it
        // holds; a small height leaves later rows with no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws when the row at position has no bound view holder, so callers lay the list out
        // tall enough first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds a single-pointer event at (x, y) with zero times and hands it straight to the
        // view's dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void placesTabListsAllPlacesSearchesSortsAndFastScrolls() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, 1);
        final FastScrollRecyclerView list = page.findViewById(R.id.list);
        layout(list, 2000);
        // Seven places, with Arch of Constantine in the first row.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Arch of Constantine (arch)", text(list, 0, R.id.content));

        // The index strip: touching "P" brings Pantheon, the first P, to the top.
        layout(list, 2 * list.getChildAt(0).getHeight());
        // The sections are the rows' first letters, one each, in list order.
        assertEquals(Arrays.asList("A", "C", "O", "P", "T"), Arrays.asList(list.sections));
        // sx, sy and scaledHeight are read off the list itself; 3.5 slot heights below the strip's
        // top is the middle of slot 3, which is "P" in A, C, O, P, T.
        float y = list.sy + list.getPaddingTop() + 3.5f * list.scaledHeight;
        touch(list, MotionEvent.ACTION_DOWN, list.sx + 1, y);
        touch(list, MotionEvent.ACTION_UP, list.sx + 1, y);
        // Laying out again at the same height binds the rows for the new scroll position; no
        // holder at position 0 shows the list really moved.
        layout(list, list.getHeight());
        assertNull(list.findViewHolderForAdapterPosition(0));
        assertEquals("Pantheon (temple)", text(list, 4, R.id.content));

        // Back to full height so every row is bound before the sort switch is tried.
        layout(list, 2000);
        page.findViewById(R.id.switchAttractiveness).performClick();
        layout(list, 2000);
        // Either of two places may lead after the switch, so the pattern accepts both.
        assertTrue(text(list, 0, R.id.content).matches("(Colosseum|Pompeii) .*"));

        ((EditText) page.findViewById(R.id.etSearch)).setText("pomp");
        // Filtering is not immediate, so the test waits for the single match before laying out.
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        layout(list, 2000);
        assertEquals("Pompeii (settlement)", text(list, 0, R.id.content));
    }

    @Test
    public void worksTabListsTheWorksAndOpensTheTappedOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, 2);
        final RecyclerView list = page.findViewById(R.id.list);
        // Both works are listed before any search text is typed.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.etSearch)).setText("suet");
        // "suet" narrows the works to one row; as on the places tab the count changes later, hence
        // the wait.
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        layout(list, 2000);
        // The row's click must start FullWorkActivity with the matching Work as its "Work" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullWorkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Suetonius, Life of Vespasian", ((Work) intent.getSerializableExtra("Work")).getTitle());
    }

    /** The near-me page once the device has a fix at the given point. */
    private View nearMe(double latitude, double longitude) {
        // Granted before the activity starts, so the page can go straight to location updates
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, 3);
        // No fix yet: the settings are checked and location updates start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the position to registered listeners; the eight seconds idled
        // next leave time for delivery and the list build.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        // A non-null gps shows the position reached the activity.
        assertNotNull(activity.gps);
        layout(page.findViewById(R.id.list), 2000);
        return page;
    }

    @Test
    public void nearMeListsThePlacesWithin50KmOfTheDeviceClosestFirst() {
        RecyclerView list = nearMe(41.8910, 12.4900).findViewById(R.id.list);
        // Both levels in Rome, then Ostia Antica (23 km); Pompeii (200 km) left out.
        assertEquals(6, list.getAdapter().getItemCount());
        // Ostia Antica, the farthest of the six, comes last at position 5.
        assertEquals("Ostia Antica", text(list, 5, R.id.name));
    }

    @Test
    public void nearMeShowsAPlaceUnderAMetreAwayAsNoKm() {
        RecyclerView list = nearMe(41.898605, 12.4769).findViewById(R.id.list);
        // The device stands under a metre from the Pantheon, so it tops the list with zero
        // kilometres and zero metres.
        assertEquals("Pantheon", text(list, 0, R.id.name));
        assertEquals("0km 000m", text(list, 0, R.id.tvDistance));
    }

    @Test
    public void nearMeWithNoPlacesYetSaysSoAndClosesTheLoadingDialog() {
        // Both place tables are emptied before the activity starts, so the near-me page has
        // nothing to list.
        SQLiteDatabase db = new ExternalDbOpenHelper(app).openDataBase();
        db.delete("ZROMANPLACE", null, null);
        db.delete("ZTOSEE", null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(activity, 3);
        // Three seconds of looper time run the page's startup work; the loading dialog must be
        // closed even though no list was built.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_nearby_place).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nearMeWithoutAFixAsksForPermissionThenForTheLocationSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(activity, 3);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // With no permission granted, the page must have asked for fine location.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // Granted with the device's location switched off: the location settings open.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not deliver this callback itself, so the test calls it with a granted
        // result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the GPS provider off, the activity opens the location source settings for a result
        // and never gets a position.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(activity.gps);
    }
}

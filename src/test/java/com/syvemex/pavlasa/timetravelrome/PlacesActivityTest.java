/*
 * Tests the place page: PlacesActivity is started with a Place loaded from the database by id, as
 * a level-one or level-two record, and its name, rating stars, tabs, share action and the lists on
 * each tab are checked. The purchase flag and the daily-visit values in the same preferences
 * decide between the full article and a sample, so setUp resets the flag and the last test sets
 * the counters before opening the page. Tab lists are found through the pager's fragment tags and
 * laid out at a fixed size so their rows are bound.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Fixture;
import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.Objects.Work;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;

import gr.magicapps.timetravelrome.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlacesActivityTest {

    private Application app;
    /**
     * Kept so a test can write the daily-visit values into the same preferences file.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        Fixture.load(app);
        prefs = app.getSharedPreferences("TTR_PURCHASE", 0);
        prefs.edit().putString("isPurchase", "false").commit();
    }

    private PlacesActivity open(String id, int level) {
        SQLiteDatabase db = new ExternalDbOpenHelper(app).openDataBase();
        // Level 1 uses the level-one lookup; any other level uses the level-two lookup.
        Place place = level == 1 ? new PlaceContent().getPlaceCoordinates(db, id)
                : new PlaceContent().getPlaceCoordinatesForLevel2Objects(db, id);
        Intent intent = new Intent(app, PlacesActivity.class).putExtra("Place", place);
        return Robolectric.buildActivity(PlacesActivity.class, intent).setup().get();
    }

    private static int stars(PlacesActivity activity) {
        // Counts the rating images drawn from R.drawable.star, from 0 to 5.
        int count = 0;
        for (int id : new int[]{R.id.rate1, R.id.rate2, R.id.rate3, R.id.rate4, R.id.rate5}) {
            ImageView star = activity.findViewById(id);
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star) count++;
        }
        return count;
    }

    private static RecyclerView list(PlacesActivity activity, int tab) {
        activity.viewPager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each
        // page's fragment.
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
        RecyclerView list = page.findViewById(R.id.list);
        // UNSPECIFIED in both directions, then a fixed 480 by 2000 layout so the rows get view
        // holders.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void showsNameStarsAndTabsAndShares() {
        PlacesActivity activity = open(Fixture.COLOSSEUM, 1);
        assertEquals("Colosseum", ((TextView) activity.findViewById(R.id.tvPlaceName)).getText().toString());
        assertEquals(5, stars(activity));
        // A level-one place has four tabs; the level-two place TS001 below has three.
        assertEquals(4, activity.tabLayout.getTabCount());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, so the text is read from the send intent held in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start is checked: the name, a blank line, then the About heading and text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Colosseum\n\nAbout:\nAbout Colosseum."));

        assertEquals(3, open("TS001", 2).tabLayout.getTabCount());
    }

    @Test
    public void aboutShowsFactsAndTheServersPhotoCount() throws Exception {
        final PlacesActivity activity = open(Fixture.COLOSSEUM, 1);
        assertEquals("Type: amphitheatre", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        assertEquals("Time of existence: 100 BC", ((TextView) activity.findViewById(R.id.tvTimeExistence)).getText().toString());
        // The photo count arrives later from the server, so the test waits for "(3)" rather than
        // reading it at once.
        Await.until(() -> "(3)".equals(((TextView) activity.findViewById(R.id.tvCount)).getText().toString()));
    }

    @Test
    public void toSeeAndVisitListsTheLevelTwoSites() {
        RecyclerView list = list(open(Fixture.COLOSSEUM, 1), 1);
        // One level-two site is listed under the Colosseum.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void nearbyListsPlacesWithin50KmClosestFirstAndNarrowsByDistance() throws Exception {
        PlacesActivity activity = open(Fixture.COLOSSEUM, 1);
        final RecyclerView list = list(activity, 2);
        // Both levels, the place itself and Pompeii (200 km) left out.
        assertEquals(5, list.getAdapter().getItemCount());
        // Ostia Antica, the farthest within 50 km, comes last.
        assertEquals("Ostia Antica", name(list, 4));

        // The 5 km choice narrows the list to four; the change comes later, hence the wait.
        activity.findViewById(R.id.rbtn5km).performClick();
        Await.until(() -> list.getAdapter().getItemCount() == 4);
    }

    /** The Colosseum's Nearby list around my location, once the device has a fix there. */
    private RecyclerView nearbyMyLocation(double latitude, double longitude) {
        // Granted before the activity starts, so the my-location choice can start updates without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PlacesActivity activity = open(Fixture.COLOSSEUM, 1);
        final RecyclerView list = list(activity, 2);
        // The first click starts location updates; the second click below lists around the
        // position fed in between.
        activity.findViewById(R.id.rbtnmylocation).performClick();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Eight seconds of looper time let the simulated position arrive.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);

        activity.findViewById(R.id.rbtnmylocation).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Laid out again so the rows of the new list are bound.
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void nearbyMyLocationStartsUpdatesWhenLocationIsOnAndListsThePlacesNearTheFix() {
        RecyclerView list = nearbyMyLocation(40.7600, 14.4800);
        // Pompeii, 1 km away, and none of the places around the Colosseum.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Pompeii", name(list, 0));
    }

    @Test
    public void nearbyMyLocationShowsAPlaceUnderAMetreAwayAsNoKm() {
        // 0.000005° of latitude north of 40.7510, 14.4869 is about 0.56 m at roughly 111 km per
        // degree, so the row reads zero kilometres and zero metres.
        RecyclerView list = nearbyMyLocation(40.751005, 14.4869);
        assertEquals("0km 000m", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDistance)).getText().toString());
    }

    @Test
    public void ancientTextsListTheIndexEntriesAndOpenThePassage() {
        PlacesActivity activity = open(Fixture.COLOSSEUM, 1);
        RecyclerView list = list(activity, 3);
        // Two index entries for the Colosseum.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullWorkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Suetonius, Life of Vespasian", ((Work) intent.getSerializableExtra("Work")).getTitle());
        // The passage location travels as the "loc" extra next to the Work.
        assertEquals("9.1", intent.getStringExtra("loc"));
    }

    @Test
    public void pastTheDailyLimitShowsTheSampleAndNoStars() {
        // Formatted with the same pattern and default locale as the stored "today" value, so the
        // count applies to the current day.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // Twenty visits recorded for today put the page past its daily limit.
        prefs.edit().putString("today", today).putInt("dailyVisits", 20).commit();

        PlacesActivity activity = open(Fixture.COLOSSEUM, 1);
        // Past the limit no stars are drawn and the sample block shows instead of the article.
        assertEquals(0, stars(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSample).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tvSampleText)).getText().toString().startsWith("Sample article."));

        // Sharing past the limit starts SecondInAppPurchaseActivity instead of the chooser.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(SecondInAppPurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

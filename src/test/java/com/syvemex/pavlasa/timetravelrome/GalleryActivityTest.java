/*
 * Checks GalleryActivity for one place: with a network it lists the place's photos from the server
 * in a grid and opens a tapped one in a full-screen pager dialog; without one it toasts and sets
 * no adapter. setUp inserts a single Colosseum row under dare id 12001, reads it back through the
 * same helper before closing it, and passes it in the intent as the Place extra.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import gr.magicapps.timetravelrome.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private Intent intent;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        Context context = RuntimeEnvironment.getApplication();
        ExternalDbOpenHelper db = new ExternalDbOpenHelper(context);
        db.insertLevel1Data("5", "TT12001", "80 AD/", "Colosseum", "41.8902", "5", "", "", "Amphitheatre",
                "", "", "", "12001", "", "", "", "", "12.4922", "");
        Place place = new PlaceContent().getPlaceCoordinates(db.getDb(), "12001");
        db.close();
        intent = new Intent(context, GalleryActivity.class).putExtra("Place", place);
    }

    /**
     * Idles the main looper and sleeps 50 ms for up to 200 rounds, about 10 s, then asserts the
     * condition.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(true, done.call());
    }

    @Test
    public void listsThePhotosAndOpensTheTappedOneFullScreen() throws Exception {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.rvGallery);
        // The server's list for this place has three photos; the test waits until all three rows
        // are bound.
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 3);

        // Tapping the second cell opens the pager at index 1, and the captions shown are that
        // photo's.
        grid.getChildAt(1).performClick();
        Dialog pager = ShadowDialog.getLatestDialog();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("Colosseum, arena", ((TextView) pager.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Photo Credits: Sample author", ((TextView) pager.findViewById(R.id.tvAuthorName)).getText().toString());
        assertEquals("Licence Type: CC0", ((TextView) pager.findViewById(R.id.tvLicense)).getText().toString());
        // Waits until every page the pager has created shows a loaded image, and at least one page
        // exists.
        await(() -> {
            for (int i = 0; i < viewPager.getChildCount(); i++)
                if (((ImageView) viewPager.getChildAt(i).findViewById(R.id.imgGallery)).getDrawable() == null) return false;
            return viewPager.getChildCount() > 0;
        });

        // The title follows the current page: index 2 shows the third photo's caption.
        viewPager.setCurrentItem(2);
        assertEquals("Colosseum, hypogeum", ((TextView) pager.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void withoutNetworkSaysSoAndAsksNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        // No adapter means the grid is never filled.
        assertNull(((RecyclerView) activity.findViewById(R.id.rvGallery)).getAdapter());
    }
}

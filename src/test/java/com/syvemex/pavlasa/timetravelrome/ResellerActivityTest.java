/*
 * Robolectric test of the reseller screens. setUp calls Host.prepare and then stores reseller code
 * details through PrefUtils. The test then builds ResellerActivity and waits for its list to load.
 * It checks two rows and the stored reseller name in the header, narrows the list with a search
 * query, and clicks the one row left. Finally it builds ResellerDetailsActivity from the intent
 * that click started and checks its title and header.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.CheckCodeDetails;
import com.syvemex.pavlasa.helpers.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gr.magicapps.timetravelrome.R;

@RunWith(RobolectricTestRunner.class)
public class ResellerActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // The code data a reseller purchase stores (see InAppPurchaseActivityTest).
        CheckCodeDetails details = new CheckCodeDetails();
        details.setCode("VST-ROMA-2024");
        details.setResellerId("7");
        details.setReseller_name("Via Sacra Tours");
        // The header assertions in the test expect the reseller_name stored here, so this write
        // must happen before any activity is built.
        PrefUtils.setCodeData(details, RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsTheResellersContentNarrowsBySearchAndOpensDetails() throws Exception {
        ResellerActivity activity = Robolectric.buildActivity(ResellerActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.list);
        // Polls until an adapter is set, so the count below never reads a null adapter.
        Await.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Via Sacra Tours", ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString());

        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("picnic", false);
        // setQuery with submit false only changes the query text; the filtered count reaches the
        // adapter later, so the test waits for the single picnic row.
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView returns null from findViewHolderForAdapterPosition for rows it has not
        // laid out, so measuring and laying it out at 480 by 800 binds position 0 before it is
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the started intent instead of launching it, so the details activity
        // is built by hand from that same intent and its extras.
        Intent details = shadowOf(activity).getNextStartedActivity();
        ResellerDetailsActivity detailsActivity = Robolectric.buildActivity(ResellerDetailsActivity.class, details).setup().get();
        assertEquals("Circus Maximus picnic map", ((TextView) detailsActivity.findViewById(R.id.tvTitle)).getText().toString());
        // The details screen repeats the reseller name from the stored code details.
        assertEquals("Via Sacra Tours", ((TextView) detailsActivity.findViewById(R.id.tvHeader)).getText().toString());
    }
}

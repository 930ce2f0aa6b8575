/*
 * Robolectric test of the code-entry screen, run with a not-purchased state and 21 daily visits
 * stored in the TTR_PURCHASE preferences. open() launches SecondInAppPurchaseActivity with the
 * inAppPurchase and text extras, and submit() types a code and clicks OK. The test checks that the
 * master layout is visible. It then checks that an empty code gives a "Please enter code" toast at
 * once, and that an unknown code leads to the "Invalid code" toast without starting another
 * activity.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syvemex.pavlasa.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gr.magicapps.timetravelrome.R;

@RunWith(RobolectricTestRunner.class)
public class SecondInAppPurchaseActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Mode 0 is MODE_PRIVATE; commit() writes synchronously, so the activity built afterwards
        // reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("TTR_PURCHASE", 0).edit()
                .putString("isPurchase", "false").putInt("dailyVisits", 21).commit();
    }

    /**
     * setup() takes the activity through create, start and resume to visible before it is
     * returned, so its views can be found at once.
     */
    static SecondInAppPurchaseActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondInAppPurchaseActivity.class);
        intent.putExtra("inAppPurchase", "yes");
        intent.putExtra("text", "big");
        return Robolectric.buildActivity(SecondInAppPurchaseActivity.class, intent).setup().get();
    }

    /**
     * Takes the same path as a user, typing into etCode and then clicking llOk; the activity must
     * already be set up.
     */
    static void submit(SecondInAppPurchaseActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.etCode)).setText(code);
        activity.findViewById(R.id.llOk).performClick();
    }

    @Test
    public void overTheLimitRefusesAnEmptyCodeAndShowsTheServersMessageForAnUnknownOne() throws Exception {
        SecondInAppPurchaseActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMaster).getVisibility());

        submit(activity, "");
        // The empty code is refused without waiting, so the toast is already there to read.
        assertEquals("Please enter code", ShadowToast.getTextOfLatestToast());

        submit(activity, "NOT-A-CODE");
        // The answer for an unknown code arrives later, so the test polls for the toast instead of
        // asserting at once.
        Await.until(() -> "Invalid code".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code starts no activity, so Robolectric has no started intent to return.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

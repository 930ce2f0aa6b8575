/*
 * Follows the purchase flow from SecondInAppPurchaseActivity into InAppPurchaseActivity with the
 * test BillingClient: without a recorded purchase nothing unlocks, and with a recorded purchase
 * and a server-approved code the purchase is stored, the code saved and reported as used. Each
 * test starts from isPurchase "false", and tearDown clears recorded purchases so one test's
 * purchase cannot unlock the next.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.CheckCodeDetails;
import com.syvemex.pavlasa.app.MyApplication;
import com.syvemex.pavlasa.custom.AppConstants;
import com.syvemex.pavlasa.custom.PostServiceCall;
import com.syvemex.pavlasa.helpers.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gr.magicapps.timetravelrome.R;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TTR_PURCHASE", 0);
        prefs.edit().putString("isPurchase", "false").putInt("dailyVisits", 21).commit();
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void theStandInAnswersUnpaidSoNothingUnlocks() {
        SecondInAppPurchaseActivity upgrade = SecondInAppPurchaseActivityTest.open();
        upgrade.findViewById(R.id.llContinue).performClick();
        Intent purchase = shadowOf(upgrade).getNextStartedActivity();
        // The plain upgrade asks for the default SKU; entering a code switches to the second SKU
        // below.
        assertEquals(AppConstants.SKU_ID, purchase.getStringExtra("sku_id"));

        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class, purchase).setup().get();

        // With no recorded purchase the activity toasts and finishes during setup.
        assertTrue(activity.isFinishing());
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        assertEquals("false", prefs.getString("isPurchase", null));
        SecondInAppPurchaseActivity gate = SecondInAppPurchaseActivityTest.open();
        // A new gate still shows its content and stays open, since nothing was stored.
        assertEquals(View.VISIBLE, gate.findViewById(R.id.llMaster).getVisibility());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void aRecordedPurchaseWithTheServersCodeUnlocksStoresAndUsesTheCode() throws Exception {
        BillingClient.recordPurchaseForTest(AppConstants.SECOND_SKU_ID);
        SecondInAppPurchaseActivity upgrade = SecondInAppPurchaseActivityTest.open();
        SecondInAppPurchaseActivityTest.submit(upgrade, "VST-ROMA-2024");
        // The upgrade screen finishes only after the server accepts the code, so its next started
        // intent carries the code details.
        Await.until(upgrade::isFinishing);
        Intent purchase = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(AppConstants.SECOND_SKU_ID, purchase.getStringExtra("sku_id"));
        // Reseller id 7 comes from the server's reply to the code check.
        assertEquals("7", ((CheckCodeDetails) purchase.getSerializableExtra("code_details")).getResellerId());
        final boolean[] codeUsed = new boolean[1];
        // Registered before InAppPurchaseActivity starts so the CODE_USED request cannot finish
        // unseen; |= keeps true once any request matches.
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(
                request -> codeUsed[0] |= request.getUrl().equals(AppConstants.CODE_USED));

        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class, purchase).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals("true", prefs.getString("isPurchase", null));
        assertEquals("VST-ROMA-2024", PrefUtils.getCodeData(activity).getCode());
        assertEquals("Via Sacra Tours", PrefUtils.getCodeData(activity).getReseller_name());
        // With the purchase stored, a new gate finishes at once.
        assertTrue(SecondInAppPurchaseActivityTest.open().isFinishing());
        Await.until(() -> codeUsed[0]);
        final String[] reply = new String[1];
        // Asking the server to check the same code again proves the used-code report reached it.
        new PostServiceCall(AppConstants.CHECK_CODE, new JSONObject().put("code", "VST-ROMA-2024")) {
            @Override
            public void response(String response) {
                reply[0] = response;
            }

            @Override
            public void error(String error) {
                // Concatenation turns a null error into the text null, so reply becomes non-null
                // and the wait ends.
                reply[0] = "" + error;
            }
        }.call();
        Await.until(() -> reply[0] != null);
        assertTrue(reply[0], reply[0].contains("This code has already been used"));
    }
}

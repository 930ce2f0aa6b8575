package com.syvemex.pavlasa.timetravelrome;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syvemex.pavlasa.Objects.CheckCodeDetails;
import com.syvemex.pavlasa.billing.BillingManager;
import com.syvemex.pavlasa.custom.AppConstants;
import com.syvemex.pavlasa.custom.PostServiceCall;
import com.syvemex.pavlasa.helpers.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;
import gr.magicapps.timetravelrome.R;

/**
 * Runs the purchase of "sku_id" (the standard SKU when none is given) and closes. A purchase sets
 * "isPurchase" to "true"; on the reseller path ("code_details" given) it also stores the code data
 * and tells the server the code is used.
 */
public class InAppPurchaseActivity extends AppCompatActivity {

    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String skuId = getIntent().getStringExtra("sku_id");
        if (skuId == null) {
            skuId = AppConstants.SKU_ID;
        }
        final CheckCodeDetails codeDetails = (CheckCodeDetails) getIntent().getSerializableExtra("code_details");
        billingManager = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onPurchaseResult(boolean purchased) {
                if (purchased) {
                    getSharedPreferences(AppConstants.PREFERENCE, 0).edit().putString("isPurchase", "true").apply();
                    if (codeDetails != null) {
                        PrefUtils.setCodeData(codeDetails, InAppPurchaseActivity.this);
                        codeUsed(codeDetails.getCode());
                    }
                } else {
                    Toast.makeText(InAppPurchaseActivity.this, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
        billingManager.initiatePurchaseFlow(skuId);
    }

    private void codeUsed(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
        }
        new PostServiceCall(AppConstants.CODE_USED, jsonObject) {
            @Override
            public void response(String response) {
            }

            @Override
            public void error(String error) {
            }
        }.call();
    }
}

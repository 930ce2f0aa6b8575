/*
 * Shows a screen where the user can enter a code to be checked by a remote service, or skip
 * straight to the regular purchase screen. On creation it reads the "inAppPurchase" extra and the
 * "TTR_PURCHASE" preferences to decide whether the layout stays visible or the activity closes at
 * once. The OK button posts the entered code as JSON through PostServiceCall and parses the reply
 * with Gson. A "success" status forwards to InAppPurchaseActivity with a reseller SKU and the
 * returned result; the continue button forwards with the standard SKU and an empty code. Both
 * forwards pass on the caller's "inAppPurchase" and "text" extras, then finish this activity.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvemex.pavlasa.Objects.CheckCodeResponse;
import com.syvemex.pavlasa.custom.AppConstants;
import com.syvemex.pavlasa.custom.PostServiceCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import gr.magicapps.timetravelrome.R;

public class SecondInAppPurchaseActivity extends AppCompatActivity {
    private static final String TAG = "SecondInAppPurchase";

    /**
     * Value of the "inAppPurchase" extra; "no" hides the master layout but keeps the activity
     * open.
     */
    String inAppPurchase;

    private boolean mIsPremium = false;

    EditText codeInput;
    LinearLayout okLayout, continueLayout, cancelLayout, masterLayout;

    SharedPreferences purchasePrefs;

    public SecondInAppPurchaseActivity() {
        new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second_in_app_purchase);
        // Mode 0 is Context.MODE_PRIVATE; this file holds both the "isPurchase" flag and the
        // "dailyVisits" counter read below.
        purchasePrefs = getApplicationContext().getSharedPreferences("TTR_PURCHASE", 0);
        SharedPreferences.Editor edit = purchasePrefs.edit();
        inAppPurchase = getIntent().getStringExtra("inAppPurchase");
        codeInput = (EditText) findViewById(R.id.etCode);
        okLayout = (LinearLayout) findViewById(R.id.llOk);
        continueLayout = (LinearLayout) findViewById(R.id.llContinue);
        cancelLayout = (LinearLayout) findViewById(R.id.llCancel);
        masterLayout = (LinearLayout) findViewById(R.id.llMaster);
        // There are three outcomes. "no" hides the layout and stays open, and a stored
        // "isPurchase" of "true" closes the activity. Otherwise the layout shows only when
        // dailyVisits is above 20, so 21 shows it and 20 closes it; a missing count reads as -1
        // and closes it.
        if (inAppPurchase.equalsIgnoreCase("no")) {
            masterLayout.setVisibility(View.GONE);
        } else {
            if (purchasePrefs.getString("isPurchase", null).equalsIgnoreCase("true")) {
                masterLayout.setVisibility(View.GONE);
                finish();
            } else if (purchasePrefs.getInt("dailyVisits", -1)>20) {
                masterLayout.setVisibility(View.VISIBLE);
            } else {
                masterLayout.setVisibility(View.GONE);
                finish();
            }
        }
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast, so the service is never called with a blank
                // code.
                if (codeInput.getText().toString().length() == 0) {
                    Toast.makeText(SecondInAppPurchaseActivity.this, "Please enter code", Toast.LENGTH_SHORT).show();
                } else {
                    checkCode();
                }
            }
        });
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SecondInAppPurchaseActivity.this, InAppPurchaseActivity.class);
                intent.putExtra("inAppPurchase", getIntent().getStringExtra("inAppPurchase"));
                intent.putExtra("text", getIntent().getStringExtra("text"));
                // Continuing without a code uses the standard SKU and an empty "code" extra,
                // unlike the reseller SKU sent after a successful check.
                intent.putExtra("sku_id", "com.ttr.ttrproversion");
                intent.putExtra("code", "");
                startActivity(intent);
                finish();
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends a request only when a network is reported. The progress dialog is non-cancelable, and
     * both the response and error callbacks dismiss it.
     */
    private void checkCode() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(SecondInAppPurchaseActivity.this);
            progressDialog.setMessage("Checking Code.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonobj = new JSONObject();
            try {
                // The request body is a single-field object: {"code": <entered text>}.
                jsonobj.put("code", codeInput.getText().toString());
            } catch (JSONException e) {
            }
            jsonobj.toString();
            new PostServiceCall(AppConstants.CHECK_CODE, jsonobj) {
                @Override
                public void response(String response) {
                    String responseText = "" + response;
                    progressDialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    CheckCodeResponse resp = gson.fromJson(response, CheckCodeResponse.class);
                    // The status is compared case-insensitively; any other status keeps the user
                    // on this screen and shows the server's message.
                    if (resp.getStatus().equalsIgnoreCase("success")) {
                        Toast.makeText(SecondInAppPurchaseActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SecondInAppPurchaseActivity.this, InAppPurchaseActivity.class);
                        intent.putExtra("inAppPurchase", SecondInAppPurchaseActivity.this.getIntent().getStringExtra("inAppPurchase"));
                        intent.putExtra("text", SecondInAppPurchaseActivity.this.getIntent().getStringExtra("text"));
                        intent.putExtra("sku_id", "com.ttr.proversionreseller");
                        // The parsed result is handed to the purchase screen as the "code_details"
                        // extra.
                        intent.putExtra("code_details", resp.getResult());
                        SecondInAppPurchaseActivity.this.startActivity(intent);
                        SecondInAppPurchaseActivity.this.finish();
                    } else {
                        Toast.makeText(SecondInAppPurchaseActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                    String errorText = "" + error;
                }
            }.call();
        } else {
            Toast.makeText(SecondInAppPurchaseActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true whenever the system reports an active network; no further connection state
        // is checked.
        return activeNetworkInfo != null; // connected to the internet
    }
}

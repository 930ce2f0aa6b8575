/*
 * Lists the extra content of the reseller held in the user's stored code data, fetched from a
 * reseller web service, and lets a search box filter that list. onCreate sets up the views, starts
 * the fetch and shows the stored reseller name as the header. Typing filters the list once a
 * successful response has built the adapter.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvemex.pavlasa.Fragments.ResellerRecyclerViewAdapter;
import com.syvemex.pavlasa.Objects.CheckCodeDetails;
import com.syvemex.pavlasa.Objects.ResellerResponse;
import com.syvemex.pavlasa.custom.PostServiceCall;
import com.syvemex.pavlasa.helpers.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;
import gr.magicapps.timetravelrome.R;

public class ResellerActivity extends AppCompatActivity {

    RecyclerView resellerList;
    ResellerRecyclerViewAdapter adapter;
    TextView headerText;

    SearchView searchView;


    /**
     * Posts {"reseller_id": ...} taken from the stored code data. A non-cancellable dialog blocks
     * the screen until either the response or the error callback closes it. On success, the
     * reseller image is saved back into the stored code data and the list adapter is created.
     * Otherwise the server message is shown, and a failed request says so.
     */
    private void getData() {
        // With no active network a toast is shown and nothing is requested, so the list stays
        // empty.
        if (isNetworkConnected()) {

            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Loading .....");
            dialog.setCancelable(false);
            dialog.show();

            JSONObject jsonObject = new JSONObject();

            try {
                // If writing the id fails, the exception is dropped and the object is posted
                // without it.
                jsonObject.put("reseller_id", PrefUtils.getCodeData(this).getResellerId());
            } catch (JSONException e) {
            }

            PostServiceCall call = new PostServiceCall("http://reseller-api.example/Api/reseller/get_extra_content_result", jsonObject) {
                @Override
                public void response(String string) {
                    dialog.dismiss();

                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();

                    // The response must be JSON matching ResellerResponse; its status is compared
                    // case-insensitively with "success".
                    ResellerResponse resellerResponse = gson.fromJson(string, ResellerResponse.class);
                    if (resellerResponse.getStatus().equalsIgnoreCase("success")) {
                        CheckCodeDetails codeDetails = PrefUtils.getCodeData(ResellerActivity.this);
                        codeDetails.setReseller_image(resellerResponse.getReseller_image());
                        // Writing the image back means later reads of the stored code data include
                        // it.
                        PrefUtils.setCodeData(codeDetails,ResellerActivity.this);


                         adapter = new ResellerRecyclerViewAdapter(resellerResponse.getExtraContent(), ResellerActivity.this);
                        resellerList.setAdapter(adapter);

                    } else {
                        Toast.makeText(ResellerActivity.this, resellerResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void error(String error) {
                    dialog.dismiss();
                    Toast.makeText(ResellerActivity.this, "Content could not be loaded", Toast.LENGTH_SHORT).show();
                }
            };


            call.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts, whether or not it can reach the server.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller);
        resellerList = findViewById(R.id.list);
        searchView = findViewById(R.id.searchView);
        headerText = findViewById(R.id.tvHeader);
        // Shows the search field expanded with no submit button, and keeps it from taking focus
        // when the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);
        searchView.setFocusable(false);
        searchView.clearFocus();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        getSupportActionBar().setTitle("Back");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getData();
        // The header comes from the stored code data, not from the response.
        headerText.setText(PrefUtils.getCodeData(this).getReseller_name());

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the default handling; filtering already happens
                // as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after the data has loaded
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }
}

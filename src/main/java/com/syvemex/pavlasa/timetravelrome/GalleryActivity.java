package com.syvemex.pavlasa.timetravelrome;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvemex.pavlasa.Objects.GalleryResponse;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.custom.AppConstants;
import com.syvemex.pavlasa.custom.PostServiceCall;
import com.syvemex.pavlasa.helpers.Constants;
import com.syvemex.pavlasa.helpers.GalleryAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import gr.magicapps.timetravelrome.R;

/**
 * The photos of the place passed as "Place", fetched from the server and shown in a grid. A tap
 * on one opens them full screen (GalleryAdapter).
 */
public class GalleryActivity extends AppCompatActivity {

    RecyclerView galleryList;
    Place place;

    /**
     * Posts {"place_dareid": ...}, keyed as AboutFragment keys the photo count: DareID for level 1
     * places, TtID for all others.
     */
    private void getGalleryData() {
        if (isNetworkConnected()) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Loading ...");
            dialog.setCancelable(false);
            dialog.show();

            JSONObject object = new JSONObject();
            try {
                if (place.getPlaceLevel() == Constants.PLACE_LEVEL1)
                    object.put("place_dareid", place.getDareID());
                else
                    object.put("place_dareid", place.getTtID());
            } catch (JSONException e) {
            }

            new PostServiceCall(AppConstants.GET_GALLERY_DATA, object) {
                @Override
                public void response(String response) {
                    dialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    GalleryResponse galleryResponse = gson.fromJson(response, GalleryResponse.class);
                    // A reply without "gallery" leaves the list null: the grid then stays empty.
                    if (galleryResponse.getGallery() != null) {
                        galleryList.setAdapter(new GalleryAdapter(GalleryActivity.this, galleryResponse.getGallery()));
                    }
                }

                @Override
                public void error(String error) {
                    dialog.dismiss();
                }
            }.call();
        } else {
            Toast.makeText(this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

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

        place = (Place) getIntent().getSerializableExtra("Place");
        galleryList = findViewById(R.id.rvGallery);
        galleryList.setLayoutManager(new GridLayoutManager(this, 2));
        getGalleryData();
    }
}

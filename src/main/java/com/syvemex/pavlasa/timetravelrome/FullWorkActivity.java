package com.syvemex.pavlasa.timetravelrome;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.syvemex.pavlasa.Fragments.WorkMapFragment;
import com.syvemex.pavlasa.Objects.IndexTable;
import com.syvemex.pavlasa.Objects.Paragraph;
import com.syvemex.pavlasa.Objects.ParagraphContent;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.Objects.Work;
import com.syvemex.pavlasa.Objects.WorkContent;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.MapWrapperLayout;

import java.util.ArrayList;
import java.util.List;

import gr.magicapps.timetravelrome.R;

/**
 * Shows a work ("Work") with its paragraphs, opened at the passage whose ZLOC is "loc". Started
 * from a place's index entries it also gets the entries ("indexTableItem"), the one chosen
 * ("position") and their count ("size"), and steps through them; the place ("currentplace") is
 * shown on the work map, which the map button switches with the text.
 */
public class FullWorkActivity extends AppCompatActivity {
    public MapWrapperLayout mapWrapperLayout;
    public GoogleMap googleMap;
    public static LatLng gps;
    public FusedLocationProviderClient mFusedLocationClient;
    LocationRequest locationRequest;

    /**
     * Keeps gps at the newest fix.
     */
    public LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            gps = new LatLng(location.getLatitude(), location.getLongitude());
        }
    };

    private SQLiteDatabase database;
    private List<Paragraph> paragraphs;
    private List<IndexTable> indexTableList;
    private int position, size;
    private Place currentPlace;
    private boolean placeShown;
    private WorkMapFragment workMapFragment;
    TextView titleView;
    ListView paragraphsView;
    Button previousButton, nextButton, mapButton;
    View mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_work);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        database = new ExternalDbOpenHelper(this).openDataBase();

        titleView = findViewById(R.id.tvWorkTitle);
        paragraphsView = findViewById(R.id.paragraphs);
        previousButton = findViewById(R.id.btnPrevious);
        nextButton = findViewById(R.id.btnNext);
        mapButton = findViewById(R.id.btnMap);
        mapView = findViewById(R.id.work_map);

        Intent intent = getIntent();
        indexTableList = (List<IndexTable>) intent.getSerializableExtra("indexTableItem");
        position = intent.getIntExtra("position", 0);
        size = intent.getIntExtra("size", 0);
        currentPlace = (Place) intent.getSerializableExtra("currentplace");

        showWork((Work) intent.getSerializableExtra("Work"));
        showPassage(intent.getStringExtra("loc"));

        // The works list passes no index entries: then there is nothing to step through.
        if (indexTableList == null) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            updateSteps();
        }
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEntry(position - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEntry(position + 1);
            }
        });
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMap();
            }
        });

        workMapFragment = (WorkMapFragment) getSupportFragmentManager().findFragmentById(R.id.work_map);
        if (workMapFragment == null) {
            workMapFragment = new WorkMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.work_map, workMapFragment).commit();
        }
    }

    /**
     * Lists the work's paragraphs (ZRPARAGRAPH.ZWORKID holds the work's Z_PK) under its title.
     */
    private void showWork(Work work) {
        titleView.setText(work.getTitle());
        ParagraphContent paragraphContent = new ParagraphContent();
        paragraphContent.getParagraphForWorkID(database, work.getPk());
        paragraphs = paragraphContent.PARAGRAPH_ITEMS;
        List<String> rows = new ArrayList<>();
        for (Paragraph paragraph : paragraphs) {
            rows.add(paragraph.getLoc() + "  " + paragraph.getText());
        }
        paragraphsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, rows));
    }

    /**
     * Marks the paragraph whose ZLOC is loc and scrolls to it.
     */
    private void showPassage(String loc) {
        for (int i = 0; i < paragraphs.size(); i++) {
            if (loc != null && loc.equals(paragraphs.get(i).getLoc())) {
                paragraphsView.setItemChecked(i, true);
                paragraphsView.setSelection(i);
                return;
            }
        }
    }

    /**
     * Opens the index entry at newPosition: its work, at the ZLOC of its paragraph.
     */
    private void openEntry(int newPosition) {
        position = newPosition;
        IndexTable indexTable = indexTableList.get(position);
        showWork(new WorkContent().readWorkWithID(indexTable.getWorkid(), database));
        for (Paragraph paragraph : paragraphs) {
            if (paragraph.getParagraphid().equals("" + indexTable.getParagraphID())) {
                showPassage(paragraph.getLoc());
            }
        }
        updateSteps();
    }

    private void updateSteps() {
        previousButton.setEnabled(position > 0);
        nextButton.setEnabled(position < size - 1);
    }

    /**
     * Switches between the text and the work map. The first time the map is shown once it is
     * ready, it moves to the place the passage was opened from.
     */
    private void toggleMap() {
        boolean showMap = mapView.getVisibility() != View.VISIBLE;
        mapView.setVisibility(showMap ? View.VISIBLE : View.GONE);
        paragraphsView.setVisibility(showMap ? View.GONE : View.VISIBLE);
        mapButton.setText(showMap ? R.string.show_text : R.string.show_map);
        if (showMap && currentPlace != null && googleMap != null && !placeShown) {
            placeShown = true;
            workMapFragment.updateMap(new LatLng(Double.parseDouble(currentPlace.getLatitude().replace(",", ".")),
                    Double.parseDouble(currentPlace.getLongitude().replace(",", "."))));
        }
    }

    /**
     * Checks the location settings as PlacesActivity does. When they already allow a fix, updates
     * start at once; otherwise the system dialog opens and onActivityResult (code 1000) starts
     * them.
     */
    public void EnableGPSAutoMatically() {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult locationSettingsResult) {
                        Status status = locationSettingsResult.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                requestLocationUpdates();
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult(FullWorkActivity.this, 1000);
                                } catch (IntentSender.SendIntentException e) {
                                    // Ignore the error.
                                }
                                break;
                        }
                    }
                });
    }

    private void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            requestLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }
}

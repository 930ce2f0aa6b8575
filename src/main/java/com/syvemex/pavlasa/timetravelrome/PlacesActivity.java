/*
 * Shows one place passed in the launching intent: its name, a star rating, a tab pager of place
 * fragments and a link to directions. It is also the listener through which those fragments open
 * other screens. A per-day visit counter in the TTR_PURCHASE preferences is raised once per
 * creation, and together with the stored purchase flag it decides whether ratings are shown and
 * whether sharing leads to the purchase screen. Location updates, once the settings check passes,
 * keep the gps field current through the fused provider and stop on pause. Index-table taps read a
 * paragraph's location from the local SQLite database, which is opened lazily, and hand it to the
 * full-work screen.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.syvemex.pavlasa.Fragments.AboutFragment;
import com.syvemex.pavlasa.Fragments.AncientTextsFragment;
import com.syvemex.pavlasa.Fragments.NearByFragment;
import com.syvemex.pavlasa.Fragments.ToSeeAndVisitFragment;
import com.syvemex.pavlasa.Objects.DatabaseFunction;
import com.syvemex.pavlasa.Objects.IndexTable;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.Objects.Work;
import com.syvemex.pavlasa.Objects.WorkContent;
import com.syvemex.pavlasa.billing.BillingManager;
import com.syvemex.pavlasa.billing.BillingProvider;
import com.syvemex.pavlasa.helpers.Constants;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.OnIndexTableInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceListFragmentInteractionListener;
import com.syvemex.pavlasa.helpers.OnPlaceMapInteractionListener;
import com.syvemex.pavlasa.helpers.ViewPagerAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import gr.magicapps.timetravelrome.R;

public class PlacesActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnIndexTableInteractionListener, OnPlaceMapInteractionListener, OnPlaceListFragmentInteractionListener, BillingProvider {
    /**
     * Place deserialized from the "Place" intent extra in onCreate; the fragments, the share text
     * and the directions link all read from it.
     */
    public Place currentPlace;
    TextView placeNameView;
    ImageView ratingStar1, ratingStar2, ratingStar3, ratingStar4, ratingStar5;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    LinearLayout howToGetThereLayout;

    LocationRequest locationRequest;
    FusedLocationProviderClient fusedLocationClient;
    Location lastLocation;
    /**
     * Newest fix as latitude/longitude, public; it stays null until the first location result
     * arrives.
     */
    public LatLng gps;
    /**
     * Opened on the first index-table tap by loadDB and kept for later queries.
     */
    private SQLiteDatabase database;
    private DatabaseFunction dbFunction;
    /**
     * The TTR_PURCHASE store: the isPurchase flag, the current day's date under "today" and that
     * day's count under "dailyVisits". computeDailyVisits, onCreate and onResume each reassign it
     * to the same file.
     */
    public SharedPreferences pref;




    /**
     * Each pass reads getLastLocation rather than the loop element, so however many fixes a batch
     * holds, lastLocation and gps end at the newest one.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                lastLocation = locationResult.getLastLocation();
                gps = new LatLng(lastLocation.getLatitude(),
                        lastLocation.getLongitude());
            }
        }
    };


    /**
     * Counts the screen openings made today. The date is kept as dd-MM-yyyy text, so any other
     * stored day, or none, resets the count to 0 before it is raised. Example: stored "today" is
     * yesterday with 14 visits, so the count is reset to 0 and then written as 1; a second opening
     * the same day writes 2. apply() updates the in-memory preferences at once, so the reads that
     * follow already see the reset.
     */
    private void computeDailyVisits(){
        pref = getSharedPreferences("TTR_PURCHASE", 0);

        SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dateStr = s.format(new Date());

        // Reset the counter on the first visit of a new day
        String dbDate = pref.getString("today", null);
        if (dbDate == null || !dbDate.equals(dateStr)) {
            SharedPreferences.Editor editorInternal = pref.edit();
            editorInternal.putInt("dailyVisits", 0);
            editorInternal.putString("today", dateStr);
            editorInternal.apply();
        }

        // The -1 default marks a missing count, which is left unraised.
        int dailyVisits = pref.getInt("dailyVisits", -1);
        if (dailyVisits != -1) {
            SharedPreferences.Editor editorInternal = pref.edit();
            editorInternal.putInt("dailyVisits", ++dailyVisits);
            editorInternal.apply();
            dailyVisits = pref.getInt("dailyVisits", -1);
        }

    }

    /**
     * Opens the bundled database once; later calls reuse the open handle.
     */
    private void loadDB() {
        if (database == null) {
            ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this);
            database = dbOpenHelper.openDataBase();
        }
    }


    /**
     * Tab order is About, To see and visit, Nearby, Ancient texts. Places at PLACE_LEVEL2 drop the
     * second tab, so they have three tabs and Nearby sits at index 1 instead of 2; anything
     * reading getCurrentTabPosition has to allow for this shift.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(AboutFragment.newInstance(currentPlace), getString(R.string.about));
        if (currentPlace.getPlaceLevel() != Constants.PLACE_LEVEL2) {
            adapter.addFragment(ToSeeAndVisitFragment.newInstance(currentPlace), getString(R.string.toseeandvisit));
        }
        adapter.addFragment(NearByFragment.newInstance(currentPlace), getString(R.string.nearby));
        adapter.addFragment((AncientTextsFragment.newInstance(currentPlace)), getString(R.string.ancienttexts));
        viewPager.setAdapter(adapter);
    }

    /**
     * Connects a Play Services client and checks whether the device's location settings allow a
     * high-accuracy request every 30 s, delivered no faster than every 5 s. startLocationUpdates
     * reuses the locationRequest built here.
     */
    public void EnableGPSAutoMatically() {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(PlacesActivity.this)
                .addApi(LocationServices.API).addConnectionCallbacks(PlacesActivity.this)
                .addOnConnectionFailedListener(PlacesActivity.this).build();
        googleApiClient.connect();

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    // SUCCESS starts the updates at once; after RESOLUTION_REQUIRED they start
                    // when the user accepts the dialog. SETTINGS_CHANGE_UNAVAILABLE starts none.
                    case LocationSettingsStatusCodes.SUCCESS:
                        startLocationUpdates();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Request code 1000 is matched in onActivityResult, which starts the
                            // updates if the user accepts the change.
                            status.startResolutionForResult(PlacesActivity.this, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.

                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings dialog's request code 1000 is handled; a cancelled dialog leaves
        // location updates off until the check is run again.
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    case RESULT_OK:
                        // The user agreed to making required location settings changes.
                        String result = data.getStringExtra("result");
                        startLocationUpdates();
                        break;
                    case RESULT_CANCELED:
                        break;
                }
                break;

        }
    }

    private void startLocationUpdates() {
        // Returns without requesting updates unless fine or coarse location permission is granted;
        // no permission is asked for here.
        if (ContextCompat.checkSelfPermission(PlacesActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PlacesActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Results arrive on the calling thread's looper, which is the main thread when called from
        // onActivityResult.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                Looper.myLooper());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);

        // Created here, but updates begin only after the settings check succeeds.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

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

        // Runs before the rating check below, so this opening already counts: the 21st opening of
        // a day is the first one to hide the stars.
        computeDailyVisits();

        placeNameView = findViewById(R.id.tvPlaceName);
        howToGetThereLayout = findViewById(R.id.llHowToGetThere);

        // The caller must put a Place under "Place"; the rest of onCreate dereferences it.
        currentPlace = (Place) getIntent().getSerializableExtra("Place");
        ratingStar1 = (ImageView) findViewById(R.id.rate1);
        ratingStar2 = (ImageView) findViewById(R.id.rate2);
        ratingStar3 = (ImageView) findViewById(R.id.rate3);
        ratingStar4 = (ImageView) findViewById(R.id.rate4);
        ratingStar5 = (ImageView) findViewById(R.id.rate5);
        placeNameView.setText(currentPlace.getPname());

        pref = getSharedPreferences("TTR_PURCHASE", 0);

        // The purchase state is stored as text and compared case-insensitively with "true"; any
        // other value counts as not purchased.
        String isPurchase = pref.getString("isPurchase", null);
        boolean isPurchased = false;
        if (isPurchase.equalsIgnoreCase("true")) {
            isPurchased = true;
        }

        // Ratings are shown to buyers and within the free daily visits
        if (isPurchased || pref.getInt("dailyVisits", -1) <= 20) {
            ImageView ratingStar;
            // Fills one star per point of score, in order. Example: score 3 fills rate1 to rate3.
            // A score above 5 fills all five, because the default case skips i = 6 and up, and a
            // score of 0 or less fills none. Stars are only ever set to filled, never cleared.
            for (int i = 1; i <= currentPlace.getScore(); i++) {
                switch (i) {
                    case 1:
                        ratingStar = ratingStar1;
                        break;
                    case 2:
                        ratingStar = ratingStar2;
                        break;
                    case 3:
                        ratingStar = ratingStar3;
                        break;
                    case 4:
                        ratingStar = ratingStar4;
                        break;
                    case 5:
                        ratingStar = ratingStar5;
                        break;
                    default:
                        continue;

                }
                ratingStar.setImageDrawable(getResources().getDrawable(R.drawable.star));
            }
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Fixed tabs for the three-tab level-2 layout, scrollable tabs for the four-tab one.
        if (currentPlace.getPlaceLevel() == Constants.PLACE_LEVEL2) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }


        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        howToGetThereLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decimal commas are swapped for points, so a stored "41,89" becomes "41.89" in
                // the destination of the directions URL.
                String latitude = currentPlace.getLatitude().replace(",", ".");
                String longitude = currentPlace.getLongitude().replace(",", ".");
                String mapUrl = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s", latitude, longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                // Limits the intent to the Google Maps app rather than offering a chooser.
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_place, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sharing is the only item handled here; other items go to the superclass.
        if (id == R.id.action_share) {
            String isPurchase = pref.getString("isPurchase", null);
            boolean isPurchased = false;
            if (isPurchase.equalsIgnoreCase("true")) {
                isPurchased = true;
            }

            Intent homePage = null;
            // Users who have not paid and have more than 20 visits today go to the purchase screen
            // instead of sharing. Paid users and those within the limit get the same share text.
            if (!isPurchased) {
                int dailyVisits = pref.getInt("dailyVisits", -1);
                if (dailyVisits > 20) {
                    homePage = new Intent(this, SecondInAppPurchaseActivity.class);
                    homePage.putExtra("inAppPurchase", "yes");
                    homePage.putExtra("text", "big");
                } else {
                    String website = "www.city-guide.example";
                    String cpr = "<b>" + getString(R.string.timetravelrome_cpr) + "</b>";
                    Spanned spanned = Html.fromHtml(cpr);
                    String about;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Level-2 places leave out the What to see section, matching their missing
                    // tab.
                    if (currentPlace.getPlaceLevel() == Constants.PLACE_LEVEL2) {
                        about = currentPlace.getPname() + "\n\nAbout:\n" + currentPlace.getAbout() + "\n" + spanned;
                    } else {
                        about = currentPlace.getPname() + "\n\nAbout:\n" + currentPlace.getAbout() + "\n" + spanned + "\n\nWhat to see:\n" + currentPlace.getToseetext();
                    }
                    about = about + "\n\n" + website;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, about);
                    sendIntent.setType("text/plain");
                    // A chooser lets the user pick the app to share with each time.
                    homePage = Intent.createChooser(sendIntent, "Time Travel Rome App");
                }
            } else {
                String website = "www.city-guide.example";
                String cpr = "<b>" + getString(R.string.timetravelrome_cpr) + "</b>";
                Spanned spanned = Html.fromHtml(cpr);
                String about;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                if (currentPlace.getPlaceLevel() == Constants.PLACE_LEVEL2) {
                    about = currentPlace.getPname() + "\n\nAbout:\n" + currentPlace.getAbout() + "\n" + spanned;
                } else {
                    about = currentPlace.getPname() + "\n\nAbout:\n" + currentPlace.getAbout() + "\n" + spanned + "\n\nWhat to see:\n" + currentPlace.getToseetext();
                }
                about = about + "\n\n" + website;
                sendIntent.putExtra(Intent.EXTRA_TEXT, about);
                sendIntent.setType("text/plain");
                homePage = Intent.createChooser(sendIntent, "Time Travel Rome App");
            }
            startActivity(homePage);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The client callbacks required by the location settings check take no action.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Stops location updates whenever the screen leaves the foreground. They are requested again
     * when the location settings are next found to allow them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Opens another instance of this screen on top, for the chosen place.
     */
    @Override
    public void onPlaceListFragmentInteraction(Place item) {
        Intent intent = new Intent(this, PlacesActivity.class);
        intent.putExtra("Place", item);
        startActivity(intent);
    }

    @Override
    public void onPlaceMapInteraction(Place place) {

        Intent intent = new Intent(this, MainActivity.class);
        // Coordinates are stored as text that may use a decimal comma. If a value still isn't a
        // number after the swap, parseDouble throws NumberFormatException.
        intent.putExtra("latitude", Double.parseDouble(place.getLatitude().replace(",", ".")));
        intent.putExtra("longitude", Double.parseDouble(place.getLongitude().replace(",", ".")));
        intent.putExtra("place", place);
        startActivity(intent);

    }

    @Override
    public void OnIndexTableInteraction(IndexTable indexTable, int position, int size, List<IndexTable> indexTableList) {
        // Loads the work the index entry belongs to and finds its paragraph's location and text by
        // paragraph id. It then opens the full-work screen at that place, with the whole index
        // list for paging.
        WorkContent workContent = new WorkContent();
        // The database must be open before readWorkWithID, which queries it.
        loadDB();
        Work work = workContent.readWorkWithID(indexTable.getWorkid(), database);

        String toseeID = "" + indexTable.getContext().toString();
        String querygetloc = "ZPARAGRAPHID=?";
        String[] columnsloc = {"ZLOC", "ZPTEXT"};
        String[] querywhereloc = { "" + indexTable.getParagraphID()};
        Cursor cursloc = database.query("ZRPARAGRAPH", columnsloc, querygetloc, querywhereloc,
                null, null, null);

        String paragraphText = null;
        String loc = null;
        // Walks every matching row and keeps the last one; with no rows, loc stays null and is
        // passed on as null.
        cursloc.moveToFirst();
        if (!cursloc.isAfterLast()) {
            while(true) {
                paragraphText = "" + cursloc.getString(1).toString();
                loc = cursloc.getString(0);
                if (!cursloc.moveToNext()){
                    break;
                }
            }
        }
        cursloc.close();

        Intent intent = new Intent(this, FullWorkActivity.class);
        intent.putExtra("Work", work);
        intent.putExtra("loc", loc);
        intent.putExtra("size", size);
        intent.putExtra("position", position);
        // The cast throws ClassCastException unless the caller's list implementation is
        // Serializable.
        intent.putExtra("indexTableItem", (Serializable) indexTableList);
        intent.putExtra("type", "place");
        intent.putExtra("currentplace",currentPlace );
        startActivity(intent);
    }

    @Override
    public boolean isMapPurchased() {
        return false;
    }

    @Override
    public BillingManager getBillingManager() {
        return null;
    }

    /**
     * An index into the tab order set up in setupViewPager, which differs for level-2 places.
     */
    public int getCurrentTabPosition() {
        return viewPager.getCurrentItem();
    }


    @Override
    protected void onResume() {
        // Re-reads the purchase flag and today's count each time the screen returns, so stars can
        // appear after a purchase recorded meanwhile. The count itself is not raised here. With no
        // purchase and more than 20 visits, the stars are left as they are.
        super.onResume();

        pref = getSharedPreferences("TTR_PURCHASE", 0);
        String isPurchase = pref.getString("isPurchase", null);
        boolean isPurchased = false;
        if (isPurchase.equalsIgnoreCase("true")) {
            isPurchased = true;
        }

        if (isPurchased) {

        } else {
            int dailyVisits = pref.getInt("dailyVisits", -1);
            if (dailyVisits > 20) {
                return;
            }
        }
        ImageView ratingStar;
        for (int i = 1; i <= currentPlace.getScore(); i++) {
            switch (i) {
                case 1:
                    ratingStar = ratingStar1;
                    break;
                case 2:
                    ratingStar = ratingStar2;
                    break;
                case 3:
                    ratingStar = ratingStar3;
                    break;
                case 4:
                    ratingStar = ratingStar4;
                    break;
                case 5:
                    ratingStar = ratingStar5;
                    break;
                default:
                    continue;

            }
            ratingStar.setImageDrawable(getResources().getDrawable(R.drawable.star));
        }
    }
}

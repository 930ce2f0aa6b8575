/*
 * Checks the server's latest content version against the one stored in shared preferences, lists
 * offline map archives, and pulls updated content into the local SQLite database. On creation it
 * opens the database and requests the latest version and the map list. The download button then
 * runs a fixed chain of five POST requests (works, paragraphs, level 1 places, level 2 places,
 * indexes), each started from the previous one's success callback. Every step updates or inserts
 * rows through the shared ExternalDbOpenHelper, and only the last step records the new version
 * number and closes the screen. Map rows fetch a zip into the .TTRdownloads folder under
 * MainActivity.basePath and unpack it there.
 */
package com.syvemex.pavlasa.timetravelrome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syvemex.pavlasa.Objects.IndexTable;
import com.syvemex.pavlasa.Objects.IndexTableContent;
import com.syvemex.pavlasa.Objects.OfflineMapsDetails;
import com.syvemex.pavlasa.Objects.OfflineMapsResponse;
import com.syvemex.pavlasa.Objects.Paragraph;
import com.syvemex.pavlasa.Objects.ParagraphContent;
import com.syvemex.pavlasa.Objects.Place;
import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.Objects.UpdatedIndexesItem;
import com.syvemex.pavlasa.Objects.UpdatedIndexesResponse;
import com.syvemex.pavlasa.Objects.UpdatedLevel1PlacesResponse;
import com.syvemex.pavlasa.Objects.UpdatedLevel2PlacesResponse;
import com.syvemex.pavlasa.Objects.UpdatedParagraphsResponse;
import com.syvemex.pavlasa.Objects.UpdatedRomanplacesItem;
import com.syvemex.pavlasa.Objects.UpdatedToseePlacesItem;
import com.syvemex.pavlasa.Objects.UpdatedWorksItem;
import com.syvemex.pavlasa.Objects.UpdatedWorksResponse;
import com.syvemex.pavlasa.Objects.UpdatesParagraphsItem;
import com.syvemex.pavlasa.Objects.Version;
import com.syvemex.pavlasa.Objects.VersionResponse;
import com.syvemex.pavlasa.Objects.Work;
import com.syvemex.pavlasa.Objects.WorkContent;
import com.syvemex.pavlasa.custom.Decompress;
import com.syvemex.pavlasa.custom.DownloadFileAsync;
import com.syvemex.pavlasa.custom.GetServiceCall;
import com.syvemex.pavlasa.custom.PostServiceCall;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;
import com.syvemex.pavlasa.helpers.PrefUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import gr.magicapps.timetravelrome.R;

/**
 * Holds the database handle, the last fetched server version and the parsed server batches as
 * fields, so the chained network callbacks can reach them without passing them along.
 */
public class DownloadActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView versionText,dateText;
    /**
     * Each of these lists is replaced by the batch parsed in its chain step and is read only
     * inside that step's response callback.
     */
    List<UpdatedWorksItem> updatedWorks;
    List<UpdatedRomanplacesItem> updatedRomanPlaces;
    List<UpdatedToseePlacesItem> updatedToseePlaces;
    List<UpdatesParagraphsItem> updatedParagraphs;
    List<UpdatedIndexesItem> updatedIndexes;
    /**
     * The parsed map list; the same list instance is handed to both OfflineMapsDetails and the
     * adapter.
     */
    ArrayList<OfflineMapsResponse> offlineMapsList;
    ImageView downloadButton, refreshButton;
    /**
     * Assigned in onCreate from the MY_PREFS file, and read by both the refresh button and the
     * version response.
     */
    SharedPreferences versionPrefs;
    public static final String MY_PREFS = "version_pref";
    private ExternalDbOpenHelper dbOpenHelper;
    private SQLiteDatabase database;
    /**
     * Key for the float version number of the last fully applied update; a missing entry reads as
     * 0, so a fresh install always differs from any server version above 0.
     */
    public static final String PREFS_VERSION = "version";
    /**
     * Null until the version request succeeds; the refresh check and the final chain step both
     * read it.
     */
    Version currentVersion;
    LinearLayout versionLayout;
    CustomAdapter mapsAdapter;
    OfflineMapsDetails offlineMapsDetails;

    /**
     * Opens the database once and keeps both the helper and its handle: every chain step uses
     * database for lookups and dbOpenHelper for writes.
     */
    public void loadDB() {
        dbOpenHelper = new ExternalDbOpenHelper(this);
        database = dbOpenHelper.openDataBase();

    }

    /**
     * Sets up the toolbar and list, opens the database before any request can call back into it,
     * and starts the version and map requests straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        getSupportActionBar().setTitle("Back");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A one-column grid, which lays out the map rows as a plain vertical list.
        int mNoOfColumns = 1;
        GridLayoutManager layoutManager = new GridLayoutManager(this, mNoOfColumns);
        recyclerView.setLayoutManager(layoutManager);

        versionText = findViewById(R.id.tvVersion);
        dateText = findViewById(R.id.tvDate);

        downloadButton = findViewById(R.id.imgDownload);
        refreshButton = findViewById(R.id.imgRefresh);
        versionLayout = findViewById(R.id.llVersion);

        // Must run before the download chain, whose callbacks query database and write through
        // dbOpenHelper.
        loadDB();
        doPostNetworkOperationGetVersion();
        doPostNetworkOperationGetOfflineMaps();
        // The version response callback reads versionPrefs, which is only set here after both
        // requests have been issued.
        versionPrefs = getSharedPreferences(MY_PREFS, MODE_PRIVATE);

        // Only starts the first step; the remaining steps follow from each success callback, and
        // the last one stores currentVersion's number, so the chain relies on the version response
        // having arrived.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPostNetworkOperationGetUpdatedWorks();

            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the stored float with the parsed server number: stored 1.2 and server
                // "1.2" hide the version box and show a toast. Stored 0, or no server version
                // fetched yet, re-requests the version and map list instead.
                float versionFloat = versionPrefs.getFloat(PREFS_VERSION, 0);
                try {
                    // Any exception here, such as a version number that does not parse as a float,
                    // is swallowed, so the screen stays unchanged.
                    if (currentVersion != null && versionFloat == Float.parseFloat(currentVersion.getVNumber())) {
                        versionLayout.setVisibility(View.GONE);
                        Toast.makeText(DownloadActivity.this, "Already Lastest Version", Toast.LENGTH_SHORT).show();
                    } else {
                        versionLayout.setVisibility(View.VISIBLE);
                        doPostNetworkOperationGetVersion();
                        doPostNetworkOperationGetOfflineMaps();
                    }
                } catch (Exception e) {

                }


            }
        });

    }

    /**
     * First link of the update chain. It posts an empty JSON body, parses the reply into works,
     * and writes each one by its server pk before moving on to paragraphs.
     */
    private void doPostNetworkOperationGetUpdatedWorks() {

        // Without a network the chain never starts and only a toast is shown.
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(DownloadActivity.this);
            progressDialog.setMessage("Updating Works.....");
            // Non-cancelable, so the screen stays blocked until either the response or the error
            // callback dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            new PostServiceCall("http://app-data.example/rest/getUpdatedWorks", jsonObject) {
                @Override
                public void response(String response) {
                    UpdatedWorksResponse object = new GsonBuilder().create().fromJson(response, UpdatedWorksResponse.class);
                    updatedWorks = object.getUpdatedWorks();
                    WorkContent workContent = new WorkContent();
                    // Looks each item up locally by its pk parsed as an int; a pk that is not
                    // numeric throws NumberFormatException outside the try and ends the callback.
                    for (int i = 0; i < updatedWorks.size(); i++) {
                        Work work = workContent.readWorkWithID(Integer.parseInt(updatedWorks.get(i).getPk()), database);
                        // a missing local row makes the getter throw, so the item is inserted instead of updated
                        try {
                            work.getTitle();
                            dbOpenHelper.updateWorksData(updatedWorks.get(i).getPk(), updatedWorks.get(i).getTitle(), updatedWorks.get(i).getCategory(), updatedWorks.get(i).getCredits(), updatedWorks.get(i).getLanguage(),
                                    updatedWorks.get(i).getOrigTitle(), updatedWorks.get(i).getWorkID(), updatedWorks.get(i).getDate());
                        } catch (Exception e) {
                            // Any exception inside the try, including one from the update call
                            // itself, lands here. The insert omits the server pk and passes the
                            // other fields in the same order.
                            dbOpenHelper.insertWorksData(updatedWorks.get(i).getTitle(), updatedWorks.get(i).getCategory(), updatedWorks.get(i).getCredits(), updatedWorks.get(i).getLanguage(),
                                    updatedWorks.get(i).getOrigTitle(), updatedWorks.get(i).getWorkID(), updatedWorks.get(i).getDate());

                        }
                    }

                    // The next step is started only after every item of this batch has been
                    // written.
                    progressDialog.dismiss();
                    doPostNetworkOperationGetUpdatedParagraphs();

                }

                @Override
                public void error(String error) {
                    // On failure only the dialog is closed: later steps never run and the stored
                    // version is not changed, so the user can repeat the whole chain.
                    progressDialog.dismiss();
                }
            }.call();
        } else {
            Toast.makeText(DownloadActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second link, called only from the works step. It applies updated paragraphs the same way,
     * probing a local row by numeric pk before updating or inserting.
     */
    private void doPostNetworkOperationGetUpdatedParagraphs() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(DownloadActivity.this);
            progressDialog.setMessage("Updating Paragraphs.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            new PostServiceCall("http://app-data.example/rest/getUpdatedParagraphs", jsonObject) {
                @Override
                public void response(String response) {
                    UpdatedParagraphsResponse object = new GsonBuilder().create().fromJson(response, UpdatedParagraphsResponse.class);
                    updatedParagraphs = object.getUpdatedParagraphs();

                    ParagraphContent paragraphContent = new ParagraphContent();
                    for (int i = 0; i < updatedParagraphs.size(); i++) {
                        // Here the lookup takes the database first and the int id second, unlike
                        // the works lookup.
                        Paragraph paragraph = paragraphContent.getParagraphForID(database, Integer.parseInt(updatedParagraphs.get(i).getPk()));
                        try {
                            paragraph.getPk();
                            dbOpenHelper.updateParagraphData(updatedParagraphs.get(i).getPk(), updatedParagraphs.get(i).getWorkid(),
                                    updatedParagraphs.get(i).getEdate(), updatedParagraphs.get(i).getLoc(), updatedParagraphs.get(i).getParagraphid(),
                                    updatedParagraphs.get(i).getText(), updatedParagraphs.get(i).getWdate());
                        } catch (Exception e) {
                            // Fallback insert for an item whose probe or update threw, again
                            // without the server pk.
                            dbOpenHelper.insertParagraphData(updatedParagraphs.get(i).getWorkid(),
                                    updatedParagraphs.get(i).getEdate(), updatedParagraphs.get(i).getLoc(), updatedParagraphs.get(i).getParagraphid(),
                                    updatedParagraphs.get(i).getText(), updatedParagraphs.get(i).getWdate());
                        }
                    }

                    // Hands over to the level 1 places step; an error above stops the chain here.
                    progressDialog.dismiss();
                    doPostNetworkOperationGetUpdatedLevel1Places();

                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                }
            }.call();
        } else {
            Toast.makeText(DownloadActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Third link. It applies updated level 1 places, keyed by getPlaceId() passed straight to the
     * lookup rather than parsed as an int.
     */
    private void doPostNetworkOperationGetUpdatedLevel1Places() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(DownloadActivity.this);
            progressDialog.setMessage("Updating Level 1 Places.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            new PostServiceCall("http://app-data.example/rest/getUpdatedLevel1Places", jsonObject) {
                @Override
                public void response(String response) {
                    UpdatedLevel1PlacesResponse object = new GsonBuilder().create().fromJson(response, UpdatedLevel1PlacesResponse.class);
                    updatedRomanPlaces = object.getUpdatedRomanplaces();
                    PlaceContent placeContent = new PlaceContent();
                    for (int i = 0; i < updatedRomanPlaces.size(); i++) {
                        // Calling getPk() on the result decides the branch: if it throws, the item
                        // is inserted.
                        Place place = placeContent.readContentFromDBID(database, updatedRomanPlaces.get(i).getPlaceId());
                        try {
                            place.getPk();
                            dbOpenHelper.updateLevel1Data(updatedRomanPlaces.get(i).getPlaceId(), updatedRomanPlaces.get(i).getPscore(),
                                    updatedRomanPlaces.get(i).getTtId(), updatedRomanPlaces.get(i).getTimeofexistence(),
                                    updatedRomanPlaces.get(i).getPname(), updatedRomanPlaces.get(i).getLatitude(),
                                    updatedRomanPlaces.get(i).getPrecision(), updatedRomanPlaces.get(i).getAbout(), updatedRomanPlaces.get(i).getRomanBritainLink(),
                                    updatedRomanPlaces.get(i).getPtype(), updatedRomanPlaces.get(i).getPpecslink(), updatedRomanPlaces.get(i).getPpecXML(),
                                    updatedRomanPlaces.get(i).getHELink(), updatedRomanPlaces.get(i).getPdareid(), updatedRomanPlaces.get(i).getPwikipedialink(),
                                    updatedRomanPlaces.get(i).getToseetext(), updatedRomanPlaces.get(i).getDgrg(), updatedRomanPlaces.get(i).getPwikipedialinkLocal(),
                                    updatedRomanPlaces.get(i).getLongitude(), updatedRomanPlaces.get(i).getHEText());
                        } catch (Exception e) {
                            // Insert takes the same field list as the update minus the place id,
                            // in the same order.
                            dbOpenHelper.insertLevel1Data(updatedRomanPlaces.get(i).getPscore(),
                                    updatedRomanPlaces.get(i).getTtId(), updatedRomanPlaces.get(i).getTimeofexistence(),
                                    updatedRomanPlaces.get(i).getPname(), updatedRomanPlaces.get(i).getLatitude(),
                                    updatedRomanPlaces.get(i).getPrecision(), updatedRomanPlaces.get(i).getAbout(), updatedRomanPlaces.get(i).getRomanBritainLink(),
                                    updatedRomanPlaces.get(i).getPtype(), updatedRomanPlaces.get(i).getPpecslink(), updatedRomanPlaces.get(i).getPpecXML(),
                                    updatedRomanPlaces.get(i).getHELink(), updatedRomanPlaces.get(i).getPdareid(), updatedRomanPlaces.get(i).getPwikipedialink(),
                                    updatedRomanPlaces.get(i).getToseetext(), updatedRomanPlaces.get(i).getDgrg(), updatedRomanPlaces.get(i).getPwikipedialinkLocal(),
                                    updatedRomanPlaces.get(i).getLongitude(), updatedRomanPlaces.get(i).getHEText());

                        }
                    }

                    progressDialog.dismiss();
                    // Level 2 places follow only after all level 1 places are written.
                    doPostNetworkOperationGetUpdatedLevel2Places();

                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                }
            }.call();
        } else {
            Toast.makeText(DownloadActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fourth link. It applies updated level 2 places, looking each up by getZplaceId() through the
     * level 2 lookup.
     */
    private void doPostNetworkOperationGetUpdatedLevel2Places() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(DownloadActivity.this);
            progressDialog.setMessage("Updating Level 2 Places.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            new PostServiceCall("http://app-data.example/rest/getUpdatedLevel2Places", jsonObject) {
                @Override
                public void response(String response) {
                    UpdatedLevel2PlacesResponse object = new GsonBuilder().create().fromJson(response, UpdatedLevel2PlacesResponse.class);
                    updatedToseePlaces = object.getUpdatedToseePlaces();
                    PlaceContent placeContent = new PlaceContent();
                    for (int i = 0; i < updatedToseePlaces.size(); i++) {
                        Place place = placeContent.readContentFromDBLevel2ID(database, updatedToseePlaces.get(i).getZplaceId());
                        try {
                            // This step probes with getPname() rather than getPk(); a throw from
                            // it or from the update sends the item to the insert branch.
                            place.getPname();
                            dbOpenHelper.updateLevel2Data(updatedToseePlaces.get(i).getZplaceId(), updatedToseePlaces.get(i).getZwikilink(),
                                    updatedToseePlaces.get(i).getZtdarlink(), updatedToseePlaces.get(i).getZabout(), updatedToseePlaces.get(i).getZtoseeId(),
                                    updatedToseePlaces.get(i).getZtsModernName(), updatedToseePlaces.get(i).getZscore(), updatedToseePlaces.get(i).getZdate(),
                                    updatedToseePlaces.get(i).getZlatitude(), updatedToseePlaces.get(i).getZpecslink(), updatedToseePlaces.get(i).getZtsTypeName(),
                                    updatedToseePlaces.get(i).getZwikilinklocal(), updatedToseePlaces.get(i).getZlongitude(), updatedToseePlaces.get(i).getZtsDescription(),
                                    updatedToseePlaces.get(i).getZtsName(), updatedToseePlaces.get(i).getZprecision(), updatedToseePlaces.get(i).getZttplaceId());
                        } catch (Exception e) {
                            dbOpenHelper.insertLevel2Data(updatedToseePlaces.get(i).getZwikilink(),
                                    updatedToseePlaces.get(i).getZtdarlink(), updatedToseePlaces.get(i).getZabout(), updatedToseePlaces.get(i).getZtoseeId(),
                                    updatedToseePlaces.get(i).getZtsModernName(), updatedToseePlaces.get(i).getZscore(), updatedToseePlaces.get(i).getZdate(),
                                    updatedToseePlaces.get(i).getZlatitude(), updatedToseePlaces.get(i).getZpecslink(), updatedToseePlaces.get(i).getZtsTypeName(),
                                    updatedToseePlaces.get(i).getZwikilinklocal(), updatedToseePlaces.get(i).getZlongitude(), updatedToseePlaces.get(i).getZtsDescription(),
                                    updatedToseePlaces.get(i).getZtsName(), updatedToseePlaces.get(i).getZprecision(), updatedToseePlaces.get(i).getZttplaceId());

                        }
                    }

                    progressDialog.dismiss();
                    // Indexes are the last content step.
                    doPostNetworkOperationGetUpdatedIndexes();

                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                }
            }.call();
        } else {
            Toast.makeText(DownloadActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Final link. It applies updated indexes, then records the version and closes the screen; this
     * is the only place the stored version advances.
     */
    private void doPostNetworkOperationGetUpdatedIndexes() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(DownloadActivity.this);
            progressDialog.setMessage("Updating Indexes.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            new PostServiceCall("http://app-data.example/rest/getUpdatedIndexes", jsonObject) {
                @Override
                public void response(String response) {
                    UpdatedIndexesResponse object = new GsonBuilder().create().fromJson(response, UpdatedIndexesResponse.class);
                    updatedIndexes = object.getUpdatedIndexes();
                    IndexTableContent indexTableContent = new IndexTableContent();
                    for (int i = 0; i < updatedIndexes.size(); i++) {
                        // Lookup by the item's pk as given, using the same try and fallback-insert
                        // pattern as the earlier steps.
                        IndexTable indexTable = indexTableContent.readContentFromDBID(database, updatedIndexes.get(i).getPk());
                        try {

                            indexTable.getPk();
                            dbOpenHelper.updateIndexData(updatedIndexes.get(i).getPk(), updatedIndexes.get(i).getContext(),
                                    updatedIndexes.get(i).getDareid(), updatedIndexes.get(i).getWord(), updatedIndexes.get(i).getWorkid(), updatedIndexes.get(i).getParagraphID());
                        } catch (Exception e) {
                            dbOpenHelper.insertIndexData(updatedIndexes.get(i).getContext(),
                                    updatedIndexes.get(i).getDareid(), updatedIndexes.get(i).getWord(), updatedIndexes.get(i).getWorkid(), updatedIndexes.get(i).getParagraphID());

                        }
                    }

                    progressDialog.dismiss();
                    // Stores the parsed server number, e.g. "1.3" as 1.3f. From then on the
                    // version check and refresh button treat this version as applied and hide the
                    // version box. commit() writes synchronously before the screen finishes.
                    versionPrefs.edit().putFloat(PREFS_VERSION, Float.parseFloat(currentVersion.getVNumber())).commit();

                    // Closes the screen once the whole chain has succeeded.
                    finish();

                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                }
            }.call();
        } else {
            Toast.makeText(DownloadActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the offline map list to rows and handles the per-row download. The Context argument is
     * not kept, and only mapsList is stored.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        ArrayList<OfflineMapsResponse> mapsList;

        public CustomAdapter(Context applicationContext, ArrayList<OfflineMapsResponse> mapsList) {
            this.mapsList = mapsList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_offline_maps, viewGroup, false);
            return new MyViewHolder(view);
        }

        /**
         * Fills the texts, makes sure the downloads folder exists, and then picks the row state.
         * An existing folder named after the map's filename means the map is already unpacked and
         * the row shows the downloaded icon. Otherwise a click asks for confirmation and starts
         * the download.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            myViewHolder.titleText.setText(mapsList.get(i).getTitle());
            myViewHolder.sizeText.setText(mapsList.get(i).getSize());
            myViewHolder.zoomText.setText("zoom level: " + mapsList.get(i).getZoomlevel());
            // The downloads folder is created on demand so both the existence check and the later
            // zip target have a parent directory.
            File file = new File(MainActivity.basePath, ".TTRdownloads");
            if (!file.exists()) {
                file.mkdirs();
            }

            File mapFolder = new File(file + "/" + mapsList.get(i).getFilename());
            // Both the unpacked folder and the zip path must resolve strictly inside the downloads
            // folder. A filename containing ../ that escapes it ends the bind after the texts are
            // set, leaving the row without an icon change or click handler.
            if (!isInsideFolder(file, mapFolder)
                    || !isInsideFolder(file, new File(file + "/" + mapsList.get(i).getFilename() + ".zip"))) {
                return;
            }
            // Only the folder's existence is checked, not its contents.
            if (mapFolder.exists()) {
                myViewHolder.downloadImage.setImageDrawable(getResources().getDrawable(R.drawable.downloaded));

            } else {
                myViewHolder.downloadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(DownloadActivity.this);
                        builder.setMessage("Are you sure you want to download it?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Shows the download drawable while the file is fetched.
                                        myViewHolder.downloadImage.setImageDrawable(getResources().getDrawable(R.drawable.download));
                                        // Downloads the zip for this row to the checked path. When
                                        // done, the callback unpacks it into the downloads folder,
                                        // where its folder is expected to match the filename
                                        // checked on the next bind.
                                        new DownloadFileAsync(file+"/"+mapsList.get(i).getFilename() + ".zip", DownloadActivity.this, new DownloadFileAsync.PostDownload() {
                                            @Override
                                            public void downloadDone(File downloadedFile) {
                                                // the archive is unpacked into the downloads folder
                                                String unzipLocation = file.getPath();
                                                new Decompress(DownloadActivity.this, downloadedFile, unzipLocation).execute();
                                                myViewHolder.downloadImage.setImageDrawable(getResources().getDrawable(R.drawable.downloaded));

                                            }

                                        }).execute("http://app-data.example/data/mapTiles/"+mapsList.get(i).getFilename()  + ".zip");

                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.setTitle(mapsList.get(i).getTitle());
                        dialog.show();

                    }
                });
            }

        }

        /**
         * Uses mapsList directly, so the list must be non-null when the adapter is set; the maps
         * response always sets it first.
         */
        @Override
        public int getItemCount() {
            return mapsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView titleText, sizeText, zoomText;
            ImageView downloadImage;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Turning off recycling keeps each holder tied to one row, so an icon or click
                // listener set for one map is never carried over to another map's row.
                setIsRecyclable(false);
                titleText = itemView.findViewById(R.id.tvtitle);
                sizeText = itemView.findViewById(R.id.tvsize);
                zoomText = itemView.findViewById(R.id.tvzoom_level);
                downloadImage = itemView.findViewById(R.id.imgDownload);
            }
        }
    }

    /**
     * Resolves both paths canonically, which removes . and .. segments and resolves symlinks, and
     * then checks that the target lies below base. Example: base /data/.TTRdownloads and target
     * /data/.TTRdownloads/rome/../../x resolve to /data/x, which fails.
     */
    private boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // Appending the separator rejects the base itself and sibling folders sharing its
            // prefix, e.g. /data/.TTRdownloadsX.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reports true whenever an active network exists; it does not check whether that network is
     * actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null;
    }


    /**
     * Fetches the latest server version, fills the version box, and hides it when the stored float
     * already equals the server number. It runs on creation and whenever the refresh button finds
     * the versions differ.
     */
    private void doPostNetworkOperationGetVersion() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(DownloadActivity.this);
            progressDialog.setMessage("Updating Version.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            new PostServiceCall("http://app-data.example/rest/getLatestVersion", jsonObject) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    VersionResponse object = new GsonBuilder().create().fromJson(response, VersionResponse.class);
                    // Kept for the refresh check and for the final chain step, which stores its
                    // number.
                    currentVersion = object.getVersion();
                    versionText.setText("v" + currentVersion.getVNumber() + ": " + currentVersion.getDescription());
                    dateText.setText(currentVersion.getTimestamp());
                    versionLayout.setVisibility(View.VISIBLE);
                    // Compares floats parsed from the stored value and the server string: stored 0
                    // against "1.0" leaves the box visible. A version number that does not parse
                    // as a float throws inside this callback.
                    if (versionPrefs.getFloat(PREFS_VERSION, 0) == Float.parseFloat(currentVersion.getVNumber())) {
                        versionLayout.setVisibility(View.GONE);
                    } else {
                        versionLayout.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void error(String error) {
                    progressDialog.dismiss();
                }
            }.call();
        } else {
            Toast.makeText(DownloadActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the map list with a GET that expects a JSON array, saves it through PrefUtils, and
     * installs a fresh adapter. Each call replaces the previous adapter and list.
     */
    private void doPostNetworkOperationGetOfflineMaps() {
        if (isNetworkConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(DownloadActivity.this);
            progressDialog.setMessage("Updating Maps Data.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new GetServiceCall("http://app-data.example/data/mapTiles/mapsData.php", GetServiceCall.TYPE_JSONARRAY) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    // A TypeToken carries the generic element type so Gson builds
                    // OfflineMapsResponse objects rather than untyped maps.
                    Type listType = new TypeToken<ArrayList<OfflineMapsResponse>>() {
                    }.getType();
                    offlineMapsList = new GsonBuilder().create().fromJson(response, listType);
                    offlineMapsDetails = new OfflineMapsDetails(offlineMapsList);
                    // Persists the list wrapped in OfflineMapsDetails, so it stays reachable
                    // through PrefUtils after this screen closes.
                    PrefUtils.setMapsData(offlineMapsDetails, DownloadActivity.this);
                    // Adapter and field share the same list instance, so changes to
                    // offlineMapsList are seen by the adapter.
                    mapsAdapter = new CustomAdapter(DownloadActivity.this, offlineMapsList);
                    recyclerView.setAdapter(mapsAdapter);

                }

                @Override
                public void error(VolleyError error) {
                    progressDialog.dismiss();

                }
            }.call();
        } else {
            Toast.makeText(DownloadActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }
}

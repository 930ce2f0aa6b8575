/*
 * Drives DownloadActivity against the local server: reading the offered content version, applying
 * an update into the database, unpacking a map archive, handling a cut-off archive and reporting
 * no network. Each test first runs Host.prepare and starts MainActivity, so the database path and
 * server exist before DownloadActivity opens. waitFor then steps the main looper until a reply's
 * effect shows up.
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.pavlasa.Host;
import com.syvemex.pavlasa.Objects.IndexTableContent;
import com.syvemex.pavlasa.Objects.ParagraphContent;
import com.syvemex.pavlasa.Objects.PlaceContent;
import com.syvemex.pavlasa.Objects.WorkContent;
import com.syvemex.pavlasa.custom.Decompress;
import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import gr.magicapps.timetravelrome.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Tries up to 150 rounds of a 100 ms sleep plus 100 ms of looper time, about 15 s, then
     * asserts the condition so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }

    /**
     * Stored version 1.0 is below the server's 1.1, so the version row shows; after the update the
     * stored value becomes 1.1 and the row hides.
     */
    @Test
    public void updateBringsTheServersContentAndRecordsItsVersion() throws Exception {
        // an earlier update has been applied
        main.getSharedPreferences(DownloadActivity.MY_PREFS, 0).edit().putFloat(DownloadActivity.PREFS_VERSION, 1.0f).commit();
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tvVersion);
        // The version text is filled only when the server's reply arrives, so its length is the
        // sign to go on.
        waitFor(() -> version.getText().length() > 0);
        assertEquals("v1.1: Sample places, works and index of central Rome", version.getText().toString());
        assertEquals("2024-03-01 09:30:00", ((TextView) activity.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llVersion).getVisibility());

        activity.findViewById(R.id.imgDownload).performClick();
        // The activity finishes itself once the update is written, which marks the point to read
        // the database.
        waitFor(activity::isFinishing);

        // This class loads no Fixture, so the works, paragraph, places and index row checked here
        // are expected from the update.
        SQLiteDatabase db = new ExternalDbOpenHelper(main).openDataBase();
        WorkContent works = new WorkContent();
        works.readContentFromDB(db);
        assertEquals(2, works.WORK_ITEMS.size());
        ParagraphContent paragraphs = new ParagraphContent();
        paragraphs.getParagraphForWorkID(db, 2);
        assertEquals("36.102", paragraphs.PARAGRAPH_ITEMS.get(0).getLoc());
        PlaceContent places = new PlaceContent();
        assertEquals("Circus Maximus", places.readContentFromDBID(db, "3").getPname());
        assertEquals("Temple of Hercules Victor", places.readContentFromDBLevel2ID(db, "4").getPname());
        IndexTableContent index = new IndexTableContent("12001");
        index.readContentFromDB(db);
        assertEquals("Suetonius - Life of Vespasian", index.indexTableList.get(0).getWorkname());
        // Delta 0 demands the exact float; 1.1f is stored and read back without change.
        assertEquals(1.1f, main.getSharedPreferences(DownloadActivity.MY_PREFS, 0).getFloat(DownloadActivity.PREFS_VERSION, 0), 0);

        // A second DownloadActivity sees the stored version equal to the server's, so the row
        // stays gone and refresh only toasts.
        DownloadActivity again = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        waitFor(() -> ((TextView) again.findViewById(R.id.tvVersion)).getText().length() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.llVersion).getVisibility());
        again.findViewById(R.id.imgRefresh).performClick();
        assertEquals("Already Lastest Version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOverAnOlderStoredDatabaseIsKept() throws Exception {
        // the device holds a database of an earlier app version, so opening it replaces it
        new ExternalDbOpenHelper(main).openDataBase().setVersion(29);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvVersion)).getText().length() > 0);
        activity.findViewById(R.id.imgDownload).performClick();
        waitFor(activity::isFinishing);

        WorkContent works = new WorkContent();
        // A fresh helper reopens the file, so the works are read after any replacement that
        // opening performs.
        works.readContentFromDB(new ExternalDbOpenHelper(main).openDataBase());
        assertEquals(2, works.WORK_ITEMS.size());
    }

    @Test
    public void confirmedMapDownloadIsUnpackedIntoTheDownloadsFolder() throws Exception {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Rows exist only after the map list reply is bound, so the first view holder is awaited
        // before the row is read.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rome - city centre", ((TextView) row.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("zoom level: 13-14", ((TextView) row.findViewById(R.id.tvzoom_level)).getText().toString());

        ImageView button = row.findViewById(R.id.imgDownload);
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Maps are unpacked under MainActivity.basePath in .TTRdownloads, each into a folder named
        // after its archive.
        File downloads = new File(MainActivity.basePath, ".TTRdownloads");
        File tile = new File(downloads, "rome_centre/14/8760/6089.png");
        File zip = new File(downloads, "rome_centre.zip");
        // Both halves are needed: the tile proves the archive was unpacked, and the missing zip
        // proves it was deleted afterwards.
        waitFor(() -> tile.length() > 0 && !zip.exists());
        // The row's download icon switches to the downloaded drawable once unpacking ends.
        assertEquals(R.drawable.downloaded, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void brokenMapArchiveIsKeptAndReported() throws Exception {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Waits for the list only so the activity's first replies are done before the archive is
        // written.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.list)).getChildCount() > 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("rome_centre/13/4379/3044.png"));
            out.write(new byte[4096]);
        }
        File downloads = new File(MainActivity.basePath, ".TTRdownloads");
        File zip = new File(downloads, "rome_centre.zip");
        // the download broke off half way
        Files.write(zip.toPath(), Arrays.copyOf(bytes.toByteArray(), 40));
        // Keeping 40 bytes cuts the archive inside its first entry's header, before the data and
        // the central directory, so unpacking must fail.
        Decompress unzip = new Decompress(activity, zip, downloads.getPath());
        unzip.execute();
        // Decompress is an AsyncTask; FINISHED is set only after its result has been delivered on
        // the main looper.
        waitFor(() -> unzip.getStatus() == AsyncTask.Status.FINISHED);
        // Unlike a good archive, a failed one is not deleted.
        assertTrue(zip.exists());
        assertEquals("Loading Maps failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the activity reads as no connection; the toast appears
        // during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(DownloadActivity.class).setup();
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
    }
}

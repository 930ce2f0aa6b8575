/*
 * Checks what MainActivity's first run leaves behind without Fixture.load: the database file
 * copied under the app's database path with its five tables and schema version 30, the static
 * basePath set to the external files folder, and the purchase flag stored as "false".
 */
package com.syvemex.pavlasa.timetravelrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvemex.pavlasa.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void firstRunCopiesTheDatabaseAndSetsTheDownloadsFolder() {
        // setupActivity runs create, start and resume, so first-run work in those steps is done
        // before the asserts.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        File db = activity.getDatabasePath("TTMDatabase.sqlite");
        assertTrue(db.exists());
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Counts sqlite_master entries named as one of the five tables; 5 means every one is
        // present.
        Cursor cursor = copy.rawQuery("SELECT count(*) FROM sqlite_master WHERE name IN ('ZROMANPLACE', 'ZTOSEE', 'ZWORK', 'ZRPARAGRAPH', 'ZRINDEXTABLE')", null);
        cursor.moveToFirst();
        assertEquals(5, cursor.getInt(0));
        assertEquals(30, copy.getVersion());
        cursor.close();
        copy.close();
        // basePath is a static field, read straight off the class.
        assertNotNull(MainActivity.basePath);
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), MainActivity.basePath);
        assertEquals("false", activity.getSharedPreferences("TTR_PURCHASE", 0).getString("isPurchase", null));
    }
}

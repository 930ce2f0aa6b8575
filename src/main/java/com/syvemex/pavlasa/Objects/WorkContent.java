/*
 * Reads rows of the SQLite table ZWORK into Work objects and appends them to the instance list
 * WORK_ITEMS. Both read methods run the same column query, map columns by index and parse the text
 * ZZDATE column into an int. The list is never cleared, so it grows with every call.
 */
package com.syvemex.pavlasa.Objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkContent   {
    public List<Work> WORK_ITEMS = new ArrayList<Work>();

    public static final Map<String, Work> ITEM_MAP = new HashMap<String, Work>();

    public WorkContent() {

    }

    // Loads every row of ZWORK, ordered by display title, into WORK_ITEMS.
    public  void readContentFromDB(SQLiteDatabase db) {

        // The column order here fixes the cursor indexes used below (0 title, 2 Z_PK, 6 ZTTWORKID,
        // 7 ZZDATE). Reordering one side without the other misreads fields.
        Cursor cursor = db.query("ZWORK", new String[]{"ZAUTHTITLEDISPLAY", "ZCATEGORY", "Z_PK", "ZCREDITS", "ZLANGUAGE", "ZORIGTITLE", "ZTTWORKID",
                "ZZDATE"}, null, null, null, null, "ZAUTHTITLEDISPLAY");

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and the list is unchanged.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String title = cursor.getString(0);
            String category = cursor.getString(1);
            int pk =  cursor.getInt(2)  ;
            String credits = cursor.getString(3);
            String language = cursor.getString(4);

            String greektitle = cursor.getString(5);
            int workid = cursor.getInt(6);
            int date = 0;
            // A null date becomes 0. Otherwise the text is trimmed and parsed, so " 1200 " gives
            // 1200, while text that is not an integer throws NumberFormatException.
            if(cursor.getString(7)!=null)

                date = Integer.valueOf( cursor.getString(7).trim());





            Work  workrow = new Work( pk,  date,  workid,category,credits,title);
            WORK_ITEMS.add(workrow);

            cursor.moveToNext();
        }

        cursor.close();

    }

    // Returns the work with the given Z_PK (also appended to WORK_ITEMS), or null if none exists.
    public Work readWorkWithID(int pk, SQLiteDatabase db) {

        // The pk is passed as a bound selection argument for Z_PK=? rather than pasted into the
        // SQL.
        Cursor cursor = db.query("ZWORK", new String[]{"ZAUTHTITLEDISPLAY", "ZCATEGORY", "Z_PK", "ZCREDITS", "ZLANGUAGE", "ZORIGTITLE", "ZTTWORKID",
                "ZZDATE"}, "Z_PK=?", new String[]{pk+""}, null, null, "ZAUTHTITLEDISPLAY");




        cursor.moveToFirst();
        Work workrow = null;
        while (!cursor.isAfterLast()) {
            String title = cursor.getString(0);
            String category = cursor.getString(1);
            pk =  cursor.getInt(2)  ;
            String credits = cursor.getString(3);
            String language = cursor.getString(4);

            String greektitle = cursor.getString(5);
            int workid = cursor.getInt(6);
            int date = 0;
            if(cursor.getString(7)!=null)

                date = Integer.valueOf( cursor.getString(7).trim());





            workrow = new Work( pk,  date,  workid,category,credits,title);
            WORK_ITEMS.add(workrow);

            cursor.moveToNext();
        }

        cursor.close();

        // If several rows matched, this is the last one read.
        return  workrow;

    }



}

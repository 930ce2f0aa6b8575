/*
 * Loads paragraph rows from the ZRPARAGRAPH table of an open SQLite database and turns each one
 * into a Paragraph. A lookup by primary key returns a single object. A lookup by work id appends
 * every matching row, ordered by ZPARAGRAPHID, to the instance list PARAGRAPH_ITEMS, which
 * therefore grows across calls on the same object.
 */
package com.syvemex.pavlasa.Objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParagraphContent {

    public static final Map<String, Work> ITEM_MAP = new HashMap<>();
    /**
     * Belongs to each instance and is never cleared here, so a caller that wants only one work's
     * paragraphs must clear it before calling getParagraphForWorkID.
     */
    public List<Paragraph> PARAGRAPH_ITEMS = new ArrayList<>();

    public Paragraph getParagraphForID(SQLiteDatabase db,int paragraphID)
    {
        Paragraph item=null;
        // The cursor reads below use indices 0 to 6 in this array's order, so reordering or
        // inserting a column shifts every read.
        String[] tableColumns = new String[]{
                "Z_PK",
                "ZWORKID",
                "ZEDATE",
                "ZLOC",
                "ZPARAGRAPHID",
                "ZPTEXT",
                "ZWDATE"
        };

        // The int goes straight into the clause, so whereArgs stays null. An id with no row gives
        // an empty cursor: moveToFirst fails, isAfterLast is already true, the loop never runs and
        // null is returned.
        String whereClause = "Z_PK = " + paragraphID;

        String[] whereArgs = null;
        String groupBy = null;
        String having = null;
        String order = null;

        Cursor cursor = db.query("ZRPARAGRAPH", tableColumns, whereClause, whereArgs,groupBy, having, order);

        // the last matching row wins
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {

            int pk = cursor.getInt(0);
            int workid = cursor.getInt(1);
            String date = cursor.getString(2);
            String loc = cursor.getString(3);
            String paragraphid = cursor.getString(4);
            String ptext = cursor.getString(5);
            String wdate=cursor.getString(6);

            item = new Paragraph (pk,date,workid,loc,paragraphid,ptext,wdate);
            cursor.moveToNext();
        }
        cursor.close();
        return item;
    }
    public void getParagraphForWorkID(SQLiteDatabase db, int workID)
    {
        Paragraph item;
        String[] tableColumns = new String[]{
                "Z_PK",
                "ZWORKID",
                "ZEDATE",
                "ZLOC",
                "ZPARAGRAPHID",
                "ZPTEXT",
                "ZWDATE"
        };

        // If no row matches, the loop body never runs and PARAGRAPH_ITEMS is left as it was.
        String whereClause = "ZWORKID = "+workID;

        String[] whereArgs = null;
        String groupBy = null;
        String having = null;
        String order = "ZPARAGRAPHID";

        Cursor cursor = db.query("ZRPARAGRAPH", tableColumns, whereClause, whereArgs, groupBy, having, order);

        // appends to PARAGRAPH_ITEMS without clearing it first
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {

            int pk = cursor.getInt(0);
            int workid = cursor.getInt(1);
            String date = cursor.getString(2);
            String loc = cursor.getString(3);
            String paragraphid = cursor.getString(4);
            String ptext = cursor.getString(5);
            String wdate=cursor.getString(6);

            item = new Paragraph (pk,date,workid,loc,paragraphid,ptext,wdate);
            PARAGRAPH_ITEMS.add(item);
            cursor.moveToNext();
        }
        cursor.close();
    }
}

/*
 * Loads place records from the SQLite tables ZROMANPLACE and ZTOSEE and turns each row into a
 * Place tagged PLACE_LEVEL1 or PLACE_LEVEL2. The bulk loaders run a ZROMANPLACE query first and a
 * ZTOSEE query second, and append each row to the instance's PLACE_ITEMS list. The list therefore
 * holds all level-1 results followed by all level-2 results. The single-row lookups build one
 * Place and return it, or null when nothing matches, and leave the list alone. Callers pass in an
 * open SQLiteDatabase, and each method closes its cursors after reading them; one helper checks
 * whether the app has a thumbnail drawable for a place.
 */
package com.syvemex.pavlasa.Objects;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvemex.pavlasa.helpers.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no database handle of its own, because each loader takes the SQLiteDatabase as an
 * argument. One instance can therefore be filled from any open database, and the results of
 * successive loaders collect in the same list.
 */
public class PlaceContent {
    /**
     * Per-instance result list that the bulk loaders append to and readMyPlacesfromDB returns. The
     * methods here only add to it. Calling two loaders on one instance, or one loader twice, gives
     * the combined rows, duplicates included; use a new instance to start from an empty list.
     */
    public List<Place> PLACE_ITEMS = new ArrayList<>();

    /**
     * Static, so one map of String keys to Place objects is shared by every PlaceContent instance
     * and outlives any single instance.
     */
    public static final Map<String, Place> ITEM_MAP = new HashMap<>();

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private String pKey;

    public PlaceContent() {

    }

    /**
     * Stores the given key in pKey; PLACE_ITEMS starts empty, just as with the no-argument
     * constructor.
     */
    public PlaceContent(String pK) {
        pKey = pK;
    }


    /**
     * Reports whether the app has a drawable named after the place. The chosen id is lower-cased,
     * which fits Android's rule that file-based resource names be lower-case, and suffixed with
     * _thumbnail. For a level-1 place with DARE id ABC12, the lookup is for drawable
     * abc12_thumbnail. The chosen id must be non-null, because toLowerCase is called on it
     * directly.
     */
    public boolean checkPlaceThumbnail(Context context, Place currentPlace) {
        String defPicName = "";

        // Compares the level with == against PLACE_LEVEL1. Any other level value, PLACE_LEVEL2
        // included, falls to the TT-id branch.
        if (currentPlace.getPlaceLevel() == Constants.PLACE_LEVEL1)
            defPicName = currentPlace.getDareID().toLowerCase() + "_thumbnail";
        else
            defPicName = currentPlace.getTtID().toLowerCase() + "_thumbnail";

        // getIdentifier searches this app's own package for a resource of type drawable and
        // returns 0 when none has that name; that is the only case reported as false.
        int res = context.getResources().getIdentifier(defPicName, "drawable", context.getPackageName());

        if (res == 0) {
            return false;
        }
        return true;
    }

    /**
     * Looks up the ZROMANPLACE row whose ZPDAREID equals pDARE_ID and returns it as a full level-1
     * Place with every projected column. The id is bound as a selection argument, so it is matched
     * as a value and not spliced into the SQL text. Returns null when no row matches.
     */
    public Place getPlaceCoordinates(SQLiteDatabase db, String pDARE_ID) {
        Place currentPlace = null;
        // No orderBy is given. If several rows share the DARE id, their order, and therefore which
        // one is returned, is whatever order SQLite produces.
        Cursor cursor = db.query("ZROMANPLACE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRG",
                        "ZHISTORICENGLANDLINK",
                        "ZHISTORICENGLANDTEXT",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZPDAREID",
                        "ZPNAME",
                        "ZPPECS",
                        "ZPPECSLINK",
                        "ZPRECISION",
                        "ZPTYPE",
                        "ZPWIKIPEDIALINK",
                        "ZPWIKIPEDIALINKLOCAL",
                        "ZROMANBRITAINLINK",
                        "ZTIMEOFEXISTENCE",
                        "ZTOSEETEXT",
                        "ZTT_ID",
                        "ZXXX"},
                "ZPDAREID=?", new String[]{pDARE_ID}, null, null, null);

        // moveToFirst moves to the first row when there is one. For an empty result, Android's
        // cursor reports isAfterLast as true, and the check below relies on that to skip the loop.
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            // Each pass replaces currentPlace, so when several rows match, the last row read is
            // the one returned.
            do {
                // Columns are found by name on every row. Each name read here must appear in the
                // projection, because a column left out of the query cannot be read from the
                // cursor.
                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));
                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String dg = cursor.getString(cursor.getColumnIndex("ZDGRG"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String het = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDTEXT"));
                String la = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String lo = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String pdid = cursor.getString(cursor.getColumnIndex("ZPDAREID"));
                String pn = cursor.getString(cursor.getColumnIndex("ZPNAME"));
                String ppe = cursor.getString(cursor.getColumnIndex("ZPPECS"));
                String ppel = cursor.getString(cursor.getColumnIndex("ZPPECSLINK"));
                String pre = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String pt = cursor.getString(cursor.getColumnIndex("ZPTYPE"));
                String pw = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINK"));
                String pwl = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZROMANBRITAINLINK"));
                String toe = cursor.getString(cursor.getColumnIndex("ZTIMEOFEXISTENCE"));
                String toste = cursor.getString(cursor.getColumnIndex("ZTOSEETEXT"));
                String ttid = cursor.getString(cursor.getColumnIndex("ZTT_ID"));
                String xxx = cursor.getString(cursor.getColumnIndex("ZXXX"));

                // Level-1 places pass PLACE_LEVEL1 as the level and ZXXX as the final argument. Level-2
                // places use the shorter constructor, passing PLACE_LEVEL2 and "".
                currentPlace = new Place(i, sc, ab, dg, hel, het,
                        la, lo, pdid, pn, ppe, ppel, pre, pt,
                        pw, pwl, rbl, toe, toste, ttid, Constants.PLACE_LEVEL1, xxx);

            } while (cursor.moveToNext());
        }

        // Closed before returning to release the cursor. The Place keeps the plain strings and
        // ints copied out of the row, so it does not need the cursor afterwards.
        cursor.close();

        return currentPlace;
    }

    /**
     * Fetches a ZTOSEE row by its ZTOSEE_ID and builds a level-2 Place from it. Returns null when
     * the id matches nothing. When it matches several rows, returns the last one read, since no
     * orderBy is set.
     */
    public Place getPlaceCoordinatesForLevel2Objects(SQLiteDatabase db, String pTS_ID) {
        Place currentPlace = null;
        // The ZTOSEE projection has no DARE-id, Historic England text or to-see text column. The
        // name and type come from ZTSNAME and ZTS_TYPE_NAME in place of the ZP-prefixed columns.
        Cursor cursor = db.query("ZTOSEE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRGLINK",
                        "ZHISTORICENGLANDLINK",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZTSNAME",
                        "ZPECSLINK",
                        "ZPRECISION",
                        "ZTS_TYPE_NAME",
                        "ZWIKILINK",
                        "ZWIKILINKLOCAL",
                        "ZRBLINK",
                        "ZDATE",
                        "ZTTPLACEID",
                        "ZTDARLINK"},
                "ZTOSEE_ID=?", new String[]{pTS_ID}, null, null, null);

        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {
                int pk = cursor.getInt(cursor.getColumnIndex("Z_PK"));
                // Starts at 0 so the Place still gets a score when reading ZPSCORE throws. Any
                // exception from that read is swallowed, and the rest of the row is read as usual.
                int sc = 0;
                try {
                    sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                } catch (Exception e) {
                    // score stays 0 when it cannot be read
                }
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String z = cursor.getString(cursor.getColumnIndex("ZDGRGLINK"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String l = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String ln = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String name = cursor.getString(cursor.getColumnIndex("ZTSNAME"));
                String pl = cursor.getString(cursor.getColumnIndex("ZPECSLINK"));
                String pr = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String typen = cursor.getString(cursor.getColumnIndex("ZTS_TYPE_NAME"));
                String wi = cursor.getString(cursor.getColumnIndex("ZWIKILINK"));
                String wil = cursor.getString(cursor.getColumnIndex("ZWIKILINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZRBLINK"));
                String d = cursor.getString(cursor.getColumnIndex("ZDATE"));
                // In this lookup, the id passed to Place comes from ZTTPLACEID, not from the
                // ZTOSEE_ID used in the selection.
                String plid = cursor.getString(cursor.getColumnIndex("ZTTPLACEID"));
                String td = cursor.getString(cursor.getColumnIndex("ZTDARLINK"));

                // The 17 row values follow the projection's column order exactly, as the 20
                // level-1 values do in their constructor call. A new column has to go in at the
                // matching position in both the projection and the argument list.
                currentPlace = new Place(pk, sc, ab, z, hel, l, ln,
                        name, pl, pr, typen, wi, wil, rbl, d, plid, td, Constants.PLACE_LEVEL2, "");

            } while (cursor.moveToNext());
        }

        cursor.close();

        return currentPlace;
    }


    /**
     * Loads every row of both tables into PLACE_ITEMS: first all ZROMANPLACE rows sorted by
     * ZPNAME, then all ZTOSEE rows sorted by ZTSNAME. The two sorts are separate, so the list is
     * not alphabetical overall. For example, a level-2 place named Aqueduct comes after a level-1
     * place named York.
     */
    public void readContentFromDB(Context context, SQLiteDatabase db) {
        // No selection is given, so the whole table is read; the only clause supplied is the ORDER
        // BY on ZPNAME.
        Cursor cursor = db.query("ZROMANPLACE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRG",
                        "ZHISTORICENGLANDLINK",
                        "ZHISTORICENGLANDTEXT",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZPDAREID",
                        "ZPNAME",
                        "ZPPECS",
                        "ZPPECSLINK",
                        "ZPRECISION",
                        "ZPTYPE",
                        "ZPWIKIPEDIALINK",
                        "ZPWIKIPEDIALINKLOCAL",
                        "ZROMANBRITAINLINK",
                        "ZTIMEOFEXISTENCE",
                        "ZTOSEETEXT",
                        "ZTT_ID",
                        "ZXXX"},
                null, null, null, null, "ZPNAME");
        cursor.moveToFirst();

        // An empty ZROMANPLACE adds nothing here, but the ZTOSEE pass below still runs.
        if (!cursor.isAfterLast()) {
            do {

                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));
                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String dg = cursor.getString(cursor.getColumnIndex("ZDGRG"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String het = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDTEXT"));
                String la = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String lo = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String pdid = cursor.getString(cursor.getColumnIndex("ZPDAREID"));
                String pn = cursor.getString(cursor.getColumnIndex("ZPNAME"));
                String ppe = cursor.getString(cursor.getColumnIndex("ZPPECS"));
                String ppel = cursor.getString(cursor.getColumnIndex("ZPPECSLINK"));
                String pre = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String pt = cursor.getString(cursor.getColumnIndex("ZPTYPE"));
                String pw = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINK"));
                String pwl = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZROMANBRITAINLINK"));
                String toe = cursor.getString(cursor.getColumnIndex("ZTIMEOFEXISTENCE"));
                String toste = cursor.getString(cursor.getColumnIndex("ZTOSEETEXT"));
                String ttid = cursor.getString(cursor.getColumnIndex("ZTT_ID"));
                String xxx = cursor.getString(cursor.getColumnIndex("ZXXX"));

                Place currentPlace = new Place(i, sc, ab, dg, hel, het, la, lo, pdid,
                        pn, ppe, ppel, pre, pt, pw, pwl, rbl, toe, toste, ttid, Constants.PLACE_LEVEL1, xxx);

                // Rows are appended in cursor order, which keeps the ZPNAME ordering from the
                // query.
                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());
        }

        // The first cursor is closed before the variable is reused for the second query, so only
        // one cursor is open at a time.
        cursor.close();

        // This ZTOSEE projection selects ZTOSEE_ID, where the single-row level-2 lookups select
        // ZTTPLACEID.
        cursor = db.query("ZTOSEE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRGLINK",
                        "ZHISTORICENGLANDLINK",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZTSNAME",
                        "ZPECSLINK",
                        "ZPRECISION",
                        "ZTS_TYPE_NAME",
                        "ZWIKILINK",
                        "ZWIKILINKLOCAL",
                        "ZRBLINK",
                        "ZDATE",
                        "ZTOSEE_ID",
                        "ZTDARLINK"},
                null, null, null, null, "ZTSNAME");

        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {

                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                // Same fallback as the level-2 lookup: a score that cannot be read stays 0, and
                // the row is still appended.
                int sc = 0;
                try {
                    sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                } catch (Exception e) {
                    // score stays 0 when it cannot be read
                }
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String z = cursor.getString(cursor.getColumnIndex("ZDGRGLINK"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String l = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String ln = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String name = cursor.getString(cursor.getColumnIndex("ZTSNAME"));
                String pl = cursor.getString(cursor.getColumnIndex("ZPECSLINK"));
                String pr = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String typen = cursor.getString(cursor.getColumnIndex("ZTS_TYPE_NAME"));
                String wi = cursor.getString(cursor.getColumnIndex("ZWIKILINK"));
                String wil = cursor.getString(cursor.getColumnIndex("ZWIKILINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZRBLINK"));
                String d = cursor.getString(cursor.getColumnIndex("ZDATE"));
                // Here the Place id slot is filled from ZTOSEE_ID. Places from this loader
                // therefore carry a different identifier in that position than those built by
                // getPlaceCoordinatesForLevel2Objects or readContentFromDBLevel2ID.
                String plid = cursor.getString(cursor.getColumnIndex("ZTOSEE_ID"));
                String td = cursor.getString(cursor.getColumnIndex("ZTDARLINK"));

                Place currentPlace = new Place(i, sc, ab, z, hel, l, ln,
                        name, pl, pr, typen, wi, wil, rbl, d, plid, td, Constants.PLACE_LEVEL2, "");

                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());
        }

        cursor.close();

    }


    /**
     * Returns the ZROMANPLACE row whose Z_PK equals ID as a level-1 Place, or null when none
     * matches. The key is bound as a string selection argument. Unlike the bulk loaders, this
     * returns the result directly and leaves PLACE_ITEMS as it is.
     */
    public Place readContentFromDBID(SQLiteDatabase db, String ID) {
        Place currentPlace = null;
        Cursor cursor = db.query("ZROMANPLACE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRG",
                        "ZHISTORICENGLANDLINK",
                        "ZHISTORICENGLANDTEXT",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZPDAREID",
                        "ZPNAME",
                        "ZPPECS",
                        "ZPPECSLINK",
                        "ZPRECISION",
                        "ZPTYPE",
                        "ZPWIKIPEDIALINK",
                        "ZPWIKIPEDIALINKLOCAL",
                        "ZROMANBRITAINLINK",
                        "ZTIMEOFEXISTENCE",
                        "ZTOSEETEXT",
                        "ZTT_ID",
                        "ZXXX"},
                "Z_PK=?", new String[]{ID}, null, null, "ZPNAME");
        cursor.moveToFirst();

        // The ZPNAME ordering matters only if more than one row shares the key, because the last
        // row read is the one kept.
        if (!cursor.isAfterLast()) {
            do {
                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));
                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String dg = cursor.getString(cursor.getColumnIndex("ZDGRG"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String het = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDTEXT"));
                String la = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String lo = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String pdid = cursor.getString(cursor.getColumnIndex("ZPDAREID"));
                String pn = cursor.getString(cursor.getColumnIndex("ZPNAME"));
                String ppe = cursor.getString(cursor.getColumnIndex("ZPPECS"));
                String ppel = cursor.getString(cursor.getColumnIndex("ZPPECSLINK"));
                String pre = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String pt = cursor.getString(cursor.getColumnIndex("ZPTYPE"));
                String pw = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINK"));
                String pwl = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZROMANBRITAINLINK"));
                String toe = cursor.getString(cursor.getColumnIndex("ZTIMEOFEXISTENCE"));
                String toste = cursor.getString(cursor.getColumnIndex("ZTOSEETEXT"));
                String ttid = cursor.getString(cursor.getColumnIndex("ZTT_ID"));
                String xxx = cursor.getString(cursor.getColumnIndex("ZXXX"));

                currentPlace = new Place(i, sc, ab, dg, hel, het, la, lo, pdid, pn,
                        ppe, ppel, pre, pt, pw, pwl, rbl, toe, toste, ttid, Constants.PLACE_LEVEL1, xxx);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // Null means no row matched, so callers must check the result before using it.
        return currentPlace;
    }

    /**
     * Appends every ZTOSEE row whose ZPLACE_ID equals dareId as a level-2 place, ordered by
     * ZTSNAME. Nothing comes back through the return value.
     */
    public Place readContentFromDBLevel2DareID(SQLiteDatabase db, String dareId) {

        // ZTOSEE_ID is added at the end of this projection because it feeds the Place id slot
        // below. ZPLACE_ID appears only in the WHERE clause and not in the projection, which
        // SQLite allows.
        Cursor cursor = db.query("ZTOSEE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRGLINK",
                        "ZHISTORICENGLANDLINK",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZTSNAME",
                        "ZPECSLINK",
                        "ZPRECISION",
                        "ZTS_TYPE_NAME",
                        "ZWIKILINK",
                        "ZWIKILINKLOCAL",
                        "ZRBLINK",
                        "ZDATE",
                        "ZTTPLACEID",
                        "ZTDARLINK",
                        "ZTOSEE_ID"},
                "ZPLACE_ID=?", new String[]{dareId}, null, null, "ZTSNAME");
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {

            do {
                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                // The ZPSCORE read is guarded here as well: a failed read leaves the score at 0,
                // and the row is still added.
                int sc = 0;
                try {
                    sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                } catch (Exception e) {
                    // score stays 0 when it cannot be read
                }

                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String z = cursor.getString(cursor.getColumnIndex("ZDGRGLINK"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String l = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String ln = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String name = cursor.getString(cursor.getColumnIndex("ZTSNAME"));
                String pl = cursor.getString(cursor.getColumnIndex("ZPECSLINK"));
                String pr = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String typen = cursor.getString(cursor.getColumnIndex("ZTS_TYPE_NAME"));
                String wi = cursor.getString(cursor.getColumnIndex("ZWIKILINK"));
                String wil = cursor.getString(cursor.getColumnIndex("ZWIKILINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZRBLINK"));
                String d = cursor.getString(cursor.getColumnIndex("ZDATE"));
                // As in readContentFromDB, the id slot takes ZTOSEE_ID.
                String plid = cursor.getString(cursor.getColumnIndex("ZTOSEE_ID"));
                String td = cursor.getString(cursor.getColumnIndex("ZTDARLINK"));

                Place currentPlace = new Place(i, sc, ab, z, hel, l, ln, name,
                        pl, pr, typen, wi, wil, rbl, d, plid, td, Constants.PLACE_LEVEL2, "");

                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return null;
    }

    /**
     * Fetches one ZTOSEE row by Z_PK and returns it as a level-2 Place, or null when none matches;
     * PLACE_ITEMS is not touched.
     */
    public Place readContentFromDBLevel2ID(SQLiteDatabase db, String pk) {
        Place currentPlace = null;

        Cursor cursor = db.query("ZTOSEE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRGLINK",
                        "ZHISTORICENGLANDLINK",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZTSNAME",
                        "ZPECSLINK",
                        "ZPRECISION",
                        "ZTS_TYPE_NAME",
                        "ZWIKILINK",
                        "ZWIKILINKLOCAL",
                        "ZRBLINK",
                        "ZDATE",
                        "ZTTPLACEID",
                        "ZTDARLINK"},
                "Z_PK=?", new String[]{pk}, null, null, "ZTSNAME");
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {
                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));
                // Unlike the guarded ZTOSEE readers, this one reads ZPSCORE without a try block,
                // so an exception from that read reaches the caller.
                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String z = cursor.getString(cursor.getColumnIndex("ZDGRGLINK"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String l = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String ln = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String name = cursor.getString(cursor.getColumnIndex("ZTSNAME"));
                String pl = cursor.getString(cursor.getColumnIndex("ZPECSLINK"));
                String pr = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String typen = cursor.getString(cursor.getColumnIndex("ZTS_TYPE_NAME"));
                String wi = cursor.getString(cursor.getColumnIndex("ZWIKILINK"));
                String wil = cursor.getString(cursor.getColumnIndex("ZWIKILINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZRBLINK"));
                String d = cursor.getString(cursor.getColumnIndex("ZDATE"));
                // The id slot comes from ZTTPLACEID, as in getPlaceCoordinatesForLevel2Objects.
                String plid = cursor.getString(cursor.getColumnIndex("ZTTPLACEID"));
                String td = cursor.getString(cursor.getColumnIndex("ZTDARLINK"));

                currentPlace = new Place(i, sc, ab, z, hel, l, ln, name,
                        pl, pr, typen, wi, wil, rbl, d, plid, td, Constants.PLACE_LEVEL2, "");

            } while (cursor.moveToNext());
        }

        cursor.close();

        return currentPlace;
    }


    /**
     * Appends the lower-scored places from both tables: ZROMANPLACE rows sorted by ZPNAME, then
     * ZTOSEE rows sorted by ZTSNAME. A row qualifies when its ZPSCORE is 0, 1, 2 or 3, or is NULL.
     * Together with readContentFromDBRating4_5 this covers scores 0 to 5 and NULL; a score outside
     * that set, such as 6 or -1, is picked up by neither method.
     */
    public void readContentFromDBRating1_2_3(Context context, SQLiteDatabase db) {
        // The four placeholders are bound to 1, 2, 3 and 0, in that order. NULL needs its own IS
        // NULL test, because an = comparison never matches NULL in SQL.
        Cursor cursor = db.query("ZROMANPLACE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRG",
                        "ZHISTORICENGLANDLINK",
                        "ZHISTORICENGLANDTEXT",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZPDAREID",
                        "ZPNAME",
                        "ZPPECS",
                        "ZPPECSLINK",
                        "ZPRECISION",
                        "ZPTYPE",
                        "ZPWIKIPEDIALINK",
                        "ZPWIKIPEDIALINKLOCAL",
                        "ZROMANBRITAINLINK",
                        "ZTIMEOFEXISTENCE",
                        "ZTOSEETEXT",
                        "ZTT_ID",
                        "ZXXX"},
                "ZPSCORE=? OR ZPSCORE=? OR ZPSCORE=? OR ZPSCORE=? OR ZPSCORE IS NULL",
                new String[]{"1", "2", "3", "0"}, null, null, "ZPNAME");
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {

                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                // This read has no try guard, although rows with a NULL score are selected. For
                // those rows, sc gets whatever Cursor.getInt returns for NULL.
                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String dg = cursor.getString(cursor.getColumnIndex("ZDGRG"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String het = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDTEXT"));
                String la = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String lo = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String pdid = cursor.getString(cursor.getColumnIndex("ZPDAREID"));
                String pn = cursor.getString(cursor.getColumnIndex("ZPNAME"));
                String ppe = cursor.getString(cursor.getColumnIndex("ZPPECS"));
                String ppel = cursor.getString(cursor.getColumnIndex("ZPPECSLINK"));
                String pre = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String pt = cursor.getString(cursor.getColumnIndex("ZPTYPE"));
                String pw = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINK"));
                String pwl = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZROMANBRITAINLINK"));
                String toe = cursor.getString(cursor.getColumnIndex("ZTIMEOFEXISTENCE"));
                String toste = cursor.getString(cursor.getColumnIndex("ZTOSEETEXT"));
                String ttid = cursor.getString(cursor.getColumnIndex("ZTT_ID"));
                String xxx = cursor.getString(cursor.getColumnIndex("ZXXX"));

                Place currentPlace = new Place(i, sc, ab, dg, hel, het, la, lo, pdid,
                        pn, ppe, ppel, pre, pt, pw, pwl, rbl, toe, toste, ttid, Constants.PLACE_LEVEL1, xxx);

                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // Applies the same score filter to ZTOSEE with the same four bound values; these rows are
        // appended after all level-1 rows.
        cursor = db.query("ZTOSEE", new String[]{
                        "Z_PK", "ZPSCORE", "ZABOUT", "ZDGRGLINK", "ZHISTORICENGLANDLINK",
                        "ZLATITUDE", "ZLONGITUDE", "ZTSNAME", "ZPECSLINK", "ZPRECISION",
                        "ZTS_TYPE_NAME", "ZWIKILINK", "ZWIKILINKLOCAL", "ZRBLINK",
                        "ZDATE", "ZTTPLACEID", "ZTDARLINK"},
                "ZPSCORE=? OR ZPSCORE=? OR ZPSCORE=? OR ZPSCORE=? OR ZPSCORE IS NULL",
                new String[]{"1", "2", "3", "0"}, null, null, "ZTSNAME");
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {
                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                // This ZTOSEE pass guards the score read, so a row whose score cannot be read
                // keeps 0 and is still appended.
                int sc = 0;
                try {
                    sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                } catch (Exception e) {
                    // score stays 0 when it cannot be read
                }
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String z = cursor.getString(cursor.getColumnIndex("ZDGRGLINK"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String l = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String ln = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String name = cursor.getString(cursor.getColumnIndex("ZTSNAME"));
                String pl = cursor.getString(cursor.getColumnIndex("ZPECSLINK"));
                String pr = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String typen = cursor.getString(cursor.getColumnIndex("ZTS_TYPE_NAME"));
                String wi = cursor.getString(cursor.getColumnIndex("ZWIKILINK"));
                String wil = cursor.getString(cursor.getColumnIndex("ZWIKILINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZRBLINK"));
                String d = cursor.getString(cursor.getColumnIndex("ZDATE"));
                String plid = cursor.getString(cursor.getColumnIndex("ZTTPLACEID"));
                String td = cursor.getString(cursor.getColumnIndex("ZTDARLINK"));

                Place currentPlace = new Place(i, sc, ab, z, hel, l, ln, name,
                        pl, pr, typen, wi, wil, rbl, d, plid, td, Constants.PLACE_LEVEL2, "");

                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());
        }

        cursor.close();
    }


    /**
     * Appends places scored 4 or 5 from both tables: level-1 rows sorted by ZPNAME, then level-2
     * rows sorted by ZTSNAME. Rows with a NULL score do not match ZPSCORE=? and are left out;
     * readContentFromDBRating1_2_3 picks those up.
     */
    public void readContentFromDBRating4_5(Context context, SQLiteDatabase db) {
        Cursor cursor = db.query("ZROMANPLACE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRG",
                        "ZHISTORICENGLANDLINK",
                        "ZHISTORICENGLANDTEXT",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZPDAREID",
                        "ZPNAME",
                        "ZPPECS",
                        "ZPPECSLINK",
                        "ZPRECISION",
                        "ZPTYPE",
                        "ZPWIKIPEDIALINK",
                        "ZPWIKIPEDIALINKLOCAL",
                        "ZROMANBRITAINLINK",
                        "ZTIMEOFEXISTENCE",
                        "ZTOSEETEXT",
                        "ZTT_ID",
                        "ZXXX"},
                "ZPSCORE=? OR ZPSCORE=?", new String[]{"4", "5"}, null, null, "ZPNAME");
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {
                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String dg = cursor.getString(cursor.getColumnIndex("ZDGRG"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String het = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDTEXT"));
                String la = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String lo = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String pdid = cursor.getString(cursor.getColumnIndex("ZPDAREID"));
                String pn = cursor.getString(cursor.getColumnIndex("ZPNAME"));
                String ppe = cursor.getString(cursor.getColumnIndex("ZPPECS"));
                String ppel = cursor.getString(cursor.getColumnIndex("ZPPECSLINK"));
                String pre = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String pt = cursor.getString(cursor.getColumnIndex("ZPTYPE"));
                String pw = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINK"));
                String pwl = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZROMANBRITAINLINK"));
                String toe = cursor.getString(cursor.getColumnIndex("ZTIMEOFEXISTENCE"));
                String toste = cursor.getString(cursor.getColumnIndex("ZTOSEETEXT"));
                String ttid = cursor.getString(cursor.getColumnIndex("ZTT_ID"));
                String xxx = cursor.getString(cursor.getColumnIndex("ZXXX"));

                Place currentPlace = new Place(i, sc, ab, dg, hel, het, la, lo, pdid,
                        pn, ppe, ppel, pre, pt, pw, pwl, rbl, toe, toste, ttid, Constants.PLACE_LEVEL1, xxx);

                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // Applies the same 4-or-5 filter to ZTOSEE.
        cursor = db.query("ZTOSEE", new String[]{
                        "Z_PK", "ZPSCORE", "ZABOUT", "ZDGRGLINK", "ZHISTORICENGLANDLINK",
                        "ZLATITUDE", "ZLONGITUDE", "ZTSNAME", "ZPECSLINK", "ZPRECISION",
                        "ZTS_TYPE_NAME", "ZWIKILINK", "ZWIKILINKLOCAL", "ZRBLINK",
                        "ZDATE", "ZTTPLACEID", "ZTDARLINK"},
                "ZPSCORE=? OR ZPSCORE=?",
                new String[]{"4", "5"}, null, null, "ZTSNAME");
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {

                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                // The filter admits only rows whose ZPSCORE equals 4 or 5, so no NULL score
                // reaches this unguarded read.
                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));

                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String z = cursor.getString(cursor.getColumnIndex("ZDGRGLINK"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String l = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String ln = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String name = cursor.getString(cursor.getColumnIndex("ZTSNAME"));
                String pl = cursor.getString(cursor.getColumnIndex("ZPECSLINK"));
                String pr = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String typen = cursor.getString(cursor.getColumnIndex("ZTS_TYPE_NAME"));
                String wi = cursor.getString(cursor.getColumnIndex("ZWIKILINK"));
                String wil = cursor.getString(cursor.getColumnIndex("ZWIKILINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZRBLINK"));
                String d = cursor.getString(cursor.getColumnIndex("ZDATE"));
                String plid = cursor.getString(cursor.getColumnIndex("ZTTPLACEID"));
                String td = cursor.getString(cursor.getColumnIndex("ZTDARLINK"));

                Place currentPlace = new Place(i, sc, ab, z, hel, l, ln, name,
                        pl, pr, typen, wi, wil, rbl, d, plid, td, Constants.PLACE_LEVEL2, "");

                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());
        }

        cursor.close();
    }


    /**
     * Runs two SQL strings built by the caller and appends their rows: query1 first, read as
     * ZROMANPLACE rows, then query2, read as ZTOSEE rows. Each query must return every column name
     * read below, since columns are found by name; query2, for instance, must yield ZDGRGLINK and
     * ZTTPLACEID. The SQL runs as given with no bound arguments, so any values in it must already
     * be escaped by the caller.
     */
    public List<Place> readMyPlacesfromDB(SQLiteDatabase db, String query1, String query2) {
        Cursor cursor = db.rawQuery(query1, null);

        cursor.moveToFirst();

        // An empty result from query1 skips straight to query2.
        if (!cursor.isAfterLast()) {

            do {
                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String dg = cursor.getString(cursor.getColumnIndex("ZDGRG"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String het = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDTEXT"));
                String la = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String lo = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String pdid = cursor.getString(cursor.getColumnIndex("ZPDAREID"));
                String pn = cursor.getString(cursor.getColumnIndex("ZPNAME"));
                String ppe = cursor.getString(cursor.getColumnIndex("ZPPECS"));
                String ppel = cursor.getString(cursor.getColumnIndex("ZPPECSLINK"));
                String pre = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String pt = cursor.getString(cursor.getColumnIndex("ZPTYPE"));
                String pw = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINK"));
                String pwl = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZROMANBRITAINLINK"));
                String toe = cursor.getString(cursor.getColumnIndex("ZTIMEOFEXISTENCE"));
                String toste = cursor.getString(cursor.getColumnIndex("ZTOSEETEXT"));
                String ttid = cursor.getString(cursor.getColumnIndex("ZTT_ID"));
                String xxx = cursor.getString(cursor.getColumnIndex("ZXXX"));

                Place currentPlace = new Place(i, sc, ab, dg, hel, het, la, lo, pdid,
                        pn, ppe, ppel, pre, pt, pw, pwl, rbl, toe, toste, ttid, Constants.PLACE_LEVEL1, xxx);

                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());

        }

        cursor.close();

        // The cursor variable is reused only after the first cursor has been closed.
        cursor = db.rawQuery(query2, null);

        cursor.moveToFirst();

        // Without braces, the do-while is the whole body of this if, so cursor.close below runs
        // whether or not query2 returned rows.
        if (!cursor.isAfterLast())

            do {
                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                // Guarded score read, as in the other ZTOSEE readers that use a try block.
                int sc = 0;
                try {
                    sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                } catch (Exception e) {
                    // score stays 0 when it cannot be read
                }

                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String z = cursor.getString(cursor.getColumnIndex("ZDGRGLINK"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String l = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String ln = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String name = cursor.getString(cursor.getColumnIndex("ZTSNAME"));
                String pl = cursor.getString(cursor.getColumnIndex("ZPECSLINK"));
                String pr = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String typen = cursor.getString(cursor.getColumnIndex("ZTS_TYPE_NAME"));
                String wi = cursor.getString(cursor.getColumnIndex("ZWIKILINK"));
                String wil = cursor.getString(cursor.getColumnIndex("ZWIKILINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZRBLINK"));
                String d = cursor.getString(cursor.getColumnIndex("ZDATE"));
                // The id slot here comes from ZTTPLACEID, so query2 must include that column;
                // ZTOSEE_ID alone is not enough.
                String plid = cursor.getString(cursor.getColumnIndex("ZTTPLACEID"));
                String td = cursor.getString(cursor.getColumnIndex("ZTDARLINK"));

                Place currentPlace = new Place(i, sc, ab, z, hel, l, ln, name,
                        pl, pr, typen, wi, wil, rbl, d, plid, td, Constants.PLACE_LEVEL2, "");

                PLACE_ITEMS.add(currentPlace);


            } while (cursor.moveToNext());

        cursor.close();

        // Returns the field itself, not a copy. The caller's list also holds everything appended
        // before this call, and later loaders on the same instance keep changing it.
        return PLACE_ITEMS;
    }


    /**
     * Appends places whose ZHAS_PHOTO equals 1 from both tables: level-1 rows sorted by ZPNAME
     * before level-2 rows sorted by ZTSNAME. ZHAS_PHOTO is used only as a filter and is in neither
     * projection. This does not check whether a drawable exists; checkPlaceThumbnail does that.
     */
    public void readPlaceHasPhoto(Context context, SQLiteDatabase db) {
        Cursor cursor = db.query("ZROMANPLACE",
                new String[]{
                        "Z_PK",
                        "ZPSCORE",
                        "ZABOUT",
                        "ZDGRG",
                        "ZHISTORICENGLANDLINK",
                        "ZHISTORICENGLANDTEXT",
                        "ZLATITUDE",
                        "ZLONGITUDE",
                        "ZPDAREID",
                        "ZPNAME",
                        "ZPPECS",
                        "ZPPECSLINK",
                        "ZPRECISION",
                        "ZPTYPE",
                        "ZPWIKIPEDIALINK",
                        "ZPWIKIPEDIALINKLOCAL",
                        "ZROMANBRITAINLINK",
                        "ZTIMEOFEXISTENCE",
                        "ZTOSEETEXT",
                        "ZTT_ID",
                        "ZXXX"},
                "ZHAS_PHOTO=?", new String[]{"1"}, null, null, "ZPNAME");
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {

                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));
                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String dg = cursor.getString(cursor.getColumnIndex("ZDGRG"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String het = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDTEXT"));
                String la = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String lo = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String pdid = cursor.getString(cursor.getColumnIndex("ZPDAREID"));
                String pn = cursor.getString(cursor.getColumnIndex("ZPNAME"));
                String ppe = cursor.getString(cursor.getColumnIndex("ZPPECS"));
                String ppel = cursor.getString(cursor.getColumnIndex("ZPPECSLINK"));
                String pre = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String pt = cursor.getString(cursor.getColumnIndex("ZPTYPE"));
                String pw = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINK"));
                String pwl = cursor.getString(cursor.getColumnIndex("ZPWIKIPEDIALINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZROMANBRITAINLINK"));
                String toe = cursor.getString(cursor.getColumnIndex("ZTIMEOFEXISTENCE"));
                String toste = cursor.getString(cursor.getColumnIndex("ZTOSEETEXT"));
                String ttid = cursor.getString(cursor.getColumnIndex("ZTT_ID"));
                String xxx = cursor.getString(cursor.getColumnIndex("ZXXX"));

                Place currentPlace = new Place(i, sc, ab, dg, hel, het, la, lo, pdid,
                        pn, ppe, ppel, pre, pt, pw, pwl, rbl, toe, toste, ttid, Constants.PLACE_LEVEL1, xxx);

                PLACE_ITEMS.add(currentPlace);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // Applies the same ZHAS_PHOTO filter to ZTOSEE, with its own ZTSNAME ordering.
        cursor = db.query("ZTOSEE", new String[]{
                        "Z_PK", "ZPSCORE", "ZABOUT", "ZDGRGLINK", "ZHISTORICENGLANDLINK",
                        "ZLATITUDE", "ZLONGITUDE", "ZTSNAME", "ZPECSLINK", "ZPRECISION",
                        "ZTS_TYPE_NAME", "ZWIKILINK", "ZWIKILINKLOCAL", "ZRBLINK",
                        "ZDATE", "ZTTPLACEID", "ZTDARLINK"},
                "ZHAS_PHOTO=?", new String[]{"1"}, null, null, "ZTSNAME");
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            do {

                int i = cursor.getInt(cursor.getColumnIndex("Z_PK"));

                // This ZTOSEE read of ZPSCORE has no try guard, so an exception from it reaches
                // the caller.
                int sc = cursor.getInt(cursor.getColumnIndex("ZPSCORE"));

                String ab = cursor.getString(cursor.getColumnIndex("ZABOUT"));
                String z = cursor.getString(cursor.getColumnIndex("ZDGRGLINK"));
                String hel = cursor.getString(cursor.getColumnIndex("ZHISTORICENGLANDLINK"));
                String l = cursor.getString(cursor.getColumnIndex("ZLATITUDE"));
                String ln = cursor.getString(cursor.getColumnIndex("ZLONGITUDE"));
                String name = cursor.getString(cursor.getColumnIndex("ZTSNAME"));
                String pl = cursor.getString(cursor.getColumnIndex("ZPECSLINK"));
                String pr = cursor.getString(cursor.getColumnIndex("ZPRECISION"));
                String typen = cursor.getString(cursor.getColumnIndex("ZTS_TYPE_NAME"));
                String wi = cursor.getString(cursor.getColumnIndex("ZWIKILINK"));
                String wil = cursor.getString(cursor.getColumnIndex("ZWIKILINKLOCAL"));
                String rbl = cursor.getString(cursor.getColumnIndex("ZRBLINK"));
                String d = cursor.getString(cursor.getColumnIndex("ZDATE"));
                String plid = cursor.getString(cursor.getColumnIndex("ZTTPLACEID"));
                String td = cursor.getString(cursor.getColumnIndex("ZTDARLINK"));

                // Each level-2 photo place is appended after all of the level-1 photo places.
                Place currentPlace = new Place(i, sc, ab, z, hel, l, ln, name,
                        pl, pr, typen, wi, wil, rbl, d, plid, td, Constants.PLACE_LEVEL2, "");

                PLACE_ITEMS.add(currentPlace);


            } while (cursor.moveToNext());
        }


        // Closing the second cursor ends the method; the appended PLACE_ITEMS entries are its only
        // result.
        cursor.close();

    }


}

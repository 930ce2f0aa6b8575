/*
 * Reads every row of ZROMANPLACE, then every row of ZTOSEE, from SQLite and appends one Place per
 * row to PLACE_ITEMS, with all ZROMANPLACE rows first. The two tables name similar data
 * differently, so each loop maps its own columns onto Place constructor arguments. A level
 * constant from Constants records which table each Place came from. Nothing clears the list, so
 * calling readContentFromDB twice on one instance adds every row again.
 */
package com.syvemex.pavlasa.Objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvemex.pavlasa.helpers.Constants;

import java.util.ArrayList;
import java.util.List;

public class NearByContent {

	/**
	 * Public and mutable. It starts empty and this class fills it only through readContentFromDB.
	 */
	public List<Place> PLACE_ITEMS = new ArrayList<Place>();

	public void readContentFromDB(SQLiteDatabase database) {
		// Null selection, grouping, having and order arguments return every row with no guaranteed
		// order.
		Cursor placeCursor = database.query("ZROMANPLACE", new String[]{"Z_PK", "ZPSCORE", "ZABOUT", "ZDGRG", "ZHISTORICENGLANDLINK", "ZHISTORICENGLANDTEXT",
						"ZLATITUDE", "ZLONGITUDE", "ZPDAREID", "ZPNAME", "ZPPECS", "ZPPECSLINK", "ZPRECISION",
						"ZPTYPE", "ZPWIKIPEDIALINK", "ZPWIKIPEDIALINKLOCAL", "ZROMANBRITAINLINK", "ZTIMEOFEXISTENCE",
						"ZTOSEETEXT", "ZTT_ID", "ZXXX"},
				null,
				null, null, null, null);

		// On an empty table isAfterLast is already true after moveToFirst, so the loop adds
		// nothing.
		placeCursor.moveToFirst();

		while (!placeCursor.isAfterLast()) {
			// getColumnIndex returns -1 for a name missing from the projection, so each name read
			// here must also appear in the column list of the query above; change both together.
			int pk = (placeCursor.getInt(placeCursor.getColumnIndex("Z_PK")));
			int score = (placeCursor.getInt(placeCursor.getColumnIndex("ZPSCORE")));
			String about = placeCursor.getString(placeCursor.getColumnIndex("ZABOUT"));
			String dgrg = placeCursor.getString(placeCursor.getColumnIndex("ZDGRG"));
			String historicEnglandLink = placeCursor.getString(placeCursor.getColumnIndex("ZHISTORICENGLANDLINK"));
			String historicEnglandText = placeCursor.getString(placeCursor.getColumnIndex("ZHISTORICENGLANDTEXT"));
			// Coordinates are read as text, so the Place constructor receives them as Strings.
			String latitude = placeCursor.getString(placeCursor.getColumnIndex("ZLATITUDE"));
			String longitude = placeCursor.getString(placeCursor.getColumnIndex("ZLONGITUDE"));
			String dareid = placeCursor.getString(placeCursor.getColumnIndex("ZPDAREID"));
			String name = placeCursor.getString(placeCursor.getColumnIndex("ZPNAME"));
			String PPECS = placeCursor.getString(placeCursor.getColumnIndex("ZPPECS"));
			String PPECSLINK = placeCursor.getString(placeCursor.getColumnIndex("ZPPECSLINK"));
			String PRECISION = placeCursor.getString(placeCursor.getColumnIndex("ZPRECISION"));
			String TYPE = placeCursor.getString(placeCursor.getColumnIndex("ZPTYPE"));
			String PWIKIPEDIALINK = placeCursor.getString(placeCursor.getColumnIndex("ZPWIKIPEDIALINK"));
			String PWIKIPEDIALINKLOCAL = placeCursor.getString(placeCursor.getColumnIndex("ZPWIKIPEDIALINKLOCAL"));
			String ROMANBRITAINLINK = placeCursor.getString(placeCursor.getColumnIndex("ZROMANBRITAINLINK"));
			String TIMEOFEXISTENCE = placeCursor.getString(placeCursor.getColumnIndex("ZTIMEOFEXISTENCE"));
			String TOSEETEXT = placeCursor.getString(placeCursor.getColumnIndex("ZTOSEETEXT"));
			String TT_ID = placeCursor.getString(placeCursor.getColumnIndex("ZTT_ID"));
			String XXX = placeCursor.getString(placeCursor.getColumnIndex("ZXXX"));

			// The second-to-last argument, PLACE_LEVEL1, marks a row from ZROMANPLACE.
			Place place = new Place(pk, score, about, dgrg, historicEnglandLink, historicEnglandText, latitude, longitude, dareid, name, PPECS, PPECSLINK, PRECISION, TYPE, PWIKIPEDIALINK,
					PWIKIPEDIALINKLOCAL, ROMANBRITAINLINK, TIMEOFEXISTENCE, TOSEETEXT, TT_ID, Constants.PLACE_LEVEL1, XXX);

			// Rows keep the cursor's order, and all of them land before any ZTOSEE row.
			PLACE_ITEMS.add(place);
			placeCursor.moveToNext();
		}

		// Closed before the second query so only one cursor is open at a time.
		placeCursor.close();

		// ZTOSEE stores similar data under other column names: ZDGRGLINK, ZTSNAME, ZPECSLINK,
		// ZTS_TYPE_NAME, ZWIKILINK, ZWIKILINKLOCAL, ZRBLINK, ZDATE and ZTTPLACEID map onto the
		// same local variables as the first loop. It has no dareid, Historic England text, PPECS
		// or to-see text columns here.
		Cursor tosee_placeCursor = database.query("ZTOSEE", new String[]{"Z_PK", "ZPSCORE", "ZABOUT",
						"ZDGRGLINK","ZHISTORICENGLANDLINK","ZLATITUDE", "ZLONGITUDE",
						"ZTSNAME", "ZPECSLINK", "ZPRECISION",
						"ZTS_TYPE_NAME", "ZWIKILINK", "ZWIKILINKLOCAL",
						"ZRBLINK", "ZDATE",
						"ZTTPLACEID", "ZTDARLINK"},
				null,
				null, null, null, null);

		tosee_placeCursor.moveToFirst();

		while (!tosee_placeCursor.isAfterLast()) {
			// Z_PK comes from a separate table, so the same number can occur in a ZROMANPLACE
			// Place. The level argument keeps the two kinds apart.
			int pk = (tosee_placeCursor.getInt(tosee_placeCursor.getColumnIndex("Z_PK")));
			int score = (tosee_placeCursor.getInt(tosee_placeCursor.getColumnIndex("ZPSCORE")));
			String about = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZABOUT"));
			// ZDGRGLINK lands in the dgrg argument, where the first loop passes ZDGRG.
			String dgrg = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZDGRGLINK"));
			String historicEnglandLink = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZHISTORICENGLANDLINK"));
			String latitude = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZLATITUDE"));
			String longitude = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZLONGITUDE"));
			String name = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZTSNAME"));
			String PPECSLINK = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZPECSLINK"));
			String PRECISION = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZPRECISION"));
			String TYPE = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZTS_TYPE_NAME"));
			String PWIKIPEDIALINK = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZWIKILINK"));
			String PWIKIPEDIALINKLOCAL = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZWIKILINKLOCAL"));
			String ROMANBRITAINLINK = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZRBLINK"));
			// ZDATE takes the role that ZTIMEOFEXISTENCE has for ZROMANPLACE rows.
			String TIMEOFEXISTENCE = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZDATE"));
			String TT_ID = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZTTPLACEID"));
			// Read only from ZTOSEE; ZROMANPLACE rows have no matching value.
			String tdar = tosee_placeCursor.getString(tosee_placeCursor.getColumnIndex("ZTDARLINK"));

			// Uses a different Place constructor with ZTDARLINK as an extra value. The argument PLACE_LEVEL2
			// marks a row from ZTOSEE, and "" takes the place of ZXXX.
			Place place = new Place(pk, score, about, dgrg, historicEnglandLink, latitude, longitude, name,  PPECSLINK, PRECISION, TYPE,  PWIKIPEDIALINK,
					PWIKIPEDIALINKLOCAL, ROMANBRITAINLINK, TIMEOFEXISTENCE, TT_ID, tdar, Constants.PLACE_LEVEL2, "");

			// Appended after every ZROMANPLACE entry, so a ZTOSEE Place's index in PLACE_ITEMS is
			// at least the ZROMANPLACE row count.
			PLACE_ITEMS.add(place);
			tosee_placeCursor.moveToNext();
		}

		// Closed once the loop ends, after the last Place has been built from it.
		tosee_placeCursor.close();

	}
}

package com.syvemex.pavlasa.Objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexTableContent {

	public List<IndexTable> indexTableList = new ArrayList<IndexTable>();
	String str_index_from_intent;

	/**
	 * Static, so one map is shared by every instance.
	 */
	public static final Map<String, IndexTable> ITEM_MAP = new HashMap<String, IndexTable>();

	public IndexTableContent() {
	}

	public IndexTableContent(String str) {

		str_index_from_intent = str;
	}

	/**
	 * Appends one entry per ZRINDEXTABLE row whose ZPDAREID equals the string given to the
	 * constructor, in Z_PK order. The list is never cleared, so a second call adds every row
	 * again.
	 */
	public void readContentFromDB(SQLiteDatabase database) {
		String[] STRING_ARRAY_sA = {str_index_from_intent};
		Cursor placeCursor = database.query("ZRINDEXTABLE", new String[]{"Z_PK", "ZCONTEXT", "ZPDAREID", "ZWORD", "ZWORK", "ZPARAGRAPHID"},
				"ZPDAREID=?",
				STRING_ARRAY_sA, null, null, "Z_PK");

		placeCursor.moveToFirst();


		while (!placeCursor.isAfterLast()) {
			int pk = (placeCursor.getInt(placeCursor.getColumnIndex("Z_PK")));
			String context = placeCursor.getString(placeCursor.getColumnIndex("ZCONTEXT"));
			String dareid = placeCursor.getString(placeCursor.getColumnIndex("ZPDAREID"));
			String word = placeCursor.getString(placeCursor.getColumnIndex("ZWORD"));
			int workID = placeCursor.getInt(placeCursor.getColumnIndex("ZWORK"));
			int paragraphID = placeCursor.getInt(placeCursor.getColumnIndex("ZPARAGRAPHID"));
			String workName = "";

			// Turns the integer ZWORK reference into a String for the selection argument of a
			// second query.
			String[] STRING_WORK_ARRAY_sA = {workID + ""};
			Cursor workCursor = database.query("ZWORK", new String[]{"Z_PK", "ZAUTHTITLEDISPLAY"},
					"Z_PK=?",
					STRING_WORK_ARRAY_sA, null, null, "Z_PK");

			workCursor.moveToFirst();

			// If no ZWORK row matches, workName keeps its "" default. If several match, the last
			// one read wins.
			while (!workCursor.isAfterLast()) {

				workName = workCursor.getString(workCursor.getColumnIndex("ZAUTHTITLEDISPLAY"));

				workCursor.moveToNext();
			}

			workCursor.close();
			IndexTable iT = new IndexTable(pk, context, dareid, word, workID, workName, paragraphID);
			indexTableList.add(iT);
			placeCursor.moveToNext();
		}

		placeCursor.close();
	}

	/**
	 * Returns null when no row has this Z_PK. Returned entries carry no pk and no work name.
	 */
	public IndexTable readContentFromDBID(SQLiteDatabase database, String str) {
		Cursor placeCursor = database.query("ZRINDEXTABLE", new String[]{"Z_PK", "ZCONTEXT", "ZPDAREID", "ZWORD", "ZWORK", "ZPARAGRAPHID"},
				"Z_PK=?",
				new String[]{str}, null, null, "Z_PK");

		placeCursor.moveToFirst();
		IndexTable iT = null;


		while (!placeCursor.isAfterLast()) {
			String context = placeCursor.getString(placeCursor.getColumnIndex("ZCONTEXT"));
			String dareid = placeCursor.getString(placeCursor.getColumnIndex("ZPDAREID"));
			String word = placeCursor.getString(placeCursor.getColumnIndex("ZWORD"));
			int workID = placeCursor.getInt(placeCursor.getColumnIndex("ZWORK"));
			int paragraphID = placeCursor.getInt(placeCursor.getColumnIndex("ZPARAGRAPHID"));

			iT = new IndexTable(context, dareid, word, workID, paragraphID);


			placeCursor.moveToNext();
		}

		placeCursor.close();

		return iT;
	}


}

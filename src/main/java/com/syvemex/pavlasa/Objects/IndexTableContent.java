/*
 * Loads ZRINDEXTABLE rows from SQLite into IndexTable objects. readContentFromDB collects every
 * row whose ZPDAREID equals the place id given to the constructor into indexTableList in Z_PK
 * order. For each row it runs a second query on ZWORK to fill in the work name.
 * readContentFromDBID returns a single row picked by its Z_PK, without a work name.
 */
package com.syvemex.pavlasa.Objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexTableContent {

	public List<IndexTable> indexTableList = new ArrayList<IndexTable>();
	String placeId;

	/**
	 * Static, so one map is shared by every instance of this class.
	 */
	public static final Map<String, IndexTable> ITEM_MAP = new HashMap<String, IndexTable>();

	/**
	 * Leaves placeId null. readContentFromDBID takes its key as an argument instead, so this form
	 * pairs with that method.
	 */
	public IndexTableContent() {
	}

	public IndexTableContent(String placeId) {

		this.placeId = placeId;
	}

	public void readContentFromDB(SQLiteDatabase database) {
		String[] selectionArgs = {placeId};
		Cursor indexCursor = database.query("ZRINDEXTABLE", new String[]{"Z_PK", "ZCONTEXT", "ZPDAREID", "ZWORD", "ZWORK", "ZPARAGRAPHID"},
				"ZPDAREID=?",
				selectionArgs, null, null, "Z_PK");

		// On an empty result moveToFirst finds no row and isAfterLast is true, so the loop is
		// skipped and the list stays unchanged.
		indexCursor.moveToFirst();


		while (!indexCursor.isAfterLast()) {
			int pk = (indexCursor.getInt(indexCursor.getColumnIndex("Z_PK")));
			String context = indexCursor.getString(indexCursor.getColumnIndex("ZCONTEXT"));
			String dareid = indexCursor.getString(indexCursor.getColumnIndex("ZPDAREID"));
			String word = indexCursor.getString(indexCursor.getColumnIndex("ZWORD"));
			int workID = indexCursor.getInt(indexCursor.getColumnIndex("ZWORK"));
			int paragraphID = indexCursor.getInt(indexCursor.getColumnIndex("ZPARAGRAPHID"));
			// Stays "" when no ZWORK row has this Z_PK.
			String workName = "";

			// Appending "" turns the int id into the String form that selection arguments need.
			String[] workSelectionArgs = {workID + ""};
			Cursor workCursor = database.query("ZWORK", new String[]{"Z_PK", "ZAUTHTITLEDISPLAY"},
					"Z_PK=?",
					workSelectionArgs, null, null, "Z_PK");

			workCursor.moveToFirst();

			// If several ZWORK rows matched, the name from the last one would be kept.
			while (!workCursor.isAfterLast()) {

				workName = workCursor.getString(workCursor.getColumnIndex("ZAUTHTITLEDISPLAY"));

				workCursor.moveToNext();
			}

			workCursor.close();
			IndexTable iT = new IndexTable(pk, context, dareid, word, workID, workName, paragraphID);
			// Appends without clearing, so a second call on the same instance adds the rows again.
			indexTableList.add(iT);
			indexCursor.moveToNext();
		}

		indexCursor.close();
	}

	public IndexTable readContentFromDBID(SQLiteDatabase database, String str) {
		Cursor indexCursor = database.query("ZRINDEXTABLE", new String[]{"Z_PK", "ZCONTEXT", "ZPDAREID", "ZWORD", "ZWORK", "ZPARAGRAPHID"},
				"Z_PK=?",
				new String[]{str}, null, null, "Z_PK");

		indexCursor.moveToFirst();
		// Stays null when no row has the given Z_PK, and the caller receives that null.
		IndexTable iT = null;


		// Each matching row overwrites iT, so only the last one is returned.
		while (!indexCursor.isAfterLast()) {
			String context = indexCursor.getString(indexCursor.getColumnIndex("ZCONTEXT"));
			String dareid = indexCursor.getString(indexCursor.getColumnIndex("ZPDAREID"));
			String word = indexCursor.getString(indexCursor.getColumnIndex("ZWORD"));
			int workID = indexCursor.getInt(indexCursor.getColumnIndex("ZWORK"));
			int paragraphID = indexCursor.getInt(indexCursor.getColumnIndex("ZPARAGRAPHID"));

			iT = new IndexTable(context, dareid, word, workID, paragraphID);


			indexCursor.moveToNext();
		}

		indexCursor.close();

		return iT;
	}


}

package com.syvemex.pavlasa.Objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseFunction {

	private SQLiteDatabase database;

	public DatabaseFunction(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Reads ZCREDITS from the first ZWORK row whose ZAUTHTITLEDISPLAY equals id. Any further
	 * matching rows are ignored; with none it returns "".
	 */
	public String getWorkCredits(String id) {
		String str = "";
		Cursor workCursor = database.query("ZWORK", new String[]{"ZCREDITS"},
				"ZAUTHTITLEDISPLAY = ?", new String[]{id},
				null, null, null);

		if (workCursor.moveToFirst()) {
			str = workCursor.getString(0);
		}
		workCursor.close();
		return str;
	}
}

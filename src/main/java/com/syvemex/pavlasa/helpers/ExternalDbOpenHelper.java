package com.syvemex.pavlasa.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt SQLite file in assets and copies it into the databases folder on first run.
 * Reads go through the handle opened in the constructor; the insert and update methods use
 * SQLiteOpenHelper's own writable handle.
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {

	private static final String TAG = ExternalDbOpenHelper.class.getSimpleName();
	// The Android's default system path of your application database.
	public static String DB_PATH;
	/**
	 * The same name is used for the asset and for the file on disk.
	 */
	private static final String DATABASE_NAME = "TTMDatabase.sqlite";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next getReadableDatabase or
	 * getWritableDatabase. onUpgrade deletes the file and copies the asset again.
	 */
	private static final int DATABASE_VERSION = 30;

	public final Context context;
	public SQLiteDatabase database;
	/**
	 * Preference key for the last DATABASE_VERSION seen. A missing key reads as 1.
	 */
	private String SP_KEY_DB_VER = "db_version";

	public ExternalDbOpenHelper(Context context){

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		String packageName = context.getPackageName();
		// DB_PATH is static, so every constructor call rewrites it. On API 28 and up it is built
		// from a fixed package name instead of the running package. The trailing separator lets
		// DATABASE_NAME be appended directly.
		DB_PATH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? String.format("//data//data//%s//databases//", "gr.magicapps.timetravelrome") : String.format("//data//data//%s//databases//", packageName);
		// initialize must run first. openDataBase opens with OPEN_READWRITE and no create flag, so
		// the file has to exist beforehand.
		initialize();
		openDataBase();
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

		// Keeps the database in rollback-journal mode, so its content stays in the single .sqlite
		// file rather than in a separate -wal file.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			db.disableWriteAheadLogging();
	}

	/**
	 * Verify whether database exists and database version changed
	 * If not exists, copy database from assets folder
	 * If version changed, store the new version in preferences
	  */
	private void initialize() {

		// Presence is checked at DB_PATH, not at context.getDatabasePath.
		boolean exists = checkDataBase();
		if (exists) {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
			int dbVersionInPrefs = prefs.getInt(SP_KEY_DB_VER, 1);
			// This only records the version. The file itself is replaced in onUpgrade.
			if (DATABASE_VERSION != dbVersionInPrefs) {

				File dbFile = this.context.getDatabasePath(DATABASE_NAME);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(SP_KEY_DB_VER, DATABASE_VERSION);
				// commit writes synchronously, so the value is stored before the constructor
				// continues.
				editor.commit();
			}
		}

		if (!exists) {

			this.createDataBase();
		}
	}

	/**
	 * if database file exists in data/data folder
	 *
	 * @return true or false
	 */
	public boolean checkDataBase() {

		// Checks only that the file is present, not its content or version.
		File dbFile = new File(DB_PATH + DATABASE_NAME);
		return dbFile.exists();
	}

	/**
	 * Close SQiLite DATABASE file if open
	 */
	@Override
	public synchronized void close() {

		// database is still null if the constructor threw before openDataBase assigned it.
		if(database != null)
			database.close();

		// Closes the handle SQLiteOpenHelper keeps for getReadableDatabase/getWritableDatabase,
		// which is separate from database.
		super.close();

	}

	/**
	 * Copies database from local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 * */
	public void copyDataBase() throws IOException{
		//Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DATABASE_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DATABASE_NAME;
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the asset. Bytes are copied in chunks of at most 1024.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.close();
		myInput.close();

	}

	/**
	 * Verify whether database exists in system folder and open it
	 * If doesn't exists, copy database from assets-folder
	 * 
	 * */
	public void createDataBase() {

		boolean dbExist = checkDataBase();
		if (dbExist) {
			try {
				// Opening writable lets SQLiteOpenHelper run onUpgrade when its stored version is
				// below DATABASE_VERSION. A read-only failure is ignored. Closing drops the handle
				// to a file onUpgrade replaced, so later writes reopen the new one.
				this.getWritableDatabase();
				super.close();
			}
			catch (SQLiteReadOnlyDatabaseException exc) {
			}
		}

		// Checked again instead of reusing dbExist, because the upgrade path above deletes the
		// file.
		if (!checkDataBase()) {
			// Creates an empty database, and with it the databases directory, so the
			// FileOutputStream in copyDataBase has a folder to write into. The copy then
			// overwrites that file.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// The IOException becomes an Error, which escapes the constructor and is not
				// caught by handlers for Exception.
				throw new Error("Error copying database!");
			}
		}

	}

	/**
	 * Get handler for execute SQL queries to database's tables
	 *
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase getDb(){

		// Returns the handle opened in the constructor, not the one returned by
		// getWritableDatabase.
		return  database;
	}

	/**
	 * Insert data to ZRINDEXTABLE table
	 *
	 * @return true if insertion succeed, otherwise false
	 */
	public boolean insertIndexData(String colContext, String colPDAreId, String colWord, String colWork, String colParagraphId){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues insertValues = new ContentValues();
		insertValues.put("ZCONTEXT", colContext);
		insertValues.put("ZPDAREID", colPDAreId);

		insertValues.put("ZWORD", colWord);
		insertValues.put("ZWORK", colWork);
		insertValues.put("ZPARAGRAPHID", colParagraphId);


		// insert returns -1 on failure, for example a constraint violation, instead of throwing.
		long rowID = db.insert("ZRINDEXTABLE", null, insertValues);

		return rowID != -1 ? true : false;
	}

	/**
	 * Insert data to ZROMANPLACE table
	 *
	 * @return true if insertion succeed, otherwise false
	 */
	public boolean insertLevel1Data(String colPscore, String colTTId, String colTimeOfExistence, String colPName, String colLatitude, String colPrecision, String colAbout, String colRomanBritishLink, String colPType, String colPPecsLink, String colPPecs, String colHistoricEnglandLink, String colPDAreId, String colPWikipediaLink, String colToSeeText, String colDgrg, String colPWikipediaLinkLocal, String colLongitude, String colHistoricEnglandText){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues insertValues = new ContentValues();

		insertValues.put("ZPSCORE", colPscore);
		insertValues.put("ZTT_ID", colTTId);
		insertValues.put("ZTIMEOFEXISTENCE", colTimeOfExistence);

		insertValues.put("ZPNAME", colPName);
		insertValues.put("ZLATITUDE", colLatitude);
		insertValues.put("ZPRECISION", colPrecision);
		insertValues.put("ZABOUT", colAbout);
		insertValues.put("ZROMANBRITAINLINK", colRomanBritishLink);
		insertValues.put("ZPTYPE", colPType);
		insertValues.put("ZPPECSLINK", colPPecsLink);
		insertValues.put("ZPPECS", colPPecs);
		insertValues.put("ZHISTORICENGLANDLINK", colHistoricEnglandLink);
		insertValues.put("ZPDAREID", colPDAreId);
		insertValues.put("ZPWIKIPEDIALINK", colPWikipediaLink);
		insertValues.put("ZTOSEETEXT", colToSeeText);
		insertValues.put("ZDGRG", colDgrg);
		insertValues.put("ZPWIKIPEDIALINKLOCAL", colPWikipediaLinkLocal);
		insertValues.put("ZLONGITUDE", colLongitude);
		insertValues.put("ZHISTORICENGLANDTEXT", colHistoricEnglandText);

		long rowID = db.insert("ZROMANPLACE", null, insertValues);

		return rowID != -1 ? true : false;
	}

	/**
	 * Insert data to ZTOSEE table
	 *
	 * @return true if insertion succeed, otherwise false
	 */
	public boolean insertLevel2Data(String colWikiLink, String colTDARLink, String colAbout, String colToSee_ID, String colTSModernName, String colPScore, String colDate, String colLatitude, String colPecsLink, String colTsTypeName, String colWikiLinkLocal, String colLongitude, String colTsDescription, String colTSName, String colPrecision, String colTTPlaceId){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues insertValues = new ContentValues();
		insertValues.put("ZWIKILINK", colWikiLink);
		insertValues.put("ZTDARLINK", colTDARLink);
		insertValues.put("ZABOUT", colAbout);
		insertValues.put("ZTOSEE_ID", colToSee_ID);
		insertValues.put("ZTSMODERNNAME", colTSModernName);
		insertValues.put("ZPSCORE", colPScore);
		insertValues.put("ZDATE", colDate);
		insertValues.put("ZLATITUDE", colLatitude);
		insertValues.put("ZPECSLINK", colPecsLink);
		insertValues.put("ZTS_TYPE_NAME", colTsTypeName);
		insertValues.put("ZWIKILINKLOCAL", colWikiLinkLocal);
		insertValues.put("ZLONGITUDE", colLongitude);
		insertValues.put("ZTS_DESCRIPTION", colTsDescription);
		insertValues.put("ZTSNAME", colTSName);
		insertValues.put("ZPRECISION", colPrecision);
		insertValues.put("ZTTPLACEID", colTTPlaceId);

		long rowID = db.insert("ZTOSEE", null, insertValues);

		return rowID != -1 ? true : false;
	}

	/**
	 * Insert data to ZRPARAGRAPH table
	 *
	 * @return true if insertion succeed, otherwise false
	 */
	public boolean insertParagraphData(String colWorkId, String colEDate, String colLoc, String colParagraphId, String colPtext, String colWDate){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues insertValues = new ContentValues();
		insertValues.put("ZWORKID", colWorkId);
		insertValues.put("ZEDATE", colEDate);

		insertValues.put("ZLOC", colLoc);
		insertValues.put("ZPARAGRAPHID", colParagraphId);
		insertValues.put("ZPTEXT", colPtext);
		insertValues.put("ZWDATE", colWDate);


		long rowID = db.insert("ZRPARAGRAPH", null, insertValues);

		return rowID != -1 ? true : false;
	}

	/**
	 * Insert data to ZWORK table
	 *
	 * @return true if insertion succeed, otherwise false
	 */
	public boolean insertWorksData(String colAuthTitleDisplay, String colCategory, String colCredits, String colLanguage, String colOrigTitle, String colTTWorkId, String colZDate){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues insertValues = new ContentValues();
		insertValues.put("ZAUTHTITLEDISPLAY", colAuthTitleDisplay);
		insertValues.put("ZCATEGORY", colCategory);
        insertValues.put("ZCREDITS", colCredits);
		insertValues.put("ZLANGUAGE", colLanguage);
		insertValues.put("ZORIGTITLE", colOrigTitle);
		insertValues.put("ZTTWORKID", colTTWorkId);
		insertValues.put("ZZDATE", colZDate);

		long rowID = db.insert("ZWORK", null, insertValues);

		return rowID != -1 ? true : false;
	}

	/**
	 * Open database.
	 * If it doesn't exists, create database and open it
	 *
	 * @return handler with database opened
	 */
	public SQLiteDatabase openDataBase(){

		String myPath = DB_PATH + DATABASE_NAME;
		// The database is opened once; later calls return the same handle.
		if(database == null) {
			createDataBase();
			database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	/**
	 * Empty, because schema and data come from the asset copy.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		String myPath = DB_PATH + DATABASE_NAME;

		// Any version increase discards the local file, including rows written through the insert
		// and update methods.
		if(newVersion > oldVersion){
			// The block below also removes the file at DB_PATH, which on API 28 and up is built
			// from a fixed package name.
			context.deleteDatabase(DATABASE_NAME);
		}

		if(newVersion > oldVersion){

			File f = new File(myPath);
			if(f.exists()){
				f.delete();	
			}
			try {
				copyDataBase();
				SQLiteDatabase copy = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
				copy.setVersion(newVersion);
				copy.close();
			} catch (IOException e) {
				e.toString();
			}
		}
		onCreate(database);
	}


	/**
	 * Set new values to ZRINDEXTABLE table row
	 *
	 * @param colPk find criteria to select row
	 *
	 * @return true
	 *
	 */
	public boolean updateIndexData(String colPk, String colContext, String colRomanPlaceID, String colWord, String colWork, String colParagraphId){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues updateValues = new ContentValues();

		// Z_PK is written with colPk, so the row keeps the key it is matched on.
		updateValues.put("Z_PK", colPk);
		updateValues.put("ZCONTEXT", colContext);
		updateValues.put("ZPDAREID", colRomanPlaceID);
		updateValues.put("ZWORD", colWord);
		updateValues.put("ZWORK", colWork);
		updateValues.put("ZPARAGRAPHID", colParagraphId);


		// The number of rows changed is ignored. The method returns true even when no row matches
		// colPk.
		db.update("ZRINDEXTABLE", updateValues, "Z_PK = ?", new String[] { colPk });

		return true;
	}

	/**
	 * Set new values to ZROMANPLACE table row
	 *
	 * @param colPk find criteria to select row, matched against ZPLACE_ID
	 *
	 * @return true
	 *
	 */
	public boolean updateLevel1Data(String colPk, String colPscore, String colTTId, String colTimeOfExistence, String colPName, String colLatitude, String colPrecision, String colAbout, String colRomanBritishLink, String colPType, String colPPecsLink, String colPPecs, String colHistoricEnglandLink, String colPDAreId, String colPWikipediaLink, String colToSeeText, String colDgrg, String colPWikipediaLinkLocal, String colLongitude, String colHistoricEnglandText){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues updateValues = new ContentValues();

		// ZROMANPLACE rows are matched on ZPLACE_ID, not on Z_PK like the other update methods.
		updateValues.put("ZPLACE_ID", colPk);
		updateValues.put("ZPSCORE", colPscore);
		updateValues.put("ZTT_ID", colTTId);
		updateValues.put("ZTIMEOFEXISTENCE", colTimeOfExistence);

		updateValues.put("ZPNAME", colPName);
		updateValues.put("ZLATITUDE", colLatitude);
		updateValues.put("ZPRECISION", colPrecision);
		updateValues.put("ZABOUT", colAbout);
		updateValues.put("ZROMANBRITAINLINK", colRomanBritishLink);
		updateValues.put("ZPTYPE", colPType);
		updateValues.put("ZPPECSLINK", colPPecsLink);
		updateValues.put("ZPPECS", colPPecs);
		updateValues.put("ZHISTORICENGLANDLINK", colHistoricEnglandLink);
		updateValues.put("ZPDAREID", colPDAreId);
		updateValues.put("ZPWIKIPEDIALINK", colPWikipediaLink);
		updateValues.put("ZTOSEETEXT", colToSeeText);
        updateValues.put("ZDGRG", colDgrg);
		updateValues.put("ZPWIKIPEDIALINKLOCAL", colPWikipediaLinkLocal);
		updateValues.put("ZLONGITUDE", colLongitude);
		updateValues.put("ZHISTORICENGLANDTEXT", colHistoricEnglandText);

		db.update("ZROMANPLACE", updateValues, "ZPLACE_ID = ?", new String[] { colPk });

		return true;
	}

	/**
	 * Set new values to ZTOSEE table row
	 *
	 * @param colPk find criteria to select row
	 *
	 * @return true
	 *
	 */
	public boolean updateLevel2Data(String colPk, String colWikiLink, String colTDARLink, String colAbout, String colToSee_ID, String colTSModernName, String colPScore, String colDate, String colLatitude, String colPecsLink, String colTsTypeName, String colWikiLinkLocal, String colLongitude, String colTsDescription, String colTSName, String colPrecision, String colTTPlaceId){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues updateValues = new ContentValues();
		updateValues.put("Z_PK", colPk);
		updateValues.put("ZWIKILINK", colWikiLink);
		updateValues.put("ZTDARLINK", colTDARLink);
		updateValues.put("ZABOUT", colAbout);
		updateValues.put("ZTOSEE_ID", colToSee_ID);
		updateValues.put("ZTSMODERNNAME", colTSModernName);
		updateValues.put("ZPSCORE", colPScore);
		updateValues.put("ZDATE", colDate);
		updateValues.put("ZLATITUDE", colLatitude);
		updateValues.put("ZPECSLINK", colPecsLink);
		updateValues.put("ZTS_TYPE_NAME", colTsTypeName);
		updateValues.put("ZWIKILINKLOCAL", colWikiLinkLocal);
		updateValues.put("ZLONGITUDE", colLongitude);
		updateValues.put("ZTS_DESCRIPTION", colTsDescription);
		updateValues.put("ZTSNAME", colTSName);
		updateValues.put("ZPRECISION", colPrecision);
		updateValues.put("ZTTPLACEID", colTTPlaceId);


		db.update("ZTOSEE", updateValues, "Z_PK = ?", new String[] { colPk });

		return true;
	}

	/**
	 * Set new values to ZRPARAGRAPH table row
	 *
	 * @param colPk find criteria to select row
	 *
	 * @return true
	 *
	 */
	public boolean updateParagraphData(String colPk, String colWorkId, String colEDate, String colLoc, String colParagraphId, String colPtext, String colWDate){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues updateValues = new ContentValues();

		updateValues.put("Z_PK", colPk);
		updateValues.put("ZWORKID", colWorkId);
		updateValues.put("ZEDATE", colEDate);
		updateValues.put("ZLOC", colLoc);
		updateValues.put("ZPARAGRAPHID", colParagraphId);
		updateValues.put("ZPTEXT", colPtext);
		updateValues.put("ZWDATE", colWDate);

		db.update("ZRPARAGRAPH", updateValues, "Z_PK = ?", new String[] { colPk });

		return true;
	}

	/**
	 * Set new values to ZWORK table row
	 *
	 * @param colPk find criteria to select row
	 *
	 * @return true
	 *
	 */
	public boolean updateWorksData(String colPk, String colAuthTitleDisplay, String colCategory, String colCredits, String colLanguage, String colOrigTitle, String colTTWorkId, String colZDate){

		SQLiteDatabase db = getWritableDatabase();

		ContentValues updateValues = new ContentValues();

		updateValues.put("Z_PK", colPk);
		updateValues.put("ZAUTHTITLEDISPLAY", colAuthTitleDisplay);
		updateValues.put("ZCATEGORY", colCategory);
		updateValues.put("ZCREDITS", colCredits);

		updateValues.put("ZLANGUAGE", colLanguage);
		updateValues.put("ZORIGTITLE", colOrigTitle);
		updateValues.put("ZTTWORKID", colTTWorkId);
		updateValues.put("ZZDATE", colZDate);


		db.update("ZWORK", updateValues, "Z_PK = ?", new String[] { colPk });

		return true;
	}

}

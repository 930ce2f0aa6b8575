/*
 * String names of tables and columns for works, paragraphs, places, a word index and a level-2
 * table, plus the database file name, a splash delay, two preference keys and a daily visit limit.
 * Many tables reuse the same column strings, so the prefix of a constant tells which table it
 * belongs to, not its value. The one mutable member is SPLASH_TIME_OUT; every other field is
 * final.
 */
package com.syvemex.pavlasa.helpers;

/**
 *
 * This class will hold a few useful constants.
 *
 */

public class Constants {

    /**
     * WORK_ID, PARAGRAPH_PK, PLACE_PK, INDEX_PK and TOSEE_PK all hold "Z_PK", so a query that
     * joins two of these tables must qualify the column with its table name to tell the keys
     * apart.
     */
    public static final String WORK_ID = "Z_PK";
    public static final String WORK_TITLE = "ZAUTHTITLEDISPLAY";
    public static final String WORK_CUSTOM_ID = "ZTTWORKID";
    public static final String WORK_CATEGORY = "ZCATEGORY";
    public static final String WORK_ZDATE = "ZZDATE"; //date of the work
    public static final String WORK_LANGUAGE = "ZLANGUAGE";

    public static final String WORK_ORIGINAL_TITLE = "ZORIGTITLE";
    public static final String WORK_CREDITS = "ZCREDITS";


    /**
     * Table names; each group of column constants below is meant to be read against one of these
     * tables.
     */
    public static final String TEXTS_TABLE_NAME = "ZWORK";
    public static final String LEVEL2_TABLE_NAME = "ZTOSEE";
    public static final String PARAGRAPH_TABLE_NAME = "ZRPARAGRAPH";

    public static final String PARAGRAPH_PK = "Z_PK";
    public static final String PARAGRAPH_WDATE = "ZWDATE";
    public static final String PARAGRAPH_EDATE = "ZEDATE";
    public static final String PARAGRAPH_ID = "ZPARAGRAPHID";
    /**
     * The paragraph table names its work column "ZWORKID", while INDEX_WORKID uses "ZWORK", so the
     * two constants are not interchangeable.
     */
    public static final String PARAGRAPH_WORKID = "ZWORKID";
    public static final String PARAGRAPH_LOC = "ZLOC";
    public static final String PARAGRAPH_TEXT = "ZPTEXT";


    public static final String PLACE_PK = "Z_PK";
    public static final String PLACE_SCORE = "ZPSCORE";
    /**
     * PLACE_LONGITUDE, PLACE_LATITUDE, PLACE_PRECISION and PLACE_ABOUT carry the same strings as
     * the matching TOSEE_ constants, so code that reads either table by these names gets the same
     * columns.
     */
    public static final String PLACE_LONGITUDE = "ZLONGITUDE";
    public static final String PLACE_LATITUDE = "ZLATITUDE";
    public static final String PLACE_PRECISION = "ZPRECISION";
    public static final String PLACE_PECS = "ZPPECS";
    public static final String PLACE_ABOUT = "ZABOUT";
    public static final String PLACE_NAME = "ZPNAME";
    public static final String PLACE_TYPE = "ZPTYPE";
    public static final String PLACE_WIKIPEDIALINK = "ZPWIKIPEDIALINK";
    public static final String PLACE_WIKIPEDIALINKLOCAL = "ZPWIKIPEDIALINKLOCAL";
    public static final String PLACE_TOSEETEXT = "ZTOSEETEXT";
    public static final String PLACE_HISTORICENGTEXT = "ZHISTORICENGLANDTEXT";
    public static final String PLACE_HISTORICENGLINK = "ZHISTORICENGLANDLINK";
    public static final String PLACE_DAREID = "ZPDAREID";
    public static final String PLACE_PECSLINK = "ZPPECSLINK";
    public static final String PLACE_DGRG = "ZDGRG";
    public static final String PLACE_LIME = "ZXXX";
    /**
     * PLACE_ID and TOSEE_PLACEID share the value "ZPLACE_ID", which is the only column name the
     * place group and the level-2 group have in common apart from the shared coordinate, score and
     * photo columns.
     */
    public static final String PLACE_ID = "ZPLACE_ID"; //custom place ID
    public static final String PLACE_TIMEOFEXISTENCE = "ZTIMEOFEXISTENCE"; //when the place existed
    public static final String PLACE_ROMANBRITAINLINK = "ZROMANBRITAINLINK";
    public static final String PLACE_HAS_PHOTO = "ZHAS_PHOTO"; //whether a photo exists
    public static final String PLACE_TTID = "ZTT_ID";


    //levels
    public static final int PLACE_LEVEL1 = 1;
    public static final int PLACE_LEVEL2 = 2;

    public static final String INDEX_TABLE_NAME = "ZRINDEXTABLE";
    public static final String INDEX_PK = "Z_PK";
    /**
     * INDEX_WORKID has the same string as TEXTS_TABLE_NAME; one names a column and the other a
     * table, so check which constant a query needs.
     */
    public static final String INDEX_WORKID = "ZWORK";
    public static final String INDEX_PARAGRAPH_ID = "ZPARAGRAPHID";
    public static final String INDEX_WORD = "ZWORD";
    public static final String INDEX_DAREID = "ZPDAREID";
    public static final String INDEX_CONTEXT = "ZCONTEXT";

    //level 2 table fields
    public static final String TOSEE_PK = "Z_PK";
    public static final String TOSEE_ID = "ZTOSEE_ID";
    public static final String TOSEE_PLACEID = "ZPLACE_ID";
    public static final String TOSEE_NAME = "ZTSNAME";
    public static final String TOSEE_TYPE_NAME = "ZTS_TYPE_NAME";
    public static final String TOSEE_LATITUDE = "ZLATITUDE";
    public static final String TOSEE_LONGITUDE = "ZLONGITUDE";
    public static final String TOSEE_PRECISION = "ZPRECISION";
    public static final String TOSEE_ABOUT = "ZABOUT";
    public static final String TOSEE_WIKILINK = "ZWIKILINK";
    public static final String TOSEE_WIKILINKLOCAL = "ZWIKILINKLOCAL";
    public static final String TOSEE_MODERNNAME = "ZTSMODERNNAME";
    public static final String TOSEE_PECS_LINK = "ZPECSLINK";
    public static final String TOSEE_HISTORICENGLANDLINK = "ZHISTORICENGLANDLINK";
    public static final String TOSEE_TDARLINK = "ZTDARLINK";
    public static final String TOSEE_RBLINK = "ZRBLINK";
    public static final String TOSEE_DGRGLINK = "ZDGRGLINK";
    public static final String TOSEE_GOOGLECONTENT = "ZTS_GOOGLE_CONTENT";
    public static final String TOSEE_DESCRIPTION = "ZTS_DESCRIPTION";
    public static final String TOSEE_DATE = "ZDATE";
    public static final String TOSEE_TTPLACEID = "ZTTPLACEID";
    public static final String TOSEE_HAS_PHOTO = "ZHAS_PHOTO";
    public static final String TOSEE_SCORE = "ZPSCORE";

    /**
     * File name of the SQLite database the table and column names above refer to.
     */
    public static final String DB_NAME = "TTMDatabase.sqlite";

        //How long to wait before closing the splash screen
    public static int SPLASH_TIME_OUT = 1000;

    /**
     * Both values are plain key strings; MAX_FREE_DAILY_VISITS below is a separate int limit of
     * 20.
     */
    public static final String DAILY_VISITS_PREFS = "dailyVisits";
    public static final String TODAY_PREFS = "today";

    public static final int MAX_FREE_DAILY_VISITS = 20;


}

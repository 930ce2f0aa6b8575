/*
 * Fills the app database with a small fixed set of places, sights, works, paragraphs and index
 * entries through ExternalDbOpenHelper's insert methods, then sets two sight rows' parent by SQL.
 * Rows refer to each other only by matching values: index entries name a place's dare id plus a
 * work and paragraph id, and paragraphs name their work's ids. Call load after Host.prepare, since
 * the helper reaches the database through the path prepare links.
 */
package com.syvemex.pavlasa;

import android.content.Context;

import com.syvemex.pavlasa.helpers.ExternalDbOpenHelper;

/**
 * Sample content put into the app's database through ExternalDbOpenHelper's insert methods, as a
 * content update leaves it. The link from a level-2 place to its level-1 place (ZTOSEE.ZPLACE_ID),
 * which no update writes, is set as the shipped database holds it.
 */
public final class Fixture {

    /**
     * Dare id of the Colosseum row; both index entries of work 1 point at it, so tests use it to
     * find that place and its passages.
     */
    public static final String COLOSSEUM = "12001";

    private Fixture() {
    }

    public static void load(Context context) {
        ExternalDbOpenHelper db = new ExternalDbOpenHelper(context);
        place(db, "5", "TT001", "Colosseum", "41.8902", "12.4922", "12001", "amphitheatre");
        place(db, "4", "TT002", "Pantheon", "41.8986", "12.4769", "12002", "temple");
        place(db, "3", "TT003", "Circus Maximus", "41.8861", "12.4851", "12003", "circus");
        place(db, "4", "TT004", "Ostia Antica", "41.7557", "12.2923", "12004", "settlement");
        place(db, "5", "TT005", "Pompeii", "40.7510", "14.4869", "12005", "settlement");
        db.insertLevel2Data("", "", "A triumphal arch of 315 AD.", "TS001", "Arco di Costantino", "4", "315 AD",
                "41.8898", "", "arch", "", "12.4906", "Arch", "Arch of Constantine", "5", "TS001");
        db.insertLevel2Data("", "", "A round temple by the Tiber.", "TS002", "Tempio di Ercole Vincitore", "3", "120 BC",
                "41.8888", "", "temple", "", "12.4807", "Temple", "Temple of Hercules Victor", "5", "TS002");
        // Must follow the two level-2 inserts, since the UPDATE matches on ZTOSEE_ID and would
        // change no row before them; TS001 goes under the Colosseum and TS002 under Circus Maximus
        // (12003).
        db.getWritableDatabase().execSQL("UPDATE ZTOSEE SET ZPLACE_ID = ? WHERE ZTOSEE_ID = ?", new Object[]{"12001", "TS001"});
        db.getWritableDatabase().execSQL("UPDATE ZTOSEE SET ZPLACE_ID = ? WHERE ZTOSEE_ID = ?", new Object[]{"12003", "TS002"});
        db.insertWorksData("Suetonius, Life of Vespasian", "biography", "Public domain", "en", "De Vita Caesarum", "1", "121");
        db.insertWorksData("Pliny, Natural History", "science", "Public domain", "en", "Naturalis Historia", "2", "77");
        // Paragraph rows repeat their work's last two insert values (1/121 and 2/77), and their
        // ids 101, 102, 201 and 202 are the ones the index rows below end with.
        db.insertParagraphData("1", "121", "9.1", "101", "He began an amphitheatre in the middle of the city.", "121");
        db.insertParagraphData("1", "121", "9.2", "102", "He restored the temple of Claudius.", "121");
        db.insertParagraphData("2", "77", "36.102", "201", "The Circus Maximus, built by Caesar, is a marvel.", "77");
        db.insertParagraphData("2", "77", "36.103", "202", "The Pantheon of Agrippa was adorned by Diogenes.", "77");
        db.insertIndexData("an <b>amphitheatre</b> in the middle of the city", COLOSSEUM, "amphitheatre", "1", "101");
        db.insertIndexData("the temple of <b>Claudius</b>", COLOSSEUM, "Claudius", "1", "102");
        db.insertIndexData("The <b>Circus Maximus</b>", "12003", "Circus Maximus", "2", "201");
        db.insertIndexData("The <b>Pantheon</b> of Agrippa", "12002", "Pantheon", "2", "202");
        db.close();
    }

    private static void place(ExternalDbOpenHelper db, String score, String ttId, String name, String latitude,
                              String longitude, String dareId, String type) {
        // Only score, ids, name, coordinates and type vary; the other columns get fixed text built
        // from the name or blanks, and the three link columns join a prefix to dareId or ttId.
        db.insertLevel1Data(score, ttId, "100 BC/400 AD", name, latitude, "10", "About " + name + ".", "", type,
                "https://pleiades.example/places/" + dareId, "", "", dareId, "https://en.wikipedia.example/wiki/" + ttId,
                "What to see at " + name + ".", "", "https://it.wikipedia.example/wiki/" + ttId, longitude, "");
    }
}

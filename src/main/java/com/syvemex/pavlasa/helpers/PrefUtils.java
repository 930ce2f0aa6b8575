/*
 * Stores, reads and clears three app objects through ComplexPreferences: offline map details, code
 * check details and the my-places list. Each object has its own preference name and a single value
 * key. Every setter calls putObject and then commit, every clear calls clearObject and then
 * commit, and each getter reads the same key back as the matching class. The name and key strings
 * must therefore match exactly within each set, get and clear trio, or a getter would look in a
 * different store than its setter wrote to.
 */
package com.syvemex.pavlasa.helpers;

import android.content.Context;

import com.syvemex.pavlasa.Objects.CheckCodeDetails;
import com.syvemex.pavlasa.Objects.MyPlacesList;
import com.syvemex.pavlasa.Objects.OfflineMapsDetails;

public class PrefUtils {

    /**
     * Writes under the same name and key that getMapsData reads, and commits right after the put.
     */
    public static void setMapsData(OfflineMapsDetails mapsDetails,  Context context) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "mapsdata_pref", 0);
        complexPreferences.putObject("mapsdata_pref_value", mapsDetails);
        complexPreferences.commit();
    }

    /**
     * The result is read back as OfflineMapsDetails from the mapsdata_pref store.
     */
    public static OfflineMapsDetails getMapsData(Context context) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "mapsdata_pref", 0);
        return complexPreferences.getObject("mapsdata_pref_value", OfflineMapsDetails.class);
    }

    /**
     * Uses the same mapsdata_pref store as the setter and getter, then commits the clear.
     */
    public static void clearMapsData(Context context) {

        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "mapsdata_pref", 0);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Stores the CheckCodeDetails argument under codedata_pref, where getCodeData reads it back.
     */
    public static void setCodeData(CheckCodeDetails mapsDetails,  Context context) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "codedata_pref", 0);
        complexPreferences.putObject("codedata_pref_value", mapsDetails);
        complexPreferences.commit();
    }

    public static CheckCodeDetails getCodeData(Context context) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "codedata_pref", 0);
        return complexPreferences.getObject("codedata_pref_value", CheckCodeDetails.class);
    }

    /**
     * Clears the codedata_pref store used by setCodeData and getCodeData, then commits.
     */
    public static void clearCodeData(Context context) {

        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "codedata_pref", 0);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * The whole MyPlacesList is saved as one object under one key, so any change to it means
     * writing the full list again.
     */
    public static void setMyPlace(MyPlacesList myPlacesList,  Context context) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "myplace_pref", 0);
        complexPreferences.putObject("myplace_pref_value", myPlacesList);
        complexPreferences.commit();
    }

    public static MyPlacesList getMyPlace(Context context) {
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "myplace_pref", 0);
        return complexPreferences.getObject("myplace_pref_value", MyPlacesList.class);
    }

    public static void clearMyPlace(Context context) {

        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "myplace_pref", 0);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }
}

/*
 * Holds the fixed server endpoints and local identifiers the app shares, as public static strings
 * that other classes read directly; nothing here is computed or changed at run time.
 */
package com.syvemex.pavlasa.custom;

public class AppConstants {

    /**
     * Ends with a slash so endpoint names can be appended, and CHECK_CODE, CODE_USED and
     * GET_EXTRA_CONTENT are exactly this prefix followed by their last path segment.
     */
    public static final String BASE_URL = "http://app-server.example/Api/reseller/";
    /**
     * The getUpdated endpoints and VERSION_UPDATE sit under the rest path rather than the Api path
     * used by the reseller and gallery endpoints.
     */
    public static final String GET_UPDATED_WORKS = "http://app-server.example/rest/getUpdatedWorks";
    public static final String GET_EXTRA_CONTENT = "http://app-server.example/Api/reseller/get_extra_content_result";
    public static final String GET_UPDATED_PARAGRAPHS = "http://app-server.example/rest/getUpdatedParagraphs";
    public static final String GET_UPDATED_LEVEL_1_PLACES = "http://app-server.example/rest/getUpdatedLevel1Places";
    public static final String GET_UPDATED_LEVEL_2_PLACES = "http://app-server.example/rest/getUpdatedLevel2Places";
    public static final String GET_UPDATED_INDEXES = "http://app-server.example/rest/getUpdatedIndexes";
    public static final String GET_GALLERY_DATA = "http://app-server.example/Api/Gallery/gallery_data";
    public static final String GET_OFFLINE_MAPS = "http://app-server.example/data/mapTiles/mapsData.php";
    public static final String CHECK_CODE = "http://app-server.example/Api/reseller/check_code";
    public static final String CODE_USED = "http://app-server.example/Api/reseller/code_used";
    public static final String GALLERY_COUNT = "http://app-server.example/Api/Gallery/get_photos_count_of_places";
    public static final String VERSION_UPDATE = "http://app-server.example/rest/getLatestVersion";


    public static final String PREFERENCE = "TTR_PURCHASE";
    public static final String SKU_ID = "com.ttr.ttrproversion";
    public static final String SECOND_SKU_ID = "com.ttr.proversionreseller";
    /**
     * The leading dot makes the folder hidden in ordinary file listings, by the Unix naming
     * convention.
     */
    public static final String DOWNLOAD_FOLDER_NAME = ".TTRdownloads";
}

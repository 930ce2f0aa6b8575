/*
 * Models one place as a map marker and implements the clustering library's ClusterItem, so a
 * clusterer can read its position, title and snippet. Each constructor fills a different subset of
 * fields and leaves the rest at null or 0, so which getters return data depends on how the object
 * was built. Coordinates are stored as strings and turned into a LatLng only when getPosition is
 * called, so malformed values fail at that call, not at construction.
 */
package com.syvemex.pavlasa.Objects;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;

/**
 * Every field is a String or an int, so all of them go through Java serialization. The LatLng is
 * built on demand rather than held as a field.
 */
public class Place implements Serializable, ClusterItem {
    /**
     * Primary key. It stays 0 when the constructor that takes pname first is used, because that
     * constructor never assigns it.
     */
    private int PK;
    private String ttID;
    private String DAREid;
    private String dgrg;
    private String historicenglandlink;
    private String about;
    private String historicenglandtext;
    /**
     * No constructor assigns place_id, so it is null until setPlace_id is called.
     */
    private String longitude,latitude,place_id,pname,ptype;
    private String timeofExistence;
    private String lime;
    private String pecs;
    private String precision;
    private String toseetext;
    private String wikilink;
    private String wikilinkLocal;
    private String romanBritainLink;
    private String tdarLink;
    private String pecslink;
    /**
     * Every constructor sets score and placeLevel. distance stays 0 unless the distance-taking
     * constructor or setDistance supplies it.
     */
    private int score,placeLevel,distance;

    /**
     * Fills the link fields, tdarLink included, but leaves DAREid, pecs, historicenglandtext,
     * toseetext, distance and place_id unset.
     */
    public Place(int PK, int score, String about, String dgrg, String historicenglandlink, String latitude, String longitude, String pname, String pecslink, String precision, String ptype, String wikilink, String wikilinkLocal, String romanBritainLink, String timeofExistence, String ttId, String tdarLink, int placeLevel, String lime) {
        this.PK=PK;
        this.score=score;
        this.about=about;
        this.dgrg=dgrg;
        this.historicenglandlink=historicenglandlink;
        this.latitude=latitude;
        this.longitude=longitude;
        this.pname=pname;
        this.pecslink=pecslink;
        this.precision=precision;
        this.ptype=ptype;
        this.wikilink = wikilink;
        this.wikilinkLocal = wikilinkLocal;
        this.romanBritainLink = romanBritainLink;
        this.timeofExistence = timeofExistence;
        this.ttID= ttId;
        this.placeLevel = placeLevel;
        this.tdarLink = tdarLink;
        this.lime= lime;
    }

    public String getHistoricenglandtext() {
        return historicenglandtext;
    }

    public void setHistoricenglandtext(String historicenglandtext) {
        this.historicenglandtext = historicenglandtext;
    }

    /**
     * The only constructor that sets distance.
     */
    public Place(int PK, int score, String about, String dgrg, String historicenglandlink, String historicenglandtext, String latitude, String longitude, String DAREid, String pname, String pecs, String pecslink, String precision, String ptype, String wikilink, String wikilinkLocal, String romanBritainLink, String timeofExistence, String toseetext, String ttId, int placeLevel, int distance, String lime) {
        // Assigns every field of the class except tdarLink and place_id.
        this.PK=PK;
        this.score=score;
        this.about=about;
        this.dgrg=dgrg;
        this.historicenglandlink=historicenglandlink;
        this.historicenglandtext=historicenglandtext;
        this.latitude=latitude;
        this.longitude=longitude;
        this.DAREid = DAREid;
        this.pname=pname;
        this.pecs=pecs;
        this.pecslink=pecslink;
        this.precision=precision;
        this.ptype=ptype;
        this.wikilink = wikilink;
        this.wikilinkLocal = wikilinkLocal;
        this.romanBritainLink = romanBritainLink;
        this.timeofExistence = timeofExistence;
        this.toseetext=toseetext;
        this.ttID= ttId;
        this.placeLevel = placeLevel;
        this.distance = distance;
        this.lime= lime;
    }

    /**
     * Makes the same assignments as the constructor before it but without distance, so distance
     * stays 0 and tdarLink and place_id stay null.
     */
    public Place(int PK, int score, String about, String dgrg, String historicenglandlink, String historicenglandtext, String latitude, String longitude, String DAREid, String pname, String pecs, String pecslink, String precision, String ptype, String wikilink, String wikilinkLocal, String romanBritainLink, String timeofExistence, String toseetext, String ttId, int placeLevel, String lime) {
        this.PK=PK;
        this.score=score;
        this.about=about;
        this.dgrg=dgrg;
        this.historicenglandlink=historicenglandlink;
        this.historicenglandtext=historicenglandtext;
        this.latitude=latitude;
        this.longitude=longitude;
        this.DAREid = DAREid;
        this.pname=pname;
        this.pecs=pecs;
        this.pecslink=pecslink;
        this.precision=precision;
        this.ptype=ptype;
        this.wikilink = wikilink;
        this.wikilinkLocal = wikilinkLocal;
        this.romanBritainLink = romanBritainLink;
        this.timeofExistence = timeofExistence;
        this.toseetext=toseetext;
        this.ttID= ttId;
        this.placeLevel = placeLevel;
        this.lime= lime;
    }

    public int getPk() {
        return PK;
    }

    public void setPk(int PK) {
        this.PK = PK;
    }

    public String getTtID() {
        return ttID;
    }

    public void setTtID(String ttID) {
        this.ttID = ttID;
    }

    public String getDareID() {
        return DAREid;
    }
    public void setDareID(String DAREid) {
        this.DAREid = DAREid;
    }

    public String getDgrg() {
        return dgrg;
    }

    public void setDgrg(String dgrg) {
        this.dgrg = dgrg;
    }

    public String getHistoricenglandlink() {
        return historicenglandlink;
    }

    public void setHistoricenglandlink(String historicenglandlink) {
        this.historicenglandlink = historicenglandlink;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    /**
     * Returns the raw stored text, which may use a decimal comma; use getPosition when a numeric
     * value is needed.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getWikilink() {
        return wikilink;
    }

    public void setWikilink(String wikilink) {
        this.wikilink = wikilink;
    }

    public String getWikilinkLocal() {
        return wikilinkLocal;
    }

    public void setWikilinkLocal(String wikilinkLocal) {
        this.wikilinkLocal = wikilinkLocal;
    }

    public String getRomanBritainLink() {
        return romanBritainLink;
    }

    public void setRomanBritainLink(String romanBritainLink) {
        this.romanBritainLink = romanBritainLink;
    }

    public String getTdarLink() {
        return tdarLink;
    }

    public void setTdarLink(String tdarLink) {
        this.tdarLink = tdarLink;
    }

    public String getTimeofExistence() {
        return timeofExistence;
    }

    public void setTimeofExistence(String timeofExistence) {
        this.timeofExistence = timeofExistence;
    }

    public String getLime() {
        return lime;
    }
    public void setLime(String lime) {
        this.lime= lime;
    }
    /**
     * Title and snippet both return pname, so a caller using either gets the same text, or null
     * when pname was never set.
     */
    @Override
    public String getTitle() {
        return getPname();
    }

    @Override
    public String getSnippet() {
        return getPname();
    }

    public String getPecs() {
        return pecs;
    }
    public void setPecs(String pecs) {
        this.pecs=pecs;
    }
    public String getPecslink() {
        return pecslink;
    }
    public void setPecslink(String pecslink) {
        this.pecslink = pecslink;
    }
    public int getScore() {
        return score;
    }
    public void setScore(int score) {
        this.score = score;
    }

    public int getPlaceLevel() {
        return placeLevel;
    }
    public void setPlaceLevel(int placeLevel) {
        this.placeLevel = placeLevel;
    }
    public String getToseetext() {
        return toseetext;
    }
    public void setToseetext(String toseetext) {
        this.toseetext = toseetext;
    }

    /**
     * Reads 0 for objects built by any constructor other than the distance-taking one. The class
     * never computes this value; it only stores it.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public LatLng getPosition() {
        // Commas are replaced by dots before parsing so decimal-comma text works: a latitude of
        // "51,5" becomes 51.5. A null coordinate throws NullPointerException, and text that is not
        // a number throws NumberFormatException. A new LatLng is built on every call.
        return new LatLng(Double.parseDouble(getLatitude().replace(",",".")),Double.parseDouble(getLongitude().replace(",",".")));
    }

/**
 * Assigns only PK, score, the coordinates, pname, placeLevel and lime. All other fields keep their
 * defaults.
 */
public Place(int PK, int score, String latitude, String longitude, String pname,int placeLevel, String lime){
    this.PK=PK;
    this.score=score;
    this.latitude=latitude;
    this.longitude=longitude;
    this.pname=pname;

    this.placeLevel=placeLevel;
    this.lime=lime;
}
/**
 * The only constructor without PK, so getPk returns 0. pname comes first here, unlike in the other
 * short constructors.
 */
public Place(String pname,String ptype,int score, String latitude, String longitude, int placeLevel,String lime){
    this.pname=pname;
    this.ptype=ptype;
    this.score = score;
    this.latitude=latitude;
    this.longitude=longitude;
    this.placeLevel=placeLevel;
    this.lime=lime;
}
/**
 * Differs from the seven-argument constructor with PK only by also taking ptype, placed after
 * pname. Overloads are told apart by argument count and types, so callers must keep the order of
 * the String arguments.
 */
public Place(int PK, int score, String latitude, String longitude, String pname, String ptype, int placeLevel, String lime){
    this.PK=PK;
    this.score=score;
    this.latitude = latitude;
    this.longitude= longitude;
    this.pname= pname;
    this.ptype=ptype;

    this.placeLevel = placeLevel;
    this.lime = lime;
}



}

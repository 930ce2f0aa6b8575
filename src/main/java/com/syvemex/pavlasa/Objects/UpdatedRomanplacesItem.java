/*
 * Holds one place record decoded from JSON by Gson, with every value kept as a String exactly as
 * received. Gson fills the private fields through their @SerializedName keys, so a Java field name
 * can differ from its JSON key (tt_id becomes ttId, HE_link becomes hELink). The getters and
 * setters only read and write those fields, with no parsing or checks. toString prints every field
 * for logging or debugging.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one. Any field
 * whose key is absent from the JSON stays null.
 */
public class UpdatedRomanplacesItem {

    /**
     * Gson matches the annotation string, not the field name, against the JSON key. Renaming the
     * field is harmless, but changing the string stops that key from being decoded.
     */
    @SerializedName("pscore")
    private String pscore;

    /**
     * The JSON key uses an underscore while the field is camel-cased, and toString prints it back
     * as tt_id.
     */
    @SerializedName("tt_id")
    private String ttId;

    @SerializedName("timeofexistence")
    private String timeofexistence;

    @SerializedName("pname")
    private String pname;

    /**
     * Coordinates are stored as text, not numbers. Any caller doing map or distance math must
     * parse them, for example with Double.parseDouble, and handle null or non-numeric values
     * itself.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("precision")
    private String precision;

    @SerializedName("about")
    private String about;

    @SerializedName("romanBritainLink")
    private String romanBritainLink;

    @SerializedName("ptype")
    private String ptype;

    @SerializedName("ppecslink")
    private String ppecslink;

    @SerializedName("ppecXML")
    private String ppecXML;

    /**
     * The key starts with a capital HE and an underscore. The field is hELink, its accessors are
     * getHELink and setHELink, and toString labels it hE_link.
     */
    @SerializedName("HE_link")
    private String hELink;

    @SerializedName("pdareid")
    private String pdareid;

    @SerializedName("pwikipedialink")
    private String pwikipedialink;

    @SerializedName("toseetext")
    private String toseetext;

    @SerializedName("dgrg")
    private String dgrg;

    @SerializedName("pwikipedialinkLocal")
    private String pwikipedialinkLocal;

    @SerializedName("place_id")
    private String placeId;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("HE_text")
    private String hEText;

    /**
     * Here status is a String, unlike the int status in the response wrappers such as
     * VersionResponse, so compare it as text.
     */
    @SerializedName("status")
    private String status;

    public String getAbout(){
        return about;
    }

    public String getDgrg(){
        return dgrg;
    }

    public String getHELink(){
        return hELink;
    }

    public String getHEText(){
        return hEText;
    }

    /**
     * Returns the raw text, which is null when the JSON had no latitude key or held an explicit
     * null.
     */
    public String getLatitude(){
        return latitude;
    }

    public String getLongitude(){
        return longitude;
    }

    public String getPdareid(){
        return pdareid;
    }

    public String getPlaceId(){
        return placeId;
    }

    public String getPname(){
        return pname;
    }

    public String getPpecXML(){
        return ppecXML;
    }

    public String getPpecslink(){
        return ppecslink;
    }

    public String getPrecision(){
        return precision;
    }

    public String getPscore(){
        return pscore;
    }

    public String getPtype(){
        return ptype;
    }

    public String getPwikipedialink(){
        return pwikipedialink;
    }

    public String getPwikipedialinkLocal(){
        return pwikipedialinkLocal;
    }

    public String getRomanBritainLink(){
        return romanBritainLink;
    }

    public String getStatus(){
        return status;
    }

    public String getTimeofexistence(){
        return timeofexistence;
    }

    public String getToseetext(){
        return toseetext;
    }

    public String getTtId(){
        return ttId;
    }

    /**
     * Setters replace the value without validation, so they accept null or any text.
     */
    public void setAbout(String about){
        this.about = about;
    }

    public void setDgrg(String dgrg){
        this.dgrg = dgrg;
    }

    public void setHELink(String hELink){
        this.hELink = hELink;
    }

    public void setHEText(String hEText){
        this.hEText = hEText;
    }

    public void setLatitude(String latitude){
        this.latitude = latitude;
    }

    public void setLongitude(String longitude){
        this.longitude = longitude;
    }

    public void setPdareid(String pdareid){
        this.pdareid = pdareid;
    }

    public void setPlaceId(String placeId){
        this.placeId = placeId;
    }

    public void setPname(String pname){
        this.pname = pname;
    }

    public void setPpecXML(String ppecXML){
        this.ppecXML = ppecXML;
    }

    public void setPpecslink(String ppecslink){
        this.ppecslink = ppecslink;
    }

    public void setPrecision(String precision){
        this.precision = precision;
    }

    public void setPscore(String pscore){
        this.pscore = pscore;
    }

    public void setPtype(String ptype){
        this.ptype = ptype;
    }

    public void setPwikipedialink(String pwikipedialink){
        this.pwikipedialink = pwikipedialink;
    }

    public void setPwikipedialinkLocal(String pwikipedialinkLocal){
        this.pwikipedialinkLocal = pwikipedialinkLocal;
    }

    public void setRomanBritainLink(String romanBritainLink){
        this.romanBritainLink = romanBritainLink;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setTimeofexistence(String timeofexistence){
        this.timeofexistence = timeofexistence;
    }

    public void setToseetext(String toseetext){
        this.toseetext = toseetext;
    }

    public void setTtId(String ttId){
        this.ttId = ttId;
    }

    @Override
    public String toString(){
        // String concatenation turns a null field into the text null, so missing keys show up as,
        // for example, pname = 'null'. Fields appear in declaration order, with the underscore
        // spellings for the underscore keys.
        return
                "UpdatedRomanplacesItem{" +
                        "pscore = '" + pscore + '\'' +
                        ",tt_id = '" + ttId + '\'' +
                        ",timeofexistence = '" + timeofexistence + '\'' +
                        ",pname = '" + pname + '\'' +
                        ",latitude = '" + latitude + '\'' +
                        ",precision = '" + precision + '\'' +
                        ",about = '" + about + '\'' +
                        ",romanBritainLink = '" + romanBritainLink + '\'' +
                        ",ptype = '" + ptype + '\'' +
                        ",ppecslink = '" + ppecslink + '\'' +
                        ",ppecXML = '" + ppecXML + '\'' +
                        ",hE_link = '" + hELink + '\'' +
                        ",pdareid = '" + pdareid + '\'' +
                        ",pwikipedialink = '" + pwikipedialink + '\'' +
                        ",toseetext = '" + toseetext + '\'' +
                        ",dgrg = '" + dgrg + '\'' +
                        ",pwikipedialinkLocal = '" + pwikipedialinkLocal + '\'' +
                        ",place_id = '" + placeId + '\'' +
                        ",longitude = '" + longitude + '\'' +
                        ",hE_text = '" + hEText + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

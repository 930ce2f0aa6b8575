/*
 * Holds one record decoded by Gson, whose JSON keys all carry a z prefix except a plain status
 * key. Every value is kept as an unparsed String. Gson writes the private fields by their
 * @SerializedName keys, turning underscores into camel case (zts_modern_name becomes
 * ztsModernName). Accessors only read or replace fields without checks, and toString lists all
 * eighteen fields using the JSON key spellings.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one is used, and fields missing from the
 * JSON remain null.
 */
public class UpdatedToseePlacesItem {

    @SerializedName("zwikilink")
    private String zwikilink;

    @SerializedName("ztdarlink")
    private String ztdarlink;

    @SerializedName("zabout")
    private String zabout;

    /**
     * zplace_id and zttplace_id are separate keys with separate fields (zplaceId and zttplaceId),
     * so keep them apart when mapping.
     */
    @SerializedName("zplace_id")
    private String zplaceId;

    @SerializedName("ztosee_id")
    private String ztoseeId;

    @SerializedName("zts_modern_name")
    private String ztsModernName;

    @SerializedName("zscore")
    private String zscore;

    /**
     * zdate is stored as text and nothing here parses it, so comparisons on it are string
     * comparisons unless a caller converts it.
     */
    @SerializedName("zdate")
    private String zdate;

    /**
     * Latitude and longitude arrive as text and must be parsed by callers before any numeric use.
     * Null means the key was absent.
     */
    @SerializedName("zlatitude")
    private String zlatitude;

    @SerializedName("zpecslink")
    private String zpecslink;

    @SerializedName("zts_type_name")
    private String ztsTypeName;

    @SerializedName("zwikilinklocal")
    private String zwikilinklocal;

    @SerializedName("zlongitude")
    private String zlongitude;

    @SerializedName("zts_description")
    private String ztsDescription;

    @SerializedName("zts_name")
    private String ztsName;

    @SerializedName("zprecision")
    private String zprecision;

    @SerializedName("zttplace_id")
    private String zttplaceId;

    /**
     * This is the only key in the class without the z prefix. It is a String here, not the int
     * used by the response wrapper classes.
     */
    @SerializedName("status")
    private String status;

    public String getStatus(){
        return status;
    }

    /**
     * These one-line getters return the stored reference as is, so they return null for keys the
     * JSON lacked.
     */
    public String getZabout(){return zabout;}

    public String getZdate(){return zdate;}

    public String getZlatitude(){return zlatitude;}

    public String getZlongitude(){return zlongitude;}

    public String getZpecslink(){return zpecslink;}

    public String getZplaceId(){return zplaceId;}

    public String getZprecision(){return zprecision;}

    public String getZscore(){return zscore;}

    public String getZtdarlink(){return ztdarlink;}

    public String getZtoseeId(){return ztoseeId;}

    public String getZtsDescription(){return ztsDescription;}

    public String getZtsModernName(){return ztsModernName;}

    public String getZtsName(){return ztsName;}

    public String getZtsTypeName(){return ztsTypeName;}

    public String getZttplaceId(){return zttplaceId;}

    public String getZwikilink(){return zwikilink;}

    public String getZwikilinklocal(){return zwikilinklocal;}

    /**
     * Setters store the argument unchanged, null included.
     */
    public void setStatus(String status){
        this.status = status;
    }

    public void setZabout(String zabout){
        this.zabout = zabout;
    }

    public void setZdate(String zdate){
        this.zdate = zdate;
    }

    public void setZlatitude(String zlatitude){
        this.zlatitude = zlatitude;
    }

    public void setZlongitude(String zlongitude){
        this.zlongitude = zlongitude;
    }

    public void setZpecslink(String zpecslink){
        this.zpecslink = zpecslink;
    }

    public void setZplaceId(String zplaceId){
        this.zplaceId = zplaceId;
    }

    public void setZprecision(String zprecision){
        this.zprecision = zprecision;
    }

    public void setZscore(String zscore){
        this.zscore = zscore;
    }

    public void setZtdarlink(String ztdarlink){
        this.ztdarlink = ztdarlink;
    }

    public void setZtoseeId(String ztoseeId){
        this.ztoseeId = ztoseeId;
    }

    public void setZtsDescription(String ztsDescription){
        this.ztsDescription = ztsDescription;
    }

    public void setZtsModernName(String ztsModernName){
        this.ztsModernName = ztsModernName;
    }

    public void setZtsName(String ztsName){
        this.ztsName = ztsName;
    }

    public void setZtsTypeName(String ztsTypeName){
        this.ztsTypeName = ztsTypeName;
    }

    public void setZttplaceId(String zttplaceId){
        this.zttplaceId = zttplaceId;
    }

    public void setZwikilink(String zwikilink){
        this.zwikilink = zwikilink;
    }

    public void setZwikilinklocal(String zwikilinklocal){
        this.zwikilinklocal = zwikilinklocal;
    }

    @Override
    public String toString(){
        // Null fields print as the text null through string concatenation. Labels use the
        // underscore JSON spellings (zplace_id, zts_name) rather than the camel-case field names.
        return
                "UpdatedToseePlacesItem{" +
                        "zwikilink = '" + zwikilink + '\'' +
                        ",ztdarlink = '" + ztdarlink + '\'' +
                        ",zabout = '" + zabout + '\'' +
                        ",zplace_id = '" + zplaceId + '\'' +
                        ",ztosee_id = '" + ztoseeId + '\'' +
                        ",zts_modern_name = '" + ztsModernName + '\'' +
                        ",zscore = '" + zscore + '\'' +
                        ",zdate = '" + zdate + '\'' +
                        ",zlatitude = '" + zlatitude + '\'' +
                        ",zpecslink = '" + zpecslink + '\'' +
                        ",zts_type_name = '" + ztsTypeName + '\'' +
                        ",zwikilinklocal = '" + zwikilinklocal + '\'' +
                        ",zlongitude = '" + zlongitude + '\'' +
                        ",zts_description = '" + ztsDescription + '\'' +
                        ",zts_name = '" + ztsName + '\'' +
                        ",zprecision = '" + zprecision + '\'' +
                        ",zttplace_id = '" + zttplaceId + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

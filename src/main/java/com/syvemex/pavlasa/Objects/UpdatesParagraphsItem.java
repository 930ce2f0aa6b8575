/*
 * Holds one paragraph entry decoded by Gson. All seven values, the text and the ids included, are
 * stored as Strings and exposed through plain getters and setters, and toString prints them all.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

public class UpdatesParagraphsItem {

    /**
     * No constructor is declared, so keys absent from the JSON leave their fields null.
     */
    @SerializedName("loc")
    private String loc;

    @SerializedName("paragraphid")
    private String paragraphid;

    @SerializedName("pk")
    private String pk;

    @SerializedName("text")
    private String text;

    @SerializedName("edate")
    private String edate;

    /**
     * The key is lowercase workid here, while UpdatedWorksItem uses workID. Gson key matching is
     * case-sensitive, so the two spellings are not interchangeable.
     */
    @SerializedName("workid")
    private String workid;

    @SerializedName("wdate")
    private String wdate;

    public String getEdate(){
        return edate;
    }

    public String getLoc(){
        return loc;
    }

    public String getParagraphid(){
        return paragraphid;
    }

    public String getPk(){
        return pk;
    }

    public String getText(){
        return text;
    }

    public String getWdate(){
        return wdate;
    }

    public String getWorkid(){
        return workid;
    }

    public void setEdate(String edate){
        this.edate = edate;
    }

    public void setLoc(String loc){
        this.loc = loc;
    }

    public void setParagraphid(String paragraphid){
        this.paragraphid = paragraphid;
    }

    public void setPk(String pk){
        this.pk = pk;
    }

    public void setText(String text){
        this.text = text;
    }

    public void setWdate(String wdate){
        this.wdate = wdate;
    }

    public void setWorkid(String workid){
        this.workid = workid;
    }

    @Override
    public String toString(){
        // Prints the full paragraph text, so the output can be long. Null fields show as the text
        // null.
        return
                "UpdatesParagraphsItem{" +
                        "loc = '" + loc + '\'' +
                        ",paragraphid = '" + paragraphid + '\'' +
                        ",pk = '" + pk + '\'' +
                        ",text = '" + text + '\'' +
                        ",edate = '" + edate + '\'' +
                        ",workid = '" + workid + '\'' +
                        ",wdate = '" + wdate + '\'' +
                        "}";
    }
}

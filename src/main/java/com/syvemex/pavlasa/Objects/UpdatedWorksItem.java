/*
 * Holds one work entry from the list in UpdatedWorksResponse, keeping all eight values, including
 * pk, workID and date, as Strings. Accessors only read and write fields, and toString prints them
 * all.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, so keys missing from the JSON leave their
 * fields null.
 */
public class UpdatedWorksItem {

    @SerializedName("date")
    private String date;

    @SerializedName("origTitle")
    private String origTitle;

    @SerializedName("credits")
    private String credits;

    @SerializedName("language")
    private String language;

    /**
     * pk and workID are text here, whereas Work keeps pk, workid and date as int. Moving data into
     * a Work therefore needs parsing: Integer.parseInt("42") gives 42, and non-numeric text throws
     * NumberFormatException.
     */
    @SerializedName("pk")
    private String pk;

    @SerializedName("title")
    private String title;

    @SerializedName("category")
    private String category;

    /**
     * The key is spelled workID with a capital ID, unlike the lowercase workid key in
     * UpdatesParagraphsItem. Gson matches keys case-sensitively.
     */
    @SerializedName("workID")
    private String workID;

    public String getCategory(){
        return category;
    }

    public String getCredits(){
        return credits;
    }

    public String getDate(){
        return date;
    }

    public String getLanguage(){
        return language;
    }

    public String getOrigTitle(){
        return origTitle;
    }

    public String getPk(){
        return pk;
    }

    public String getTitle(){
        return title;
    }

    public String getWorkID(){
        return workID;
    }

    public void setCategory(String category){
        this.category = category;
    }

    public void setCredits(String credits){
        this.credits = credits;
    }

    public void setDate(String date){
        this.date = date;
    }

    public void setLanguage(String language){
        this.language = language;
    }

    public void setOrigTitle(String origTitle){
        this.origTitle = origTitle;
    }

    public void setPk(String pk){
        this.pk = pk;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setWorkID(String workID){
        this.workID = workID;
    }

    @Override
    public String toString(){
        // Null fields print as the text null, and fields appear in declaration order.
        return
                "UpdatedWorksItem{" +
                        "date = '" + date + '\'' +
                        ",origTitle = '" + origTitle + '\'' +
                        ",credits = '" + credits + '\'' +
                        ",language = '" + language + '\'' +
                        ",pk = '" + pk + '\'' +
                        ",title = '" + title + '\'' +
                        ",category = '" + category + '\'' +
                        ",workID = '" + workID + '\'' +
                        "}";
    }
}

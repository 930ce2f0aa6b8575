/*
 * Holds a version record that Gson decodes from the version key of VersionResponse. Its id,
 * number, description and timestamp are all kept as Strings.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("description")
    private String description;

    @SerializedName("vID")
    private String vID;

    /**
     * vNumber is text, so ordering two versions by it compares characters unless a caller parses
     * it; as strings, "10" sorts before "9".
     */
    @SerializedName("vNumber")
    private String vNumber;

    public String getDescription(){
        return description;
    }

    public String getTimestamp(){
        return timestamp;
    }

    public String getVID(){
        return vID;
    }

    public String getVNumber(){
        return vNumber;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }

    public void setVID(String vID){
        this.vID = vID;
    }

    public void setVNumber(String vNumber){
        this.vNumber = vNumber;
    }

    @Override
    public String toString(){
        // Prints vID first, in an order that differs from the field declarations. Nulls show as
        // the text null.
        return
                "Version{" +
                        "vID = '" + vID + '\'' +
                        ",vNumber = '" + vNumber + '\'' +
                        ",description = '" + description + '\'' +
                        ",timestamp = '" + timestamp + '\'' +
                        "}";
    }
}

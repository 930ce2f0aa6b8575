/*
 * Holds one entry of the updated_indexes list in UpdatedIndexesResponse, decoded by Gson from the
 * annotated keys. Every value, the ids included, is kept as a String, so any numeric use needs
 * parsing first. toString lists all seven fields and prints 'null' for absent keys.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

public class UpdatedIndexesItem{

    @SerializedName("workname")
    private String workname;

    @SerializedName("context")
    private String context;

    /**
     * This key is camel-case paragraphID while the others are lower-case. Gson matches keys
     * exactly, so a reply that sends paragraphid leaves this field null.
     */
    @SerializedName("paragraphID")
    private String paragraphID;

    /**
     * A JSON number here is still accepted, because Gson reads a number into a String field as its
     * text.
     */
    @SerializedName("pk")
    private String pk;

    @SerializedName("dareid")
    private String dareid;

    @SerializedName("word")
    private String word;

    @SerializedName("workid")
    private String workid;

    public String getWorkname(){
        return workname;
    }

    public String getContext(){
        return context;
    }

    public String getParagraphID(){
        return paragraphID;
    }

    public String getPk(){
        return pk;
    }

    public String getDareid(){
        return dareid;
    }

    public String getWord(){
        return word;
    }

    public String getWorkid(){
        return workid;
    }

    public void setWorkname(String workname){
        this.workname=workname;
    }

    public void setContext(String context){
        this.context=context;
    }

    public void setParagraphID(String paragraphID){
        this.paragraphID=paragraphID;
    }

    public void setPk(String pk){
        this.pk=pk;
    }

    public void setDareid(String dareid){
        this.dareid=dareid;
    }

    public void setWord(String word){
        this.word=word;
    }

    public void setWorkid(String workid){
        this.workid=workid;
    }

    @Override
    public String toString(){
        return
                "UpdatedIndexesItem{" +
                        "workname = '" + workname + '\'' +
                        ",context = '" + context + '\'' +
                        ",paragraphID = '" + paragraphID + '\'' +
                        ",pk = '" + pk + '\'' +
                        ",dareid = '" + dareid + '\'' +
                        ",word = '" + word + '\'' +
                        ",workid = '" + workid + '\'' +
                        "}";
    }
}

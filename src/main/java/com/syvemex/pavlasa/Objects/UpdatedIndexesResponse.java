/*
 * Wraps a reply holding a message, an int status and a list of UpdatedIndexesItem entries, all
 * filled by Gson from the annotated keys.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatedIndexesResponse{

    @SerializedName("msg")
    private String msg;

    /**
     * Left null when updated_indexes is absent, so callers must null-check it before iterating.
     */
    @SerializedName("updated_indexes")
    private List<UpdatedIndexesItem> updatedIndexes;

    /**
     * An int, so a missing key reads as 0, and a non-numeric value makes Gson decoding fail.
     */
    @SerializedName("status")
    private int status;

    public String getMsg(){
        return msg;
    }

    public List<UpdatedIndexesItem> getUpdatedIndexes(){
        return updatedIndexes;
    }

    public int getStatus(){
        return status;
    }

    public void setMsg(String msg){
        this.msg=msg;
    }

    public void setUpdatedIndexes(List<UpdatedIndexesItem> updatedIndexes){
        this.updatedIndexes=updatedIndexes;
    }

    public void setStatus(int status){
        this.status=status;
    }

    @Override
    public String toString(){
        return
                "UpdatedIndexesResponse{" +
                        "msg = '" + msg + '\'' +
                        ",updated_indexes = '" + updatedIndexes + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

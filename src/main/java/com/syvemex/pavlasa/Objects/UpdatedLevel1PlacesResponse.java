/*
 * Wraps a reply holding a message, an int status and a list of UpdatedRomanplacesItem entries read
 * from the updated_romanplaces key, all filled by Gson.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatedLevel1PlacesResponse{

    @SerializedName("msg")
    private String msg;

    /**
     * Null when updated_romanplaces is missing; an empty array gives an empty list.
     */
    @SerializedName("updated_romanplaces")
    private List<UpdatedRomanplacesItem> updatedRomanplaces;

    /**
     * Stays 0 if status is absent, so a 0 cannot be told apart from a missing key.
     */
    @SerializedName("status")
    private int status;

    public String getMsg(){
        return msg;
    }

    public List<UpdatedRomanplacesItem> getUpdatedRomanplaces(){
        return updatedRomanplaces;
    }

    public int getStatus(){
        return status;
    }

    public void setMsg(String msg){
        this.msg=msg;
    }

    public void setUpdatedRomanplaces(List<UpdatedRomanplacesItem> updatedRomanplaces){
        this.updatedRomanplaces=updatedRomanplaces;
    }

    public void setStatus(int status){
        this.status=status;
    }

    @Override
    public String toString(){
        return
                "UpdatedLevel1PlacesResponse{" +
                        "msg = '" + msg + '\'' +
                        ",updated_romanplaces = '" + updatedRomanplaces + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

/*
 * Wraps a reply holding a message, an int status and a list of UpdatedToseePlacesItem entries read
 * from the updated_tosee_places key, all filled by Gson.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatedLevel2PlacesResponse{

    @SerializedName("msg")
    private String msg;

    /**
     * Null when updated_tosee_places is missing; an empty array gives an empty list.
     */
    @SerializedName("updated_tosee_places")
    private List<UpdatedToseePlacesItem> updatedToseePlaces;

    /**
     * Stays 0 if status is absent, so a 0 cannot be told apart from a missing key.
     */
    @SerializedName("status")
    private int status;

    public String getMsg(){
        return msg;
    }

    public List<UpdatedToseePlacesItem> getUpdatedToseePlaces(){
        return updatedToseePlaces;
    }

    public int getStatus(){
        return status;
    }

    public void setMsg(String msg){
        this.msg=msg;
    }

    public void setUpdatedToseePlaces(List<UpdatedToseePlacesItem> updatedToseePlaces){
        this.updatedToseePlaces=updatedToseePlaces;
    }

    public void setStatus(int status){
        this.status=status;
    }

    @Override
    public String toString(){
        return
                "UpdatedLevel2PlacesResponse{" +
                        "msg = '" + msg + '\'' +
                        ",updated_tosee_places = '" + updatedToseePlaces + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

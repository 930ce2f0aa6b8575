/*
 * Wraps a Gson-decoded reply holding a message, an integer status and the list of UpdatedWorksItem
 * entries found under the updated_works key.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatedWorksResponse {

    @SerializedName("msg")
    private String msg;

    /**
     * This is null, not an empty list, when the JSON has no updated_works key, so callers should
     * check it before iterating.
     */
    @SerializedName("updated_works")
    private List<UpdatedWorksItem> updatedWorks;

    @SerializedName("status")
    private int status;

    public String getMsg(){
        return msg;
    }

    public int getStatus(){
        return status;
    }

    public List<UpdatedWorksItem> getUpdatedWorks(){
        return updatedWorks;
    }

    public void setMsg(String msg){
        this.msg = msg;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setUpdatedWorks(List<UpdatedWorksItem> updatedWorks){
        this.updatedWorks = updatedWorks;
    }

    @Override
    public String toString(){
        // The list is concatenated through its own toString, which calls each item's toString. The
        // int status still prints inside quotes.
        return
                "UpdatedWorksResponse{" +
                        "msg = '" + msg + '\'' +
                        ",updated_works = '" + updatedWorks + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

/*
 * Wraps a Gson-decoded reply with a message, an integer status and one nested Version object.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {

    @SerializedName("msg")
    private String msg;

    /**
     * Gson decodes the nested JSON object into a Version. The field is null when the key is
     * missing or null.
     */
    @SerializedName("version")
    private Version version;

    /**
     * This is an int, so a missing status key leaves the default 0.
     */
    @SerializedName("status")
    private int status;

    public String getMsg(){
        return msg;
    }

    public int getStatus(){
        return status;
    }

    public Version getVersion(){
        return version;
    }

    public void setMsg(String msg){
        this.msg = msg;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setVersion(Version version){
        this.version = version;
    }

    @Override
    public String toString(){
        // The nested Version is printed through its own toString.
        return
                "VersionResponse{" +
                        "msg = '" + msg + '\'' +
                        ",version = '" + version + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

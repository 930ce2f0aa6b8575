/*
 * Carries a reseller reply decoded from JSON by Gson, with each field filled from its
 * SerializedName key; the accessors only read or replace fields. Here status is a String, unlike
 * the int status of the update responses.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResellerResponse {

    @SerializedName("reseller_id")
    private String resellerId;
    /**
     * Null when the JSON lacks extra_content; an empty JSON array gives an empty list instead.
     */
    @SerializedName("extra_content")
    private List<ExtraContentItem> extraContent;
    @SerializedName("message")
    private String message;
    @SerializedName("reseller_image")
    private String reseller_image;
    @SerializedName("status")
    private String status;

    public String getResellerId() {
        return resellerId;
    }

    public void setResellerId(String resellerId) {
        this.resellerId = resellerId;
    }

    public List<ExtraContentItem> getExtraContent() {
        return extraContent;
    }

    public void setExtraContent(List<ExtraContentItem> extraContent) {
        this.extraContent = extraContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReseller_image() {
        return reseller_image;
    }

    public void setReseller_image(String reseller_image) {
        this.reseller_image = reseller_image;
    }

    @Override
    public String toString()
    {
        // Prints only extraContent and status; resellerId, message and reseller_image are left out
        // of the text.
        return
                "ResellerResponse{" +
                        "extra_content = '" + extraContent + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}

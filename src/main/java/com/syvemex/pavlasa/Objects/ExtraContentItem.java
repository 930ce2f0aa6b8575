/*
 * Gson record for one extra content entry, holding its id, reseller id, title, description and
 * image value, each read from the JSON key in its SerializedName annotation. It implements
 * Serializable, and each of its fields is a String, so the whole object can be serialized as it
 * is.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraContentItem implements Serializable {

	@SerializedName("extra_content_image")
	private String extraContentImage;

	@SerializedName("extra_content_title")
	private String extraContentTitle;

	@SerializedName("id")
	private String id;

	@SerializedName("extra_content_description")
	private String extraContentDescription;

	/**
	 * Ties the entry to a reseller by id and uses the same "reseller_id" key as CheckCodeDetails.
	 */
	@SerializedName("reseller_id")
	private String resellerId;

	public String getExtraContentDescription() {
		return extraContentDescription;
	}

	public String getExtraContentImage() {
		return extraContentImage;
	}

	public String getExtraContentTitle() {
		return extraContentTitle;
	}

	public String getId() {
		return id;
	}

	public String getResellerId() {
		return resellerId;
	}

	public void setExtraContentDescription(String extraContentDescription) {
		this.extraContentDescription = extraContentDescription;
	}

	public void setExtraContentImage(String extraContentImage) {
		this.extraContentImage = extraContentImage;
	}

	public void setExtraContentTitle(String extraContentTitle) {
		this.extraContentTitle = extraContentTitle;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setResellerId(String resellerId) {
		this.resellerId = resellerId;
	}

	@Override
 	public String toString(){
		// Prints all five fields under their JSON key names rather than the Java field names, so
		// the output reads like the incoming JSON.
		return 
			"ExtraContentItem{" + 
			"extra_content_image = '" + extraContentImage + '\'' + 
			",extra_content_title = '" + extraContentTitle + '\'' + 
			",id = '" + id + '\'' + 
			",extra_content_description = '" + extraContentDescription + '\'' + 
			",reseller_id = '" + resellerId + '\'' + 
			"}";
		}
}

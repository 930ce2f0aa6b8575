/*
 * Gson reply carrying a message, a numeric status and a photo count read from "photos_count".
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

public class GalleryCountResponse {

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private int status;

	/**
	 * Keeps 0 when the key is absent, so a value of 0 cannot tell an empty gallery apart from a
	 * missing field.
	 */
	@SerializedName("photos_count")
	private int photosCount;

	public String getMessage(){
		return message;
	}

	public int getPhotosCount() {
		return photosCount;
	}

	public void setPhotosCount(int photosCount) {
		this.photosCount = photosCount;
	}

	public int getStatus() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
 	public String toString(){
		return 
			"GalleryCountResponse{" + 
			"message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			",photos_count = '" + photosCount + '\'' + 
			"}";
		}
}

/*
 * Gson reply holding a status string and the list of GalleryDetails under "gallery". The list is
 * null when that key is absent.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryResponse{

	@SerializedName("gallery")
	private List<GalleryDetails> gallery;

	@SerializedName("status")
	private String status;

	public List<GalleryDetails> getGallery(){
		return gallery;
	}

	public String getStatus(){
		return status;
	}

	public void setGallery(List<GalleryDetails> gallery) {
		this.gallery = gallery;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
 	public String toString(){
		// Concatenating the list calls each element's toString, so every entry prints as
		// GalleryItem{...}.
		return 
			"GalleryResponse{" + 
			"gallery = '" + gallery + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

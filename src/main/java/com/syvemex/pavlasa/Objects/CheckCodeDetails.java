/*
 * Plain data holder for the result of a code check, filled by Gson from the JSON keys named in
 * each SerializedName annotation and read or replaced through the getters and setters. It
 * implements Serializable, so every field has to stay serializable; at present each field is a
 * String or an int.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckCodeDetails implements Serializable {

	@SerializedName("code")
	private String code;

	@SerializedName("expiration_date")
	private String expirationDate;

	@SerializedName("id")
	private String id;

	@SerializedName("reseller_id")
	private String resellerId;

	/**
	 * Parsed as an int, so the JSON value must be numeric. When the key is absent the field keeps
	 * Java's default of 0.
	 */
	@SerializedName("status")
	private int status;

	@SerializedName("reseller_image")
	private String reseller_image;

	@SerializedName("reseller_name")
	private String reseller_name;

	public String getCode() {
		return code;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getId() {
		return id;
	}

	public String getResellerId() {
		return resellerId;
	}

	public String getReseller_image() {
		return reseller_image;
	}

	public void setReseller_image(String reseller_image) {
		this.reseller_image = reseller_image;
	}

	public String getReseller_name() {
		return reseller_name;
	}

	public void setReseller_name(String reseller_name) {
		this.reseller_name = reseller_name;
	}

	public int getStatus() {
		return status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setResellerId(String resellerId) {
		this.resellerId = resellerId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
 	public String toString(){
		// Prints code, id, expiration_date, reseller_id and status under their JSON key names, and
		// leaves out reseller_image and reseller_name.
		return 
			"CheckCodeDetails{" + 
			"code = '" + code + '\'' + 
			",id = '" + id + '\'' + 
			",expiration_date = '" + expirationDate + '\'' + 
			",reseller_id = '" + resellerId + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

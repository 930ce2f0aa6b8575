/*
 * Gson envelope for a code-check reply: a message, a status string and the nested CheckCodeDetails
 * under "result". That field stays null when the JSON has no "result" key.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

public class CheckCodeResponse{

	@SerializedName("message")
	private String message;

	@SerializedName("result")
	private CheckCodeDetails result;

	/**
	 * Typed String here, while the status inside CheckCodeDetails is an int.
	 */
	@SerializedName("status")
	private String status;

	public String getMessage(){
		return message;
	}

	public CheckCodeDetails getResult(){
		return result;
	}

	public String getStatus(){
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(CheckCodeDetails result) {
		this.result = result;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

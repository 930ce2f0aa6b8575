/*
 * Wraps a reply holding msg, an int status and the UpdatesParagraphsItem entries under
 * updated_paragraphs, each filled by Gson from its annotated key.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatedParagraphsResponse{

	@SerializedName("msg")
	private String msg;

	/**
	 * Null when updated_paragraphs is missing, and toString then prints updated_paragraphs =
	 * 'null'.
	 */
	@SerializedName("updated_paragraphs")
	private List<UpdatesParagraphsItem> updatedParagraphs;

	/**
	 * Defaults to 0 when the key is absent.
	 */
	@SerializedName("status")
	private int status;

	public String getMsg(){
		return msg;
	}

	public List<UpdatesParagraphsItem> getUpdatedParagraphs(){
		return updatedParagraphs;
	}

	public int getStatus(){
		return status;
	}

	public void setMsg(String msg){
		this.msg=msg;
	}

	public void setUpdatedParagraphs(List<UpdatesParagraphsItem> updatedParagraphs){
		this.updatedParagraphs=updatedParagraphs;
	}

	public void setStatus(int status){
		this.status=status;
	}

	@Override
 	public String toString(){
		return 
			"UpdatedParagraphsResponse{" + 
			"msg = '" + msg + '\'' + 
			",updated_paragraphs = '" + updatedParagraphs + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

/*
 * Gson description of one gallery image: its file name, title, author, source and license, the
 * links for author, source and license, and the place_dareid of the place it belongs to.
 * GalleryResponse holds a list of these objects.
 */
package com.syvemex.pavlasa.Objects;

import com.google.gson.annotations.SerializedName;

public class GalleryDetails {

	@SerializedName("license")
	private String license;

	/**
	 * JSON keys are matched by exact case. "Title", "Author", "Source", "Author_link" and
	 * "Source_link" start with a capital, while "license", "license_link", "filename" and
	 * "place_dareid" do not.
	 */
	@SerializedName("Title")
	private String title;

	@SerializedName("place_dareid")
	private String place_dareid;

	@SerializedName("Author")
	private String author;

	@SerializedName("Source")
	private String source;

	/**
	 * The field name starts with a capital, so its setter assigns it without "this.".
	 */
	@SerializedName("Author_link")
	private String Author_link;

	@SerializedName("Source_link")
	private String Source_link;

	@SerializedName("license_link")
	private String license_link;

	@SerializedName("filename")
	private String filename;

	public String getAuthor() {
		return author;
	}

	public String getAuthor_link() {
		return Author_link;
	}

	public String getFilename() {
		return filename;
	}

	public String getLicense() {
		return license;
	}

	public String getLicense_link() {
		return license_link;
	}

	public String getPlace_dareid() {
		return place_dareid;
	}

	public String getSource() {
		return source;
	}

	public String getSource_link() {
		return Source_link;
	}

	public String getTitle() {
		return title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAuthor_link(String author_link) {
		Author_link = author_link;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setLicense_link(String license_link) {
		this.license_link = license_link;
	}

	public void setPlace_dareid(String place_dareid) {
		this.place_dareid = place_dareid;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSource_link(String source_link) {
		Source_link = source_link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
 	public String toString(){
		// Labels the object "GalleryItem" and prints only license, title, author and source. The
		// links, filename and place_dareid are left out.
		return 
			"GalleryItem{" + 
			"license = '" + license + '\'' + 
			",title = '" + title + '\'' + 
			",author = '" + author + '\'' + 
			",source = '" + source + '\'' + 
			"}";
		}
}

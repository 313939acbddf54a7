/*
 * Carries the same story fields as the serializable story DTO, plus one more int,
 * smallPicFileDownloaded, kept beside picFileDownloaded. It is a plain holder with an accessor
 * pair for each field and no behaviour of its own.
 */
package com.drasato.recite.models.dto;

/**
 * Unlike the other story DTO, it does not implement Serializable, so Java serialization of an
 * instance fails.
 */
public class PicstoryDto {
	int id;
	String picFile;
	String picSmallFile;
	/**
	 * The two download ints are independent: setting one never changes the other, so each
	 * picture's value has to be updated through its own setter.
	 */
	int picFileDownloaded;
	int smallPicFileDownloaded;
	String   title;
	String content1;
	String content2;
	String authorInfo;
	String word;
	/**
	 * A double stored as given, with no unit or date conversion here.
	 */
	double dateRelated;
	String briefDef;
	public String getAuthorInfo() {
		return authorInfo;
	}
	public String getBriefDef() {
		return briefDef;
	}
	public String getContent1() {
		return content1;
	}
	public String getContent2() {
		return content2;
	}
	public double getDateRelated() {
		return dateRelated;
	}
	public int getId() {
		return id;
	}
	public String getPicFile() {
		return picFile;
	}
	public int getPicFileDownloaded() {
		return picFileDownloaded;
	}
	public String getPicSmallFile() {
		return picSmallFile;
	}
	public int getSmallPicFileDownloaded() {
		return smallPicFileDownloaded;
	}
	public String getTitle() {
		return title;
	}
	public String getWord() {
		return word;
	}
	public void setAuthorInfo(String authorInfo) {
		this.authorInfo = authorInfo;
	}
	public void setBriefDef(String briefDef) {
		this.briefDef = briefDef;
	}
	public void setContent1(String content1) {
		this.content1 = content1;
	}
	public void setContent2(String content2) {
		this.content2 = content2;
	}
	public void setDateRelated(double dateRelated) {
		this.dateRelated = dateRelated;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPicFile(String picFile) {
		this.picFile = picFile;
	}
	public void setPicFileDownloaded(int picFileDownloaded) {
		this.picFileDownloaded = picFileDownloaded;
	}
	public void setPicSmallFile(String picSmallFile) {
		this.picSmallFile = picSmallFile;
	}
	public void setSmallPicFileDownloaded(int smallPicFileDownloaded) {
		this.smallPicFileDownloaded = smallPicFileDownloaded;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWord(String word) {
		this.word = word;
	}

}

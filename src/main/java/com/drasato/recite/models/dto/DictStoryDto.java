/*
 * Holds one story entry as plain mutable fields, each with a getter and a setter, and has no logic
 * of its own. Because it implements Serializable, an instance can pass through Java serialization,
 * so every field type added here must also be serializable.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

public class DictStoryDto implements Serializable{
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors. Each starts at its Java default, zero or null, until a setter runs.
	 */
	int id;
	String picFile;
	String picSmallFile;
	/**
	 * Stored as an int, not a boolean; the class gives no meaning to any particular value.
	 */
	int picFileDownloaded;
	String   title;
	String content1;
	String content2;
	String authorInfo;
	String word;
	/**
	 * Kept as a plain double; nothing here turns it into a date.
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
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWord(String word) {
		this.word = word;
	}

}

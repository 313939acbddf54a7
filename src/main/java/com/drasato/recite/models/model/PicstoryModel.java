/*
 * Holds one picture story entry: an id, two date fields, two picture file names with their
 * download markers, a word with its brief definition, a title, two content blocks and author info.
 * All accessors only store and return, with no checks.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

/**
 * Suppresses the missing serialVersionUID warning; Java then derives one from the class shape, so
 * adding or renaming fields makes older serialized entries unreadable.
 */
@SuppressWarnings("serial")
public class PicstoryModel implements Serializable{
    int id;
    long dateRelated;
    String picFile;
    String picSmallFile;

	/**
	 * date (a String) and dateRelated (a long) are separate fields, and no method here derives one
	 * from the other.
	 */
	private String date;
	
    String word;
    String briefDef;
    
    String title;
    String content1;
    String content2; 
    
    String authorInfo;
    
    /**
     * Kept as ints, not booleans; the setters accept any value and this class gives none of them a
     * meaning.
     */
    int picFileDownloaded;
    int smallPicFileDownloaded;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getDateRelated() {
		return dateRelated;
	}

	public void setDateRelated(long dateRelated) {
		this.dateRelated = dateRelated;
	}

	public String getPicFile() {
		return picFile;
	}

	public void setPicFile(String picFile) {
		this.picFile = picFile;
	}

	public String getPicSmallFile() {
		return picSmallFile;
	}

	public void setPicSmallFile(String picSmallFile) {
		this.picSmallFile = picSmallFile;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getBriefDef() {
		return briefDef;
	}

	public void setBriefDef(String briefDef) {
		this.briefDef = briefDef;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getAuthorInfo() {
		return authorInfo;
	}

	public void setAuthorInfo(String authorInfo) {
		this.authorInfo = authorInfo;
	}

	public int getPicFileDownloaded() {
		return picFileDownloaded;
	}

	public void setPicFileDownloaded(int picFileDownloaded) {
		this.picFileDownloaded = picFileDownloaded;
	}

	public int getSmallPicFileDownloaded() {
		return smallPicFileDownloaded;
	}

	public void setSmallPicFileDownloaded(int smallPicFileDownloaded) {
		this.smallPicFileDownloaded = smallPicFileDownloaded;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
}

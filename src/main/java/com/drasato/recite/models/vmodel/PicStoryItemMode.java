/*
 * A serializable bean for one picture-story item. It holds an id, an int date value, full and
 * small picture file names, a title, two content strings, author info, a date string, a word and
 * its brief definition, and a download flag. Every field is read and written through plain getters
 * and setters, with no checks or conversion.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class PicStoryItemMode implements Serializable {
    private int id;
    private int dateRelated;
    private String picFile;
    private String title;
    private String content1;
    private String content2;
    private String authorInfo;
    private String date;
    private String word;
    private String briefDef;
    private String picSmallFile;
    /**
     * The getter and setter names drop the leading "is", so they are isDownLoad and setDownLoad.
     */
    private boolean isDownLoad;

    /**
     * Leaves every String null, both ints 0 and the flag false, so callers can fill the item
     * through setters alone.
     */
    public PicStoryItemMode() {

    }
    /**
     * Sets seven fields, with the author argument stored in authorInfo. The fields date, word,
     * briefDef and picSmallFile stay null, and isDownLoad stays false, until their setters run.
     */
    public PicStoryItemMode(int id, int dateRelated,String picFile,String title,String content1,String content2,String author) {
        this.id = id;
        this.dateRelated = dateRelated;
        this.picFile = picFile;
        this.title = title;
        this.content1 = content1;
        this.content2 = content2;
        this.authorInfo = author;
    }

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

    public String getDate() {
        return date;
    }

    public int getDateRelated() {
        return dateRelated;
    }

    public int getId() {
        return id;
    }

    public String getPicFile() {
        return picFile;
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

    public boolean isDownLoad() {
        return isDownLoad;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateRelated(int dateRelated) {
        this.dateRelated = dateRelated;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicFile(String picFile) {
        this.picFile = picFile;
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

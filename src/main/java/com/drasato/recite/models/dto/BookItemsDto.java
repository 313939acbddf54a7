/*
 * Serializable, mutable holder for one book item row. It holds its own id, a book id, an ordinal,
 * a word id, a speech value, a disable value and a JSON string, each with a plain getter and
 * setter that do no checking.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

/***
 * 阶段的映射
 */
public class BookItemsDto implements Serializable {
    /**
     * The fields are package-private, so classes in models.dto can read and write them without
     * going through the accessors.
     */
    int id;
    int bookid;
    int ordinal;
    int wordid;
    int speech;
    int disable;
    /**
     * The WordDto(BookItemsDto) constructor copies this value, together with wordid, into the new
     * WordDto.
     */
    String json;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    public int getSpeech() {
        return speech;
    }

    public void setSpeech(int speech) {
        this.speech = speech;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}

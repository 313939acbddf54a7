/*
 * Serializable, mutable word record: id, spelling, two sound-file strings, ph, a downloaded value,
 * a JSON string and a hasjson value. It can be created empty, or from a BookItemsDto, which copies
 * that item's word id and JSON and also stores the item itself.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

/***
 * 单词表模型
 */
public class WordDto implements Serializable {

    int id;
    String word;

    String soundfile;
    /**
     * soundfile and sounFile are separate fields with separate accessors, so setting one leaves
     * the other unchanged.
     */
    String sounFile;
    String ph ;
    int downloaded;

    String json;
    /**
     * hasjson is independent of json. Setting json through the constructor or setJson does not
     * update it.
     */
    int hasjson;

    public String getSounFile() {
        return sounFile;
    }

    public void setSounFile(String sounFile) {
        this.sounFile = sounFile;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getHasjson() {
        return hasjson;
    }

    public void setHasjson(int hasjson) {
        this.hasjson = hasjson;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSoundfile() {
        return soundfile;
    }

    public void setSoundfile(String soundfile) {
        this.soundfile = soundfile;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Copies only wordid into id and json into json. word, the sound fields, ph, downloaded and
     * hasjson stay unset. A null argument throws NullPointerException at dto.getWordid().
     */
    public WordDto(BookItemsDto dto) {
        this.dto = dto;
        this.id = dto.getWordid();
        this.json = dto.getJson();
    }
    public WordDto() {

    }

    /**
     * This field is public. Only the BookItemsDto constructor sets it, so it is null after the
     * no-argument constructor unless assigned directly.
     */
    public BookItemsDto dto;
}

/*
 * Mutable record of one word's study state within a deck: word id, position, due date, interval,
 * studying flag, type, ease factor, speech, study date, test count and fallibility, all stored as
 * int with plain accessors. Unlike most of the DTOs here, it does not implement Serializable.
 */
package com.drasato.recite.models.dto;

/**
 * 阶段中单词的记录信息
 */
public class DeckItemDto {
    private int wordid;
    private int ordinal;
    /**
     * duedate and studydate are ints here, while TodayDeckDto keeps duedate as a String and
     * studydate as a double, so copying between the two needs a conversion.
     */
    private int duedate;
    private int interval;
    private int studying;
    private int type;
    private int efactor;
    private int speech;
    private int studydate;
    private int testtimes;
    private int fallibility;

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDuedate() {
        return duedate;
    }

    public void setDuedate(int duedate) {
        this.duedate = duedate;
    }

    public int getStudying() {
        return studying;
    }

    /**
     * The parameter is named studing, but it writes the field studying.
     */
    public void setStudying(int studing) {
        this.studying = studing;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEfactor() {
        return efactor;
    }

    public void setEfactor(int efactor) {
        this.efactor = efactor;
    }

    public int getSpeech() {
        return speech;
    }

    public void setSpeech(int speech) {
        this.speech = speech;
    }

    public int getStudydate() {
        return studydate;
    }

    public void setStudydate(int studydate) {
        this.studydate = studydate;
    }

    public int getTesttimes() {
        return testtimes;
    }

    public void setTesttimes(int testtimes) {
        this.testtimes = testtimes;
    }

    public int getFallibility() {
        return fallibility;
    }

    public void setFallibility(int fallibility) {
        this.fallibility = fallibility;
    }
}

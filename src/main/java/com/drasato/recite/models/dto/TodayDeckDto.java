/*
 * Serializable, mutable holder for one word's state in today's session. It carries scheduling
 * values (ease factor, interval, due date), ordering and type fields, several date strings, a
 * study date and counters such as testCount and errortimes. The six-argument constructor sets the
 * core scheduling fields. Everything else is filled through setters, and nothing here validates or
 * links the fields.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

/**
 * 数据封装类
 * 用来封装单词的状态及相关的一些信息
 */
public class TodayDeckDto implements Serializable {
    //单词id
    private int wordId;
    //状态 1：新单词
    private int status;
    private int efactor;
    private int interval;
    /**
     * Unlike DeckItemDto, this class keeps duedate, answerDate, duringDate and testagaindate as
     * strings and studydate as a double, so this class does no parsing.
     */
    private String duedate;
    private int order;
    private String answerDate;
    private int type;
    private int speech;
    private String duringDate;
    private double studydate;
    private String testagaindate;

    private int ordinal;
    private int testCount;
    /**
     * studing is read by getStuding and written by setStuding. It has no relation to the studying
     * field of DeckItemDto beyond the caller's own mapping.
     */
    private int studing;

    /**
     * This field is public and also has accessors, so it can be changed either directly or through
     * setErrortimes.
     */
    public int errortimes; //答错的次数

    public int getStuding() {
        return studing;
    }

    public int getErrortimes() {
        return errortimes;
    }

    public void setErrortimes(int errortimes) {
        this.errortimes = errortimes;
    }

    public String getTestagaindate() {
        return testagaindate;
    }

    public void setTestagaindate(String testagaindate) {
        this.testagaindate = testagaindate;
    }

    public String getDuringDate() {
        return duringDate;
    }

    public void setDuringDate(String duringDate) {
        this.duringDate = duringDate;
    }

    public double getStudydate() {
        return studydate;
    }

    public void setStudydate(double studydate) {
        this.studydate = studydate;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public int getSpeech() {
        return speech;
    }

    public void setSpeech(int speech) {
        this.speech = speech;
    }

    public void setStuding(int studing) {
        this.studing = studing;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Sets only wordId, status, efactor, interval, duedate and type. The other fields stay at 0,
     * 0.0 or null until their setters are called.
     */
    public TodayDeckDto(int wordId, int status, int efactor, int interval, String duedate, int type) {
        super();
        this.wordId = wordId;
        this.status = status;
        this.efactor = efactor;
        this.interval = interval;
        this.duedate = duedate;
        this.type = type;
    }

    /**
     * Leaves every field at its default: 0 for ints, 0.0 for the double and null for strings.
     */
    public TodayDeckDto() {
        super();
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public int getEfactor() {
        return efactor;
    }

    public void setEfactor(int efactor) {
        this.efactor = efactor;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }
}

/*
 * Holds the per-word study state of a deck: status, order, answer date, efactor, interval and due
 * date, plus type, studing, stage ordinal, test count, a review date and time, and speech. It is a
 * plain serializable holder with no logic, so values are only stored and returned.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class DeckDetail implements Serializable {

    private int wordId;//单词
    private int status;//状态
    private int order;//顺序
    private String answerDate;//答题时间
    /**
     * Stored as an int and passed through unchanged by its getter and setter.
     */
    private int efactor;
    private int interval;//间隔
    private String duedate;//到期时间
    private int type;
    /**
     * Written by setStuding, whose parameter is named type but assigns this field, not the type
     * field.
     */
    private int studing;
    private int ordinal;//关卡顺序
    private int testCount;//考的次数

    /**
     * Kept as a double while duringDate is a string, so the two are set and read independently.
     */
    private double studydate;//记忆曲线复习日期
    private String duringDate;//记忆曲线复习时间
    private int speech;

    public int getStuding() {
        return studing;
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

    public void setStuding(int type) {
        this.studing = type;
    }


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Sets only wordId, status, efactor, interval, duedate and type; order, answerDate, studing,
     * ordinal, testCount, studydate, duringDate and speech keep their defaults of 0 or null.
     */
    public DeckDetail(int wordId, int status, int efactor, int interval,
                      String duedate, int type) {
        this.wordId = wordId;
        this.status = status;
        this.efactor = efactor;
        this.interval = interval;
        this.duedate = duedate;
        this.type = type;
    }

    /**
     * Leaves every field at 0, 0.0 or null for the setters to fill.
     */
    public DeckDetail() {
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

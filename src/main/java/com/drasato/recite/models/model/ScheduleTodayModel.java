/*
 * Holds one word's scheduling record: word id, status, error and test counts, a type, an efactor,
 * an interval, three date strings and a studydate double. Every field has a setter and all but
 * answerDate also have a getter, so callers both read and update a record in place.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ScheduleTodayModel implements Serializable {
    int wordId;
    int status;
    int errorCount;
    int type;
    int testCount;
    /**
     * efactor is a float while studydate is a double, so any double a caller computes must be
     * narrowed to float before setEfactor, and that narrowing drops digits.
     */
    float efactor;
    /**
     * The three dates are plain strings with no parsing or validation here, so their format is set
     * entirely by whoever writes them.
     */
    String testAgainDate;
    /**
     * answerDate has a setter but no getter.
     */
    String answerDate;
    String duedate;
    int interval;
    double studydate;
    public int getWordId() {
        return wordId;
    }
    public int getStatus() {
        return status;
    }
    public int getErrorCount() {
        return errorCount;
    }
    public int getType() {
        return type;
    }
    public int getTestCount() {
        return testCount;
    }
    public float getEfactor() {
        return efactor;
    }
    public void setTestAgainDate(String testAgainDate) {
        this.testAgainDate = testAgainDate;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }
    public void setInterval(int interval) {
        this.interval = interval;
    }
    public String getTestAgainDate() {
        return testAgainDate;
    }
    public void setStudydate(double studydate) {
        this.studydate = studydate;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getInterval() {
        return interval;
    }
    public String getDuedate() {
        return duedate;
    }
    public double getStudydate() {
        return studydate;
    }
    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
    public void setEfactor(float efactor) {
        this.efactor = efactor;
    }
    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }
}

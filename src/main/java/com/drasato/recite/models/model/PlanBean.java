/*
 * Holds a plan made of a user id, a vocabulary id, a word size and start and end time strings.
 * Callers fill it through setters, and no date parsing or checks happen here.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class PlanBean implements Serializable {
    int userId;
    int vocabularyId;
    int wordSize;
    /**
     * planStartTime has a setter but no getter, so it is never read back through this class;
     * planEndTime has both.
     */
    String planEndTime;
    String planStartTime;
    public int getUserId() {
        return userId;
    }
    public int getVocabularyId() {
        return vocabularyId;
    }
    public int getWordSize() {
        return wordSize;
    }
    public String getPlanEndTime() {
        return planEndTime;
    }
    public void setVocabularyId(int vocabularyId) {
        this.vocabularyId = vocabularyId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public void setWordSize(int wordSize) {
        this.wordSize = wordSize;
    }
    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }
    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }
}

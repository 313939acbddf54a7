/*
 * Collects one exam run: the team and vocabulary it belongs to, its start and end times, its stage
 * and type codes, and its list of ExamAnswerResult entries. Every field has a matching getter and
 * setter.
 */
package com.drasato.recite.models.model.examtest;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ExamResultBean implements Serializable {
    int teamId;
    int vocabularyId;
    /**
     * The start and end times are longs, wider than the int fields. Nothing here checks that the
     * end time is not before the start time.
     */
    long testStartTime;
    long testEndTime;
    int stage;
    int type;
    /**
     * setQuestions stores the caller's list itself, and getQuestions returns that same list.
     * Changes made to the list after setting it show in this object, and it is null until set.
     */
    List<ExamAnswerResult> questions;
    public int getTeamId() {
        return teamId;
    }
    public int getVocabularyId() {
        return vocabularyId;
    }
    public long getTestStartTime() {
        return testStartTime;
    }
    public long getTestEndTime() {
        return testEndTime;
    }
    public int getStage() {
        return stage;
    }
    public int getType() {
        return type;
    }
    public List<ExamAnswerResult> getQuestions() {
        return questions;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }
    public void setVocabularyId(int vocabularyId) {
        this.vocabularyId = vocabularyId;
    }
    public void setTestStartTime(long testStartTime) {
        this.testStartTime = testStartTime;
    }
    public void setTestEndTime(long testEndTime) {
        this.testEndTime = testEndTime;
    }
    public void setStage(int stage) {
        this.stage = stage;
    }
    public void setQuestions(List<ExamAnswerResult> questions) {
        this.questions = questions;
    }
}

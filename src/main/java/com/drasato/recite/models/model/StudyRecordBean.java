/*
 * Mutable bean for one study record of a word book, holding counts of words studied, reviewed,
 * targeted and wrong, plus allStudy and allReview; every field has a plain getter and setter, and
 * no setter checks its value.
 */
package com.drasato.recite.models.model;

public class StudyRecordBean {
    //vocabularyId表示单词书id，studied表示已经学习的数量(不区分学习和复习)， date表示日期，shouldWordSize表示学习记录时应该学习的单词数，reviewed表示已经复习的单词总数，errorWordSize表示错词个数
    private int allReview;
    /**
     * int fields default to 0 and date to null until their setters run, so a new bean reads as
     * zero progress.
     */
    private int vocabularyId;
    private int studied;
    private int allStudy;
    private String date;
    private int shouldWordSize;
    private int reviewed;
    private int errorWordSize;

    public int getAllReview() {
        return allReview;
    }

    public void setAllReview(int allReview) {
        this.allReview = allReview;
    }

    public int getAllStudy() {
        return allStudy;
    }

    public void setAllStudy(int allStudy) {
        this.allStudy = allStudy;
    }

    public int getVocabularyId() {
        return vocabularyId;
    }

    public void setVocabularyId(int vocabularyId) {
        this.vocabularyId = vocabularyId;
    }

    public int getErrorWordSize() {
        return errorWordSize;
    }

    public void setErrorWordSize(int errorWordSize) {
        this.errorWordSize = errorWordSize;
    }

    public String getDate() {
        return date;
    }

    /**
     * Stores the text as given; no date format is checked or parsed here.
     */
    public void setDate(String learnDate) {
        this.date = learnDate;
    }

    public int getReviewed() {
        return reviewed;
    }

    public void setReviewed(int reviewed) {
        this.reviewed = reviewed;
    }

    public int getShouldWordSize() {
        return shouldWordSize;
    }

    public void setShouldWordSize(int shouldWordSize) {
        this.shouldWordSize = shouldWordSize;
    }

    public int getStudied() {
        return studied;
    }

    public void setStudied(int studied) {
        this.studied = studied;
    }

    @Override
    public String toString() {
        // Lists all eight fields with date in single quotes, so an unset date prints as
        // date='null'.
        return "StudyRecordBean{" +
                "allReview=" + allReview +
                ", vocabularyId=" + vocabularyId +
                ", date='" + date + '\'' +
                ", studied=" + studied +
                ", allStudy=" + allStudy +
                ", shouldWordSize=" + shouldWordSize +
                ", reviewed=" + reviewed +
                ", errorWordSize=" + errorWordSize +
                '}';
    }
}

/*
 * Describes the next word to show in an exam: its id, whether it is the last word today, and
 * whether to show the scan list. It also holds the word's status, error and spell-error counts,
 * test type, test count and learning factor. The argument constructors fill widening subsets of
 * these fields, and anything not passed keeps its default until a setter changes it.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class ExamNextWordModel implements Serializable {

    public int getSpellErrorCount() {
        return spellErrorCount;
    }

    public void setSpellErrorCount(int spellErrorCount) {
        this.spellErrorCount = spellErrorCount;
    }

    /**
     * Kept apart from errorCount; no constructor sets it, so it stays 0 until setSpellErrorCount
     * is called.
     */
    private int spellErrorCount;

    public float getEfactor() {
        return efactor;
    }

    public void setEfactor(float efactor) {
        this.efactor = efactor;
    }

    /**
     * 学习因子
     */
    private float efactor;

    /**
     * 单词已经学习几遍
     *
     * @return
     */
    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    private int testCount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * 单词的状态
     */
    private int status;
    /**
     * 错误次数
     */
    private int errorCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 单词的测试类型
     */
    private int type;

    /**
     * Leaves every field at its default of 0, 0.0f or false.
     */
    public ExamNextWordModel() {

    }

    /**
     * Fills six fields; spellErrorCount, testCount and efactor can only be set through their
     * setters.
     */
    public ExamNextWordModel(int wordId, boolean lastWordToday, boolean showScanList, int status, int errorCount, int type) {
        this.wordId = wordId;
        this.lastWordToday = lastWordToday;
        this.showScanList = showScanList;
        this.status = status;
        this.errorCount = errorCount;
        this.type = type;
    }

    /**
     * With this form, status, errorCount and type stay 0.
     */
    public ExamNextWordModel(int wordId, boolean lastWordToday, boolean showScanList) {
        this.wordId = wordId;
        this.lastWordToday = lastWordToday;
        this.showScanList = showScanList;
    }

    /**
     * Only wordId is set; both flags start false.
     */
    public ExamNextWordModel(int wordId) {
        this.wordId = wordId;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    private int wordId;

    public boolean isLastWordToday() {
        return lastWordToday;
    }

    public void setLastWordToday(boolean lastWordToday) {
        this.lastWordToday = lastWordToday;
    }

    public boolean isShowScanList() {
        return showScanList;
    }

    public void setShowScanList(boolean showScanList) {
        this.showScanList = showScanList;
    }

    private boolean lastWordToday;
    private boolean showScanList;


}

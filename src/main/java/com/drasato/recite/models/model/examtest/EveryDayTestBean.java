/*
 * Holds one daily test entry: its options as text, the right word as an int, the team id, the test
 * date as a string and a numeric test type. Each field has a plain getter and setter.
 */
package com.drasato.recite.models.model.examtest;

public class EveryDayTestBean {

    private String options;
    private int rightWord;
    private int teamId;
    /**
     * The date is kept as text, so any date comparison or ordering needs parsing by the caller
     * first.
     */
    private String testDate;
    private int testType;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public int getRightWord() {
        return rightWord;
    }

    public void setRightWord(int rightWord) {
        this.rightWord = rightWord;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }
}

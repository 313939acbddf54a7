/*
 * Holds one word test result: the word and its id, two int scores, a long test date and a file
 * path string, each set and read through plain accessors with no checks or derived values.
 */
package com.drasato.recite.models.model.wordSpeak;

public class WordSpeakModel {
    private int wordId;
    private String word;
    private int stScore;
    /**
     * stScore and adjustScore are stored side by side, and nothing here combines them, so any
     * total must be computed outside this class.
     */
    private int adjustScore;
    private long testDate;
    private String stFilePath;

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getStScore() {
        return stScore;
    }

    public void setStScore(int stScore) {
        this.stScore = stScore;
    }

    public int getAdjustScore() {
        return adjustScore;
    }

    public void setAdjustScore(int adjustScore) {
        this.adjustScore = adjustScore;
    }

    public long getTestDate() {
        return testDate;
    }

    public void setTestDate(long testDate) {
        this.testDate = testDate;
    }

    public String getStFilePath() {
        return stFilePath;
    }

    public void setStFilePath(String stFilePath) {
        this.stFilePath = stFilePath;
    }
}

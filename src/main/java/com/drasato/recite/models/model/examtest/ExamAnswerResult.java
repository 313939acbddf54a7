/*
 * Records one answered exam question, filled field by field through setters. ExamResultBean
 * gathers these in its questions list.
 */
package com.drasato.recite.models.model.examtest;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ExamAnswerResult implements Serializable {
    String question;
    int wordId;
    /**
     * right is a plain boolean that stays false until setRight is called, so an answer never
     * marked reads as wrong.
     */
    boolean right;
    int type;
    String word;
    String rightAnswer;
    String userAnswer;
    /**
     * timeConsuming is an int whose unit this code does not state. Like userAnswer, it has a
     * setter but no getter in this class.
     */
    int timeConsuming;
    public String getQuestion() {
        return question;
    }
    public int getWordId() {
        return wordId;
    }
    public boolean isRight() {
        return right;
    }
    public int getType() {
        return type;
    }
    public String getWord() {
        return word;
    }
    public String getRightAnswer() {
        return rightAnswer;
    }
    public void setRight(boolean right) {
        this.right = right;
    }
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
    public void setQuestion(String question) {
        this.question = question;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setTimeConsuming(int timeConsuming) {
        this.timeConsuming = timeConsuming;
    }
    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
    public void setWord(String word) {
        this.word = word;
    }
}

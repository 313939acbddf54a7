/*
 * Serializable pair of counts, word and course, set together by the one constructor and changeable
 * later through setters; there is no no-argument constructor.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class VideoAmountModel implements Serializable {
    private int word;
    private int course;

    public VideoAmountModel(int word, int course) {
        this.word = word;
        this.course = course;
    }

    public int getWord() {
        return word;
    }

    public void setWord(int word) {
        this.word = word;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }
}

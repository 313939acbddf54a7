/*
 * Serializable triple of two strings and an int weight. It can be built all at once through the
 * three-argument constructor, or empty and then filled through setters.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

public class WordPartObscurityAlert implements Serializable {
    private String part; // 词头单词
    private String obscurePart; //词干单词
    private int weight;  // 权重 （词头 —— 词干）

    public WordPartObscurityAlert(String part, String obscurePart, int weight) {
        this.part = part;
        this.obscurePart = obscurePart;
        this.weight = weight;
    }

    /**
     * Leaves both strings null and the weight at 0.
     */
    public WordPartObscurityAlert(){}

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getObscurePart() {
        return obscurePart;
    }

    public void setObscurePart(String obscurePart) {
        this.obscurePart = obscurePart;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}

/*
 * Serializable bean carrying two point counts and an int array of word book ids, each read and
 * written through plain accessors.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

/**
 * @Description: 当前用户积分，消费积分
 */
public class UserPointModel implements Serializable {

    /**
     * 当前积分
     */
    int currentPoint;
    /**
     * 消费积分
     */
    int consumePonit;

    /**
     * 开通过的单词书
     */
    int[] userVocabulary;

    /**
     * The array is returned and stored by reference, so a caller that changes its elements changes
     * this model's contents too.
     */
    public int[] getUserVocabulary() {
        return userVocabulary;
    }

    public void setUserVocabulary(int[] userVocabulary) {
        this.userVocabulary = userVocabulary;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public int getConsumePonit() {
        return consumePonit;
    }

    public void setConsumePonit(int consumePonit) {
        this.consumePonit = consumePonit;
    }
}

/*
 * Holds two int settings for a question type, a hesitation time and a timeout, set together by the
 * two-argument constructor or one at a time by the setters.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class QuestTypeModel implements Serializable{
    int hesitationTime;//犹豫时间
    int timeout;//超时

    public QuestTypeModel(int hesitationTime, int timeout) {
        this.hesitationTime = hesitationTime;
        this.timeout = timeout;
    }
    /**
     * Leaves both values at 0; this class does not fix their unit.
     */
    public QuestTypeModel() {
    }
    public int getHesitationTime() {
        return hesitationTime;
    }

    public void setHesitationTime(int hesitationTime) {
        this.hesitationTime = hesitationTime;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}

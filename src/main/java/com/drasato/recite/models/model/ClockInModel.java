/*
 * Records one clock-in as a date string, a clock type and a study type; the types are plain ints
 * and no constructor is declared, so all fields start as null or 0.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class ClockInModel implements Serializable {

    private String clockDate;// 打卡日期
    private int clockType;// 打卡类型
    private int studyType;

    public String getClockDate() {
        return clockDate;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public int getClockType() {
        return clockType;
    }

    public void setClockType(int clockType) {
        this.clockType = clockType;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }
}

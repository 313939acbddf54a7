/*
 * Holds the settings for clock-in records: a starting count of cumulative days, the date records
 * begin, a flag for whether cumulative days are uploaded, and a version.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class ClockInConfigModel implements Serializable {

    private int initCumulativeDays;// 初始累积天数
    /**
     * Kept as a string, so its date format is whatever the caller puts in it.
     */
    private String clockInStartDate;// 打卡记录开始的日期
    /**
     * Read with isUploadCumulativeDays() and written with setUploadCumulativeDays(); starts false.
     */
    private boolean isUploadCumulativeDays;
    private int version;//版本

    public int getInitCumulativeDays() {
        return initCumulativeDays;
    }

    public void setInitCumulativeDays(int initCumulativeDays) {
        this.initCumulativeDays = initCumulativeDays;
    }

    public String getClockInStartDate() {
        return clockInStartDate;
    }

    public void setClockInStartDate(String clockInStartDate) {
        this.clockInStartDate = clockInStartDate;
    }

    public boolean isUploadCumulativeDays() {
        return isUploadCumulativeDays;
    }

    public void setUploadCumulativeDays(boolean uploadCumulativeDays) {
        isUploadCumulativeDays = uploadCumulativeDays;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

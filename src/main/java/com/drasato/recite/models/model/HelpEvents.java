/*
 * Describes one help event entry: header strings, a type, a single-event threshold kept as a
 * string, a day threshold as an int, a description and a viewType. Each field has a plain getter
 * and setter with no checks, so any value, including null, is stored as given.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class HelpEvents implements Serializable {

    public String[] getEventHeader() {
        return eventHeader;
    }

    public void setEventHeader(String[] eventHeader) {
        this.eventHeader = eventHeader;
    }

    private String[] eventHeader;
    private String type;
    private String singleThreshold;
    private int dayThreshold;
    private String desc;
    /**
     * The only field with an explicit initial value, so it reads 0 until setViewType is called.
     */
    private int viewType = 0;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }


    public int getDayThreshold() {
        return dayThreshold;
    }

    public void setDayThreshold(int dayThreshold) {
        this.dayThreshold = dayThreshold;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSingleThreshold() {
        return singleThreshold;
    }

    public void setSingleThreshold(String singleThreshold) {
        this.singleThreshold = singleThreshold;
    }
}

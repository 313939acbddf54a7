/*
 * Course fee filters pairing a label with a free-state code: ALL is -1, FREE is 1 and PAY is 0.
 * getId and getFreeState return the same code.
 */
package com.drasato.recite.model;

/**
 * 课程类型
 */
public enum  CourseFeeType {
    ALL("全部类型",-1),
    FREE("免费", 1),
    PAY("付费", 0);


    private String label;
    private int freeState;

    CourseFeeType(String name, int freeState) {
        label = name;
        this.freeState = freeState;
    }

    public String getLabel() {
        return label;
    }

    public int getFreeState() {
        return freeState;
    }

    public int getId() {
        return freeState;
    }
}

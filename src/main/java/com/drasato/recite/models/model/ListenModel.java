/*
 * Holds three ints for one listen record: the action, an ordinal and a bookid. Each has a plain
 * getter and setter and defaults to 0.
 */
package com.drasato.recite.models.model;

/**
 * 采集听的次数
 */

public class ListenModel {
    //动作
    private int action;
    private int ordinal;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    private int bookid;

}

/*
 * Holds a month and year, a bottomNum string and a current flag, all set together by the
 * constructor; only current can change afterwards, through setCurrent.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class QuaryWordPageModel implements Serializable {
    boolean current;
    int month;
    int year;
    String bottomNum;
    /**
     * The parameters run current, bottomNum, month, year; month comes before year, and swapping
     * them still compiles since both are int.
     */
    public QuaryWordPageModel(boolean current, String bottomNum, int month, int year) {
        this.current = current;
        this.bottomNum = bottomNum;
        this.month = month;
        this.year = year;
    }
    public void setCurrent(boolean current) {
        this.current = current;
    }
    public int getMonth() {
        return month;
    }
    public int getYear() {
        return year;
    }
    public String getBottomNum() {
        return bottomNum;
    }
    public boolean isCurrent() {
        return current;
    }
}

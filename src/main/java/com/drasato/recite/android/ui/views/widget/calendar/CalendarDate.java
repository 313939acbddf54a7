/*
 * Holds one calendar cell's day, month and year. It turns them into the yyyy-MM-dd key that
 * studyMap lookups use and into the instant that selection comparisons use.
 */
package com.drasato.recite.android.ui.views.widget.calendar;

import android.annotation.SuppressLint;

import java.util.Date;

import com.drasato.recite.dbsync.DateUtils;

public class CalendarDate {

    private int day;

    private int month;

    private int year;

    private boolean selected = false;


    public CalendarDate() {

    }

    public CalendarDate(int day, int month, int year) {
        this();
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @SuppressLint("DefaultLocale")
    public String toDateString() {
        return String.format("%04d-%02d-%02d", year,month,day);
    }

    public long getTimeMillis() {
        // Builds an unpadded string, so a single-digit month has no leading zero, and parses it
        // with the padded pattern.
        Date date = DateUtils.parseDate(year + "-" + month + "-" + day, "yyyy-MM-dd");
        return date.getTime();
    }

    public int getDay() {
        return day;
    }
}

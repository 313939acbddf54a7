/*
 * Pairs a header text with its CalendarDate cells for CalendarAdapter to show as one group; the
 * footer is stored but has no getter.
 */
package com.drasato.recite.android.ui.views.widget.calendar;

import java.util.ArrayList;

public class CalendarGroup {
    private String header;
    private String footer;
    private ArrayList<CalendarDate> children;

    public CalendarGroup(String header, String footer,ArrayList<CalendarDate> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<CalendarDate> getChildren() {
        return children;
    }
}

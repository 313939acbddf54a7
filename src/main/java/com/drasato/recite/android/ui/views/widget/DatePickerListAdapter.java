/*
 * Serves a fixed list, given at construction, as wheel items; the count is the list size and each
 * entry is cast to CharSequence.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;

import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 时间选择的Adapter
 */
class DatePickerListAdapter extends AbstractWheelTextAdapter {
    final List contentList;
    final CustomDatePickerDialog dialog;

    DatePickerListAdapter(CustomDatePickerDialog customDatePickerDialog, Context context, int itemResource, int itemTextResource, List list) {
        super(context, itemResource, itemTextResource);
        this.dialog = customDatePickerDialog;
        this.contentList = list;
    }

    @Override
    public int getItemsCount() {
        return this.contentList.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Any entry that is not a CharSequence, such as an Integer, throws ClassCastException
        // here.
        return (CharSequence) this.contentList.get(index);
    }
}

/*
 * Feeds the day wheel from the dialog's days list, which is read on every call rather than held,
 * so the item count and text follow whatever the dialog last put in that list.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;

import com.drasato.recite.android.ui.views.widget.wheelview.adapter.AbstractWheelTextAdapter;

/**
 * 时间选择的Adapter
 */
class DatePickerItemAdapter extends AbstractWheelTextAdapter {
    final CustomDatePickerDialog dialog;

    DatePickerItemAdapter(CustomDatePickerDialog customDatePickerDialog, Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        this.dialog = customDatePickerDialog;
    }

    @Override
    public int getItemsCount() {
        return this.dialog.days.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return this.dialog.days.get(index);
    }
}

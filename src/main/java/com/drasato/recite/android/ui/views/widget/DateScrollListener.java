/*
 * When a wheel of the date dialog starts scrolling and the dialog reports its date as past, the
 * date is reset to the current time; the end of scrolling does nothing.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.login2.WheelScrollListener;

/**
 * 监听
 */
class DateScrollListener implements WheelScrollListener {
    final CustomDatePickerDialog dialog;

    DateScrollListener(CustomDatePickerDialog customDatePickerDialog) {
        this.dialog = customDatePickerDialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        if (!this.dialog.isDateNotPast()) {
            this.dialog.setDateFromMillis(System.currentTimeMillis());
        }
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}

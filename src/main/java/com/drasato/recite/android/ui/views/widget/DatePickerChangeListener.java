/*
 * Keeps the date dialog's year, month and day labels in step with its wheels. The wheel that moved
 * has its label set from the matching list at the wheel's current index, and then the dialog's day
 * list is rebuilt.
 */
package com.drasato.recite.android.ui.views.widget;

import com.drasato.recite.android.ui.views.widget.wheelview.WheelView;
import com.drasato.recite.login2.WheelChangedListener;

/**
 * 改变
 */
class DatePickerChangeListener implements WheelChangedListener {
    final CustomDatePickerDialog dialog;

    DatePickerChangeListener(CustomDatePickerDialog customDatePickerDialog) {
        this.dialog = customDatePickerDialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == this.dialog.yearWheel) {
            this.dialog.yearLabel.setText("" + this.dialog.years.get(wheel.getCurrentItem()));
            this.dialog.updateDays();
        }
        if (wheel == this.dialog.monthWheel) {
            this.dialog.monthLabel.setText("" + this.dialog.months.get(wheel.getCurrentItem()));
            this.dialog.updateDays();
        }
        // The day wheel also triggers updateDays, as the other two wheels do.
        if (wheel == this.dialog.dayWheel) {
            this.dialog.dayLabel.setText("" + this.dialog.days.get(wheel.getCurrentItem()));
            this.dialog.updateDays();
        }
    }
}

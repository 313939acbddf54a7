/*
 * Time picker listener that stores the picked hour and minute on the plan activity, then applies
 * them through the activity's static applyTime.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class ModifyPlanTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ModifyPlanActivity activity;

    ModifyPlanTimeSetListener(ModifyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        this.activity.selectedHour = hour;
        this.activity.selectedMinute = minute;
        // The fields are written first, so applyTime and any later reads see the same values.
        ModifyPlanActivity.applyTime(this.activity, this.activity.selectedHour, this.activity.selectedMinute);
    }
}

/*
 * Time picker callback that stores the chosen hour and minute on the plan setting screen and then
 * refreshes its alarm from them.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final ActivityPlanSetting planSettingActivity;

    TimeSetListener(ActivityPlanSetting planSettingActivity) {
        this.planSettingActivity = planSettingActivity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        planSettingActivity.selectedHour = hourOfDay;
        planSettingActivity.selectedMinute = minute;

        // The fields are written before refreshAlarm, so the screen's stored time and the alarm
        // agree.
        planSettingActivity.refreshAlarm(planSettingActivity.selectedHour, planSettingActivity.selectedMinute);

    }

}

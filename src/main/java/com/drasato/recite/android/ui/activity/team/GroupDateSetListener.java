/*
 * Receives a date from a DatePickerDialog and stores it in GroupActivity's shared calendar. It
 * formats the date with the activity's dateFormat and passes the text to the page through a
 * DatePickerCallbackRunnable on the UI thread.
 */
package com.drasato.recite.android.ui.activity.team;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class GroupDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GroupActivity activity;

    GroupDateSetListener(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        String resDate = activity.dateFormat.format(activity.calendar.getTime());
        activity.runOnUiThread(new DatePickerCallbackRunnable(this, resDate));
    }

}

/*
 * Handles the confirm button of a dialog holding a DatePicker. It copies the picked date into
 * GroupActivity's shared calendar and formats it with the activity's dateFormat. It then hands the
 * string to the page on the UI thread and cancels the dialog.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {

    final GroupActivity activity;
    final DatePicker datePicker;

    DatePickerConfirmListener(GroupActivity activity, DatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.calendar.set(Calendar.YEAR, datePicker.getYear());
        // DatePicker months and Calendar.MONTH are both zero-based, so March is 2 in each and the
        // value copies without adjustment.
        activity.calendar.set(Calendar.MONTH, datePicker.getMonth());
        activity.calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

        String resDate = activity.dateFormat.format(activity.calendar.getTime());
        activity.runOnUiThread(new DatePickCallbackRunnable(this, resDate));
        dialog.cancel();
    }
}

/*
 * Turns the three wheel positions of the owning date picker into a date string. The string goes to
 * the dialog's dateListener when one is set, and the dialog then closes.
 */
package com.drasato.recite.android.ui.views.widget;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CustomDatePickerConfirmListener implements View.OnClickListener {
    final CustomDatePickerDialog owner;

    CustomDatePickerConfirmListener(final CustomDatePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Wheels are zero-based: the year is an offset from startYear, and the month and day
        // indexes are each raised by one. Example: startYear 1990 with items 30, 4 and 9 gives
        // 2020, 5 and 10.
        int year1 = this.owner.startYear + this.owner.yearWheel.getCurrentItem();
        int month1 = this.owner.monthWheel.getCurrentItem() + 1;
        int day1 = this.owner.dayWheel.getCurrentItem() + 1;
        Log.e("CustomDatePickerDialog", " +++++++++++ year = " + year1);
        Log.e("CustomDatePickerDialog", " +++++++++++ Month = " + month1);
        Log.e("CustomDatePickerDialog", " +++++++++++ day = " + day1);

        if (this.owner.dateListener != null) {
            try {
                try {
                    // Pads to four, two and two digits, so the example becomes "2020-05-10"; the
                    // day index is used as it stands.
                    String date = String.format("%04d-%02d-%02d", year1, month1, day1);
                    this.owner.dateListener.onDateSelected(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                NBSEventTraceEngine.onClickEventExit();
                throw e;
            }
        }

        // An Exception from the listener was printed and swallowed above, so the dialog still
        // closes.
        if (this.owner.isShowing()) {
            this.owner.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

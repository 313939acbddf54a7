/*
 * Button handler that closes the corner confirmation dialog and takes no other action, so the
 * calendar day is left as it was. The day click listener is held alongside the dialog.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.drasato.recite.android.ui.views.dialog.NewConfirmDialogCorner;

class ConfirmDialogDismissListener implements View.OnClickListener {

    final ClockInCalendarAdapter.DayClickListener parent;
    final NewConfirmDialogCorner corner;

    ConfirmDialogDismissListener(
        ClockInCalendarAdapter.DayClickListener parent, NewConfirmDialogCorner corner) {
        this.parent = parent;
        this.corner = corner;
    }

    @Override
    public void onClick(View view) {
        corner.dismiss();
    }
}

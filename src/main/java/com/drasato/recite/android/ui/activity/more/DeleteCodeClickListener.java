/*
 * Debounced click handler from the binding library that forwards a click to the activity's
 * deleteCode method, keeping the view binding alongside the activity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class DeleteCodeClickListener extends DebouncingOnClickListener {
    final DayuSpecialActivity_ViewBinding binding;
    final DayuSpecialActivity activity;

    DeleteCodeClickListener(DayuSpecialActivity_ViewBinding binding, DayuSpecialActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {

        activity.deleteCode();
    }
}

/*
 * Debounced click handler from the binding library that forwards a click to the activity's help
 * method, keeping the view binding alongside the activity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class HelpClickListener extends DebouncingOnClickListener {
    final DayuSpecialActivity_ViewBinding binding;
    final DayuSpecialActivity activity;

    HelpClickListener(DayuSpecialActivity_ViewBinding binding, DayuSpecialActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {

        activity.help();
    }
}

/*
 * Sends taps on the ignore button to the activity's clickIgnore. The debouncing base class decides
 * whether a tap reaches doClick, so rapid repeat taps can be dropped.
 */
package com.drasato.recite.android.ui.activity.exam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IgnoreClickListener extends DebouncingOnClickListener {

    final EvaluateActivity_ViewBinding binding;

    final EvaluateActivity activity;

    IgnoreClickListener(EvaluateActivity_ViewBinding binding, EvaluateActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.clickIgnore();
    }
}

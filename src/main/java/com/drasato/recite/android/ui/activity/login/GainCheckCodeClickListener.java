/*
 * Debounced click handler that XDFValidPhoneNumnNewActivity_ViewBinding attaches to the
 * gainCheckCode view. Each accepted tap calls the activity's gainCheckCode, and taps before clicks
 * are re-enabled are dropped.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GainCheckCodeClickListener extends DebouncingOnClickListener {
    final XDFValidPhoneNumnNewActivity_ViewBinding binding;
    final XDFValidPhoneNumnNewActivity activity;

    GainCheckCodeClickListener(XDFValidPhoneNumnNewActivity_ViewBinding this_, XDFValidPhoneNumnNewActivity activity) {
        this.binding = this_;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.gainCheckCode();
    }
}

/*
 * Debounced click handler for BindPhoneActivity that calls its gainCheckCode method. Taps arriving
 * before the debounce base class re-enables clicks are ignored.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindGainCheckCodeClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity activity;

    BindGainCheckCodeClickListener(BindPhoneActivity_ViewBinding this_, BindPhoneActivity activity) {
        this.binding = this_;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.gainCheckCode();
    }
}

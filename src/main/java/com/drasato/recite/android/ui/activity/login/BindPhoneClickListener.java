/*
 * Debounced click handler that calls BindPhoneActivity.bindPhone. Taps arriving before the base
 * class re-enables clicks are dropped, so one burst of taps triggers one bind.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindPhoneClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity activity;

    BindPhoneClickListener(BindPhoneActivity_ViewBinding this_, BindPhoneActivity activity) {
        this.binding = this_;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.bindPhone();
    }
}

/*
 * Routes a debounced tap to BindPhoneActivity.xdfLogin, so quick repeated taps produce one call
 * until the base class re-enables clicks.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindLoginClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity_ViewBinding binding;
    final BindPhoneActivity activity;

    BindLoginClickListener(BindPhoneActivity_ViewBinding this_, BindPhoneActivity activity) {
        this.binding = this_;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.xdfLogin();
    }
}

/*
 * Debounced click handler that calls LoginActivity.visitorLogin. Taps arriving before the debounce
 * base class re-enables clicks are dropped, so one burst starts one call.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorLoginClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    VisitorLoginClickListener(LoginActivity_ViewBinding this_, LoginActivity activity) {
        this.binding = this_;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.visitorLogin();
    }
}

/*
 * A debounced click listener that routes each accepted click to XDFLoginNewActivity.xdfLogin; the
 * binding passed in is stored but never read by doClick.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginNewClickListener extends DebouncingOnClickListener {
    final XDFLoginNewActivity_ViewBinding binding;
    final XDFLoginNewActivity activity;

    LoginNewClickListener(XDFLoginNewActivity_ViewBinding binding, XDFLoginNewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.xdfLogin();
    }
}

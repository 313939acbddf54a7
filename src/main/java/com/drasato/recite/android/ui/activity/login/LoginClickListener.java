/*
 * Debounced handler that XDFValidPhoneNumnNewActivity_ViewBinding attaches to the login button.
 * Each accepted tap calls xdfLogin, so a rapid double tap results in one call.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
    final XDFValidPhoneNumnNewActivity_ViewBinding binding;
    final XDFValidPhoneNumnNewActivity activity;

    LoginClickListener(XDFValidPhoneNumnNewActivity_ViewBinding this_, XDFValidPhoneNumnNewActivity activity) {
        this.binding = this_;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.xdfLogin();
    }
}

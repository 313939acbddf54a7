/*
 * Debounced click handler that calls FirstLoginActivity.newUser. A burst of taps results in one
 * call because the base class ignores clicks until they are re-enabled.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewUserClickListener extends DebouncingOnClickListener {
    final FirstLoginActivity_ViewBinding binding;
    final FirstLoginActivity activity;

    NewUserClickListener(FirstLoginActivity_ViewBinding this_, FirstLoginActivity activity) {
        this.binding = this_;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.newUser();
    }
}

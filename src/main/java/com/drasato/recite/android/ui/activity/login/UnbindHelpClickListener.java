/*
 * A debounced click listener that calls XDFUnbindPhoneActivity.showHelp on each accepted click;
 * the binding is kept as a field but doClick never reads it.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnbindHelpClickListener extends DebouncingOnClickListener {
    final XDFUnbindPhoneActivity_ViewBinding binding;
    final XDFUnbindPhoneActivity activity;

    UnbindHelpClickListener(XDFUnbindPhoneActivity_ViewBinding binding, XDFUnbindPhoneActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.showHelp();
    }
}

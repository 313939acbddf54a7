/*
 * A debounced click listener that calls XDFLoginActivity.showHelp; the binding reference is kept
 * but doClick does not use it.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpClickListener extends DebouncingOnClickListener {
    final XDFLoginActivity_ViewBinding binding;
    final XDFLoginActivity activity;

    HelpClickListener(XDFLoginActivity_ViewBinding binding, XDFLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.showHelp();
    }
}

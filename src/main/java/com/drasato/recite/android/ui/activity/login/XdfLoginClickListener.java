/*
 * A debounced click listener that calls XDFLoginActivity.xdfLogin on each accepted click; doClick
 * does not use the stored binding.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class XdfLoginClickListener extends DebouncingOnClickListener {
    final XDFLoginActivity_ViewBinding binding;
    final XDFLoginActivity activity;

    XdfLoginClickListener(XDFLoginActivity_ViewBinding binding, XDFLoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.xdfLogin();
    }
}

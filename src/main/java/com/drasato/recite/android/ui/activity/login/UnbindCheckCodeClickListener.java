/*
 * A debounced click listener that forwards each accepted click to
 * XDFUnbindPhoneActivity.gainCheckCode; the stored binding is never read by doClick.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnbindCheckCodeClickListener extends DebouncingOnClickListener {
    final XDFUnbindPhoneActivity_ViewBinding binding;
    final XDFUnbindPhoneActivity activity;

    UnbindCheckCodeClickListener(XDFUnbindPhoneActivity_ViewBinding binding, XDFUnbindPhoneActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.gainCheckCode();
    }
}

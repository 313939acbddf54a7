/*
 * A debounced click listener that forwards each accepted click to
 * XDFLoginNewActivity.gainCheckCode; doClick never reads the stored binding.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckCodeClickListener extends DebouncingOnClickListener {
    final XDFLoginNewActivity_ViewBinding binding;
    final XDFLoginNewActivity activity;

    CheckCodeClickListener(XDFLoginNewActivity_ViewBinding binding, XDFLoginNewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.gainCheckCode();
    }
}

/*
 * A debounced click listener that calls XDFLoginChoiceActivity.xdfOnLine on each accepted click;
 * the stored binding is kept but doClick never reads it.
 */
package com.drasato.recite.android.ui.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class XdfOnLineClickListener extends DebouncingOnClickListener {
    final XDFLoginChoiceActivity_ViewBinding binding;
    final XDFLoginChoiceActivity activity;

    XdfOnLineClickListener(XDFLoginChoiceActivity_ViewBinding binding, XDFLoginChoiceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.xdfOnLine();
    }
}

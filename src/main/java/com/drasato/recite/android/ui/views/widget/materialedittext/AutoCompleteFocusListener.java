/*
 * Handles focus changes for a MaterialAutoCompleteTextView in a fixed order. After reporting the
 * event to VdsAgent, it runs the floating-label animator forward when focus is gained and in
 * reverse when it is lost. On focus loss it validates if validateOnFocusLost is set. Last, it
 * forwards the event to the owner's own onFocusChangeListener, which therefore sees the state
 * after validation.
 */
package com.drasato.recite.android.ui.views.widget.materialedittext;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AutoCompleteFocusListener implements View.OnFocusChangeListener {

    final MaterialAutoCompleteTextView owner;

    AutoCompleteFocusListener(MaterialAutoCompleteTextView owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onFocusChange(View view, boolean hasFocus) {
        VdsAgent.onFocusChange(this, view, hasFocus);
        if (owner.floatingLabelEnabled && owner.floatingLabelAnimated) {
            if (hasFocus) {
                owner.getLabelFocusAnimator().start();
            } else {
                owner.getLabelFocusAnimator().reverse();
            }
        }

        if (owner.validateOnFocusLost && !hasFocus) {
            owner.validate();
        }

        if (owner.onFocusChangeListener != null) {
            owner.onFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }
}

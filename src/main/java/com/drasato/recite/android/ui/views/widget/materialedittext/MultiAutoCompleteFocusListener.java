/*
 * Reacts to focus changes on a MaterialMultiAutoCompleteTextView. After the VdsAgent report, it
 * starts the label animator on gain and reverses it on loss when the floating label is enabled and
 * animated. It then runs validate() on loss if validateOnFocusLost is set. The caller's
 * onFocusChangeListener is invoked last, after both steps.
 */
package com.drasato.recite.android.ui.views.widget.materialedittext;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MultiAutoCompleteFocusListener implements View.OnFocusChangeListener {

    final MaterialMultiAutoCompleteTextView owner;

    MultiAutoCompleteFocusListener(MaterialMultiAutoCompleteTextView owner) {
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

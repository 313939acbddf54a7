/*
 * Focus handling for a MaterialEditText. The event goes first to VdsAgent, then plays the
 * floating-label animator forward on gain or backward on loss, but only when the label is enabled
 * and animated. It validates on loss when validateOnFocusLost is set, and finally passes the event
 * to any listener the owner registered.
 */
package com.drasato.recite.android.ui.views.widget.materialedittext;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EditTextFocusListener implements View.OnFocusChangeListener {

    final MaterialEditText owner;

    EditTextFocusListener(MaterialEditText owner) {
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

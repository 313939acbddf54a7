/*
 * Limits typed keys and characters to the owner's acceptedChars array, which is read again on each
 * call rather than copied here.
 */
package com.drasato.recite.android.ui.views.widget;

import android.text.method.NumberKeyListener;

class AnswerInputKeyListener extends NumberKeyListener {
    final AnswerInputEdttxt owner;

    AnswerInputKeyListener(final AnswerInputEdttxt owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        return this.owner.acceptedChars;
    }

    @Override
    public int getInputType() {
        return 32;
    }
}

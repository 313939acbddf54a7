/*
 * Consumes every touch on the view it is attached to by returning true, so no touch goes further.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.MotionEvent;
import android.view.View;

class AnswerTextTouchListener implements View.OnTouchListener {
    final AnswerTextView owner;

    AnswerTextTouchListener(final AnswerTextView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return true;
    }
}

/*
 * A WordUpdateTask.FinishListener whose finish does nothing, for callers that must pass a listener
 * but need no completion handling.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.review.WordUpdateTask;

class NoopFinishListener implements WordUpdateTask.FinishListener {

    final WordCardItemFragment fragment;

    NoopFinishListener(WordCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finish() {
    }
}

/*
 * Forwards a known-or-not result from the word view to the etc view, always passing -1 as the
 * second argument.
 */
package com.drasato.recite.android.ui.views.widget;

class TestWordResultListener implements TestWordView.ResultListener {
    final TestWordEtcView etcView;

    TestWordResultListener(TestWordEtcView testWordEtcView) {
        this.etcView = testWordEtcView;
    }

    @Override
    public void onResult(boolean known) {
        this.etcView.onResult(known, -1);
    }
}

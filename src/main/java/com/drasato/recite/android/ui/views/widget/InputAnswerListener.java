package com.drasato.recite.android.ui.views.widget;

/**
 * Forwards the result of a TestWordEtcView's input answer type to the view, with no wrong word.
 */
class InputAnswerListener implements TestWordView.ResultListener {
    final TestWordEtcView etcView;

    InputAnswerListener(TestWordEtcView etcView) {
        this.etcView = etcView;
    }

    @Override
    public void onResult(boolean result) {
        etcView.onResult(result, -1);
    }
}

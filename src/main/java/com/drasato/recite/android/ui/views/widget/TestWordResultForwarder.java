/*
 * Passes each boolean result on to TestWordView.onResult, always with -1 as the second argument.
 */
package com.drasato.recite.android.ui.views.widget;

/**
 * Forwards results to the TestWordView.
 */
class TestWordResultForwarder implements TestWordView.ResultListener {
    final TestWordView testWordView;

    TestWordResultForwarder(TestWordView testWordView) {
        this.testWordView = testWordView;
    }

    @Override
    public void onResult(boolean success) {
        testWordView.onResult(success, -1);
    }
}

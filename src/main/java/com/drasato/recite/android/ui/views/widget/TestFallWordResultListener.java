/*
 * Passes a test word view's result on to the owner's onResult with a fixed second argument of -1.
 */
package com.drasato.recite.android.ui.views.widget;

class TestFallWordResultListener implements TestWordView.ResultListener {
    final TestFallWordView owner;

    TestFallWordResultListener(final TestFallWordView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        this.owner.onResult(result, -1);
    }
}

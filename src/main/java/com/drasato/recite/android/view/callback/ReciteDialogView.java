package com.drasato.recite.android.view.callback;

/**
 * A DialogView with one extra callback, onNextStep, for moving on to the next step.
 */
public interface ReciteDialogView extends DialogView {
    void onNextStep();
}

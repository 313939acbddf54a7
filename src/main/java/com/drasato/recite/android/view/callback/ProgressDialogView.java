package com.drasato.recite.android.view.callback;

/**
 * A DialogView that also takes an integer progress value through setProgress.
 */
public interface ProgressDialogView extends DialogView {

    void setProgress(int progress);
}

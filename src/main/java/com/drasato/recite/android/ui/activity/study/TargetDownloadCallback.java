/*
 * Action callback for the target download dialog that launches study when the action starts and
 * again when it finishes. On finish it dismisses the dialog first if saveActivity is set; error
 * reports do nothing.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.login2.ActionCallback;

class TargetDownloadCallback implements ActionCallback {
    final TargetDownloadDialog dialog;

    TargetDownloadCallback(TargetDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        dialog.launchStudy();
    }

    @Override
    public void onFinish() {
        if (dialog.saveActivity) {
            dialog.dismiss();
        }
        dialog.launchStudy();
    }

    @Override
    public void error(int failureType, String message) {
    }
}

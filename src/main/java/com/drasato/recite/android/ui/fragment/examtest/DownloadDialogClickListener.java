/*
 * Click handler that logs the click and then starts the result fragment's user data upload.
 */
package com.drasato.recite.android.ui.fragment.examtest;

import android.util.Log;
import android.view.View;

class DownloadDialogClickListener implements View.OnClickListener {

    final ExamTestCompleteFragment fragment;

    DownloadDialogClickListener(ExamTestCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.e("harbor", " ++++++++  showDownloadDialog --- ");
        fragment.uploadUserData();
    }
}

/*
 * TimerTask that asks the input method manager to show the soft keyboard for ActivityEditText's
 * contentEdit. It runs on the timer's own thread, not the UI thread, and passes flags of 0, so no
 * extra show behaviour is requested.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final ActivityEditText activityEditText;

    ShowKeyboardTask(ActivityEditText activityEditText) {
        this.activityEditText = activityEditText;
    }

    @Override
    public void run() {

        InputMethodManager inputManager = (InputMethodManager) activityEditText.contentEdit
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activityEditText.contentEdit, 0);

    }

}

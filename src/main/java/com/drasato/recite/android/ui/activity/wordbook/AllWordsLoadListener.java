/*
 * Keeps the all-words list paging: whether the action reports start or finish, it shows the
 * loading view and requests ten words from the activity's last index, and an error reports a
 * failed load.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.login2.ActionCallback;

class AllWordsLoadListener implements ActionCallback {
    final AllWordsActivity activity;
    AllWordsLoadListener(AllWordsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart() {
        activity.showLoading();
        activity.loadWords(true, activity.lastIndex, 10);
    }
    @Override
    public void onFinish() {
        activity.showLoading();
        activity.loadWords(true, activity.lastIndex, 10);
    }
    @Override
    public void error(int errorCode, String msg) {
        activity.onLoadFailed();
    }
}

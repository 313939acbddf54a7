/*
 * Refresh callback for the fallibility screen. It reloads the words when the action starts and
 * again when it finishes, and it ignores errors.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.login2.ActionCallback;

class FallibilityRefreshCallback implements ActionCallback {
    final FallibilityActivity activity;

    FallibilityRefreshCallback(FallibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.reloadWords();
    }

    @Override
    public void onFinish() {
        activity.reloadWords();
    }

    @Override
    public void error(int type, String msg) {
    }
}

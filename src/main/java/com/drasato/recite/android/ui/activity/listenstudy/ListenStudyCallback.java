/*
 * Action callback that refreshes the study screen's UI when an action starts and when it finishes,
 * and ignores errors.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import com.drasato.recite.login2.ActionCallback;

class ListenStudyCallback implements ActionCallback {

    final ActivityListenStudy activity;

    ListenStudyCallback(ActivityListenStudy Activity) {
        this.activity = Activity;
    }

    @Override
    public void onStart() {
        // The UI is refreshed at both ends so it can show the in-progress state and then the final
        // state.
        activity.refreshUi();
    }

    @Override
    public void onFinish() {
        activity.refreshUi();
    }

    @Override
    public void error(int i, String s) {

    }
}

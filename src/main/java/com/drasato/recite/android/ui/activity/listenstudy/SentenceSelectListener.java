/*
 * Handler for a sentence option being picked on the study screen.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import com.drasato.recite.android.ui.views.widget.SettingItemView;
import com.drasato.recite.manager.ListenManager;

class SentenceSelectListener implements SettingItemView.OnOptionSelectedListener {

    final ActivityListenStudy activity;

    SentenceSelectListener(ActivityListenStudy Activity) {
        this.activity = Activity;
    }

    @Override
    public void onSelected(int i) {
        ListenManager.getInstance().setListenSentence(i);
        if (activity.service != null) {
            activity.service.getListenSetting().setSentence(i);
            activity.service.restartPlay();
        }
    }
}

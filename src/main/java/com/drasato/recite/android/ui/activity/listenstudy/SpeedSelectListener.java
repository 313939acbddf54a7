/*
 * Handler for a speed option being picked on the study screen.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import com.drasato.recite.android.ui.views.widget.SettingItemView;
import com.drasato.recite.manager.ListenManager;

class SpeedSelectListener implements SettingItemView.OnOptionSelectedListener {

    final ActivityListenStudy activity;

    SpeedSelectListener(ActivityListenStudy Activity) {
        this.activity = Activity;
    }

    @Override
    public void onSelected(int i) {
        ListenManager.getInstance().setListenSpeed(i);
        if (activity.service != null) {
            activity.service.getListenSetting().setSpeed(i);
            activity.service.restartPlay();
        }
    }
}

/*
 * Handler for a mode option being picked on the study screen.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import com.drasato.recite.android.ui.views.widget.SettingItemView;
import com.drasato.recite.manager.ListenManager;

class ModeSelectListener implements SettingItemView.OnOptionSelectedListener {

    final ActivityListenStudy activity;

    ModeSelectListener(ActivityListenStudy Activity) {
        this.activity = Activity;
    }

    /**
     * Updates the screen, saves the choice as the stored preference, and if bound pushes it into
     * the service's settings and restarts playback so it applies at once. When unbound, only the
     * screen and preference change.
     */
    @Override
    public void onSelected(int i) {
        activity.updateMode(i);
        ListenManager.getInstance().setListenMode(i);
        if (activity.service != null) {
            activity.service.getListenSetting().setMode(i);
            activity.service.restartPlay();
        }
    }
}

/*
 * Handler for a type option being picked on the study screen.
 */
package com.drasato.recite.android.ui.activity.listenstudy;

import com.drasato.recite.android.ui.views.widget.SettingItemView;
import com.drasato.recite.manager.ListenManager;

class TypeSelectListener implements SettingItemView.OnOptionSelectedListener {

    final ActivityListenStudy activity;

    TypeSelectListener(ActivityListenStudy Activity) {
        this.activity = Activity;
    }

    @Override
    public void onSelected(int i) {
        ListenManager.getInstance().setListenType(i);
        if (activity.service != null) {
            activity.service.getListenSetting().setType(i);
            activity.service.restartPlay();
        }
    }
}

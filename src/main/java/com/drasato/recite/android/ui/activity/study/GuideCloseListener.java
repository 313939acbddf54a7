package com.drasato.recite.android.ui.activity.study;

import android.view.View;

import com.drasato.recite.android.ui.views.widget.GuideDialog;
import com.drasato.recite.config.configs.GuideCacheManager;

/**
 * A tap on the plan screen's guide: it closes and is marked seen, so it shows only once.
 */
class GuideCloseListener implements View.OnClickListener {
    final PlanDisplayActivity activity;
    final GuideDialog dialog;

    GuideCloseListener(PlanDisplayActivity activity, GuideDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GuideCacheManager.getInstance().putBoolean(GuideCacheManager.PLAN_GUIDE_KEY, true);
        dialog.dismiss();
    }
}

package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;

/**
 * Returning true consumes every long click, so the view's default long-press handling never runs.
 */
class CampaignLongClickListener implements android.view.View.OnLongClickListener {
    final CampaignActivity activity;

    /**
     * Instantiates a new Campaign long click listener.
     *
     * @param activity the activity
     */
    CampaignLongClickListener(CampaignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

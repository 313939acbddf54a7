/*
 * Debounced click binding on the ad screen that forwards taps on the background to
 * TeamAdsActivity.clickImgBg, passing the clicked view along.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImgBgClickAction extends DebouncingOnClickListener {
    final TeamAdsActivity_ViewBinding binding;
    final TeamAdsActivity activity;

    ImgBgClickAction(TeamAdsActivity_ViewBinding _binding, TeamAdsActivity _activity) {
        this.binding = _binding;
        this.activity = _activity;
    }

    @Override
    public void doClick(View p) {
        activity.clickImgBg(p);
    }
}

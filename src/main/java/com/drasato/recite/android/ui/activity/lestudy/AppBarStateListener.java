/*
 * Keeps the video screen's toolbar in step with the collapsing app bar. The base listener calls
 * onStateChanged with each new state, and this class stores that state in the activity's
 * appBarState field. It then restyles the activity's toolbar, placeholder, back, download and
 * share views and title directly, so those fields must already be bound. Expanded shows the
 * download and share icons over a drawable background with the title hidden. Collapsed shows a
 * white toolbar with the title, hides download and share, and pauses the player.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.team.AppBarStateChangeListener;

class AppBarStateListener extends AppBarStateChangeListener {
    final VideoPlayActivity activity;

    AppBarStateListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        Log.e(((BaseActivity) activity).TAG, " ++++++++++++++++++  state.name = " + state.name());
        // Any state other than EXPANDED or COLLAPSED leaves both the views and appBarState
        // unchanged.
        if (state == AppBarState.EXPANDED) {
            activity.appBarState = AppBarState.EXPANDED;
            // While expanded, the toolbar and its placeholder follow the preview cover: they are
            // shown only when the cover is visible and hidden otherwise.
            if (activity.preview.getVisibility() == View.VISIBLE) {
                activity.toolbar.setVisibility(View.VISIBLE);
                activity.toolbarHolder.setVisibility(View.VISIBLE);
            } else {
                activity.toolbar.setVisibility(View.GONE);
                activity.toolbarHolder.setVisibility(View.GONE);
            }
            // Each branch sets every icon and background as well as visibility, so a switch in
            // either direction fully restyles the bar whatever the earlier state was.
            activity.toolbar.setBackground(activity.getResources().getDrawable(R.drawable.app_bar_state_toolbar));
            activity.back.setImageResource(R.drawable.app_bar_state_back_2);
            activity.downloadView.setImageResource(R.drawable.app_bar_state_download_view);
            activity.shareView.setImageResource(R.drawable.app_bar_state_share_view);
            activity.mTvTitle.setVisibility(View.GONE);
            activity.downloadView.setVisibility(View.VISIBLE);
            activity.shareView.setVisibility(View.VISIBLE);
            activity.back.setVisibility(View.VISIBLE);
        } else if (state == AppBarState.COLLAPSED) {
            activity.appBarState = AppBarState.COLLAPSED;
            activity.toolbar.setVisibility(View.VISIBLE);
            activity.toolbarHolder.setVisibility(View.VISIBLE);
            activity.toolbar.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.back.setImageResource(R.drawable.app_bar_state_back);
            activity.downloadView.setImageResource(R.drawable.app_bar_state_download_view_2);
            activity.shareView.setImageResource(R.drawable.app_bar_state_share_view_2);
            activity.mTvTitle.setVisibility(View.VISIBLE);
            activity.downloadView.setVisibility(View.GONE);
            activity.shareView.setVisibility(View.GONE);
            activity.back.setVisibility(View.VISIBLE);
            // Collapsing pauses playback, and the expanded branch makes no matching call to resume
            // it.
            activity.playview.onPause();
        }
    }
}

/*
 * Passes app bar state changes to the word book screen as a collapsed flag.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.support.design.widget.AppBarLayout;
import android.util.Log;

import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.team.AppBarStateListener;

class AppBarOffsetListener extends AppBarStateListener {
    final WordBookBaseActivity activity;
    AppBarOffsetListener(WordBookBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.AppBarState state) {
        // The cast reads TAG from BaseActivity, so the activity must be one.
        Log.e(((BaseActivity) activity).TAG, " ++++++++++++++++++  state.name = " + state.name());
        // Only the fully expanded and fully collapsed states change the flag, and any other state
        // leaves it as it was.
        if (state == AppBarStateListener.AppBarState.EXPANDED) {
            //展开状态
            activity.setAppBarCollapsed(false);
        } else if(state == AppBarStateListener.AppBarState.COLLAPSED) {
            //折叠状态
            activity.setAppBarCollapsed(true);
        }
    }
}

/*
 * Relays DataUpdateManager events to the first pager page of MainActivity, but only when that page
 * is a PlanDisplayFragment. The events set its hint text, its update button visibility and whether
 * the button is shown. Each callback looks up item 0 from the activity's pager adapter and leaves
 * the page alone if it is some other fragment. A failed sync shows a toast instead of touching the
 * page.
 */
package com.drasato.recite.android.ui.activity.load;

import android.support.v4.app.Fragment;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.fragment.main.PlanDisplayFragment;
import com.drasato.recite.manager.DataUpdateManager;
import com.drasato.recite.dbsync.UiHelper;

/** Forwards DataUpdateManager events to the plan page */
class MainDataUpdateListener implements DataUpdateManager.DataUpdateListener {
    final MainActivity activity;

    MainDataUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showHint(String content) {
        if (activity.pagerAdapter != null) {
            Fragment fragment = activity.pagerAdapter.getItem(0);
            if (fragment != null && fragment instanceof PlanDisplayFragment) {
                PlanDisplayFragment planDisplayFragment = (PlanDisplayFragment) fragment;
                planDisplayFragment.setUpdateHint(false, content);
            }
        }
    }

    @Override
    public void onSyncFinished(boolean success) {
        // On failure only the toast appears and the page is unchanged, so setUpdateButtonShown is
        // only ever called with true.
        if (!success) {
            UiHelper.showLayoutToast(R.string.main_data_update_failed);
        } else {
            Fragment fragment = activity.pagerAdapter.getItem(0);
            if (fragment != null && fragment instanceof PlanDisplayFragment) {
                PlanDisplayFragment planDisplayFragment = (PlanDisplayFragment) fragment;
                planDisplayFragment.setUpdateButtonShown(success);
            }
        }
    }

    @Override
    public void setStatus(int status) {
        if (activity.pagerAdapter != null) {
            Fragment fragment = activity.pagerAdapter.getItem(0);
            if (fragment != null && fragment instanceof PlanDisplayFragment) {
                PlanDisplayFragment planDisplayFragment = (PlanDisplayFragment) fragment;
                // The status int is passed through untouched; PlanDisplayFragment decides what
                // each value means.
                planDisplayFragment.setUpdateButtonVisibility(status);
            }
        }
    }
}

package com.drasato.recite.android.ui.fragment.main;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.manager.DataUpdateManager;

/**
 * Shows DataUpdateManager's progress on the plan page: the hint text, the update button's
 * visibility, and the result of the sync.
 */
class PlanDataUpdateListener implements DataUpdateManager.DataUpdateListener {

    final PlanDisplayFragment fragment;

    PlanDataUpdateListener(PlanDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showHint(String hintMsg) {
        fragment.setUpdateHint(false, hintMsg);
    }

    @Override
    public void setStatus(int status) {
        fragment.setUpdateButtonVisibility(status);
    }

    @Override
    public void onSyncFinished(boolean syncDone) {
        // A failed sync only shows a toast; the update button keeps its state.
        if (!syncDone) {
            UiHelper.showLayoutToastById(R.string.main_data_update_failed);
        } else {
            fragment.setUpdateButtonShown(true);
        }
    }
}

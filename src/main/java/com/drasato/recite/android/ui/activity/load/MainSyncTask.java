/*
 * Runs the user data sync with the given options and dialog. Once the base class has handled the
 * result, it refreshes the main activity's page whatever the result was.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.Context;

import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.sync2.UserDataSyncTask;

import java.util.List;

class MainSyncTask extends UserDataSyncTask {
    final MainActivity activity;
    final boolean flag;

    MainSyncTask(MainActivity activity, Context context, boolean isSyncTeamInfo, boolean
            isDelData, List userStudyPlanDatas, ProgressBarDialog dialog, boolean
                         flag) {
        super(context, isSyncTeamInfo, isDelData, userStudyPlanDatas, dialog);
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.refreshPage();
    }
}

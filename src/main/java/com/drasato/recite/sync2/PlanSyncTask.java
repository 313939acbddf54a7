/*
 * Plan task used by VocabularySyncManager. On success it flags the manager as needing a sync. When
 * uploading is enabled, it also starts a plan record upload whose result goes to the manager's
 * team listener.
 */
package com.drasato.recite.sync2;

import android.content.Context;

import com.drasato.recite.review.PlanManager;

// Sync专用计划同步任务
class PlanSyncTask extends VocabularyPlanTask {
    final VocabularySyncManager owner;

    PlanSyncTask(VocabularySyncManager vm, Context context, int bookId, String startTime,
                 String endTime, boolean isAutoUpload, boolean isShowLoadingDialog, boolean forceWrite) {
        super(context, bookId, startTime, endTime, isAutoUpload, isShowLoadingDialog, forceWrite);
        this.owner = vm;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The base post-execute step runs before the owner's flags are changed.
        super.onPostExecute(result);
        if (result) {
            owner.needsSync = true;
            // 计划上传任务，未发生数据变化，无需上传
            if (owner.syncExecUploadData) {
                // A new PlanManager is created for each upload. Its result reaches
                // owner.teamListener, not this task.
                PlanManager uploadPlanRecordTask = new PlanManager(owner.context);
                uploadPlanRecordTask.setListener(owner.teamListener);
                uploadPlanRecordTask.uploadPlans();
            }
        }
    }

}

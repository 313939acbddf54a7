/*
 * Passes the plan upload result on to the sync manager's listener, and does nothing when no
 * listener is set.
 */
package com.drasato.recite.sync2;

import com.drasato.recite.review.PlanManager;

// 上传计划记录结果回调
class PlanUploadListener implements PlanManager.Listener {
    final VocabularySyncManager owner;

    PlanUploadListener(VocabularySyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (owner.listener != null) {
            owner.listener.onResult(isSuccess);
        }
    }
}

/*
 * Plan listener that ignores the result flag. On success and failure alike, it uploads study
 * records, then has the service load picture stories, and then lets the service decide whether to
 * stop.
 */
package com.drasato.recite.android.service;

import com.drasato.recite.review.PlanManager;
import com.drasato.recite.review.StudyRecordSync;

//学习记录上传回调
class WifiUpdateCallback implements PlanManager.Listener {
    final WifiUpdateService service;

    WifiUpdateCallback(WifiUpdateService service) {
        this.service = service;
    }

    @Override
    public void onResult(boolean isSuccess) {
        //上传学习记录
        StudyRecordSync.getInstance().uploadRecords(true);
        service.loadPicStories();
        service.stopIfNeeded();
    }
}

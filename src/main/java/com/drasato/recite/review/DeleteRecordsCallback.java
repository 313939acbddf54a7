/*
 * Handles the server reply to uploading the type-2 local records, which the logs call
 * deck-deletion records, and decides whether the sync chain goes on. On success the local type-2
 * rows are deleted and, if requested, the study-record stage follows. Any failure passes null to
 * saveRecordAsync and clears the shared StudyRecordSync.uploading flag.
 */
package com.drasato.recite.review;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.login2.ScreenCallback;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 上传删除学习记录的回调
 */
class DeleteRecordsCallback implements RequestCallback {

    final ScreenCallback listener;

    final boolean needUploadLearnRecords;

    final StudyRecordSync owner;

    DeleteRecordsCallback(StudyRecordSync owner, boolean z, ScreenCallback screenCallback) {
        this.owner = owner;
        this.needUploadLearnRecords = z;
        this.listener = screenCallback;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        Logger.debug("mylog", "上传删除本地词库行为记录失败");
        // Null goes to the save task, which is the same call uploadRecords makes for the current
        // record when it cannot upload.
        this.owner.saveRecordAsync(null);
        StudyRecordSync.uploading = false;
    }

    @Override
    public void onSuccess(Serializable result) {
        BaseModel bm = (BaseModel) result;
        if (bm.isSuccess()) {
            this.owner.getRecordDao().deleteByType(2);
            Logger.debug("mylog", "成功上传删除词库行为记录，同时删除本地记录,并且上传学习记录  needUploadLearnRecords: " + this.needUploadLearnRecords);
            if (this.needUploadLearnRecords) {
                // uploading stays true here because the chain moves on to uploadOrQueue instead of
                // ending.
                this.owner.uploadOrQueue(this.listener);
            } else {
                StudyRecordSync.uploading = false;
            }
        } else {
            this.owner.saveRecordAsync(null);
            StudyRecordSync.uploading = false;
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {
    }

    @Override
    public void onJson(String result) {
        Logger.debug("上传用户删除学习记录，返回值: " + result);
    }
}

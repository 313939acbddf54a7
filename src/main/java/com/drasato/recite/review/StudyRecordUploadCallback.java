/*
 * Handles the server reply to the study-record upload. Every callback except onStart2 clears
 * StudyRecordSync.uploading, so a new chain can start. A success removes the type-1 local records
 * and calls onCancel; an error or unsuccessful result passes the record bean it was built with to
 * saveRecordAsync and calls onSubmit.
 */
package com.drasato.recite.review;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.login2.ScreenCallback;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.models.model.StudyRecordBean;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 上传学习记录的回调
 */
class StudyRecordUploadCallback implements RequestCallback {

    /**
     * Whatever was passed in, null included, is what saveRecordAsync receives on failure.
     */
    final StudyRecordBean recordBean;

    final ScreenCallback listener;

    final StudyRecordSync owner;

    StudyRecordUploadCallback(StudyRecordSync owner, StudyRecordBean studyRecordBean, ScreenCallback screenCallback) {
        this.owner = owner;
        this.recordBean = studyRecordBean;
        this.listener = screenCallback;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
        StudyRecordSync.uploading = false;
    }

    @Override
    public void onError(Exception e) {
        Logger.debug("mylog", "上传本地学习记录失败");
        e.printStackTrace();
        StudyRecordSync.uploading = false;
        this.owner.saveRecordAsync(this.recordBean);
        if (this.listener != null) {
            this.listener.onSubmit();
        }
    }

    @Override
    public void onSuccess(Serializable result) {
        StudyRecordSync.uploading = false;
        BaseModel bm = (BaseModel) result;
        if (bm.isSuccess()) {
            // Only type-1 rows are deleted here; the type-2 rows are removed in
            // DeleteRecordsCallback.
            this.owner.getRecordDao().deleteByType(1);
            Logger.debug("mylog", "上传本地学习记录成功，删除本地数据");
            if (this.listener != null) {
                this.listener.onCancel();
                return;
            }
            return;
        }
        this.owner.saveRecordAsync(this.recordBean);
        Logger.debug("mylog", "上传本地学习记录失败，保存当前学习记录");
        if (this.listener != null) {
            this.listener.onSubmit();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {
        StudyRecordSync.uploading = false;
    }

    @Override
    public void onJson(String result) {
        StudyRecordSync.uploading = false;
        Logger.debug("上传用户学习记录，返回值: " + result);
    }
}

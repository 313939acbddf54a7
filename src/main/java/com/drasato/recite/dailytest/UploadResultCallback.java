/*
 * Finishes a batch upload started by ExamResultUploader. On an error or an unsuccessful reply
 * nothing is removed, so every stored result is sent again on the next upload.
 */
package com.drasato.recite.dailytest;

import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

/**
 * 考试结果上传的回调，上传成功后清除已上传的本地缓存结果（上传途中新存的结果留待下次上传）
 *
 */
class UploadResultCallback implements RequestCallback {

    /**
     * Gives access to lastResultId, which upload() sets before it reads and sends the stored
     * results.
     */
    final ExamResultUploader uploader;

    UploadResultCallback(ExamResultUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        Logger.debug("mylog","UploadExamResultTask============onFail ");
    }

    @Override
    public void onSuccess(Serializable data) {
        BaseModel baseModel = (BaseModel) data;
        if (baseModel != null && baseModel.isSuccess()) {
            // For example, with lastResultId 12, the results up to id 12 are cleared, while a
            // result 13 saved during the upload stays stored.
            ExamTestManager.getInstance().clearExamResultsUpTo(uploader.lastResultId);
        }
        Logger.debug("mylog","UploadExamResultTask============onData: " + data);
    }

    @Override
    public void onListSuccess(List<Serializable> results) {

    }

    @Override
    public void onJson(String json) {

    }
}

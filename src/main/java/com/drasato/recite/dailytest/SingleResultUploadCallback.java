/*
 * Handles the reply to uploading one exam result. Only a successful BaseModel removes that result
 * from local storage, by its id. Errors and unsuccessful replies are only logged, so the result
 * stays stored for a later upload.
 */
package com.drasato.recite.dailytest;

import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

class SingleResultUploadCallback implements RequestCallback {

    final ExamResultUploader owner;
    /**
     * The id of the result this upload carried; it is the only result cleared on success, so other
     * stored results stay untouched.
     */
    final Integer resultId;

    SingleResultUploadCallback(ExamResultUploader owner, Integer resultId) {
        this.owner = owner;
        this.resultId = resultId;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        Logger.debug("mylog","UploadExamResultTask============onFail: " + e);
    }

    @Override
    public void onSuccess(Serializable data) {
        BaseModel baseModel = (BaseModel) data;
        if (baseModel != null && baseModel.isSuccess()) {
            ExamTestManager.getInstance().clearExamResults(resultId);
        }
        Logger.debug("mylog","UploadExamResultTask============onData: " + data);
    }

    @Override
    public void onListSuccess(List<Serializable> results) {
    }

    @Override
    public void onJson(String json) {
        Logger.debug("mylog","UploadExamResultTask============onJson: " + json);
    }
}

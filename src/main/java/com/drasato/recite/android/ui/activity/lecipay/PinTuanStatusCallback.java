/*
 * Handles the reply to a PinTuan status request for the success screen. A successful parse whose
 * data is 0 calls showPinTuanSuccess, and every other outcome shows a toast. Errors and
 * unsuccessful replies use the post_error_tip text. A successful reply with nonzero data shows the
 * server message, falling back to that same text when the message is empty.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import com.drasato.recite.R;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.PinTuanStatusParse;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

class PinTuanStatusCallback implements RequestCallback {
    final LeciPaySuccessActivity activity;


    PinTuanStatusCallback(LeciPaySuccessActivity activity){
        this.activity=activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception e) {
        String errorMsg = activity.getString(R.string.post_error_tip);
        UiHelper.showToast(errorMsg);
    }

    @Override
    public void onSuccess(Serializable model) {
        // The cast assumes the model is a PinTuanStatusParse; any other type throws
        // ClassCastException here.
        PinTuanStatusParse pinTuanStatusParse = (PinTuanStatusParse) model;
        if (pinTuanStatusParse.isSuccess()) {
            int data = pinTuanStatusParse.getData();
            if (0 == data) {
                activity.showPinTuanSuccess();
            } else {
                String msg = pinTuanStatusParse.getMessage();
                // With data of 1 and an empty message, the user sees post_error_tip rather than a
                // blank toast.
                if (StringUtils.isEmpty(msg)) {
                    msg = activity.getString(R.string.post_error_tip);
                }
                UiHelper.showToast(msg);
            }
        } else {
            String errorMsg = activity.getString(R.string.post_error_tip);
            UiHelper.showToast(errorMsg);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> lists) {

    }

    @Override
    public void onJson(String data) {
        Logger.debug("json============" + data);
    }
}

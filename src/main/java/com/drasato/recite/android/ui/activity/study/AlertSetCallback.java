/*
 * Handles the reply to a request that sets a reminder. On success it shows the server's message
 * and closes the alert screen when the code is zero. On failure it shows a network error toast.
 */
package com.drasato.recite.android.ui.activity.study;

import android.util.Log;

import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;

import java.io.Serializable;
import java.util.List;

/**
 * 设置提醒回调.
 */
class AlertSetCallback implements RequestCallback {

    final CustomAlertActivity activity;

    AlertSetCallback(CustomAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception ex) {
        ToastUtils.showToast(activity, "网络异常");
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(Serializable data) throws Exception {
        // The payload is cast without a check, so any other type throws ClassCastException out of
        // onSuccess.
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) data;
        int bindState = mBaseInfoPack.getCode();
        String message = mBaseInfoPack.getMessage();
        ToastUtils.showToast(activity, message);
        // Code 0 counts as success: the message is shown first, then the activity finishes, while
        // any other code leaves the screen open.
        if (bindState == 0) {
            activity.finish();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
    }

    @Override
    public void onJson(String data) {
        Log.e("ocean", " ++++++++++++++++++ set json = " + data);
    }

}

/*
 * Request callback for cancelling a reminder. It keeps a reference to the alert screen but reacts
 * only to the raw JSON reply, which it writes to the error log. Start, success, list, error and
 * finish events are ignored.
 */
package com.drasato.recite.android.ui.activity.study;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 取消提醒回调.
 */
class AlertCancelCallback implements RequestCallback {

    final CustomAlertActivity activity;

    AlertCancelCallback(CustomAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception ex) {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(Serializable o) throws Exception {
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
    }

    @Override
    public void onJson(String data) {
        Log.e("ocean", " ++++++++++++++++++ cancel json = " + data);
    }

}

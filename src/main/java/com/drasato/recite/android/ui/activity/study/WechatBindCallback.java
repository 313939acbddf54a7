/*
 * Handles the reply to the WeChat binding request. Success and error both dismiss the progress
 * dialog, and success also stores the returned alert pack on the activity.
 */
package com.drasato.recite.android.ui.activity.study;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.ReciteAlertPack;

import java.io.Serializable;
import java.util.List;

/**
 * 微信绑定回调.
 */
class WechatBindCallback implements RequestCallback {

    final WechatBindActivity activity;

    WechatBindCallback(WechatBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception ex) {
        activity.dissDialog();
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(Serializable data) throws Exception {
        // The dialog is dismissed before the cast, so a payload of the wrong type still leaves no
        // dialog showing.
        activity.dissDialog();
        activity.alertPack = (ReciteAlertPack) data;
        // The bind info is refreshed only when the activity's flag asks for it. Otherwise the pack
        // is just kept.
        if (activity.refreshAfterBind) {
            activity.refreshBindInfo();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
    }

    @Override
    public void onJson(String data) {
        Log.e("ocean", " ++++++++++++++++++ json = " + data);
    }

}

/*
 * Receives the server reply to a mnemonic update. Only a reply whose code is 0 has any effect: it
 * toasts success, writes the new text into the local model and redraws the controller's method
 * list. Other codes, and every other callback, do nothing.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;
import com.drasato.recite.models.vmodel.MethodSingleModel;

import java.io.Serializable;
import java.util.List;

class MethodUpdateCallback implements RequestCallback {
    final WordCardController owner;
    final MethodSingleModel model;
    final String method;

    MethodUpdateCallback(WordCardController owner, MethodSingleModel model, String method) {
        this.owner = owner;
        this.model = model;
        this.method = method;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onSuccess(Serializable object) {
        // The reply is cast to BaseInfoPack; a different type would throw ClassCastException here.
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) object;
        int code = mBaseInfoPack.getCode();
        if (code == 0) {
            Toast toast = Toast.makeText(owner.context, "记忆法修改成功", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            // The model changes only after the server has accepted the update, so showMethods
            // redraws text that has been confirmed.
            model.setMethod(method);
            owner.showMethods();
        }
    }

    @Override
    public void onJson(String json) {
    }

    @Override
    public void onListSuccess(List<Serializable> data) {
    }
}

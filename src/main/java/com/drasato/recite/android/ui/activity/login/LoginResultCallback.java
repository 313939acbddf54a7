/*
 * Handles the outcome of a login request for XDFValidPhoneNumnNewActivity. Both the error and
 * success paths first dismiss the activity's progress dialog, and failures show a toast. A zero
 * result code saves the returned login info and finishes every activity registered in
 * ActivityStack. The start, list, finish and JSON callbacks do nothing.
 */
package com.drasato.recite.android.ui.activity.login;

import android.text.TextUtils;

import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.NewLoginInfoPack;

import java.io.Serializable;
import java.util.List;

class LoginResultCallback implements RequestCallback {
    final XDFValidPhoneNumnNewActivity activity;

        LoginResultCallback(XDFValidPhoneNumnNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onError(Exception e) {
            activity.dismissDialog();
            UiHelper.showLayoutToast("请求失败");
        }

        @Override
        public void onSuccess(Serializable mDataPack) {
            activity.dismissDialog();
            // The payload is cast without a check, so any other Serializable type throws
            // ClassCastException here.
            NewLoginInfoPack mXDFNewLoginInfoPack=(NewLoginInfoPack)mDataPack;
            int code = mXDFNewLoginInfoPack.getCode();
            // A nonzero code shows the returned message, but only when it is non-empty; otherwise
            // the failure produces no toast.
            if (code != 0) {
                String message = mXDFNewLoginInfoPack.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    UiHelper.showLayoutToast(message);
                }
            } else {
                // Both branches save the login info before finishing the activities; bindMode only
                // adds a success toast.
                if(activity.bindMode){
                    UiHelper.showIconToast("绑定成功");
                    activity.saveLoginInfo(mXDFNewLoginInfoPack);
                    ActivityStack.getInstance().finishAll();
                }else{
                    activity.saveLoginInfo(mXDFNewLoginInfoPack);
                    ActivityStack.getInstance().finishAll();
                }
            }
        }

        @Override
        public void onListSuccess(List<Serializable> lists) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onJson(String json) {

        }
    }

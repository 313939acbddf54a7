/*
 * Handles the reply to the phone binding change sent from XDFUnbindPhoneActivity; onError and
 * onSuccess close the activity's dialog first. Code 0 passes the login info to the activity and
 * then finishes every activity in ActivityStack. Codes 1 to 4 each map to a fixed toast, and any
 * other code shows the server message, or a generic failure toast when that message is empty.
 */
package com.drasato.recite.android.ui.activity.login;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.NewLoginInfoPack;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

/** Handles the response of the phone binding change request */
class UnbindPhoneCallback implements RequestCallback {
    final XDFUnbindPhoneActivity activity;

    UnbindPhoneCallback(XDFUnbindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onError(Exception exception) {
        activity.dismissDialog();
        UiHelper.showLayoutToast("请用失败");
    }

    @Override
    public void onSuccess(Serializable volume) {
        activity.dismissDialog();
        // The cast assumes a NewLoginInfoPack; any other type throws ClassCastException.
        NewLoginInfoPack mXDFNewLoginInfoPack = (NewLoginInfoPack) volume;
        int code = mXDFNewLoginInfoPack.getCode();
        if (code == 0) {
            //可以这里进行登录操作，同时关闭所有页面
            activity.handleLoginInfo(mXDFNewLoginInfoPack);
            // This runs after handleLoginInfo, so the login data is handled before the activity
            // stack is cleared.
            ActivityStack.getInstance().finishAll();
        } else {
            switch (code) {
                case 1://请求失败
                    UiHelper.showLayoutToast("请用失败");
                    break;
                case 2://该手机号码已被使用，请输入新手机号码
                    UiHelper.showLayoutToast("手机号已被使用，请输入新手机号");
                    break;
                case 3://验证码已超时
                    UiHelper.showLayoutToast("验证码超时");
                    break;
                case 4://验证码错误
                    UiHelper.showLayoutToast("验证码错误");
                    break;
                // Only codes other than 0 to 4 reach here; they fall back to the reply's message,
                // or a generic toast when it is empty.
                default:
                    String message = mXDFNewLoginInfoPack.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        UiHelper.showLayoutToast(message);
                    } else {
                        UiHelper.showLayoutToast("请求失败");
                    }
                    break;
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> volume) {
    }

    @Override
    public void onJson(String json) {
    }

    @Override
    public void onFinish() {

    }
}

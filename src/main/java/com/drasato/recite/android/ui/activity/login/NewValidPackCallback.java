/*
 * Handles the reply to a validation request sent from XDFLoginNewActivity; onError, onSuccess and
 * onListSuccess each close the activity's dialog first. On code 0 it either opens phone validation
 * or shows a toast, depending on the activity's bindMode and on whether the reply carries a phone
 * number. Any other code shows the server message, or a generic failure toast when that message is
 * empty.
 */
package com.drasato.recite.android.ui.activity.login;

import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.service.UserSession;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.XDFNewValidPack;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

/** Handles the student number validation response */
class NewValidPackCallback implements RequestCallback {
    final XDFLoginNewActivity activity;

    NewValidPackCallback(XDFLoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onError(Exception exception) {
        activity.dismissDialog();
        UiHelper.showLayoutToast("请求失败");
    }

    @Override
    public void onSuccess(Serializable volume) {
        activity.dismissDialog();
        // The cast assumes the request returns an XDFNewValidPack; any other type throws
        // ClassCastException.
        XDFNewValidPack mXDFNewValidPack = (XDFNewValidPack) volume;
        int code = mXDFNewValidPack.getCode();
        String msg = mXDFNewValidPack.getMessage();
        if (code == 0) {//验证通过,可以进行下一步操作
            String phoneNum = mXDFNewValidPack.getData().getPhoneNum();
            // In bind mode, a non-empty phone in the reply ends with a toast. An empty one
            // proceeds only with a local database and a stored session phone, which is then passed
            // on with the flag true.
            if (activity.bindMode) {
                if (TextUtils.isEmpty(phoneNum)) {
                    String  phoneNums= UserSession.getInstance().getPhoneNum();
                    if (UserSession.getInstance().hasLocalDb() && !StringUtils.isEmpty(phoneNums)) {
                        ActivityNavigator.openPhoneValidation(activity, phoneNums, activity.areaCode, activity.sourceTag, true);
                    } else {
                        UiHelper.showLayoutToast("请您先去绑定手机号");
                    }
                } else {
                    UiHelper.showLayoutToast("该学员号已被绑定");
                }
            } else {
                // Outside bind mode the phone from the reply is passed on as it is, with the flag
                // false, even if it is empty.
                ActivityNavigator.openPhoneValidation(activity,phoneNum, activity.areaCode, activity.sourceTag, false);
            }
        } else {
            if (!StringUtils.isEmpty(msg)) {
                UiHelper.showLayoutToast(msg);
            } else {
                UiHelper.showLayoutToast("请求失败");
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> volume) {
        activity.dismissDialog();
    }

    @Override
    public void onJson(String json) {
        Log.e("devlog"," +++++++++++++++ json = "+json);
    }

    @Override
    public void onFinish() {
    }
}

/*
 * Handles the reply to a security-code request started by PhoneAuthManager.sendCode and turns it
 * into toasts and analytics. A failure is tracked under the obtainIdentifyCodeFailed event with
 * the phone number and a message, then shown as the failure toast. A success shows an icon toast.
 * Only onError and onSuccess act; the other callback methods are empty.
 */
package com.drasato.recite.manager;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.PhoneSecurityModel;
import com.drasato.recite.tracking.EventTracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.drasato.recite.util.Logger;

class SendCodeCallback implements RequestCallback {
    final PhoneAuthManager owner;
    final String phoneNum;

    SendCodeCallback(PhoneAuthManager owner, String phoneNum) {
        this.owner = owner;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Exception e) {
        Map<String, String> map = new HashMap<>();
        map.put("message", e.toString());
        // Concatenating with an empty string records a null number as the text null.
        map.put("phoneNum", phoneNum + "");
        EventTracker.getInstance().track2("obtainIdentifyCodeFailed", map);
        UiHelper.showLayoutToastById(R.string.request_message_security_code_fail);
        Logger.error("getSecurity is fail", e);
    }

    @Override
    public void onSuccess(Serializable serializable) {

        PhoneSecurityModel loginModel = (PhoneSecurityModel) serializable;
        // A missing model or missing data block shows the failure toast without tracking an event,
        // unlike the server-rejected case below.
        if (loginModel == null || loginModel.getData() == null) {
            UiHelper.showLayoutToastById(R.string.request_message_security_code_fail);
        } else {
            if (loginModel.getData().isSuccess()) {
                UiHelper.showIconToastById(R.string.request_message_security_code_success);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("phoneNum", phoneNum + "");
                // Uses the model's top-level message, while success is read from the nested data.
                map.put("message", loginModel.getMessage());
                EventTracker.getInstance().track2("obtainIdentifyCodeFailed", map);
                UiHelper.showLayoutToastById(R.string.request_message_security_code_fail);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> serializable) {

    }

    @Override
    public void onJson(String jsonText) {

    }

}

/*
 * Request callback for the invitation clock-in screen. On success it closes the activity's loading
 * dialog and hands the result to bindPack, and on error it toasts a load failure and closes the
 * dialog. Start, finish and list results do nothing, and raw JSON is only logged.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;

import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.InvitationClockInPack;

import java.io.Serializable;
import java.util.List;

class InvitationClockInCallback implements RequestCallback {
    final InvitationClockInActivity activity;

    InvitationClockInCallback(InvitationClockInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        ToastUtils.showToast(this.activity, "加载失败");
        activity.dissDialog();
    }

    @Override
    public void onSuccess(Serializable serializable) throws Exception {
        this.activity.dissDialog();
        // The cast expects an InvitationClockInPack, and any other type throws ClassCastException
        // out of onSuccess.
        InvitationClockInPack mInvitationClockInPack = (InvitationClockInPack) serializable;
        activity.bindPack(mInvitationClockInPack);
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String s) {
        Log.e("ocean", " ++++++++++++++++ json = " + s);
    }
}

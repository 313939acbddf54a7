/*
 * Handles the reply to a subscribe request for the success screen. A code of 0 closes phoneDialog
 * if it is showing and opens a SubscribeConfirmDialogCorner carrying the stored number. A nonzero
 * code shows the server message inside a visible phoneDialog, or a generic request_error_tip toast
 * otherwise. A failed request closes phoneDialog and shows that same toast.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.SubscribeConfirmDialogCorner;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;

import java.io.Serializable;
import java.util.List;

class SubscribeCallback implements RequestCallback {
    final LeciPaySuccessActivity activity;
    /**
     * This is the number shown in the confirmation dialog, taken as is from the constructor's
     * second argument.
     */
    final String subscribeInfo;

    SubscribeCallback(LeciPaySuccessActivity activity,String two){
        this.activity=activity;
        this.subscribeInfo=two;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception e) {
        if (activity.phoneDialog.isShowing()) {
            activity.phoneDialog.dismiss();
        }
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.request_error_tip));
    }

    @Override
    public void onSuccess(Serializable model) {
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) model;
        int code = mBaseInfoPack.getCode();
        String msg = mBaseInfoPack.getMessage();
        if (code != 0) {
            // The server message appears only inside a visible phoneDialog, which stays open.
            // Otherwise msg is dropped and the generic toast is shown.
            if (null != activity.phoneDialog && activity.phoneDialog.isShowing()) {
                activity.phoneDialog.showErrorTip(msg);
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.request_error_tip));
            }
        } else {
            if (activity.phoneDialog.isShowing()) {
                activity.phoneDialog.dismiss();
            }
            SubscribeConfirmDialogCorner mSubscribeConfirmDialogCorner = new SubscribeConfirmDialogCorner(activity);
            mSubscribeConfirmDialogCorner.setPhoneNum(subscribeInfo);
            // The confirmation dialog is set so that a tap outside it leaves it open.
            mSubscribeConfirmDialogCorner.setCanceledOnTouchOutside(false);
            mSubscribeConfirmDialogCorner.show();
            VdsAgent.showDialog(mSubscribeConfirmDialogCorner);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> items) {
    }

    @Override
    public void onJson(String json) {
    }
}

/*
 * Handles the reply to a subscribe request made with a phone number. Code 0 closes the phone
 * dialog and opens a SubscribeConfirmDialogCorner showing the number given at construction. It
 * then passes the reply's data to handleBaseInfo. A non-zero code shows the server message inside
 * the phone dialog while it is open, or a load-failed toast if it is not. A request error
 * dismisses the open dialog and shows the same toast.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.views.dialog.SubscribeConfirmDialogCorner;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.models.vmodel.BaseInfoPack;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

class SubscribeCallback implements RequestCallback {
    final VideoPlayActivity activity;
    /**
     * The number the user submitted, shown in the confirmation dialog; the reply's data is a
     * separate value that goes to handleBaseInfo.
     */
    final String personNum;

    SubscribeCallback(VideoPlayActivity activity, String personNum) {
        this.activity = activity;
        this.personNum = personNum;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        if (activity.subscribeDialog.isShowing()) activity.subscribeDialog.dismiss();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.book_list_load_failed));
    }

    @Override
    public void onSuccess(Serializable s) {
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) s;
        int code = mBaseInfoPack.getCode();
        String tempPersonNum = mBaseInfoPack.getData();
        String msg = mBaseInfoPack.getMessage();
        if (code != 0) {
            if (activity.subscribeDialog != null && activity.subscribeDialog.isShowing()) {
                activity.subscribeDialog.showError(msg);
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.book_list_load_failed));
            }
        } else {
            if (activity.subscribeDialog.isShowing()) activity.subscribeDialog.dismiss();
            SubscribeConfirmDialogCorner mSubscribeConfirmDialogCorner = new SubscribeConfirmDialogCorner(activity);
            mSubscribeConfirmDialogCorner.setPhoneNum(personNum);
            // Touching outside does not cancel the confirmation, so it stays until dismissed
            // through the dialog itself; VdsAgent is told of the dialog only after show.
            mSubscribeConfirmDialogCorner.setCanceledOnTouchOutside(false);
            mSubscribeConfirmDialogCorner.show();
            VdsAgent.showDialog(mSubscribeConfirmDialogCorner);
            activity.handleBaseInfo(tempPersonNum);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String s) {

    }

    @Override
    public void onStart2() {

    }
}

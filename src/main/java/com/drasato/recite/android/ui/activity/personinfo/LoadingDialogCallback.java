/*
 * Manages the personal-info screen's loading dialog. The first show creates a round progress
 * dialog and stores it in the activity's loadingDialog field, and later shows and dismissals reuse
 * that instance. getDialog exposes the same field, and the action click hands cancellation to the
 * activity.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.app.Dialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.view.DialogController;

/**
 * Description: 个人信息页等待弹窗回调处理
 */
class LoadingDialogCallback implements DialogController {
    final PersonalInfoActivity activity;

    LoadingDialogCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        // The dialog is created once and reshown after that, so its title is fixed at first
        // creation.
        if (null == activity.loadingDialog) {

            DialogEntity entity = new DialogEntity();
            entity.setType(DialogType.RoundProgressDialog);
            entity.setTitle(activity.getString(R.string.info_update_process));
            activity.loadingDialog = DialogFactory.getInstance().createDialog(
                    entity, activity);
        }
        activity.loadingDialog.show();
        // VdsAgent is told about every show, including reshows of the cached dialog.
        VdsAgent.showDialog(activity.loadingDialog);
    }

    @Override
    public void dismissDialog() {
        // There is nothing to dismiss if showDialog was never called, since the dialog is only
        // created there.
        if (null != activity.loadingDialog) {
            // Dismiss only while the dialog is showing, including while the activity is finishing,
            // so its window is released before the activity is destroyed.
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onActionClick() {
        // Cancelling is left to the activity, and this controller does not dismiss the dialog
        // itself on this path.
        activity.cancelLoading();
    }

    @Override
    public Dialog getDialog() {
        return activity.loadingDialog;
    }
}

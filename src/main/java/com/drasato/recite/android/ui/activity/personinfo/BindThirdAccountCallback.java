/*
 * Dialog controller for the bind-third-account screen that shows no dialog of its own. Its action
 * click reports a bind for the activity's current third-party type and id, then marks the activity
 * result as OK.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.app.Activity;
import android.app.Dialog;

import com.drasato.recite.view.DialogController;

/**
 * Description: 绑定第三方账号页回调处理
 */
class BindThirdAccountCallback implements DialogController {
    final BindThridAccoundActivity activity;

    BindThirdAccountCallback(BindThridAccoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onActionClick() {
        // thirdPartyType and thirdPartyId are read when the action fires, so the activity must
        // have set them by then.
        activity.handleBindResult(activity.thirdPartyType, activity.thirdPartyId, true);
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public Dialog getDialog() {
        // Returns null because this controller builds no dialog, so callers must not assume one
        // exists.
        return null;
    }
}

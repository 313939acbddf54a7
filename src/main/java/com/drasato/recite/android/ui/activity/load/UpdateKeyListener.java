/*
 * Decides what the back key does on the update dialog; any other key is passed on by returning
 * false.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.drasato.recite.models.model.AppUpdateModel;

class UpdateKeyListener implements DialogInterface.OnKeyListener {

    final WelcomeActivity activity;
    final AppUpdateModel.UpdateData updateData;

    UpdateKeyListener(WelcomeActivity activity, AppUpdateModel.UpdateData updateData) {
        this.activity = activity;
        this.updateData = updateData;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //按鍵類型
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always consumes the key. For update type 0 it leaves the app; otherwise startup
            // goes on through continueAfterUpdate.
            if (updateData.getUpdateType() == 0) {
                dialog.dismiss();
                // 按返回键退出
                activity.finish();
                return true;
            }
            // Any update type other than 0 continues startup the same way the later and dismiss
            // buttons do.
            dialog.dismiss();
            activity.continueAfterUpdate();
            return true;
        }
        // Returning false lets the dialog handle every key except back in its usual way.
        return false;
    }

}

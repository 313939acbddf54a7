/*
 * Handles the choice of image source. Item 0 opens the gallery through the activity, and any other
 * index launches the camera with request code 102.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.dbsync.AppHelper;

/**
 * Description: 个人信息页选择图片来源(相册或相机)弹窗点击事件
 */
class PersonalInfoDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoDialogClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Only index 0 is checked, so every other item in the list leads to the camera.
        if (which == 0) {
            activity.openGallery();
        } else {
            // The activity must match request code 102 when the camera result comes back.
            AppHelper.startCameraForImage(activity, 102);
        }
    }
}

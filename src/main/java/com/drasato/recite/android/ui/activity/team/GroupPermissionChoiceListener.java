/*
 * Dialog-item handler that starts either a camera capture or a gallery pick for the group
 * activity, depending on which item was chosen.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.dbsync.AppHelper;

class GroupPermissionChoiceListener implements DialogInterface.OnClickListener {

	final GroupActivity activity;

	GroupPermissionChoiceListener(GroupActivity groupActivity){ activity=groupActivity; }

	@Override
	@Instrumented
	public void onClick(DialogInterface dialogInterface, int i) {
		VdsAgent.onClick(this, dialogInterface, i);
		// Only index 0 takes the camera branch; every other value, including negative button
		// constants, goes to the gallery.
		if (i == 0) {
			//拍照
			if (!AppHelper.isMeizu){
				AppHelper.startCameraCapture(activity, 100);
			}else{
				// Only this branch keeps a Uri, storing it in activity.cameraUri so the activity
				// can find the captured image later.
				activity.cameraUri = AppHelper.startCameraForImage(activity, 100);
			}

		} else {
			//从相册拿照片
			AppHelper.pickImageForActivity(activity, 102);
		}
	}
}

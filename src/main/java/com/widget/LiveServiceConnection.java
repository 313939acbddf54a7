/*
 * Logs in to the live class once the background service binds, then shows the login overlay on the
 * barrage layout. The login fields come from one of two packed strings, split by
 * LoginUtils.getLoginPart and chosen by ClassConfig.verifyType. On disconnect, the application's
 * service reference is set to null.
 */
package com.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drasato.recite.R;
import com.helper.LoginUtils;
import com.drasato.recite.util.Logger;
import com.helper.ResourceUtils;
import com.renlania.model.ClassConfig;

	class LiveServiceConnection implements ServiceConnection {
		final KooLiveVerMainActivity activity;

		LiveServiceConnection(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// In this branch, exStr supplies part 3 as the token and parts 1, 2 and 0 as login
			// fields. An empty string goes in the slot where the other branch passes userInfoStr.
			if (ClassConfig.verifyType == "VERIFYTYPE_EXTR") {

				ClassConfig.loginToken = LoginUtils.getLoginPart(
						activity.roomParams.exStr, 3);
				activity.app.getLiveVerServer().login(
						activity.roomParams.classId,
						LoginUtils.getLoginPart(activity.roomParams.exStr, 1),
						LoginUtils.getLoginPart(activity.roomParams.exStr, 2),
						"0", LoginUtils.getLoginPart(activity.roomParams.exStr, 0),
						"", activity);
			} else {
				// Otherwise the p string is used: part 4 is the token, parts 2, 3 and 0 are the
				// login fields, and the activity's userInfoStr is passed as well.
				ClassConfig.loginToken = LoginUtils.getLoginPart(activity.roomParams.p,
						4);
				activity.app.getLiveVerServer().login(activity.roomParams.classId,
						LoginUtils.getLoginPart(activity.roomParams.p, 2),
						LoginUtils.getLoginPart(activity.roomParams.p, 3),
						"0", LoginUtils.getLoginPart(activity.roomParams.p, 0),
						activity.userInfoStr, activity);

			}
			ResourceUtils.showOverlay(activity, activity.barrage_layout,
					R.layout.login_anim_layout_);
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// Sets the application's service reference to null so it no longer points at the lost
			// binding.
			activity.app.setService(null);
			Logger.log(Logger.LogLevel.verbose, Logger.TAG,
					"onServiceDisconnected...");
		}
	}

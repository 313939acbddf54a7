/*
 * Stops the given local user's stream through the AV JNI on a background thread. Unlike
 * UserMediaThread, it does not call removeStream.
 */
package com.widget;

import com.renlania.model.LocalUserInfo;

	class UserMediaStopThread extends Thread {
		final KooLiveVerMainActivity activity;
		final LocalUserInfo localUser;

		UserMediaStopThread(KooLiveVerMainActivity activity, LocalUserInfo localUser) {
			this.activity = activity;
			this.localUser = localUser;
		}

		@Override
		public void run() {
			activity.app.getAvJni().stopStream(localUser.getUserId());
		}
	}

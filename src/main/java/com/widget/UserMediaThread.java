/*
 * Stops and then removes the given local user's stream through the AV JNI on a background thread.
 * The stream is stopped before it is removed.
 */
package com.widget;

import com.renlania.model.LocalUserInfo;

	class UserMediaThread extends Thread {
		final KooLiveVerMainActivity activity;
		final LocalUserInfo localUser;

		UserMediaThread(KooLiveVerMainActivity activity, LocalUserInfo localUser) {
			this.activity = activity;
			this.localUser = localUser;
		}

		@Override
		public void run() {
			activity.app.getAvJni().stopStream(localUser.getUserId());
			activity.app.getAvJni().removeStream(localUser.getUserId());
		}
	}

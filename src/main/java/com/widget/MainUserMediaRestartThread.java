/*
 * Restarts the local user's stream on its own thread: stopStream and then startStream on the app's
 * AV JNI, both for the same user id and in that order.
 */
package com.widget;

import com.renlania.model.LocalUserInfo;

  class MainUserMediaRestartThread extends Thread {
	 final KooMainActivity activity;
	final LocalUserInfo localUser;

	 MainUserMediaRestartThread(KooMainActivity activity, LocalUserInfo localUser) {
		this.activity=activity;
		this.localUser=localUser;
	}

	public void run() {
			activity.app.getAvJni().stopStream(localUser.getUserId());
			activity.app.getAvJni().startStream(localUser.getUserId());
	}
}

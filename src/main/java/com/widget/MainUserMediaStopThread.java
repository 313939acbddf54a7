/*
 * Stops the local user's stream on its own thread by calling the app's AV JNI stopStream with that
 * user's id.
 */
package com.widget;

import com.renlania.model.LocalUserInfo;

class MainUserMediaStopThread extends Thread {
	final KooMainActivity activity;
	final LocalUserInfo localUser;

	MainUserMediaStopThread(KooMainActivity activity, LocalUserInfo localUser) {
		this.activity=activity;
		this.localUser=localUser;
	}

	public void run() {
			activity.app.getAvJni().stopStream(localUser.getUserId());
	}
}

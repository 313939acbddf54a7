package com.widget;

import com.renlania.model.LocalUserInfo;

/**
 * Stops one user's media on a background thread.
 */
class KooMainActivity$21 extends Thread {
	final KooMainActivity activity;
	final LocalUserInfo localUser;

	KooMainActivity$21(KooMainActivity activity2, LocalUserInfo localUser2) {
		this.activity=activity2;
		this.localUser=localUser2;
	}

	public void run() {
			activity.app.getAvJni().stopStream(localUser.getUserId());
	}
}

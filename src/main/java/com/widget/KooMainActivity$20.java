package com.widget;

import com.renlania.model.LocalUserInfo;

  /**
   * Restarts one user's media on a background thread, stopping first and then starting with the
   * same user id.
   */
  class KooMainActivity$20 extends Thread {
	 final KooMainActivity activity;
	final LocalUserInfo localUser;

	 KooMainActivity$20(KooMainActivity activity2, LocalUserInfo localUser2) {
		this.activity=activity2;
		this.localUser=localUser2;
	}

	public void run() {
			activity.app.getAvJni().stopStream(localUser.getUserId());
			activity.app.getAvJni().startStream(localUser.getUserId());
	}
}

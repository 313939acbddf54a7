/*
 * When run, sends the main activity back to login with the user-exited-class status.
 */
package com.widget;

import com.widget.Interface.RoomUtils;

 class MainExitClassRunnable2 implements Runnable {
	final KooMainActivity activity;
	
	 MainExitClassRunnable2(KooMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
	}

}

/*
 * When run, sends the activity back to its login screen with the user-exited-class status.
 */
package com.widget;

import com.widget.Interface.RoomUtils;

	class ExitClassRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		ExitClassRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
		}
	}

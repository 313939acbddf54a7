/*
 * When run, sends the activity back to its login screen with the user-exited-class status.
 */
package com.widget;

import com.widget.Interface.RoomUtils;

	class ExitClassRunnable2 implements Runnable {
		final KooLiveVerMainActivity activity;

		ExitClassRunnable2(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.GotoLoginActivity(RoomUtils.ClassStatus.UserExitClass);
		}
	}

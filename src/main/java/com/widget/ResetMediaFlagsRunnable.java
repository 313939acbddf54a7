package com.widget;

	class ResetMediaFlagsRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		ResetMediaFlagsRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Clears the playing flag on the native player and the teacher view together.
			activity.app.getAvJni().isPlaying = false;
			activity.videoTeacher.isPlaying = false;
		}
	}

/*
 * When run, marks the native adapter as not playing and the teacher video view as not ready.
 */
package com.widget;

	class ResetMediaFlagsRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		ResetMediaFlagsRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			org.libsdl.app.SDLAdapterJni.isPlaying = false;
			activity.videoTeacher.ready = false;
		}
	}

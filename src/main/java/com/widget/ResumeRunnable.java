/*
 * When run, tells the native SDL adapter to resume, so the call can be posted as a task.
 */
package com.widget;

import org.libsdl.app.SDLAdapterJni;

	class ResumeRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		ResumeRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			SDLAdapterJni.handleResume();
		}
	}

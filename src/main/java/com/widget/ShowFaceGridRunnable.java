/*
 * Makes the emoji grid visible when run, so showing it can be delayed by posting this task.
 */
package com.widget;

import android.view.View;

	class ShowFaceGridRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		ShowFaceGridRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.faceGridView.setVisibility(View.VISIBLE);
		}
	}

/*
 * Makes the gift grid visible when run, so showing it can be delayed by posting this task.
 */
package com.widget;

import android.view.View;

	class ShowGiftGridRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		ShowGiftGridRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.giftGridView.setVisibility(View.VISIBLE);
		}
	}

/*
 * When run, hides the praise-effect button. It uses INVISIBLE rather than GONE, so the button
 * keeps its layout space.
 */
package com.widget;

import android.view.View;

	class HidePraiseRunnable implements Runnable {
		final KooLiveVerMainActivity activity;
		
		HidePraiseRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.btnPraiseEffect.setVisibility(View.INVISIBLE);
		}
	}

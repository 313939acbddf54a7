/*
 * Scrolls the main vertical scroll view to the activity's nScrollPos, which is read when the task
 * runs, not when it is posted.
 */
package com.widget;

	class ScrollToPositionRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		ScrollToPositionRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.vscroll_main.scrollTo(0, activity.nScrollPos);
		}
	}

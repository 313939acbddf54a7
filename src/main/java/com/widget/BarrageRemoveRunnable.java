/*
 * Takes the oldest barrage TextView from the activity's queue, removes it from the layout and
 * hides it. When the queue is empty, poll returns null and nothing happens.
 */
package com.widget;

import android.view.View;
import android.widget.TextView;

	class BarrageRemoveRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		BarrageRemoveRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			
			TextView textView = activity.textViewQueue.poll();
			if(textView!=null){
				activity.barrage_layout.removeView(textView);
				textView.setVisibility(View.INVISIBLE);
				
			}
		}
	}

/*
 * Plays gift animations one after another. While the gift queue has entries, it sets the playing
 * flag and plays the next one; otherwise it clears the flag.
 */
package com.widget;

	class GiftAnimCheckRunnable implements Runnable {
		final KooLiveVerMainActivity activity;

		GiftAnimCheckRunnable(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if(activity.giftAnimQueue.size()>0){
				activity.isGiftPlay = true;
				activity.PlayGiftAnim();
			}else{
				activity.isGiftPlay = false;
			}
		}
	}

/*
 * Captures the activity's mLLImage layout into shareBitmap via captureLayout, setting imageReady
 * true before the capture.
 */
package com.drasato.recite.android.ui.activity.share;

/**
 * @描述: 截取分享布局为图片
 */

class ShareImageRunnable implements Runnable {
	final StudyShareActivity activity;

	ShareImageRunnable(StudyShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.imageReady = true;
		activity.shareBitmap = activity.captureLayout(activity.mLLImage);
	}
}

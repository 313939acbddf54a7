/*
 * Connects the listening progress bar to the player. Dragging pauses playback, releasing seeks to
 * the chosen position for the fragment's type and book, and every progress change updates the
 * position label.
 */
package com.drasato.recite.android.ui.fragment;

import android.widget.SeekBar;

import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 听力学习播放条改变listener。.
 */
class ListenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ListenFragment listenFragment;

	ListenSeekBarListener(ListenFragment listenFragment) {
		this.listenFragment = listenFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Logger.debug("--progress--" + progress);
		// The label shows startOffset plus progress, e.g. offset 10 and progress 5 give 15.
		// fromUser is ignored, so programmatic updates change the label too.
		listenFragment.progressText.setText((listenFragment.startOffset + progress) + "");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (listenFragment.player != null)
		{
			listenFragment.player.pause();
		}

	}

	@Override
	@Instrumented
	public void onStopTrackingTouch(SeekBar seekBar) {
		VdsAgent.onStopTrackingTouch(this, seekBar);
		if (listenFragment.player != null)
		{
			// The raw bar progress is passed to seekTo without startOffset added.
			listenFragment.player.seekTo(listenFragment.type, seekBar.getProgress(),listenFragment.bookId);
		}
	}
}

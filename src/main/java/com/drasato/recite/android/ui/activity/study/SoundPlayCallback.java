/*
 * Reacts to an audio download for the calendar review screen. It shows a progress state on a
 * SoundBtnView when clicked, restores it when the file arrives, and plays the file through
 * playAudio.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.login2.FileSelectListener;

import java.io.File;

/**
 * @描述: 音频下载回调
 */

class SoundPlayCallback implements FileSelectListener {
	final CalendarReviewActivity activity;
	final boolean playAfterLoad;

	SoundPlayCallback(CalendarReviewActivity activity, boolean playAfterLoad) {
		this.activity = activity;
		this.playAfterLoad = playAfterLoad;
	}

	@Override
	public void onItemClick(View button) {
		if (button instanceof SoundBtnView) {
			((SoundBtnView) button).showProgress();
		}
	}

	@Override
	public void onFileSelected(View button, File file, boolean isSuess) {
		if (button instanceof SoundBtnView) {
			((SoundBtnView) button).showDefaultState();
		}
		if (file == null || !file.exists()) {
			// A missing file is reported by toast only when playAfterLoad is false; otherwise it
			// returns silently. In both cases nothing plays.
			if (!playAfterLoad) {
				Toast toast = Toast.makeText(activity, activity.getString(R.string.audio_download_failure),
						Toast.LENGTH_SHORT);
				toast.show();
				VdsAgent.showToast(toast);
			}
			return;
		}
		activity.playAudio(file, playAfterLoad);
	}
}

/*
 * Handles the outcome of preparing a video download: a prepared model is queued with the video
 * download manager, a failure shows its message as a toast, and a skipped preparation is ignored.
 */
package com.drasato.recite.android.service;

import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.download.DownloadVideoManager;
import com.drasato.recite.models.vmodel.WordVideoModel;

class VideoDownloadListener implements DownloadVideoManager.OnInitDownloadListener {
	final DownloadVideoService service;

	VideoDownloadListener(DownloadVideoService service) {
		this.service = service;
	}

	@Override
	public void onInitSuccess(WordVideoModel mWordVideoModel) {
		DownloadVideoManager.getInstance().addDownloadTask(mWordVideoModel);
	}

	@Override
	public void onInitSkipped(String message) {
		
	}

	@Override
	public void onInitFailed(String message) {
		ToastUtils.showToast(service.getApplicationContext(), message);
	}
	
}

/*
 * Treats every dispatched message as a successful share. After normal dispatch it reports any
 * pending schedule id once, shows the success toast and finishes the activity.
 */
package com.drasato.recite.android.ui.activity.share;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

/**
 * @描述: 分享成功后的处理
 */

class ShareResultHandler extends Handler {
	final StudyShareActivity activity;

	ShareResultHandler(StudyShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if (!StringUtils.isEmpty(activity.shareScheduleId)) {
			UiEventFacade.getInstance().sendUiEventWithText(true, activity, UmengEvent.SHARE_SCHEDULE,
					activity.shareScheduleId);
			// Clearing the id keeps a second message from reporting the same schedule event again.
			activity.shareScheduleId = null;
		}
		UiHelper.showToast(activity.getResources().getString(R.string.share_success));
		activity.finishAfterShare();
	}
}

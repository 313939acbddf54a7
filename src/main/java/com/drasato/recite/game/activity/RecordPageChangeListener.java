/*
 * Keeps the sideslip view in step with the record pager by comparing each newly selected page with
 * the previous one saved on the activity.
 */
package com.drasato.recite.game.activity;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import android.support.v4.view.ViewPager;
import com.drasato.recite.util.AppLogger;

/**游戏记录左右滑动事件监听*/
@NBSInstrumented
class RecordPageChangeListener implements ViewPager.OnPageChangeListener {

	final GameRecordActivity activity;
	
	RecordPageChangeListener(GameRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int postion) {
		NBSEventTraceEngine.onPageSelectedEnter(postion, this);
		AppLogger.logDebug("onPageSelected==============postion: " + postion + " ,prePageIndex===" + activity.prePageIndex);
		// Going from page 2 to page 1 calls showPrevious, and going from 1 to 2 calls showNext.
		// Selecting the same page again moves nothing, but the index is stored in every case.
		if (activity.prePageIndex > postion) {
			activity.sideslipView.showPrevious();
		} else if (activity.prePageIndex < postion) {
			activity.sideslipView.showNext();
		}
		activity.prePageIndex = postion;
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrolled(int positionMax, float arg1, int arg2) {
		AppLogger.logDebug("pnPageScrolled===========postion: " + positionMax);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}

/*
 * Links the sideslip view back to the record pager: an unselect event passes its operator value
 * straight to pager.scrollPage.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.game.component.SideslipView;

class RecordSideslipListener implements SideslipView.OnSelectedListener {
	
	final GameRecordActivity activity;

	RecordSideslipListener(GameRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelected(int id) {
	}

	@Override
	public void onUnselected(int operator) {
		activity.pager.scrollPage(operator);
	}

}

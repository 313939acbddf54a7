/*
 * On the title bar back button, saves the settings result and then finishes the activity.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.android.ui.views.widget.MainTitleView;

class SettingTitleBackListener implements MainTitleView.OnBackListener{

	final SettingActivity activity;

	SettingTitleBackListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.saveResult();
		activity.finish();
	}
}

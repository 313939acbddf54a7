/*
 * Long-press listener that consumes every long press by returning true, so no default long-click
 * handling runs.
 */
package com.drasato.recite.android.ui.activity.team;

import android.view.View;

class GroupLongClickListener implements View.OnLongClickListener {

	final GroupActivity activity;

	GroupLongClickListener(GroupActivity groupActivity){
		activity=groupActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		//禁止长按事件
		return true;
	}
}

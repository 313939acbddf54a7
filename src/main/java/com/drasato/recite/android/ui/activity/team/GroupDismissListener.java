/*
 * When the dialog is dismissed, this forwards to the GroupActivity's dismissCallback if one is
 * set; with no callback registered, the dismissal is ignored.
 */
package com.drasato.recite.android.ui.activity.team;

import android.content.DialogInterface;

class GroupDismissListener implements DialogInterface.OnDismissListener {
  final GroupActivity activity;

  GroupDismissListener(GroupActivity activity) {
    this.activity = activity;
  }

@Override public void onDismiss(DialogInterface dialog) {
	if(activity.dismissCallback!=null){
	    activity.dismissCallback.onDismissed();
	}
}
}

/*
 * GroupCustomDialog click listener that ignores every click, used for the already-joined notice.
 */
package com.drasato.recite.dbsync;

import android.app.Dialog;
import android.view.View;

import com.drasato.recite.android.ui.views.dialog.GroupCustomDialog;

final class NoopDialogListener implements GroupCustomDialog.ViewClickListener{

	@Override
	public void onClick(View v, Dialog dialog) {
		
	}
	
}

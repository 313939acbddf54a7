package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class WordBookMenuDialog extends Dialog {
	private static WordBookMenuDialog instance = null;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}

	/**
	 * Protected, so only subclasses or this package can create one.
	 */
	protected WordBookMenuDialog() {
		super(null);
	}

	@Override
	public void show() {
		super.show();
		// Tracking is reported only after the window is shown.
		VdsAgent.showDialog(WordBookMenuDialog.this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}

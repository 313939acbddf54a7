package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class WordBookEditDialog extends Dialog {
	private static WordBookEditDialog instance = null;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}

	/**
	 * Protected, so only subclasses or this package can create one.
	 */
	protected WordBookEditDialog() {
		super(null);
	}

	@Override
	public void show() {
		super.show();
		// Tracking is reported only after the window is shown.
		VdsAgent.showDialog(WordBookEditDialog.this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}

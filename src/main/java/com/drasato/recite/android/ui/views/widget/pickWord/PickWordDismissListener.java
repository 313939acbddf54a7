/*
 * When the popup closes, sets the owner's controller play count to -1, clears the owner's
 * selection and stops the shared audio player.
 */
package com.drasato.recite.android.ui.views.widget.pickWord;

import android.widget.PopupWindow;

import com.drasato.recite.audio.AudioPlayer;

class PickWordDismissListener implements PopupWindow.OnDismissListener {

	final PickWordView owner;
	PickWordDismissListener(PickWordView view)
	{
		owner = view;
	}
	
	@Override
	public void onDismiss() {
		owner.controller.setPlayCount(-1);
		owner.clearSelection();
		AudioPlayer.getInstance().stop();
	}
}

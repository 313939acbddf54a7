/*
 * Reacts to audio focus changes for the listening service: any loss of focus, whether permanent,
 * transient or duckable, broadcasts the STOP_PLAY action, and gaining focus does nothing.
 */
package com.drasato.recite.android.service;

import android.content.Intent;
import android.media.AudioManager;

import com.drasato.recite.util.Logger;

/**
 * 监听焦点失去
 * 
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final ListenStudyService service;

	AudioFocusListener(ListenStudyService service) {
		this.service = service;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		Logger.debug("--focusChange--" + focusChange);
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			// Nothing here resumes playback, so sound stopped on a loss stays stopped when focus
			// comes back.
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			service.sendBroadcast(new Intent("android.intent.action.STOP_PLAY"));
			break;
		}
	}

}

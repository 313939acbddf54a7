/*
 * Plays four short effect sounds from raw resources, each through its own MediaPlayer held by a
 * shared instance. Each player is created on first use with the application context and kept for
 * later plays. release frees all four and nulls them, so the next play creates them again.
 */
package com.drasato.recite.audio;

import android.media.MediaPlayer;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;

public class SoundEffectPlayer {
	private static SoundEffectPlayer instance;
	private MediaPlayer primaryPlayer;
	private MediaPlayer secondaryPlayer;
	private MediaPlayer tertiaryPlayer;
	private MediaPlayer quaternaryPlayer;

	public static SoundEffectPlayer getInstance(){
		if(instance==null) instance=new SoundEffectPlayer();
		return instance;
	}

	/**
	 * MediaPlayer.create returns a prepared player, so start can follow at once; calling start
	 * after playback has completed replays the sound from the beginning.
	 */
	public void playPrimary(){
		if (primaryPlayer==null)
			primaryPlayer = MediaPlayer.create(ApplicationRecite.getInstance().getApplicationContext(), R.raw.effect_primary);
		primaryPlayer.start();
	}

	public void playSecondary(){
		if (secondaryPlayer==null)
			secondaryPlayer =
					MediaPlayer.create(ApplicationRecite.getInstance().getApplicationContext(), R.raw.effect_secondary);
		secondaryPlayer.start();
	}

	public void playTertiary(){
		if (tertiaryPlayer==null)
			tertiaryPlayer = MediaPlayer.create(ApplicationRecite.getInstance().getApplicationContext(), R.raw.effect_tertiary);
		tertiaryPlayer.start();
	}

	public void playQuaternary(){
		if (quaternaryPlayer==null)
			quaternaryPlayer = MediaPlayer.create(ApplicationRecite.getInstance().getApplicationContext(), R.raw.effect_quaternary);
		quaternaryPlayer.start();
	}


	public void release(){
		if (primaryPlayer!=null) {
			primaryPlayer.release();
			primaryPlayer=null;
		}
		if (secondaryPlayer!=null) {
			secondaryPlayer.release();
			secondaryPlayer=null;
		}
		if (tertiaryPlayer!=null) {
			tertiaryPlayer.release();
			tertiaryPlayer=null;
		}
		if (quaternaryPlayer!=null) {
			quaternaryPlayer.release();
			quaternaryPlayer=null;
		}
	}
}

package com.widget;

/**
 * Marks playback as stopped on both the AV wrapper and the teacher view.
 */
class KooMainActivity$8 implements Runnable{
	final KooMainActivity activity;
	 KooMainActivity$8(KooMainActivity activity2) {
		this.activity=activity2;
	}
	@Override
	public void run() {
		org.libsdl.app.SDLAdapterJni.isPlaying = false;

		
		activity.videoTeacher.ready = false;
	
	}
	
}

/*
 * When run, clears the SDL playing flag and the teacher video's ready flag.
 */
package com.widget;

class MainResetMediaFlagsRunnable implements Runnable{
	final KooMainActivity activity;
	 MainResetMediaFlagsRunnable(KooMainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		org.libsdl.app.SDLAdapterJni.isPlaying = false;

		
		activity.videoTeacher.ready = false;
	
	}
	
}

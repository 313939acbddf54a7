package com.widget;

import com.helper.LoginUtils;
import com.renlania.model.ClassConfig;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

/**
 * Starts a live player for one user on a background thread. The stream name is "liveV" plus the
 * uid, the source is ClassConfig.liveUrl, and events go to activity.handler.
 */
class KooMainActivity$23 extends Thread{
	final KooMainActivity activity;
	final String val$uid;
	final String val$name;
	final int val$userType;
	final int val$micStatus;
	final String val$index;
	final int val$cameraStatus;

	KooMainActivity$23(KooMainActivity activity2, String index, String uid, String name, int userType, int micStatus, int cameraStatus) {
		this.activity=activity2;
		this.val$index=index;
		this.val$uid=uid;
		this.val$name=name;
		this.val$userType=userType;
		this.val$micStatus=micStatus;
		this.val$cameraStatus=cameraStatus;
	}

	public void run() {
							LoginUtils.printLog("statuc:playMedia "+val$index);
							SDLAdapterJni.AddLiveMediaPlayer(val$uid, val$name, val$userType, val$micStatus,
									val$cameraStatus, val$index, activity.videoTeacher, "liveV"+val$uid, true, ClassConfig.liveUrl, 0, activity.handler);
							SDLAdapterJni.StartPlayMedia(val$uid);
							
							// Resize and surface-changed are sent only after playback has started,
							// using the current surface size.
							SDLAdapterJni.onNativeResize((int) SDLSurface.mWidth, (int) activity.sdlSurface.mHeight, 0x15151002);
	    					 SDLAdapterJni.onNativeSurfaceChanged();
	}
}

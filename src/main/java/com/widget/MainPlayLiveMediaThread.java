package com.widget;

import com.helper.LoginUtils;
import com.renlania.model.ClassConfig;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

/**
 * Starts a live player for one user on a background thread. The stream name is "liveV" plus the
 * uid, the source is ClassConfig.liveUrl, and events go to activity.handler.
 */
class MainPlayLiveMediaThread extends Thread{
	final KooMainActivity activity;
	final String uid;
	final String name;
	final int userType;
	final int micStatus;
	final String index;
	final int cameraStatus;

	MainPlayLiveMediaThread(KooMainActivity activity, String index, String uid, String name, int userType, int micStatus, int cameraStatus) {
		this.activity=activity;
		this.index=index;
		this.uid=uid;
		this.name=name;
		this.userType=userType;
		this.micStatus=micStatus;
		this.cameraStatus=cameraStatus;
	}

	public void run() {
							LoginUtils.printLog("statuc:playMedia "+index);
							SDLAdapterJni.AddLiveMediaPlayer(uid, name, userType, micStatus,
									cameraStatus, index, activity.videoTeacher, "liveV"+uid, true, ClassConfig.liveUrl, 0, activity.handler);
							SDLAdapterJni.StartPlayMedia(uid);
							
							// Resize and surface-changed are sent only after playback has started,
							// using the current surface size.
							SDLAdapterJni.onNativeResize((int) SDLSurface.mWidth, (int) activity.sdlSurface.mHeight, 0x15151002);
	    					 SDLAdapterJni.onNativeSurfaceChanged();
	}
}

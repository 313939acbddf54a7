/*
 * Starts live playback for one user on a background thread. It registers a player with the native
 * SDL adapter, bound to the teacher video view and the activity's handler, and starts it. It then
 * resizes the native surface to the current SDLSurface size and signals the surface change.
 */
package com.widget;

import com.helper.LoginUtils;
import com.renlania.model.ClassConfig;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

	class PlayLiveMediaThread extends Thread {
		final KooLiveVerMainActivity activity;
		/**
		 * index is logged and passed to the native player, and the player's key is "liveV"
		 * followed by uid.
		 */
		final String index;
		final String uid;
		final String name;
		final int userType;
		final int micStatus;
		final int cameraStatus;
		PlayLiveMediaThread(KooLiveVerMainActivity activity, String index, String uid,
				String name, int userType, int micStatus, int cameraStatus) {
			this.activity = activity;
			this.index = index;
			this.uid = uid;
			this.name = name;
			this.userType = userType;
			this.micStatus = micStatus;
			this.cameraStatus = cameraStatus;
			
		}
		
		
		@Override
		public void run() {
			LoginUtils.logInfo("statuc:playMedia "+index);
			// 真正需要播放
			SDLAdapterJni.AddLiveMediaPlayer(uid, name,
					userType, micStatus,
					cameraStatus, index,
					activity.videoTeacher, "liveV"+uid, true,
					ClassConfig.liveMediaUrl, 0,
					activity.handler);
			// Playback starts only after the player has been registered under the same uid.
			SDLAdapterJni.StartPlayMedia(uid);

			// SDL_PIXELFORMAT_RGB565
			SDLAdapterJni.onNativeResize(
					(int) SDLSurface.mWidth,
					(int) SDLSurface.mHeight,
					353701890);

			// Runs after the resize, so the native side is notified once the new size has been
			// passed in.
			SDLAdapterJni.onNativeSurfaceChanged();
		}
	}

/*
 * Starts on-demand playback for one user on a background thread. It registers a player with zero
 * mic and camera status and the VOD key and URL, starts it, and releases sempPlayVod. It then
 * posts the video size to the activity's handler as an SDLREADY message, and finally resizes the
 * native surface and signals the change.
 */
package com.widget;

import android.os.Bundle;
import android.os.Message;

import com.renlania.model.ClassConfig;
import com.renlania.model.LocalUserInfo;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

	class PlayVodMediaThread extends Thread {
		final KooLiveVerMainActivity activity;
		final LocalUserInfo user;

		PlayVodMediaThread(KooLiveVerMainActivity activity, LocalUserInfo user) {
			this.activity = activity;
			this.user = user;
		}

		@Override
		public void run() {
			SDLAdapterJni.AddLiveMediaPlayer(user.getUserId(),
					user.getName(), user.getUserType(), 0, 0, "",
					activity.videoTeacher, ClassConfig.vodMediaKey, true,
					ClassConfig.vodMediaUrl, 0, activity.handler);
			SDLAdapterJni.StartPlayMedia(user.getUserId());
			// Releasing sempPlayVod after StartPlayMedia lets anything waiting on it continue once
			// playback has started.
			SDLAdapterJni.sempPlayVod.release();

			// report the video size to the handler
			Message messageVideo = new Message();
			messageVideo.what = SDLAdapterJni.SDLREADY;
			Bundle bundle = new Bundle();
			// WhiteBoardHandler's SDLREADY case reads the "w" and "h" keys and replaces zero
			// values with 4 and 3.
			bundle.putInt("w", SDLAdapterJni.videoWidth);
			bundle.putInt("h", SDLAdapterJni.videoHeight);
			messageVideo.setData(bundle);
			activity.handler.sendMessage(messageVideo);

			// SDL_PIXELFORMAT_RGB565
			SDLAdapterJni.onNativeResize(
					(int) SDLSurface.mWidth,
					(int) SDLSurface.mHeight,
					353701890);

			SDLAdapterJni.onNativeSurfaceChanged();
		}
	}

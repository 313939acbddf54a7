/*
 * Starts the teacher's live playback off the UI thread. It registers a player that draws into the
 * activity's videoTeacher and reports to its handler, then starts playing and releases
 * sempPlayVod. Next it posts SDLREADY with the stream's width and height so MainMessageHandler can
 * size the view. Finally it gives the native side the surface size.
 */
package com.widget;

import android.os.Bundle;
import android.os.Message;

import com.renlania.model.ClassConfig;
import com.renlania.model.LocalUserInfo;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

class MainPlayTeacherMediaThread extends Thread {
	final KooMainActivity activity;
	final LocalUserInfo user;

	MainPlayTeacherMediaThread(KooMainActivity activity, LocalUserInfo user) {
		this.activity=activity;
		this.user=user;
	}

	public void run() {
		                             SDLAdapterJni.AddLiveMediaPlayer(user.getUserId(), user.getUserName(), user.getUserType(), 0,
											0, "", activity.videoTeacher, ClassConfig.teacherStream, true, ClassConfig.cdnUrl, 0, activity.handler);
										SDLAdapterJni.StartPlayMedia(user.getUserId());
										// Gives one permit back to any thread waiting on
										// sempPlayVod once playback has started.
										SDLAdapterJni.sempPlayVod.release();
										
										Message msg = new Message();
										msg.what = SDLAdapterJni.SDLREADY;
										Bundle bundle = new Bundle();
										// Reads the static size after StartPlayMedia; a 0 here
										// makes the handler fall back to 4 or 3.
										bundle.putInt("w", SDLAdapterJni.videoWidth);
										bundle.putInt("h", SDLAdapterJni.videoHeight);
										msg.setData(bundle);
										activity.handler.sendMessage(msg);
										
										
										SDLAdapterJni.onNativeResize((int) SDLSurface.mWidth, (int) activity.sdlSurface.mHeight, 0x15151002);
				    					SDLAdapterJni.onNativeSurfaceChanged();
										
	}
}

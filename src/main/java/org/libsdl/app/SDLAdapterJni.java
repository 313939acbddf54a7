/*
 * Bridges an Android player to native SDL and media libraries through static state.
 * AddLiveMediaPlayer or AddVODMediaPlayer first fills one shared MediaParams with the request and
 * builds its URL. StartPlayMedia or StartPlayVodMedia then hands that URL to the native start. On
 * failure they may call switchMG, which picks a new address or source, rebuilds the URL and calls
 * the start method again. Outcomes reach the UI as Messages posted to the main handler held by
 * KooData. initSDMMain runs the native main loop on its own thread and the destroy and exit
 * methods end it, while the audio methods forward to SDLAudio.
 */
package org.libsdl.app;

import android.content.Context;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.LinearLayout;

import com.lanmelia.stream.ComponentManager;
import com.lanmelia.stream.StreamSource;
import com.drasato.recite.R;
import com.drasato.recite.util.Logger;
import com.helper.LoginUtils;
import com.helper.VodUrlBuilder;
import com.media.MediaParams;
import com.media.VideoPlayer;
import com.renlania.model.ClassConfig;
import com.renlania.a.IpProvider;
import com.widget.KooData;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class SDLAdapterJni {

	/**
	 * Set, along with videoHeight, from the size reported by a successful native start in either
	 * start method.
	 */
	public static int videoWidth;
	public static int videoHeight;
	public static boolean isPlaying = false;
	/**
	 * 0 after AddLiveMediaPlayer and 1 after AddVODMediaPlayer; switchMG reads it to choose which
	 * URL to rebuild and which start method to retry.
	 */
	public static int mediaType = 0;
	public static final Semaphore sempPlayVod = new Semaphore(1);
	/**
	 * The what code of the message posted after a successful live start, whose bundle carries the
	 * video size under the keys w and h.
	 */
	public static final int SDLREADY = 1118210;
	static {
		// Load failures are only logged, so the class still loads without the libraries; most
		// native calls below are wrapped so that a missing library becomes a log line, or a -1 for
		// startMedia.
		try { System.loadLibrary("sdl"); System.loadLibrary("vod"); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl/vod: " + e.getMessage()); }
	}

	/** UserMedia setting **/
	private static MediaParams userMedia = null;

	// Main components
	public static SDLSurface mSurface;
	public static LinearLayout relativeLayout;
	public static Handler mHandler;

	/**
	 * Non-null while the native main thread is recorded as started; initSDMMain sets it and the
	 * destroy methods clear it, and exitSDLMain relies on that difference.
	 */
	public static Thread mSDLThread;

	/**
	 * Records a live request in the shared userMedia, created on first use and reused after that,
	 * and builds its URL from the stream source currently selected in ComponentManager. A null
	 * channel defaults to liveV. Playback is not started here and the result is always true.
	 */
	public static boolean AddLiveMediaPlayer(String adapterClassName,
			String medidId, int mediaAccessMode, int playMode, int maxIndex,
			String mediaIndex, VideoPlayer addPlayer, String channel,
			boolean audioOnly, int zoomMode, int startTime, Handler handler) {
		mediaType = 0;
		mHandler = handler;
		if (channel == null)
			channel = "liveV";
		if (userMedia == null) {
			userMedia = new MediaParams();
		}
		userMedia.playMode = playMode;
		userMedia.maxIndex = maxIndex;
		userMedia.mediaIndex = mediaIndex;
		userMedia.player = addPlayer;
		userMedia.channel = channel;
		userMedia.audioOnly = audioOnly;
		userMedia.zoomMode = zoomMode;
		userMedia.startTime = startTime;
		userMedia.mediaId = medidId;
		// The source's line index goes into the URL, so selecting another source means this URL
		// must be rebuilt, as switchMG and startSwitchAVEvent do.
		StreamSource source = ComponentManager.getInstance().getCurrentSource();
		String streamUrl = source.getUrl();
		int lineIndex = source.getLineIndex();
		userMedia.url = LoginUtils.buildLiveUrl(streamUrl, lineIndex,
				userMedia.mediaId, userMedia.mediaIndex, channel,
				LoginUtils.getUrlParam());
		return true;
	}

	/**
	 * Same setup as the live case, but it marks mediaType 1 and builds the URL from ClassConfig's
	 * ip and port plus the start time; switchMG replaces those after choosing a new server.
	 */
	public static boolean AddVODMediaPlayer(String adapterClassName,
			String medidId, int mediaAccessMode, int playMode, int maxIndex,
			String mediaIndex, VideoPlayer addPlayer, String channel,
			boolean audioOnly, int zoomMode, int startTime, Handler handler) {
		mHandler = handler;
		mediaType = 1;
		if (channel == null)
			channel = "liveV";
		if (userMedia == null) {
			userMedia = new MediaParams();
		}
		userMedia.playMode = playMode;
		userMedia.maxIndex = maxIndex;
		userMedia.mediaIndex = mediaIndex;
		userMedia.player = addPlayer;
		userMedia.channel = channel;
		userMedia.audioOnly = audioOnly;
		userMedia.zoomMode = zoomMode;
		userMedia.startTime = startTime;
		userMedia.mediaId = medidId;
		userMedia.url = VodUrlBuilder.build(ClassConfig.ip,
				ClassConfig.port, userMedia.mediaId, userMedia.mediaIndex,
				channel, startTime);
		return true;
	}

	// 開直播
	public static synchronized boolean StartPlayMedia(String mediaUrl) {
		// These receive the size from the native start, and their values are copied into
		// videoWidth, videoHeight and the ready message.
		Integer pWidth = new Integer(0);
		Integer pHeight = new Integer(0);
		System.out.println("BaseClassParams.mediaIndex" + ClassConfig.mediaIndex
				+ " userMedia.mediaIndex" + userMedia.mediaIndex);
		// State 1 marks a start in progress and 2 a success; StopVodMedia sets 4 and pauseMedia
		// sets 5.
		LoginUtils.setState(1);
		long startTime = System.currentTimeMillis();
		// userMedia must already exist from an Add call. The time the native start takes is stored
		// as ClassConfig.delayInvoke, capped at 6000 ms, so a start taking 7500 ms stores 6000.
		if (startMedia(userMedia.url, userMedia.startTime, pWidth,
				pHeight) == 0) {
			LoginUtils.setState(2);
			userMedia.started = true;
			videoWidth = pWidth;
			videoHeight = pHeight;
			ClassConfig.delayInvoke = (int) (System
					.currentTimeMillis() - startTime);
			if (ClassConfig.delayInvoke > 6000) {
				ClassConfig.delayInvoke = 6000;
			}
			System.out.println("BaseClassParams.delayInvoke:"
					+ ClassConfig.delayInvoke);

			// 通知
			Logger.log(Logger.LogLevel.notice, Logger.TAG,
					"Adapter [StartPlayMedia] play media success"
							+ userMedia.url);

			// Posted only when a main handler is registered; without one the start still returns
			// true with no UI notice.
			Message msg = new Message();
			msg.what = SDLREADY;
			Bundle bundle = new Bundle();
			bundle.putInt("w", pWidth);
			bundle.putInt("h", pHeight);
			msg.setData(bundle);

			// UI Handler
			if (KooData.getInstance().getHanderMain() != null) {
				KooData.getInstance().getHanderMain().sendMessage(msg);
			}

			return true;
		} else {
			// 出現故障，重試
			if (ClassConfig.hasError) {
				// Failures are acted on only when ClassConfig.hasError is set. In live mode
				// (lineMode 0), switchMG is tried while retryCount is at most 1 and shouldSwitch
				// is false. Because switchMG increments the count before retrying, a run that
				// starts at 0 retries at counts 1 and 2, and the next failure posts message 7 and
				// resets the count. If switchMG's network or index check fails, no retry happens.
				System.out.println("error:" + ClassConfig.retryCount);
				// 直播
				if (ClassConfig.lineMode == 0) {
					// 當前頻道是否有更多流
					if (ClassConfig.retryCount <= 1
							&& !LoginUtils
									.shouldSwitch(ClassConfig.mediaIndex)) {
						// This calls back into this synchronized method on the same thread; the
						// lock is reentrant, so each retry nests one call deeper.
						switchMG();
					} else {
						ClassConfig.status = 3;

						// UI HANDLER
						Message msg = new Message();
						msg.what = 7;
						Bundle bundle = new Bundle();
						bundle.putInt("StringId", R.string.mediaconnecterror);
						msg.setData(bundle);

						if (KooData.getInstance().getHanderMain() != null)
							KooData.getInstance().getHanderMain()
									.sendMessage(msg);

						// The reset gives the next start the full retry allowance again.
						ClassConfig.retryCount = 0;
					}
				}
				// 換線
				else {
					// In line-switching mode there is no retry; message 8 carries the switch-line
					// error string instead.
					ClassConfig.status = 3;
					Message msg = new Message();
					msg.what = 8;
					Bundle bundle = new Bundle();
					bundle.putInt("StringId", R.string.switchlineerror);
					msg.setData(bundle);
					// UI HANDLER
					if (KooData.getInstance().getHanderMain() != null)
						KooData.getInstance().getHanderMain()
								.sendMessage(msg);
				}
			}
			return false;
		}
	}

	public static void mgFail() {

	}

	// 開錄播
	public static synchronized boolean StartPlayVodMedia(String mediaUrl) {
		// Unlike the live start, a null or empty URL fails at once here, before any state change.
		if ((userMedia.url == null) || userMedia.url.isEmpty()) {
			Log.i("java_ffmpeg", "Start video failed, sVideoUrl is empty!");
			return false;
		}
		Integer pWidth = new Integer(0);
		Integer pHeight = new Integer(0);
		LoginUtils.setState(1);
		if (startMedia(userMedia.url, userMedia.startTime, pWidth,
				pHeight) == 0) {
			LoginUtils.setState(2);
			// A zero width or height is only logged; the start still counts as a success.
			if (pWidth == 0 || pHeight == 0) {
				System.out.println("w h is 0");
			}
			Log.v("AVTag", pWidth + "  " + pHeight + " time:" + userMedia.startTime);
			userMedia.started = true;
			System.out.println(pWidth + ":" + pHeight);
			videoWidth = pWidth;
			videoHeight = pHeight;

			Logger.log(Logger.LogLevel.notice, Logger.TAG,
					"Adapter [StartPlayMedia] play media success" + userMedia.url);
			return true;
		} else {
			Log.v("AVTag", "nativeStartMedia error");
			// VOD retries are gated by ClassConfig.vodRetry. switchMG increments retryCount before
			// calling back here, so from 0 there are 21 retries, at counts 1 to 21, before the
			// count exceeds 20, message 7 is posted and the count resets.
			if (ClassConfig.vodRetry) {
				if (ClassConfig.retryCount > 20) {
					ClassConfig.status = 3;
					Message msg = new Message();
					msg.what = 7;
					Bundle bundle = new Bundle();
					bundle.putInt("StringId", R.string.mediaconnecterror);
					msg.setData(bundle);
					// UI HANDLER
					if (KooData.getInstance().getHanderMain() != null)
						KooData.getInstance().getHanderMain()
								.sendMessage(msg);
					ClassConfig.retryCount = 0;
				} else {
					switchMG();
				}
			}
			return false;
		}
	}

	public static synchronized void StopVodMedia(String mediaUrl) {
		LoginUtils.setState(4);
		System.out.println("StopVodMedia");
		if (mSDLThread != null) {
			// The native stop runs on a new thread so the caller does not wait for it; nothing is
			// stopped when no main thread is recorded.
			new Thread() {
				public void run() {
					try { nativeStopMedia(); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl: " + e.getMessage()); }
				}
			}.start();
		}
	}

	/**
	 * The native main loop is started only once, and later calls do nothing while mSDLThread is
	 * set. mSurface must be non-null because the accelerometer is enabled before the thread
	 * starts.
	 */
	public static void initSDMMain() {
		// Start up the C app thread
		if (mSDLThread == null) {
			mSDLThread = new Thread(new SDLMain(), "SDLThread");
			mSurface.enableSensor(Sensor.TYPE_ACCELEROMETER, true);
			mSDLThread.start();

			// Set up a listener thread to catch when the native thread ends
			new Thread(new Runnable() {
				public void run() {
					try {
						// This watcher only waits for the native thread to end; nothing runs after
						// the join.
						mSDLThread.join();
					} catch (Exception e) {
					}
				}
			}).start();
		}
	}

	/**
	 * mSDLThread is cleared before quitting so a later initSDMMain can start a fresh thread;
	 * unlike destorySDLMain, this does not stop the media first.
	 */
	public static void destoryLiveSDLMain() {
		if (mSDLThread != null) {
			mSDLThread = null;
			try { nativeQuit(); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl: " + e.getMessage()); }
		}
	}

	public static void destorySDLMain() {
		if (mSDLThread != null) {
			mSDLThread = null;
			try { nativeStopMedia(); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl: " + e.getMessage()); }
			try { nativeQuit(); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl: " + e.getMessage()); }
		}
	}

	/**
	 * The native quit happens only when no main thread is recorded, the opposite condition from
	 * the destroy methods.
	 */
	public static void exitSDLMain() {
		if (mSDLThread == null) {
			try { nativeQuit(); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl: " + e.getMessage()); }
		}
	}

	/**
	 * These native calls are not wrapped, so without the library the UnsatisfiedLinkError reaches
	 * the caller.
	 */
	public static void pauseMedia() {
		LoginUtils.setState(5);
		nativePauseMedia();
	}

	public static void flipBuffers() {
		nativeFlipBuffers();
	}

	public static void resumeMedia() {
		nativeResumeMedia();
	}

	public static void resumeVideoSize() {
		// A fixed size and format are sent to the native side, and only while a main thread is
		// recorded.
		if (mSDLThread != null)
			onNativeResize(1440, 1080, 353701890);
	}

	/**
	 * handlePause pairs with handleResume, and each toggles the accelerometer, so mSurface must be
	 * set for both.
	 */
	public static void handlePause() {
		try { nativePause(); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl: " + e.getMessage()); }
		mSurface.enableSensor(Sensor.TYPE_ACCELEROMETER, false);
	}

	public static void handleResume() {
		try { nativeResume(); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl: " + e.getMessage()); }
		mSurface.enableSensor(Sensor.TYPE_ACCELEROMETER, true);
	}

	public static Surface getNativeSurface() {
		if (mSurface != null)
			return mSurface.getNativeSurface();
		else
			return null;
	}

	// 在这里该换流了
	public static void switchMG() {
		// 根据现有资源选定新的IP和PORT
		Map<String, String> res = IpProvider.fetchIps();
		// The new address comes from IpProvider. A missing ip is stored as the text null, and a
		// missing port makes parseInt throw NumberFormatException.
		ClassConfig.ip = String.valueOf(res.get("ip"));
		ClassConfig.port = Integer.parseInt(String.valueOf(res
				.get("port")));
		// A VOD request is always retried here. A live request is retried only with a ready
		// network and the selected mediaIndex still equal to the requested one; otherwise nothing
		// is rebuilt or retried.
		if (mediaType == 1) {
			userMedia.url = VodUrlBuilder.build(ClassConfig.ip,
					ClassConfig.port, userMedia.mediaId, userMedia.mediaIndex,
					userMedia.channel, userMedia.startTime);
			ClassConfig.retryCount++; // 重载次数
			StartPlayVodMedia(userMedia.mediaId);
		} else {
			if (LoginUtils.isNetworkReady()
					&& ClassConfig.mediaIndex.equals(userMedia.mediaIndex)) {
				// Source
				ComponentManager.getInstance().switchNext();
				// The next source is selected before it is read, so each live retry moves on by
				// one source.
				StreamSource source = ComponentManager.getInstance().getCurrentSource();
				String streamUrl = source.getUrl();
				int lineIndex = source.getLineIndex();
				userMedia.url = LoginUtils.buildLiveUrl(streamUrl,
						lineIndex, userMedia.mediaId, userMedia.mediaIndex,
						userMedia.channel, LoginUtils.getUrlParam());
				ClassConfig.retryCount++; // 重载次数
				StartPlayMedia(userMedia.mediaId);
			}
		}
	}

	public static Context getContext() {
		return null;
	}

	public static void pollInputDevices() {
	}

	public static boolean showTextInput(int x, int y, int w, int h) {
		return true;
	}

	public static boolean handleJoystickMotionEvent(MotionEvent event) {
		return true;
	}

	public static boolean sendMessage(int command, int param) {
		return true;
	}

	public static boolean setActivityTitle(String title) {
		return true;
	}

	/**
	 * Keeps the ids of input devices whose source bits overlap the mask. For example, with mask
	 * 0x1 and devices having sources 0x101 and 0x2, only the first id is kept. Devices that return
	 * null on lookup are skipped, and the array is trimmed to the number found.
	 */
	public static int[] inputGetInputDeviceIds(int sources) {
		int[] ids = InputDevice.getDeviceIds();
		int[] filtered = new int[ids.length];
		int used = 0;
		for (int i = 0; i < ids.length; ++i) {
			InputDevice device = InputDevice.getDevice(ids[i]);
			if ((device != null) && ((device.getSources() & sources) != 0)) {
				filtered[used++] = device.getId();
			}
		}
		return Arrays.copyOf(filtered, used);
	}

	/**
	 * Body of the native main thread; the log line follows either nativeInit's return or a
	 * missing-library warning.
	 */
	static class SDLMain implements Runnable {
		@Override
		public void run() {
			// Runs SDL_main()
			try { nativeInit(); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native sdl: " + e.getMessage()); }

			Log.v("SDL", "SDL thread terminated...");
		}
	}

	public static native int nativeRemoveJoystick(int device_id);

	public static native int nativeAddJoystick(int device_id, String name, int is_accelerometer, int nbuttons,
			int naxes, int nhats, int nballs);

	public static native int onNativePadUp(int device_id, int keycode);

	public static native int onNativePadDown(int device_id, int keycode);

	public static native void onNativeJoy(int device_id, int axis, float value);

	public static native void onNativeHat(int device_id, int hat_id, int x, int y);

	public static native void onNativeKeyDown(int keycode);

	public static native void onNativeKeyUp(int keycode);

	public static native void onNativeKeyboardFocusLost();

	public static native void onNativeTouch(int touchDevId, int pointerFingerId, int action, float x, float y, float p);

	public static native void onNativeAccel(float x, float y, float z);

	public static native void onNativeResize(int x, int y, int format);

	public static native void nativeCommitText(String text, int newCursorPosition);

	public static native void nativeSetComposingText(String text, int newCursorPosition);

	public static native void nativeLowMemory();

	public static native void onNativeSurfaceChanged();

	public static native void onNativeSurfaceDestroyed();

	public static native void nativeInit();

	public static native void nativeQuit();

	public static native void nativePause();

	public static native void nativeResume();

	public static native void nativeStopMedia();

	public static native void nativeSeekPos(int pos);

	public static native void nativePauseMedia();

	public static native void nativeResumeMedia();

	public static native void nativeFlipBuffers();

	/**
	 * The audio entry points forward directly to SDLAudio, which holds the single track.
	 */
	public static int audioInit(int sampleRate, boolean is16Bit,
			boolean isStereo, int desiredFrames) {
		System.out.println("audioInit");
		return SDLAudio.audioInit(sampleRate, is16Bit, isStereo, desiredFrames);
	}

	public static void audioQuit() {
		SDLAudio.audioQuit();
	}

	public static void audioWriteShortBuffer(short[] buffer) {
		SDLAudio.audioWriteShortBuffer(buffer);
	}

	public static void audioWriteByteBuffer(byte[] buffer) {
		SDLAudio.audioWriteByteBuffer(buffer);
	}

	/** nativeStartMedia, or a failed start (-1) when the native "vod" library is not there. */
	private static int startMedia(String url, int startTime, Integer width, Integer height) {
		// A missing library maps to -1, which both start methods treat like a native failure, so
		// it also goes through their retry logic.
		try { return nativeStartMedia(url, startTime, width, height); } catch (UnsatisfiedLinkError e) { Log.w("SDL", "no native vod: " + e.getMessage()); return -1; }
	}

	public static native int nativeStartMedia(String url, int startTime,
			Integer pWidth, Integer pHeight);

	/**
	 * Toggles ClassConfig.switching. In either state, when the user is logged in, the network is
	 * ready and a request is recorded, the live URL is rebuilt from the current source and
	 * playback restarts. Message 9 is posted whether or not a restart happened, and the result is
	 * always true.
	 */
	public static boolean startSwitchAVEvent() {
		if (ClassConfig.switching) {
			ClassConfig.switching = false;
			if (LoginUtils.isLoggedIn() && LoginUtils.isNetworkReady()) {
				StreamSource source = ComponentManager.getInstance().getCurrentSource();
				String streamUrl = source.getUrl();
				int lineIndex = source.getLineIndex();
				if (userMedia != null) {
					userMedia.url = LoginUtils.buildLiveUrl(streamUrl,
							lineIndex, userMedia.mediaId, userMedia.mediaIndex,
							userMedia.channel, LoginUtils.getUrlParam());
					StartPlayMedia(userMedia.mediaId);
				}
			}
		} else {
			ClassConfig.switching = true;
			if (LoginUtils.isLoggedIn() && LoginUtils.isNetworkReady()) {
				StreamSource source = ComponentManager.getInstance().getCurrentSource();
				String streamUrl = source.getUrl();
				int lineIndex = source.getLineIndex();
				if (userMedia != null) {
					userMedia.url = LoginUtils.buildLiveUrl(streamUrl,
							lineIndex, userMedia.mediaId, userMedia.mediaIndex,
							userMedia.channel, LoginUtils.getUrlParam());
					StartPlayMedia(userMedia.mediaId);
				}
			}
		}

		// 通知
		Message msg = new Message();
		msg.what = 9;
		Bundle bundle = new Bundle();
		msg.setData(bundle);

		// UI Handler
		if (KooData.getInstance().getHanderMain() != null) {
			KooData.getInstance().getHanderMain().sendMessage(msg);
		}

		return true;
	}

	/**
	 * Steps through at most getCount sources, switching before each check. A blocked URL ends the
	 * search with false and a valid one with true. With a count of 0, nothing is switched and
	 * false is returned.
	 */
	public static boolean switchToCanAudioUrl() {
		int counts = ComponentManager.getInstance().getCount();
		for (int i = 0; i < counts; i++) {
			ComponentManager.getInstance().switchNext();
			String url = ComponentManager.getInstance().getCurrentSource().getUrl();
			if (LoginUtils.isBlockedUrl(url)) {
				// 被限制
				return false;
			}
			if (LoginUtils.isValidUrl(url)) {
				return true;
			}
		}
		// 找不到
		return false;
	}

}

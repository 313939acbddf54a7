/*
 * A SurfaceView that plays a path through a MediaPlayer tied to its surface. setVideoURI stores
 * the path and calls openVideo, which builds and asynchronously prepares a new player only once a
 * surface holder exists; surfaceCreated calls it again otherwise. surfaceDestroyed releases the
 * player and, if it was playing, saves the position and a pending start so playback resumes when
 * the surface returns. start() plays at once when prepared, or else sets startWhenPrepared, which
 * onPrepared and surfaceChanged act on.
 */
package com.drasato.recite.android.ui.views.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;

import com.drasato.recite.util.Logger;

import java.io.IOException;

public class VideoView extends SurfaceView {
	private String videoUri = "";
	private int duration;
	/**
	 * These are static, so every VideoView shares them. Each new instance's initVideoView sets
	 * them back to 0, and they feed onMeasure.
	 */
	public static int videoWidth, videoHeight;
	int surfaceWidth, surfaceHeight;
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * This is true from onPrepared until the player is released. The playback methods check it
	 * before touching mediaPlayer.
	 */
	boolean isPrepared;
	/**
	 * This is the millisecond position sought after the next prepare. surfaceDestroyed sets it,
	 * and setVideoURI and completion set it to 0.
	 */
	int seekPosition;
	boolean startWhenPrepared;
	int bufferPercent;
	Context context;
	/**
	 * Touch, trackball and key handling skip the controller while this is null.
	 */
	MediaController mediaController;
	OnPreparedListener preparedListener;

	/**
	 * Register a callback to be invoked when the media file is loaded and ready to go.
	 *
	 * @param l
	 *            The callback that will be run
	 */
	public void setOnPreparedListener(OnPreparedListener l) {
		preparedListener = l;
	}

	public OnCompletionListener completionListener;

	/**
	 * Register a callback to be invoked when the end of a media file has been reached during playback.
	 *
	 * @param l
	 *            The callback that will be run
	 */
	public void setOnCompletionListener(OnCompletionListener l) {
		completionListener = l;
	}

	OnErrorListener errorListener;

	/**
	 * Register a callback to be invoked when an error occurs during playback or setup.
	 *
	 * @param l
	 *            The callback that will be run
	 */
	public void setOnErrorListener(OnErrorListener l) {
		errorListener = l;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	OnInfoListener infoListener = new OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					Logger.debug("================MEDIA_INFO_BUFFERING_START");
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:

					Logger.debug("================MEDIA_INFO_BUFFERING_END");
					break;
			}
			// Returning false marks the info event as not handled.
			return false;
		}
	};

	OnVideoSizeChangedListener videoSizeListener = new OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			// This updates the shared size and notifies sizeChangeListener, but does not request a
			// new layout itself.
			videoWidth = width;
			videoHeight = height;
			Logger.debug("onVideoSizeChanged..." + videoWidth + "x" + videoHeight);
			if (sizeChangeListener != null) {
				sizeChangeListener.onSizeChange();
			}
		}
	};

	public void setMySizeChangeLinstener(OnSizeChangeListener l) {
		sizeChangeListener = l;
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initVideoView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only for an UNSPECIFIED spec. AT_MOST and EXACTLY
		// give the spec size, so a 640x360 video inside a 1080-wide wrap_content parent measures
		// 1080 wide.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public void setVideoPath(String path) {
		setVideoURI(path);
	}

	/**
	 * Sets video path.
	 *
	 * @param uri
	 *            the path of the video.
	 */
	public void setVideoURI(String uri) {
		this.videoUri = uri;
		// A new path clears any pending start and seek, so start() must be called again after
		// this.
		startWhenPrepared = false;
		seekPosition = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	final void openVideo() {
		// Returns without opening while surfaceHolder is null; surfaceCreated opens the path once
		// the holder exists.
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		// Only one player exists at a time: the old one is reset and released before the new one
		// is made.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			mediaPlayer.setOnInfoListener(infoListener);
			// Prepared state and the cached duration are reset for the new player before its
			// listeners can fire.
			isPrepared = false;
			duration = -1;
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
			bufferPercent = 0;
			mediaPlayer.setDataSource(videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);

			// prepareAsync returns at once. Playback is decided later in internalPreparedListener.
			mediaPlayer.prepareAsync();

		} catch (IOException ex) {
			// Both caught exceptions reach errorListener as MEDIA_ERROR_UNKNOWN, and the
			// unprepared player stays in mediaPlayer. Other exceptions go on to the caller.
			if (errorListener != null)
				errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		} catch (IllegalArgumentException ex) {
			if (errorListener != null)
				errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}
	}

	Callback surfaceCallback = new Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The holder is cleared first so that no openVideo call attaches a player to a surface
			// that is going away.
			surfaceHolder = null;
			if (mediaPlayer != null) {
				// A playing video goes on from here when surfaceCreated opens it again.
				if (isPlaying()) {
					// The position is read before release, because getCurrentPosition needs a
					// prepared player.
					seekPosition = (int) getCurrentPosition();
					startWhenPrepared = true;
				}
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				isPrepared = false;
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
			// A null or empty path leaves no player open until a path is set.
			if (videoUri != null && videoUri.length() > 0) {
				openVideo();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				holder.setFormat(PixelFormat.RGBA_8888);

				((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			surfaceWidth = width;
			surfaceHeight = height;
			// Seeks and starts only when a start is pending, the player is prepared and the
			// surface matches the video size.
			boolean isValidState = (startWhenPrepared && isPrepared);
			// A 640x360 video starts on a 640x360 surface. On a 1080x608 surface it waits.
			boolean hasValidSize = (videoWidth == width && videoHeight == height);
			if (mediaPlayer != null && isValidState && hasValidSize) {
				if (seekPosition != 0) {
					mediaPlayer.seekTo(seekPosition);
				}
				start();
			}
		}
	};

	OnPreparedListener internalPreparedListener = new OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			// isPrepared is set before the callback, so preparedListener may call start() and have
			// it play at once.
			isPrepared = true;
			if (preparedListener != null)
				preparedListener.onPrepared(mediaPlayer);

			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();

			int seekToPosition = seekPosition;
			if (seekToPosition != 0)
				mp.seekTo(seekToPosition);
			// A video that reports a 0 size, such as audio-only media, starts without the
			// surface-size check. A sized video starts here only if the surface already matches;
			// otherwise surfaceChanged starts it.
			if (videoWidth != 0 && videoHeight != 0) {
				if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
					Logger.debug("onPrepared ...surfaceWidth" + surfaceWidth + "  surfaceHeight===" + surfaceHeight + " videoWidth" + videoWidth + " videohHeight" + videoHeight);
					if (startWhenPrepared) {
						start();
						startWhenPrepared = false;
					}
				}
			} else {
				if (startWhenPrepared) {
					start();
					startWhenPrepared = false;
				}
			}

		}
	};
	private OnCompletionListener internalCompletionListener = new OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			Logger.debug("onCompletion==================");
			if (completionListener != null)
				completionListener.onCompletion(mp);
			// The next prepare then begins from the start rather than the end.
			seekPosition = 0;
		}
	};
	private OnErrorListener internalErrorListener = new OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (errorListener != null)
				errorListener.onError(mp, what, extra);
			// The toast text is reasonCode's message plus the extra code. An unmatched code gives
			// an empty message before the comma. Returning false lets MediaPlayer go on to call
			// the completion listener.
			Toast.makeText(context, reasonCode(what) + "," + extra, Toast.LENGTH_LONG).show();
			return false;
		}

		// This maps known MediaPlayer error codes to short messages. Any other code gives an empty
		// string.
		private String reasonCode(int reason) {
			String msg = "";
			switch (reason) {
				case MediaPlayer.MEDIA_ERROR_IO:
					msg = "网络错误";
					break;
				case MediaPlayer.MEDIA_ERROR_MALFORMED:
					msg = "格式错误";
					break;
				case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
					msg = "not valid for progressive playback";
					break;
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
					msg = "无法连接服务器";
					break;
				case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
					msg = "readtimeout";
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					msg = "unknown";
					break;
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
					msg = "不支持的格式";
					break;
			}
			return msg;
		}
	};
	private OnBufferingUpdateListener internalBufferingListener = new OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// This is the latest percent reported, returned by getBufferPercentage.
			bufferPercent = percent;
		}
	};

	/** register a callback to watch size change */
	public interface OnSizeChangeListener {
		public void onSizeChange();
	}

	OnSizeChangeListener sizeChangeListener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed.
		if (isPrepared && mediaPlayer != null && mediaController != null)
			showController();
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if (isPrepared && mediaPlayer != null && mediaController != null)
			showController();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys skip the controller and go straight to super.
		boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (isPrepared && isKeyCodeSupported && mediaPlayer != null && mediaController != null) {
			// Headset-hook and play/pause toggle playback and consume the key. Stop only pauses a
			// playing video and still passes the key to super.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
				} else {
					start();
					mediaController.hide();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && mediaPlayer.isPlaying()) {
				pause();
				mediaController.show();
			} else {
				showController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showController() {
		mediaController.show();
	}

	public void start() {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			// The request is queued, to be acted on by onPrepared or surfaceChanged.
			startWhenPrepared = true;
		}
	}

	public void pause() {
		if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// This clears any queued start, so a pause before prepare cancels playback.
		startWhenPrepared = false;
	}

	public long getDuration() {
		if (mediaPlayer != null && isPrepared) {
			// The first positive duration is cached. Any call made while unprepared sets the cache
			// back to -1.
			return duration > 0 ? duration : (duration = mediaPlayer.getDuration());
		}
		return duration = -1;
	}

	public long getCurrentPosition() {
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
	}

	public int getBufferPercentage() {
		// This value is returned whenever a player exists, even before prepare, when it is 0.
		if (mediaPlayer != null) {
			return bufferPercent;
		}
		return 0;
	}
}

/*
 * Wraps one audio player behind a single API: IjkMediaPlayer on Android 9 (API 28) and later,
 * android.media.MediaPlayer below, so callers never branch on the platform. A shared instance
 * comes from getInstance. release frees the active player and clears that instance, so the next
 * getInstance builds a fresh one. Callers register callbacks, load a source with prepareUrl,
 * prepareFile or playFile, and then start, stop or reset. The callback setters wrap each callback
 * in a per-player listener class that forwards to it. Load failures go to EventTracker as
 * soundPlayError events, and player errors go there as mediaPlayerError events.
 */
package com.drasato.recite.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import com.drasato.recite.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@NBSInstrumented
public class AudioPlayer {



	/**
	 * Shared instance handed out by getInstance; release sets it back to null.
	 */
	private static AudioPlayer instance;

	/**
	 * The constructor creates only one of mediaPlayer and ijkPlayer, picked by useIjkPlayer, and
	 * the other stays null.
	 */
	private MediaPlayer mediaPlayer;

	private  IMediaPlayer ijkPlayer;

	/**
	 * Listener whose onStart is called when a file fails to load; see notifyPlayFailed.
	 */
	private SoundBtnView.StartListener playListener;

	/**
	 * Creates the instance on the first call, or again after release has cleared it.
	 */
	public static AudioPlayer getInstance() {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

    /**
     * Public, so callers can also build players apart from the shared instance.
     */
    public AudioPlayer(){
	    if(useIjkPlayer()) {
            ijkPlayer = new IjkMediaPlayer();
        } else {
            mediaPlayer = new MediaPlayer();
        }
    }

    /**
     * Wraps the callback in the listener class for the active player, replacing any listener set
     * before; a null callback is accepted because the listener classes check for it.
     */
    public void setPreparedCallback(PreparedCallback preparedCallback) {
        if(useIjkPlayer()){
            ijkPlayer.setOnPreparedListener(new IjkPreparedListener(this, preparedCallback));
        }else{
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, preparedCallback));

        }

    }

    public void setCompletionCallback(CompletionCallback completionCallback) {
        if(useIjkPlayer()){
            ijkPlayer.setOnCompletionListener(new IjkCompletionListener(this, completionCallback));
        }else{
            mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this, completionCallback));

        }

    }

    /**
     * The error listeners report every error to EventTracker, whether or not a callback is set.
     */
    public void setErrorCallback(ErrorCallback errorCallback) {
        if(useIjkPlayer()){
            ijkPlayer.setOnErrorListener(new IjkErrorListener(this, errorCallback));
        }else{
            mediaPlayer.setOnErrorListener(new MediaErrorListener(this, errorCallback));
        }
    }
    /**
     * 获取进度值
     * @return
     */
    public long getCurrentPosition() {
        // Returns the position as the player reports it; returns 0 once the player has been
        // released or when the query throws.
        try {
            if(useIjkPlayer()){
                if (ijkPlayer != null)
                    return ijkPlayer.getCurrentPosition();
            } else {
                if(mediaPlayer != null)
                return mediaPlayer.getCurrentPosition();
            }
        } catch ( Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取时长
     * @return
     */
    public long getDuration() {
        // Uses the same fallback as getCurrentPosition, so 0 means either an empty source, a
        // released player or a failed query.
        try {
	        if (useIjkPlayer()) {
		        if (ijkPlayer != null) {
			        return ijkPlayer.getDuration();
		        }
	        } else {
		        if (mediaPlayer != null) {
			        return mediaPlayer.getDuration();
		        }
	        }

        } catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

	public void setPlayListener(SoundBtnView.StartListener soundPlayListener) {
		this.playListener = soundPlayListener;
	}

	/**
	 * Alias of setPlayListener.
	 */
	public void setPlaybackCallback(SoundBtnView.StartListener soundPlayListener) {
		setPlayListener(soundPlayListener);
	}

	/**
	 * Passes the listener, with null in the error slot, into MediaListenerCallback and registers
	 * that through setCompletionCallback, so it is used on whichever player is active.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		setCompletionCallback(new MediaListenerCallback(listener, null));
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		setErrorCallback(new MediaListenerCallback(null, listener));
	}

	/**
	 * Stops and resets first so the player can take a new data source, then prepares
	 * asynchronously; readiness arrives through the prepared callback. Exceptions here are only
	 * printed: there is no report and no listener call.
	 */
	public void prepareUrl(String url) {
		try {
			if (useIjkPlayer()) {
				ijkPlayer.stop();
				ijkPlayer.reset();
				ijkPlayer.setDataSource(url);
				ijkPlayer.prepareAsync();
			} else {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * A null or missing file is reported as soundPlayError with an empty file name, and nothing is
	 * loaded.
	 */
	public void prepareFile(File file) {
		if (file == null || !file.exists()) {
			String errorMsg = "播放音频为空，或者不存在. file=" + file;
			Logger.info(errorMsg);
			reportSoundError("", errorMsg);
			return;
		}
		String fileName = file.getName();

		// Loads by file descriptor first. The ijk branch prepares asynchronously, while the
		// MediaPlayer branch prepares synchronously and is ready when this method returns.
		try {
			if (useIjkPlayer()) {
				ijkPlayer.stop();
				ijkPlayer.reset();
				// The stream is closed in finally, so the descriptor is closed whether or not
				// setDataSource throws.
				FileInputStream fis = new FileInputStream(file);
				try {
					ijkPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				ijkPlayer.prepareAsync();
			}  else {
				mediaPlayer.stop();
				mediaPlayer.reset();
				FileInputStream fis = new FileInputStream(file);
				try {
					mediaPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				mediaPlayer.prepare();
			}
		} catch (Exception e) {
			// Fallback path: reports the descriptor failure, notifies the listener, then retries
			// with the absolute path. The listener is notified before the retry runs, whatever the
			// retry's outcome.
			try {
				String errorMsg = e.getMessage();
				reportSoundError(fileName, "FD error : " + errorMsg);
				notifyPlayFailed();
				Logger.info("---------e----" + e);
				if (useIjkPlayer()) {
					ijkPlayer.stop();
					ijkPlayer.reset();
					ijkPlayer.setDataSource(file.getAbsolutePath());
					ijkPlayer.prepareAsync();
				} else {
					mediaPlayer.stop();
					mediaPlayer.reset();
					mediaPlayer.setDataSource(file.getAbsolutePath());
					mediaPlayer.prepare();
				}
			} catch (Exception e2) {
			// An IOException on the path retry deletes the file, while other exceptions leave it
			// in place; either way the error is reported and the listener notified again.
			if (e2 instanceof IOException && file != null) {
				file.delete();
			}
			String errorMsg = e2.getMessage();
			reportSoundError(fileName, errorMsg);
			notifyPlayFailed();
			Logger.info("--------- e2 ----" + e2);
			}
		}
	}

	/**
	 * Like prepareFile but also calls start, and skips the stop before reset. The
	 * descriptor-then-path fallback and the delete-on-IOException rule are the same.
	 */
	public void playFile(File file) {
		if (file == null || !file.exists()) {
			String errorMsg = "播放音频为空，或者不存在. file=" + file;
			Logger.info(errorMsg);
			reportSoundError("", errorMsg);
			return;
		}

		String fileName = file.getName();
		try {
			if (useIjkPlayer()) {
				ijkPlayer.reset();
				FileInputStream fis = new FileInputStream(file);
				try {
					ijkPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				ijkPlayer.prepareAsync();
				ijkPlayer.start();
			} else {
				mediaPlayer.reset();
				FileInputStream fis = new FileInputStream(file);
				try {
					mediaPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				mediaPlayer.prepare();
				mediaPlayer.start();
			}
		} catch (Exception e) {
			try {
				String errorMsg = e.getMessage();
				reportSoundError(fileName, "FD error : " + errorMsg);
				notifyPlayFailed();
				if (useIjkPlayer()) {
					ijkPlayer.reset();
					ijkPlayer.setDataSource(file.getAbsolutePath());
					ijkPlayer.prepareAsync();
					ijkPlayer.start();
				} else {
					mediaPlayer.reset();
					mediaPlayer.setDataSource(file.getAbsolutePath());
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
			} catch (Exception e2) {
				if (e2 instanceof IOException && file != null) {
					file.delete();
				}
				String errorMsg = e2.getMessage();
				reportSoundError(fileName, errorMsg);
				notifyPlayFailed();
			}
		}
    }
	/**
	 * start, stop, isPlaying, setAudioStreamType and setWakeMode have no null check, so they
	 * require that release has not been called on this object.
	 */
	public void start() {
		if(useIjkPlayer()){
			ijkPlayer.start();
		} else {
			mediaPlayer.start();
		}
	}
	public void stop() {
        if(useIjkPlayer()){
            ijkPlayer.stop();
        } else {
            mediaPlayer.stop();
        }
	}
	/**
	 * Stops any sound and brings the active player back to idle.
	 */
	public void reset() {
		// The null checks let reset run after release without throwing.
		if (useIjkPlayer()) {
			if (ijkPlayer != null) ijkPlayer.reset();
		} else {
			if (mediaPlayer != null) mediaPlayer.reset();
		}
	}
	public boolean isPlaying() {
	    if(useIjkPlayer()){
	        return ijkPlayer.isPlaying();
        } else {
            return mediaPlayer.isPlaying();
        }
	}
	public void setAudioStreamType(int value) {
        if(useIjkPlayer()){
            ijkPlayer.setAudioStreamType( value );
        } else {
            mediaPlayer.setAudioStreamType( value );
        }
	}
	public void setWakeMode(Context con, int value) {
        if(useIjkPlayer()){
            ijkPlayer.setWakeMode( con, value );
        } else {
            mediaPlayer.setWakeMode( con, value );
        }
	}

	/**
	 * Changes the playback speed on the active player; for MediaPlayer it reads the current
	 * PlaybackParams, changes only the speed and writes them back. Exceptions are printed, not
	 * rethrown.
	 */
	public void setSpeed2(float newSpeed) {
       try {
	       if (useIjkPlayer()) {
		       ((IjkMediaPlayer) ijkPlayer).setSpeed(newSpeed);
	       } else {
		       PlaybackParams params = mediaPlayer.getPlaybackParams();
		       params.setSpeed(newSpeed);
		       mediaPlayer.setPlaybackParams(params);
	       }
       }catch (Exception e){
	       e.printStackTrace();
       }
    }


	/**
	 * 销毁播放器
	 */
	public void  release(){
        // Releases only the active player and nulls its field; because instance is cleared, later
        // getInstance calls build a new player, while holders of this object get 0 from the
        // getters.
        if(useIjkPlayer() ) {
            if( ijkPlayer != null ){
                ijkPlayer.release();
                ijkPlayer = null;
            }
        } else {
            if(mediaPlayer != null){
                mediaPlayer.release();
                mediaPlayer=null;
            }
        }
		instance=null;
	}

	private boolean useIjkPlayer() {
        // Evaluated on each call, but the SDK level is fixed on a device, so every call takes the
        // same branch the constructor took.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Reports a load failure by calling onStart on the registered listener; does nothing when none
     * is set.
     */
    private void notifyPlayFailed() {
        if (playListener != null) {
            playListener.onStart();
        }
    }
	/**
	 * Sends a soundPlayError event with the file name and the message.
	 */
	private void reportSoundError(String fileName, String errorMsg) {
		Map<String, String> map = new HashMap<>();
		map.put("fileName", fileName);
		map.put("errorMsg", errorMsg);
		EventTracker.getInstance().track2("soundPlayError", map);
	}

    /**
     * Package-private so the error listener classes can report player errors as mediaPlayerError
     * events.
     */
    void reportMediaError(String errorMsg, String extraMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("errorMsg", errorMsg);
        map.put("extraMsg", extraMsg);
        EventTracker.getInstance().track2("mediaPlayerError", map);
    }

    /**
     * Callback arguments are typed Object so either player class can pass through: receivers get
     * an IMediaPlayer or a MediaPlayer depending on the platform.
     */
    public interface PreparedCallback{
        void onPrepared(Object mediaPlayer);
    }

    public interface CompletionCallback{
        void onCompletion(Object mediaPlayer);
    }

    public interface ErrorCallback{
        /**
         * The error listeners ignore this return value and always return false themselves.
         */
        boolean onError(Object mediaPlayer, int errorCode, int extraCode);
    }

}

/*
 * Plays short game sound effects through one SoundPool shared by every caller of getInstance. init
 * must run first with a Context: it loads ten raw resources into the pool, keeps each returned
 * sample id under a string key, reads the music-stream maximum and takes the on/off flag from
 * GameConfig. Each play method returns quietly when sound is off or no context is held, runs init
 * again if the pool or map is null, then plays its sample once at the fixed volume. release frees
 * the pool and drops the singleton, so a later getInstance gives a player that needs init again.
 */
package com.drasato.recite.game.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.drasato.recite.R;
import com.drasato.recite.util.AppLogger;

import java.util.HashMap;

/**
 * 声音播放器
 * 
 */
public class SoundPlayer{

	private SoundPool soundPool;
	private int maxVolume;
	/**
	 * Passed as both left and right volume to every play call, on SoundPool's 0.0 to 1.0 scale.
	 */
	private float volume = 0.85f;
	private Context context;
	/**
	 * soundIds 
	 * key=audioName string
	 * Value = load index
	 */
	private HashMap<String, Integer> soundIds;
	private boolean enabled; 
	private static SoundPlayer instance=null;
	
	private SoundPlayer() {
	}
	
	public void init(Context cxt) {
		if(cxt == null){
			return;
		}
		this.context = cxt;
		this.soundIds = new HashMap<String, Integer>(10);
		// At most 4 streams play at once; when a fifth starts, SoundPool stops the lowest-priority
		// stream.
		this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		// load works asynchronously, so a play issued before its sample finishes loading may be
		// silent.
		this.soundIds.put("answer_wrong", soundPool.load(context, R.raw.answer_wrong, 1));
		this.soundIds.put("answer_right", soundPool.load(context, R.raw.answer_right, 1));
		this.soundIds.put("five", soundPool.load(context, R.raw.game_five, 1));
		this.soundIds.put("press", soundPool.load(context, R.raw.game_press, 1));
		this.soundIds.put("double_hit", soundPool.load(context, R.raw.game_dubble_hit, 1));
		// This key must stay spelled as playPerfect looks it up.
		this.soundIds.put("prfect", soundPool.load(context, R.raw.game_prefect, 1));
		this.soundIds.put("success", soundPool.load(context, R.raw.game_sucess, 1));
		this.soundIds.put("failed", soundPool.load(context, R.raw.game_failed, 1));
		this.soundIds.put("game_over", soundPool.load(context, R.raw.game_over, 1));
		this.soundIds.put("game_end", soundPool.load(context, R.raw.game_end, 1));
		// The music-stream maximum is stored here.
		AudioManager mgr = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		this.maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The flag is read once here; later changes stored in GameConfig reach the player only
		// through setEnabled or another init.
		this.enabled = GameConfig.getInstance().isSoundEnabled(context);
		AppLogger.logDebug("==========soundPool========创建==" + soundPool);
	}
	
	
	/**
	 * release clears the context, so after it every play method returns at the context check
	 * without sound.
	 */
	public void playWrong() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		// Priority 1, loop 0 plays the sample once, and rate 1f plays it at normal speed.
		this.soundPool.play(this.soundIds.get("answer_wrong"), volume, volume, 1, 0, 1f);
	}
	
	public void playRight() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("answer_right"), volume, volume, 1, 0, 1f);
	}
	
	public void playPress() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("press"), volume, volume, 1, 0, 1f);
	}
	
	public void playDoubleHit() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("double_hit"), volume, volume, 1, 0, 1f);
	}
	
	public void playFive() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("five"), volume, volume, 1, 0, 1f);
	}
	
	public void playPerfect() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("prfect"), volume, volume, 1, 0, 1f);
	}
	
	public void playSuccess() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("success"), volume, volume, 1, 0, 1f);
	}
	
	public void playFailed() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("failed"), volume, volume, 1, 0, 1f);
	}
	
	public void playGameOver() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("game_over"), volume, volume, 1, 0, 1f);
	}
	
	public void playGameEnd() {
		if(this.enabled == false){
			return;
		}
		if(this.context == null){
			return;
		}
		if(this.soundPool == null || this.soundIds == null){
			init(context);
		}
		this.soundPool.play(this.soundIds.get("game_end"), volume, volume, 1, 0, 1f);
	}
	
	/**开关控制
	 */
	public void setEnabled(boolean isCanPlay){
		// Changes only the in-memory flag; the value stored in GameConfig is left as it was.
		this.enabled = isCanPlay;
	}
	
	/**
	 * Stops the effects that are still playing.
	 */
	public void stop() {
		if(this.soundPool != null){
			// autoPause pauses every active stream of the pool; autoResume can resume them.
			this.soundPool.autoPause();
		}
	}

	/**
	 * 正式销毁
	 */
	public void release() {
		AppLogger.logDebug("==========soundPool========destory==");
		if(this.soundIds != null){
			this.soundIds.clear();
			this.soundIds = null;
		}
		if(this.soundPool != null){
			this.soundPool.release();
			this.soundPool = null;
		}
		this.context = null;
		// Clearing the static field makes the next getInstance build a fresh player that needs
		// init.
		instance = null;
	}
	
	public static SoundPlayer getInstance(){
		if(instance == null){
			instance = new SoundPlayer();
		}
		return instance;
	}
}

/*
 * Stores two game flags in a private SharedPreferences file: whether sound is on, defaulting to
 * true until written, and whether new data is pending, defaulting to false. Each call opens the
 * preferences through the given Context, and setters write synchronously with commit. A single
 * lazily created instance comes from getInstance.
 */
package com.drasato.recite.game.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 配置类
 *
 */
public class GameConfig {
	
	private final String configFileName = "game_config";
	private final String soundSwitchKey = "game_sound_switch";
	private final String newDataKey = "game_has_new_data";
	private static GameConfig instance;
	
	public void setSoundEnabled(Context cxt,Boolean value) {
		SharedPreferences sp = cxt.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
		Editor edt = sp.edit();
		edt.putBoolean(soundSwitchKey, value);
		// commit blocks until the value is written, so a read right after this returns the new
		// value.
		edt.commit();
	}
	
	public boolean isSoundEnabled(Context cxt){
		SharedPreferences sp = cxt.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
		return sp.getBoolean(soundSwitchKey, true);
	}
	
	public boolean hasNewData(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
		return sp.getBoolean(newDataKey, false);
	}
	
	public void setHasNewData(Context cxt, Boolean value){
		SharedPreferences sp = cxt.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
		Editor edt = sp.edit();
		edt.putBoolean(newDataKey, value);
		edt.commit();
	}
	
	private GameConfig(){
	}

	public static GameConfig getInstance() {
		if(instance == null){
			instance = new GameConfig();
		}
		return instance;
	}
	
}

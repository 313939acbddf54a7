/*
 * Base receiver that turns study-setting broadcasts into typed callbacks. Each action carries one
 * extra, read with a default of 0 or false, and goes to the matching abstract method. A subclass
 * must call registerActions before it receives any of the seven actions. Five of those actions
 * have a static sender here that builds the broadcast with the same extra key onReceive reads.
 */
package com.drasato.recite.android.receiver.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.dbsync.StringUtils;

public abstract class ChangeSetDataReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		VdsAgent.onBroadcastReceiver(this, context, intent);
		// A null intent or an empty action is ignored, and an action matching no branch falls
		// through and does nothing.
		if(null == intent) return ;
		String action = intent.getAction();
		if(StringUtils.isEmpty(action)) {
			return ;
		}
		if(action.equals("ileci.intent.action.UPDATE_AUTO_PLAY_COUNT")) {
			// Both extras fall back to defaults when absent, so a broadcast without them reports
			// auto play off with a count of 0.
			int i = intent.getIntExtra("auto_play_count", 0);
			boolean isAutoPlay = intent.getBooleanExtra("is_auto_play", false);
			onAutoPlayCountChanged(isAutoPlay, i);
		} else if(action.equals("ileci.intent.action.UPDATE_EN_PARAPHRASE")) {
			boolean i = intent.getBooleanExtra("en_paraphrase", false);
			onEnParaphraseChanged(i);
		} else if(action.equals("ileci.intent.action.UPDATE_SHOW_WORD_DETAIL")) {
			boolean i = intent.getBooleanExtra("show_word_detail", false);
			onShowWordDetailChanged(i);
		} else if(action.equals("ileci.intent.action.UPDATE_SHOW_WORD_SPEAK")) {
			boolean i = intent.getBooleanExtra("show_word_speak", false);
			onShowWordSpeakChanged(i);
		} else if (action.equals("ileci.intent.action.UPDATE_ANSWER_EFFECT")) {
			boolean i = intent.getBooleanExtra("answer_effect", false);
			onAnswerEffectChanged(i);
		} else if (action.equals("ileci.intent.action.UPDATE_WORD_AUTO_SOUND")) {
			boolean i = intent.getBooleanExtra("word_auto_sound", false);
			onWordAutoSoundChanged(i);
		} else if (action.equals("ileci.intent.action.UPDATE_WORD_MASTER_HINT")) {
			boolean i = intent.getBooleanExtra("word_master_hint", false);
			onWordMasterHintChanged(i);
		} 
	}
	
	/**
	 * Receives the auto play flag and the count i, both read from the same broadcast.
	 */
	public abstract void onAutoPlayCountChanged(boolean isAutoPlay, int i);
	public abstract void onEnParaphraseChanged(boolean isEnParaphrase);
	public abstract void onAnswerEffectChanged(boolean showEffect);
	public abstract void onShowWordDetailChanged(boolean isShowWordDetail);
	public abstract void onShowWordSpeakChanged(boolean isShowWordSpeak);
	public abstract void onWordAutoSoundChanged(boolean isWordAutoSound);
	public abstract void onWordMasterHintChanged(boolean isWordMasterHint);
	
	
	/**
	 * Each sender sends an implicit broadcast with no package or permission set, so every receiver
	 * registered for the action gets it. Its extra key must stay equal to the one onReceive reads,
	 * or the callback receives the default false.
	 */
	public static void sendWordAutoSoundUpdate(Context cxt, boolean value) {
		Intent intent = new Intent();
		intent.setAction("ileci.intent.action.UPDATE_WORD_AUTO_SOUND");
		intent.putExtra("word_auto_sound", value);
		cxt.sendBroadcast(intent);
	}
	public static void sendWordMasterHintUpdate(Context cxt, boolean value) {
		Intent intent = new Intent();
		intent.setAction("ileci.intent.action.UPDATE_WORD_MASTER_HINT");
		intent.putExtra("word_master_hint", value);
		cxt.sendBroadcast(intent);
	}
	
	public static void sendAnswerEffectUpdate(Context cxt, boolean value) {
		Intent intent = new Intent();
		intent.setAction("ileci.intent.action.UPDATE_ANSWER_EFFECT");
		intent.putExtra("answer_effect", value);
		cxt.sendBroadcast(intent);
	}
	
	public static void sendEnParaphraseUpdate(Context cxt, boolean value) {
		Intent intent = new Intent();
		intent.setAction("ileci.intent.action.UPDATE_EN_PARAPHRASE");
		intent.putExtra("en_paraphrase", value);
		cxt.sendBroadcast(intent);
	}
	
	public static void sendShowWordSpeakUpdate(Context cxt, boolean value) {
		Intent intent = new Intent();
		intent.setAction("ileci.intent.action.UPDATE_SHOW_WORD_SPEAK");
		intent.putExtra("show_word_speak", value);
		cxt.sendBroadcast(intent);
	}

	/**
	 * Registers this instance for all seven actions on the given context. The same context must
	 * later be used to unregister it, or the registration outlives the object that owns it.
	 */
	public void registerActions(Context cxt) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ileci.intent.action.UPDATE_AUTO_PLAY_COUNT");
		filter.addAction("ileci.intent.action.UPDATE_EN_PARAPHRASE");
		filter.addAction("ileci.intent.action.UPDATE_SHOW_WORD_DETAIL");
		filter.addAction("ileci.intent.action.UPDATE_SHOW_WORD_SPEAK");
		filter.addAction("ileci.intent.action.UPDATE_WORD_AUTO_SOUND");
		filter.addAction("ileci.intent.action.UPDATE_WORD_MASTER_HINT");
		filter.addAction("ileci.intent.action.UPDATE_ANSWER_EFFECT");
		cxt.registerReceiver(this, filter);
	}
	
}

/*
 * Sends usage events to the Umeng analytics SDK through MobclickAgent, from a lazily created
 * singleton. Most public methods reduce to onEvent or onEventWithParams. Those two check
 * analyticsEnabled and log any SDK exception with Logger, so the exception does not reach the
 * caller. The helpers only fix the event name and put their arguments into a string map.
 * onErrorEvent calls MobclickAgent directly, so neither the flag nor the exception logging applies
 * to it.
 */
package com.drasato.recite.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import com.drasato.recite.util.Logger;

import java.util.HashMap;

public class AnalyticsTracker {
	/**是否上报统计事件**/
	private boolean analyticsEnabled    = true;
	private static AnalyticsTracker instance;
	
	/**
	 * The two string literals differ, so isTrue is false; with test also false, analyticsEnabled
	 * ends up true and events are reported.
	 */
	private AnalyticsTracker() {
		boolean isTrue = "develop".equals("true");
		boolean test = false;
		analyticsEnabled = !isTrue && !test;
	}
	
	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}
	
	/**
	 * 事件的基础
	 */
	public void onEvent(Context context, String event) {
		if (analyticsEnabled) {
			try {
				MobclickAgent.onEvent(context, event);
			} catch (Exception e) {
			  Logger.error(e);
			}
		}
	}
	
	/**
	 * 事件的基础2
	 */
	public void onEventWithParams(Context context, String event, HashMap<String, String> params) {
		// A null params map falls back to the event-only SDK call, so callers may pass null when
		// there is nothing to attach.
		if (analyticsEnabled) {
			try {
				if (params == null) {
					MobclickAgent.onEvent(context, event);
				} else {
					MobclickAgent.onEvent(context, event, params);
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
	
	
	public  void onStrangeEvent(Context context) {
		onEvent(context, "Strange");
	}
	
	
	public  void onPromptEvent(Context context) {
		onEvent(context, "Prompt");
	}
	
	/**
	 * Sends "gameResult" with the level id as a decimal string and success as "1" or "0"; for
	 * example, level 12 passed gives {level="12", success="1"}.
	 */
	public  void onGameResult(
			Context context, int lId, boolean isPass) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("level", lId + "");
		params.put("success", isPass ? "1" : "0");
		onEventWithParams(context, "gameResult", params);
	}
	
	/**
	 * 统计视频点击次数
	 * @param context
	 * @param type     视频来源
	 */
	public void onVideoEvent(Context context, String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		onEventWithParams(context, "video", params);
	}
	
	/**
	 * 统计从不同途径进入我的课程的次数
	 * @param context
	 * @param source     来源
	 */
	public void onCourseEvent(Context context, String source) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("source", source);
		onEventWithParams(context, "intoMyCourse", params);
	}
	
	
	/***
	 * 统计用户点击词库商店的购买按钮
	 */
	public void onWordbankBuyClick(Context context) {
		onEvent(context, "wordbankbuybutton");
	}
	
	public void onErrorEvent(Context context, String errorType,String errorInfo) {
		
		// Both values go into the map as given; a null errorType or errorInfo is stored as a null
		// value, which HashMap allows.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", errorType);
		params.put("desc", errorInfo);
		MobclickAgent.onEvent(context, "error", params);
	}
	
	/**打开新闻推送数量**/
	public void onNewsPushEvent(Context context,String channel,String id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("channel", channel);
		params.put("id", id);
		onEventWithParams(context, "newsPush", params);
	}

	/**
	 * Overload of onEvent that delegates to onEventWithParams, so a null params map again means an
	 * event with no attributes.
	 */
	public void onEvent(Context context, String event, HashMap<String, String> params) {
		onEventWithParams(context, event, params);
	}

	/**
	 * Another name for onEventWithParams with identical behaviour.
	 */
	public void logEvent(Context context, String event, HashMap<String, String> params) {
		onEventWithParams(context, event, params);
	}

	/** 分享统计: destination is the channel label, type what was shared; time is the hour of day. */
	public void recordShare(Context context, String destination, String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("destination", destination);
		// "HH" formats the current hour as two digits on a 24-hour clock in the device's default
		// time zone; 09:05 gives "09" and 21:40 gives "21".
		params.put("time", new java.text.SimpleDateFormat("HH").format(new java.util.Date()));
		onEventWithParams(context, "share", params);
	}

	public void navigateToGame(Context context) {
		onEvent(context, "startGame");
	}

	public void navigateToStory(Context context) {
		onEvent(context, "pictureStory");
	}

	public void navigateToGroup(Context context) {
		onEvent(context, "group");
	}

	/** Sent when the day/night theme is switched. */
	public void navigateToLogin(Context context) {
		onEvent(context, "night");
	}
}

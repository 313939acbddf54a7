/*
 * Three static launchers follow one pattern. Each checks the login state and, if the check fails,
 * shows a long toast and returns 1. Otherwise it serializes the RoomParams into the extras under
 * SERIAL_KEY, starts the normal, live or playback activity for a result with request code
 * CLASSSTATUSRESULT, and returns 0.
 */
package com.widget.Interface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.drasato.recite.R;
import com.helper.LoginUtils;
import com.helper.ResourceUtils;
import com.widget.KooLiveVerMainActivity;
import com.widget.KooMainActivity;
import com.widget.KooVodMainActivity;

public class RoomUtils {

	/**
	 * All three launchers use this same code, 0x100 (256), so the result alone does not say which
	 * kind of class was started.
	 */
	static public int CLASSSTATUSRESULT = 0x100;
	// 启动课堂时 startActivityForResult 的请求码

	static public enum ClassStatus {
		LoginSuccess, LoginFailure, UserExitClass, KickedClass
	}

	/**
	 * 启动普通课堂
	 * 
	 * @param activity
	 *            启动主Activity 用于返回判断 返回一个状态码
	 * @param p
	 *            用于获取房间信息
	 * @return 0 成功 1 登录检测失败
	 **/
	static public int startClass(Activity activity, RoomParams p) {
		if (!LoginUtils.isLoggedIn(activity)) {
			ResourceUtils.showToast(activity, R.string.loginerr1, Toast.LENGTH_LONG);
			return 1;
		}

		Intent intent = new Intent(activity, KooMainActivity.class);

		Bundle bundle = new Bundle();
		// Intent extras are marshalled, so the started activity works on a copy, and later changes
		// to p do not reach it.
		bundle.putSerializable(RoomParams.SERIAL_KEY, p);
		intent.putExtras(bundle);
		
		// The call returns at once, so 0 means only that the launch was requested, not that the
		// class login succeeded.
		activity.startActivityForResult(intent, CLASSSTATUSRESULT);
		return 0;
	}

	/**
	 * 启动直播课堂
	 * 
	 * @param activity
	 *            启动主Activity 用于返回判断 返回一个状态码
	 * @param p
	 *            用于获取房间信息
	 * @return 0 成功 1 登录检测失败
	 **/
	static public int startLiveVerClass(Activity activity, RoomParams p) {
		// Same login gate as startClass: on failure nothing is launched and 1 is returned.
		if (!LoginUtils.isLoggedIn(activity)) {
			ResourceUtils.showToast(activity, R.string.loginerr1, Toast.LENGTH_LONG);
			return 1;
		}

		Intent intent = new Intent(activity, KooLiveVerMainActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable(RoomParams.SERIAL_KEY, p);
		intent.putExtras(bundle);
		
		activity.startActivityForResult(intent, CLASSSTATUSRESULT);
		return 0;
	}

	/**
	 * 启动回放课堂
	 * 
	 * @param activity
	 *            启动主Activity 用于返回判断 返回一个状态码
	 * @param p
	 *            用于获取房间信息
	 * @return 0 成功 1 登录检测失败
	 **/
	static public int startPlayBackClass(Activity activity, RoomParams p) {
		// Same login gate as startClass, here leading to the playback activity.
		if (!LoginUtils.isLoggedIn(activity)) {
			ResourceUtils.showToast(activity, R.string.loginerr1, Toast.LENGTH_LONG);
			return 1;
		}

		Intent intent = new Intent(activity, KooVodMainActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable(RoomParams.SERIAL_KEY, p);
		intent.putExtras(bundle);
		
		activity.startActivityForResult(intent, CLASSSTATUSRESULT);
		return 0;
	}

}

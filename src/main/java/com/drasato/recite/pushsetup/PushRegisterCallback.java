/*
 * Logs the outcome of the Umeng registration started in PushManager.register, giving the device
 * token on success and the second failure argument on failure; nothing is stored, so the token
 * appears only in logs.
 */
package com.drasato.recite.pushsetup;

import com.drasato.recite.util.Logger;

import com.umeng.message.IUmengRegisterCallback;

/**
 * 注册推送回调实现
 */
class PushRegisterCallback implements IUmengRegisterCallback {
	/**
	 * 推送manager
	 */
	final PushManager pushManager;
	
	/**
	 * 构造方法
	 * @param manager 推送manager
	 */
	PushRegisterCallback(PushManager manager) {
		super();
		this.pushManager = manager;
	}

	@Override
	public void onSuccess(String deviceToken) {
		Logger.debug("ym注册成功" + deviceToken);
	}

	@Override
	public void onFailure(String s, String s1) {
		Logger.debug("ym注册失败" + s1);
	}
}

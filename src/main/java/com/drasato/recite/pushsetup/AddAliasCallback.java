/*
 * Receives the Umeng result of PushManager.addAlias for one uid and logs that uid with the success
 * flag; it changes no state, so a failed alias shows up only in the log.
 */
package com.drasato.recite.pushsetup;

import com.drasato.recite.util.Logger;

import com.umeng.message.UTrack;

/**
 * 添加别名回调实现
 */
class AddAliasCallback implements UTrack.ICallBack {
	/**
	 * 推送manager
	 */
	final PushManager  pushManager;
	
	/**
	 * 用户id
	 */
	final int uid;

	/**
	 * 构造方法
	 * @param manager 推送manager
	 */
	AddAliasCallback(PushManager manager,int uid) {
		super();
		this.pushManager = manager;
		this.uid = uid;
	}
	
	@Override
	public void onMessage(boolean isSuccess, String message) {
		Logger.debug("PushAgent addAlias : uid=" + uid + " isSuccess=" + isSuccess);
	}
}

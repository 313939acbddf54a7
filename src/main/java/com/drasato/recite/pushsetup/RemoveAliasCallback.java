/*
 * Receives the Umeng result of PushManager.removeAlias for one uid and logs the uid with the
 * success flag; it changes no state, so an alias that failed to unbind shows up only in the log.
 */
package com.drasato.recite.pushsetup;

import com.drasato.recite.util.Logger;

import com.umeng.message.UTrack;

/**
 * 移除别名回调实现
 */
class RemoveAliasCallback implements UTrack.ICallBack {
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
	RemoveAliasCallback(PushManager manager,int uid) {
		super();
		this.pushManager = manager;
		this.uid = uid;
	}
	
	@Override
	public void onMessage(boolean isSuccess, String message) {
		Logger.debug("PushAgent removeAlias : uid=" + uid + " isSuccess=" + isSuccess);
	}
}

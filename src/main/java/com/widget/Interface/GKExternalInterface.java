/*
 * Clears both the general cache and the stored chat messages in a single static call.
 */
package com.widget.Interface;

import com.h.CacheManager;
import com.helper.MessageCacheManager;

public class GKExternalInterface {

	/**
	 * 清除缓存
	 */
	public static void cleanCache() {
		CacheManager.getInstance().clear();
		// 聊天记录
		MessageCacheManager.getInstance().clear();
	}
}

package com.drasato.recite.dbsync;

import android.content.Context;

import app.core.base.data.cache.SystemCache;

/**
 * 首次收藏单词的标识
 * */
public class FirstCollectChecker {

	private Context context;

	public FirstCollectChecker(Context context) {
		this.context = context;
	}

	public boolean isFirstCollect() {
		// Returns true only when no marker is found. It then stores "true", so later calls return
		// false while that value stays stored.
		String value = SystemCache.getInstance().getString2(context, "is_first_collect_word");
		if (value != null && !"".equals(value)) {
			return false;
		}
		SystemCache.getInstance().putString("true", "is_first_collect_word", context);
		return true;
	}
}

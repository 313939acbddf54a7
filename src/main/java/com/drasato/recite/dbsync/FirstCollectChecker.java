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

	/**
	 * After a word is collected: the first-collect notice the first time, else the collect toast.
	 */
	public void notifyCollected() {
		if (isFirstCollect()) {
			UiHelper.showToastRes(com.drasato.recite.R.string.first_collect_msg);
		} else {
			UiHelper.showCollectToast(context, true);
		}
	}
}

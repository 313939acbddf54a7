/*
 * Request callback for the ranking screen. A failed request or an empty JSON body shows the empty
 * state, and a non-empty JSON body goes to buildRanks. onSuccess and onListSuccess only log.
 */
package com.drasato.recite.game.activity;

import com.drasato.recite.util.AppLogger;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

/**游戏排名接口监听*/
class RankingCallback implements RequestCallback {

	final GameRankingActivity activity;
	
	RankingCallback(GameRankingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart2() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(Exception exception) {
		AppLogger.logDebug("=======44444444444444444444444444444444444==" + exception.getMessage());
		activity.showEmpty();
	}

	@Override
	public void onSuccess(Serializable data) {
		AppLogger.logDebug("=======1111111111111111111111111111111111111==" + data);
	}

	@Override
	public void onListSuccess(List<Serializable> datas) {
		AppLogger.logDebug("=======2222222222222222222222222222222222==" + datas);
	}

	@Override
	public void onJson(String jsonData) {
		AppLogger.logDebug("=======33333333333333333333333333==" + jsonData);
		// StringUtils.isEmpty decides between the two outcomes. The raw string is passed on
		// without parsing, so any parsing happens in buildRanks.
		if (StringUtils.isEmpty(jsonData)) {
			activity.showEmpty();
			return;
		}
		activity.buildRanks(jsonData);
	}

}

package com.drasato.recite.android.service;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.models.vmodel.UserDeckModel;

import com.drasato.recite.util.Logger;

class DownloadHandler extends Handler {
	final DownloadWordService service;

	DownloadHandler(DownloadWordService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Deck progress adds one when the finished word had dlStatus 0, e.g. (49 + 1) × 100 / 200 =
		// 25%. Decks with no words are skipped, so the division never sees zero. Word and deck are
		// the message's (arg2, obj): by now the worker has moved service.currentWord on (null after
		// the last word), and after a deck's last word currentDeck may already be the next queued one.
		case 3:
			UserDeckModel deckModel = (UserDeckModel) msg.obj;
			if (deckModel.getAllCount() > 0) {
				int dlCount = deckModel.getDownloadCount();
				if (msg.arg2 == 0) {
					dlCount++;
				}
				deckModel.setDownloadCount(dlCount);
				int progress = deckModel.getDownloadCount() * 100
						/ deckModel.getAllCount();
				Logger.debug("dlRes", "==================notifyCompleted======"
						+ "dlCount: " + dlCount + " ,progress: " + progress);
				service.sendUpdateBroadcast(deckModel);
			}
			break;
		case 2:
			Object word = msg.obj;
			// With no connection a pause is broadcast. Otherwise the error is only logged.
			if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
				service.sendPauseBroadcast();
				return;
			}
			Logger.error("startDownloadDeckModel--NOTIFY_ERROR");
			break;
		case 0:
			service.sendStatusBroadcast();
			break;
		case 4:
			// Copies the deck's download count only when shouldNotify allows it.
			if (!service.shouldNotify()) {
				return;
			}
			UserDeckModel deckModel2 = (UserDeckModel) msg.obj;
			if (service.currentDeck.getBookId() == deckModel2.getBookId()) {
				service.currentDeck.setDownloadCount(deckModel2
						.getDownloadCount());
				service.sendUpdateBroadcast(service.currentDeck);
			}
			break;
		case 5:
			service.finished = false;
			// The next queued deck: LoadWordsTask starts it only when no download runs.
			service.downloading = false;
			service.startLoading();
			break;
		case 1:
			// Tears down the pool, the word list and queued messages 0 to 5, releases the wake
			// lock, then stops the service.
			Logger.debug("mylog", "=============DownloadWordService======finish=================");
			if (service.threadPool != null) {
				service.threadPool.shutdownNow();
				service.threadPool = null;
			}
			if (service.wordList != null) {
				service.wordList.clear();
				service.wordList = null;
			}

			if (service.handler != null) {
				service.handler.removeMessages(0);
				service.handler.removeMessages(1);
				service.handler.removeMessages(2);
				service.handler.removeMessages(3);
				service.handler.removeMessages(4);
				service.handler.removeMessages(5);
			}
			service.downloadTask = null;
			service.currentWord = null;
			service.downloading = false;
			service.releaseWakeLock();
			service.stopSelf();
			break;
		}
	}
}

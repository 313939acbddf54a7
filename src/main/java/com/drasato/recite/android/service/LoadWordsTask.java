/*
 * Loads the downloadable word list for the service's current deck off the main thread. It then
 * stores the list on the service and starts that deck's download only if a deck is still set and
 * no download is running.
 */
package com.drasato.recite.android.service;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.models.model.dataUpdate.WordDlBean;

import java.util.List;

class LoadWordsTask extends BackgroundTask<Void, Void, List<WordDlBean>> {
	final DownloadWordService service;

	LoadWordsTask(DownloadWordService service) {
		this.service = service;
	}

	@Override
	protected List<WordDlBean> doInBackground(Void... args) {
		// currentDeck is read on the background thread without a null check, unlike the check made
		// after loading.
		int bookId = service.currentDeck.getBookId();
		List<WordDlBean> result = WordDownloadManager.getInstance().getWordDlBeans(bookId);
		return result;
	}

	@Override
	protected void onPostExecute(List<WordDlBean> result) throws Exception {
		super.onPostExecute(result);
		service.wordList = result;//加载出的可以下载的单词列表
		// When a download is already running, the list is stored but no new download starts.
		if (service.currentDeck != null && !service.downloading) {
			service.loadBookPaths();
			service.startDownload(service.currentDeck);
		}
	}
}

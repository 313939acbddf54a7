/*
 * Downloads every media file of one word in the current book: its images, two pronunciation sounds
 * and its sentence sounds, each into a per-word subfolder of the image or sound directory. File
 * names come from WordManager2 and URLs from FileDownloader.buildUrl, optionally with a time
 * query. Only if all four steps succeed does the listener get onJson and the word get status 1;
 * otherwise it gets onError. Listener calls are skipped once the shared cancel flag is set. Each
 * local path must resolve inside its base directory before anything is written.
 */
package com.drasato.recite.download2;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.login2.LoadCallback;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.service.WordManager2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class WordResourceDownloader extends Thread {

	private int wordId = 0;
	private LoadCallback listener;
	private AtomicBoolean cancelFlag = new AtomicBoolean(false);
	private String wordDir;

	private String imagePath;
	private String soundPath;

	/**
	 * isCancelled is the flag shared by the whole batch, so one cancel from the manager reaches
	 * every word.
	 */
	public WordResourceDownloader(final int wordId, final LoadCallback listener, final AtomicBoolean isCancelled,
			String imagePath, String soundPath) {
		this.wordId = wordId;
		this.listener = listener;
		this.cancelFlag = isCancelled;

		this.imagePath = imagePath;
		this.soundPath = soundPath;

	}

	@Override
	public void run() {
		// 若当时没有网络 则无需下载
		if (NetworkStateHelper.currentNetworkType() == NetworkTypeLegacy.NO_CONNECT) {
			// finish is still sent without a network so the manager counts this word and its
			// progress can reach the total.
			if (!cancelFlag.get() && listener != null) {
				listener.finish();
			}
			return;
		}
		try {

			// Returning here also skips finish in the finally block, because the flag is still set
			// there.
			if (cancelFlag.get()) {
				return;
			}

			// This suffix is joined directly to each file name with no separator added between
			// them.
			wordDir = FileUtils2.getWordDirSuffix(wordId);

			int bookId = BookIdHolder.getBookId();
			WordModel word = WordManager2.getInstance().getWord(wordId, bookId);
			String[] images = WordManager2.getInstance().getImages(bookId, wordId);
			String[] sentens = WordManager2.getInstance().getSentences(bookId, wordId);

			// 下载 images
			boolean imagesSuccess = downloadImages(wordId, images);

			// 下载 单词
			boolean usManSuccess = downloadSound(wordId, word.getUsManSoundFile());
			boolean enWomenSuccess = downloadSound(wordId, word.getEnWomenSoundFile());

			// 下载 句子声音
			boolean sentencesSuccess = downloadSounds(wordId, sentens);

			// All four steps above run regardless of earlier failures; only here are the results
			// combined, so a failed image does not stop the sounds from downloading.
			if (imagesSuccess && usManSuccess && enWomenSuccess && sentencesSuccess) {
				if (!cancelFlag.get() && listener != null) {
					listener.onJson(null);
					// The status update happens only on full success and only if the batch was not
					// cancelled.
					WordDownloadManager.getInstance().updateWordStatus(bookId, wordId, 1);
				}
			} else if (!cancelFlag.get() && listener != null) {
				// This plain Exception carries no detail about which file failed.
				listener.onError(new Exception());
			}

		} catch (Exception e) {
			if (!cancelFlag.get() && listener != null) {
				listener.onError(e);
			}
		} finally {
			// On every path through the try, including exceptions such as a null word model,
			// finish runs once here unless the batch was cancelled.
			if (!cancelFlag.get() && listener != null) {
				listener.finish();
			}
			// Drops the references to the shared flag and callback once the run is over.
			cancelFlag = null;
			listener = null;
		}
	}

	/**
	 * 下载 images
	 */
	private boolean downloadImages(int wordId, String[] datas) {
		// A null array counts as no files, and empty names are skipped. The cancel check comes
		// before each file, and the first escape or bad download returns false, so later images
		// are not fetched.
		int len = datas == null ? 0 : datas.length;
		for (int i = 0; i < len; i++) {
			if (cancelFlag.get()) {
				return false;
			}

			String fileName = datas[i];

			if (StringUtils.isEmpty(fileName)) {
				continue;
			}
			String imgPath = imagePath + File.separator + wordDir + fileName;
			if (!isInsideDir(imagePath, imgPath)) {
				return false;
			}

			String fileUrl = FileDownloader.buildUrl(ResourceType.IMAGE, fileName);

			// 追加时间戳以绕过缓存
			if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
				fileUrl += "?t=" + System.currentTimeMillis();
			}

			File file = FileDownloader.downloadFile(imgPath, fileUrl, true);

			// A null or invalid result from FileDownloader counts as a failure for the whole image
			// set.
			if (!FileUtils2.isFileValid(file)) {
				return false;
			}

		}
		return true;
	}

	/**
	 * 下载 sentences
	 */
	private boolean downloadSounds(int wordId, String[] datas) {
		// Mirrors downloadImages, but under soundPath and with voice URLs.
		int len = datas == null ? 0 : datas.length;
		for (int i = 0; i < len; i++) {
			if (cancelFlag.get()) {
				return false;
			}

			String fileName = datas[i];
			if (StringUtils.isEmpty(fileName)) {
				continue;
			}
			String filePath = soundPath + File.separator + wordDir + fileName;
			if (!isInsideDir(soundPath, filePath)) {
				return false;
			}

			String fileUrl = FileDownloader.buildUrl(ResourceType.VOICE, fileName);

			// 追加时间戳以绕过缓存
			if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
				fileUrl += "?t=" + System.currentTimeMillis();
			}

			File file = FileDownloader.downloadFile(filePath, fileUrl, true);

			if (!FileUtils2.isFileValid(file)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 下载 single word
	 */
	private boolean downloadSound(int wordId, String fileName) {
		if (cancelFlag.get()) {
			return false;
		}

		// A null or empty file name returns true, so a word without that recording is not treated
		// as failed.
		if (!StringUtils.isEmpty(fileName)) {
			String fileUrl = FileDownloader.buildUrl(ResourceType.VOICE, fileName);

			// 追加时间戳以绕过缓存
			if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
				fileUrl += "?t=" + System.currentTimeMillis();
			}

			String filePath = soundPath + File.separator + wordDir + fileName;
			if (!isInsideDir(soundPath, filePath)) {
				return false;
			}
			File file = FileDownloader.downloadFile(filePath, fileUrl, true);

			if (!FileUtils2.isFileValid(file)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Compares canonical forms with a trailing separator. With base /data/img, /data/img/../x.mp3
	 * resolves to /data/x.mp3 and /data/img2/x.mp3 lacks the prefix; both give false, and so does
	 * the base itself.
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(String.valueOf(baseDir)).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

}

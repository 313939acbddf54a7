/*
 * Fetches every image and voice file one word needs, then reports once to the listener. On full
 * success it calls onMessage and stores word state 1; otherwise it calls onError. The cancel flag
 * is shared with the rest of the batch. Once the flag is set, the helpers stop fetching and no
 * callback fires. Files are placed under the image or voice directory plus a sub path derived from
 * the word id.
 */
package com.drasato.recite.utils.download;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.presenter.ErrorCallback;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.book.BookIdHolder;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 
 * 下载单个单词图片及语音
 * 
 */
public class WordResourceTask extends Thread {
	
	private int wordId = 0;
	private String dirName;
	private ErrorCallback listener;
	private AtomicBoolean cancelled = new AtomicBoolean(false);
	private String imageDir;
	private String voiceDir;
	
	/**
	 * 这个类的构造方法
	 * @param wordId 单个单词的id
	 * @param listener 下载的回调函数，正常完成和下载错误都会走此回调
	 * @param cancelled  是否取消下载
	 * @param imageDir  图片的本地存储目录
	 * @param voiceDir  声音的本地存储目录
	 */
	public WordResourceTask(int wordId, ErrorCallback listener, AtomicBoolean cancelled,
							String imageDir, String voiceDir) {
		super();
		this.wordId = wordId;
		this.listener = listener;
		// Replaces the field's own flag with the caller's, so setting the flag from outside
		// reaches this task.
		this.cancelled = cancelled;
		this.imageDir = imageDir;
		this.voiceDir = voiceDir;
	}

	@Override
	public void run() {
		try {
			if (cancelled.get()) {
				return;
			}
			// Set before any helper runs. The helpers append the file name directly after dirName,
			// with no separator added.
			this.dirName = FileUtils2.getHashedSubPath(this.wordId);
			int id = BookIdHolder.getBookId();
			//单词的模型
			WordModel word = WordManager2.getInstance().getWord(this.wordId, id);
			//单词的图片文件名
			String[] words = WordManager2.getInstance().getImages(id, this.wordId);
			//例句的语音文件名
			String[] sentences = WordManager2.getInstance().getSentences(id, this.wordId);
			//图片及语音下载状态
			boolean imagesFinished = downloadImages(this.wordId, words);
			// The four pronunciations are fetched one after another. A failure only clears its own
			// flag, so later files are still tried.
			boolean usWomenVoiceFinished = downloadVoice(this.wordId, word.getUsWomenSoundFile());
			boolean usManVoiceFinished = downloadVoice(this.wordId, word.getUsManSoundFile());
			boolean ukWomenVoiceFinished = downloadVoice(this.wordId, word.getEnWomenSoundFile());
			boolean ukManVoiceFinished = downloadVoice(this.wordId, word.getEnManSoundFile());
			boolean sentenceVoiceFinished = downloadVoices(this.wordId, sentences);
			if (imagesFinished && usWomenVoiceFinished
				&& usManVoiceFinished && ukWomenVoiceFinished && ukManVoiceFinished && sentenceVoiceFinished) {
				if (!cancelled.get() && listener != null) {
					listener.onMessage(null);
					WordDownloadManager.getInstance().updateWordState(id, this.wordId, 1);
				}
			} else {
				if (!cancelled.get() && listener != null) {
					listener.onError(new Exception());
				}
			}
		} catch (Exception e) {
			// Any exception from the lookups or downloads is reported through onError unless the
			// batch was cancelled.
			if (!cancelled.get()) {
				listener.onError(e);
			}
		} finally {
			// Clears both references when the task ends, so nothing may use them after run.
			cancelled = null;
			listener = null;
		}
	}
	
	/**
	 * Returns false at the first missing file, or once cancelled, and leaves later names untried.
	 * Blank names are skipped, and a null or empty array counts as success.
	 */
	private boolean downloadImages(int wordId, String[] names) {
		int len = names == null ? 0 : names.length;
		for (int i = 0; i < len; i++) {
			if (cancelled.get()) {
				return false;
			}
			String name = names[i];
			if (StringUtils.isBlank(name)) {
				continue;
			}
			String targetPath = this.imageDir + File.separator + this.dirName + name;
			
			String url = FileDownloader.buildUrl(ResourceType.IMAGE, name);
			if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
				// Appends the current time in milliseconds as a query parameter, so each request
				// URL differs.
				url += "?t=" + System.currentTimeMillis();
			}
			File file = FileDownloader.getFile(targetPath, url);
			if (!FileUtils2.fileExists(file)) {
				return false;
			}
		}
		return true;
	}
	
	private boolean downloadVoices(int wordId, String[] names) {
		
		int len = names == null ? 0 : names.length;
		for (int i = 0; i < len; i++) {
			if (cancelled.get()) {
				return false;
			}
			String name = names[i];
			if (StringUtils.isBlank(name)) {
				continue;
			}
			String targetPath = this.voiceDir + File.separator + this.dirName + name;
			
			String url = FileDownloader.buildUrl(ResourceType.VOICE, name);
			if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
				url += "?t=" + System.currentTimeMillis();
			}
			File file = FileDownloader.getFile(targetPath, url);
			if (!FileUtils2.fileExists(file)) {
				return false;
			}
		}
		return true;
		
	}
	
	private boolean downloadVoice(int wordId, String name) {
		if (cancelled.get()) {
			return false;
		}
		//文件名为空时跳过
		if (StringUtils.isBlank(name)) {
			// A blank name counts as success, but only after the cancel check, so a cancelled task
			// still gets false here.
			return true;
		}
		String targetPath = this.voiceDir + File.separator + this.dirName + name;
		
		String url = FileDownloader.buildUrl(ResourceType.VOICE, name);
		if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled()) {
			url += "?t=" + System.currentTimeMillis();
		}
		File file = FileDownloader.getFile(targetPath, url);
		if (!FileUtils2.fileExists(file)) {
			return false;
		}
		return true;
	}
	

}

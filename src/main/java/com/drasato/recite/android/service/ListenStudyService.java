/*
 * Plays a word list aloud in the background, one word at a time, stepping each word through its
 * sound, its definition, its first example sentence and that sentence's translation, then moving
 * to the next word. Clients bind through LocalBinder and drive it with setPlayParams, lockPlay,
 * lockPause, playNext and playPrevious, and all these calls share the position, stage and current
 * word held in fields. The sound and sentence stages play a local or streamed file through the
 * shared AudioPlayer or fall back to the speech synthesizer, while the definition and translation
 * stages use only the synthesizer. Each stage's completion callback or listener hands control
 * onward, either directly or by sending a message code to the handler. Broadcasts tell the UI
 * about state changes and carry the list type, relative index, book id and current word.
 */
package com.drasato.recite.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.config.configs.AppConstants;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.ListenManager;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.models.model.ListenSettingModel;
import com.drasato.recite.models.model.SentenceModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.SetModel;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ListenStudyService extends Service {

	/**
	 * Set once the user agrees to play over the mobile network (see g3Play); nothing in this class
	 * sets it back to false, so the consent lasts for the life of this service instance.
	 */
	private boolean playOn3g = false;
	private boolean locked = false;

	public boolean isPlayOn3g() {
		return playOn3g;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Both settings objects are loaded lazily on first use by getSetModel and getListenSetting and
	 * then kept, so changes made elsewhere afterwards are not seen by this instance.
	 */
	private SetModel setModel = null;
	private ListenSettingModel listenSetting = null;

	/** 播放状态：0 未开始，1 单词发音，2 释义，3 例句，4 例句翻译 */
	private int playStage = 0;
    /**是否开始播放*/
	private boolean playing = false;

	private AudioManager audioManager;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;

	/**
	 * Handed out by onBind so a client in the same process gets this instance itself; a new binder
	 * object is made on each bind.
	 */
	public class LocalBinder extends Binder {
		public ListenStudyService getService() {
			// Return this instance of LocalService so clients can call public methods
			return ListenStudyService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("--onCreate--");
		// Audio focus is requested here and given up only in onDestroy.
		initAudioManager();
		initCallbacks();
		// Order matters: the TTS model files are copied before initSpeech points the synthesizer
		// at them in the same directory.
		copyTtsFiles();
		initSpeech();
		timer = new Timer();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		VdsAgent.onServiceStart(this, intent, startId);
		Logger.debug("--onStart--");
	}

	/**
	 * 获取音频焦点
	 */
	private void initAudioManager(){
		//获得AudioManager对象
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		//获得AudioFocusListener 对象
		audioFocusListener= new AudioFocusListener(this);
		//请求获得AUDIOFOCUS_GAIN_TRANSIENT的焦点。以后会释放这个焦点
		audioManager.requestAudioFocus(audioFocusListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}


	/**
	 * 播放
	 */
	public void lockPlay(){
		// Replays from the stored type, position and book without touching playStage, so play
		// continues at the stage that was interrupted, or loads the word when playStage is 0.
		Logger.debug("--lockPlay--");
		playing = true;
		sendPlayBroadcast("com.drasato.listen.play");
		play(playType, position, bookId);
	}

	/**
	 * Sets playOn3g before replaying, so that when a word sound has to be streamed over 3G it
	 * plays instead of sending the 3G notice again.
	 */
	public void g3Play(){
		Logger.debug("--g3Play--");
		playing = true;
		playOn3g = true;
		sendPlayBroadcast("com.drasato.listen.play");
		play(playType, position, bookId);
	}
	
	/**
	 * 暂停
	 */
	public void lockPause(){
		// playing is cleared before stopping so the stage methods that check it do not start new
		// audio when a pending callback arrives.
		Logger.debug("--lockPause--");
		playing = false;
		sendPlayBroadcast("com.drasato.listen.stop");
		stopSpeech();
	}

	/** 监听类型 */
	private int playType;
	/** 监听开始位置 */
	int position;
	/** 开始位置 */
	private int startIndex;
	/** 结束位置 */
	private int endIndex;
	/** 词本id */
	private int bookId;

	/**
	 *
	 * @param playType 监听类型
	 * @param position 监听开始位置
	 * @param startIndex
	 * @param endIndex
	 */
	public void setPlayParams(int playType, int position, int startIndex, int endIndex, int bookId) {
		// The incoming position is absolute but is stored relative to startIndex, and the
		// comparison uses that same relative form, so sending the same word again keeps playStage
		// and resumes mid-word. Example: position 25 with startIndex 20 is stored as 5, and
		// loadWord later looks up 5 + 20 = 25. play is started at once whether or not playing is
		// set.
		if(this.playType != playType || this.startIndex != startIndex || this.position != position - startIndex || this.bookId != bookId){//换词
			playStage = 0;
		}
		this.playType = playType;
		this.position = position - startIndex;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.bookId = bookId;

		play(this.playType, this.position, this.bookId);
	}

	/**
	 * 播放
	 * @param playType 监听类型
	 * @param position 监听开始位置
	 */
	public void play(int playType, int position, int bookId){
		// Any change of type, position or book resets to stage 0. The switch resumes at the stored
		// stage: 1 to 4 restart that stage's audio for currentWord, and 0 or any other value loads
		// the word first on a new thread.
		Logger.debug("play : type=" + playType + "--index=" + position +  "--bookid=" + bookId);
		if(this.playType != playType || this.position != position  || this.bookId != bookId){//换词
			playStage = 0;
		}
		this.playType = playType;
		this.position = position;
		this.bookId = bookId;
		switch (playStage) {
		case 3:
			playSentence();
			break;
		case 4:
			playSentenceTranslation();
			break;
		case 2:
			playBriefdef();
			break;
		case 1:
			playWordSound();
			break;
		default:
			startWordLoad();
			break;
		}
	}
	
	/**
	 * 停止播放
	 */
	public void stopSpeech(){
		// Removes any pending post of loadWordRunnable from the handler, then stops the file
		// player and the synthesizer; playing and playStage are left unchanged, so the caller
		// decides what happens next.
		handler.removeCallbacks(loadWordRunnable);
		
		if(AudioPlayer.getInstance().isPlaying()){
			AudioPlayer.getInstance().stop();
		}
		
		if(speechSynthesizer != null){
			speechSynthesizer.stop();
			Logger.debug("speechSynthesizer stop");
		}
	}

	/**
	 * 上一个单词
	 */
	public void playPrevious() {
		// Stops at 0, resets the stage and loads the new word on a fresh thread; it does not check
		// playing.
		playStage = 0;
		if(position > 0){
			position--;
		}
		stopSpeech();
		new Thread(loadWordRunnable).start();
	}

	/**
	 * 下一个单词
	 */
	public void playNext() {
		// count is the highest relative index allowed. Example: startIndex 20 and endIndex 30 give
		// count 10, so position moves from 9 to 10 and then stays at 10.
		playStage = 0;
		int count = endIndex - startIndex;
		if(position < count ){
			position++;
		}
		stopSpeech();
		new Thread(loadWordRunnable).start();
	}
	
	/**
	 * timerTask holds the one pending delayed advance; timer is nulled in onDestroy and recreated
	 * on demand by playNextWordDelay.
	 */
	private TimerTask timerTask;
	private Timer timer;
	
	/**
	 * 延时播放下一个单词
	 */
	final void playNextWordDelay(){
		// Mode 1 waits 8000 ms before the TickTask runs, and any other mode schedules it with no
		// delay. The previous task is cancelled first, so at most one advance is pending.
		Logger.debug("--playNextWordDelay--" + position);
		playStage = 0;
		int type = getListenSetting().getMode();
		int time = 0;
		if(type == 1){
			time = 8 * 1000;
		}
		Log.e("ocean", " +++++++++++++++  timer delayTime = " + time);
		
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		timerTask = new TickTask(this);
		if(timer == null){
			timer = new Timer();
		}
		timer.schedule(timerTask, time);
	}

	/**
	 * 加载单词
	 */
	private void startWordLoad() {
		// Starts loadWordRunnable on a new thread each call, away from the calling thread.
		new Thread(loadWordRunnable).start();
	}

	/**
	 * Receives the codes sent in this class: 1 after loadWord has set currentWord, and 2 to 5 when
	 * the speech for the word, definition, sentence or translation ends or fails. onDestroy
	 * removes all five.
	 */
	private Handler handler = new ListenHandler(this);

	private Runnable nextWordTask = new TickRunnable(this);

	/**
	 * 加载单词信息
	 */
	private Runnable loadWordRunnable = new RefreshRunnable(this);

	/**
	 * Fetched once from ListenManager and then reused. Its mode picks the delay before the next
	 * word, its type decides whether definitions and translations are spoken, its sentence value
	 * turns sentences on or off, and its speed sets the player rate.
	 */
	public ListenSettingModel getListenSetting(){
		if (listenSetting == null){
			listenSetting = ListenManager.getInstance().getListenSetting();
		}
		return listenSetting;
	}

	/**
	 * Resets to stage 0 so the current word is reloaded from the start, but replays only while
	 * playing is true; otherwise the next play call starts with a fresh load.
	 */
	public void restartPlay() {
		playStage = 0;
		if (playing){
			play(playType, position, bookId);
		}
	}

	/**
	 * The word id is looked up with the absolute index position + startIndex. If the word is null,
	 * the UI gets a stop broadcast, currentWord keeps its old value and no handler message is
	 * sent, so the stage chain ends here. Otherwise progress is saved, definitions and sentences
	 * are loaded into the model, the UI is updated, and code 1 goes to the handler.
	 */
	final void loadWord() {
		//获取单词id
		int wordId = DeckService.getInstance().getTypedCount(playType, position + startIndex, bookId);
		WordModel model = WordManager2.getInstance().getWord(wordId, bookId);
		
		if(model == null){
			Logger.error("wordModel is null");
			sendPlayBroadcast("com.drasato.listen.stop");
			return;
		} else{
			//保存听一听进度
			ListenManager.getInstance().saveListenProgress(playType, position + startIndex, bookId);

			//加載單詞數據
			WordManager2.getInstance().loadBriefdefs(model);
			WordManager2.getInstance().loadSentences(model);
		}

		// currentWord is set only after its definitions and sentences are loaded, so the update
		// broadcast and later stages see a filled model.
		currentWord = model;
		
		//更新UI
		sendPlayBroadcast("com.drasato.listen.update");
		
		handler.sendEmptyMessage(1);
	}

	private WordModel currentWord;


	/**
	 * 语音合成器
	 */
	private SpeechSynthesizer speechSynthesizer;
	
	/**
	 * 播放单词发音
	 */
	final void playWordSound() {
		// The completion callback is set before any file is prepared, so when a word file ends
		// playback goes straight on to the definition. The phonetic type from the set model picks
		// the file name. An empty name means the word text is synthesized, and an empty word skips
		// straight to the definition.
		playStage = 1;
		stopSpeech();
		int type = phoneticType();
		final String fName = currentWord.getSoundFile(type);
		AudioPlayer.getInstance().setCompletionCallback(new WordCompletionCallback());
		
		Logger.debug("--word--" + currentWord.getWord());

		if (StringUtils.isEmpty(fName)){//合成
			if(StringUtils.isEmpty(currentWord.getWord())){//推送单词无内容
				playBriefdef();
				return;
			}
			//播放单词
			Logger.debug("word sound: synthesize");
			if(speechSynthesizer != null){
				if (playing){
					speechSynthesizer.setSpeechSynthesizerListener(new WordListener());
					speechSynthesizer.speak(currentWord.getWord());
				}
			}
		}else{//文件
			Logger.debug("word sound: file");
			// The local path is built from the book id in BookIdHolder, not from the bookId field.
			File wordFile = new File(FileUtils2.getFilePath(fName,ResourceType.VOICE, BookIdHolder.getBookId(), currentWord.getId()));
			if(wordFile.exists()){
				Logger.error("------单词发音存在--------" + wordFile.getAbsolutePath());
				try {
					if (playing){
						AudioPlayer.getInstance().prepareFile(wordFile);
					}
				} catch (Exception e) {
					Logger.error(e);
				}
			}else{
				// A missing local file is handled by network type. Wi-Fi streams from the help
				// URL, and 3G streams only once playOn3g is set, otherwise broadcasting the notice
				// and stopping there. No connection synthesizes the word, and any other status
				// starts loading the word again.
				Logger.error("------单词发音不存在--------" + wordFile.getAbsolutePath());
				if(NetworkTypeHelper.currentNetworkType().getStatus() == NetworkType.WIFI.getStatus()){
					try {
						playFile(DomainConfig.getInstance().getHelpUrl() + fName);
					} catch (Exception e) {
						Logger.error(e);
					}
				}else if (NetworkTypeHelper.currentNetworkType().getStatus() == NetworkType.G3.getStatus()){
					if (!playOn3g){
						sendBroadcast(new Intent("com.drasato.listen.3gnotice"));
					}else {
						try {
							playFile(DomainConfig.getInstance().getHelpUrl() + fName);
						} catch (Exception e) {
							Logger.error(e);
						}
					}
				}else if (NetworkTypeHelper.currentNetworkType().getStatus() == NetworkType.NO_CONNECT.getStatus()){//合成
					if(speechSynthesizer != null){
						if (playing){
							speechSynthesizer.setSpeechSynthesizerListener(new WordListener());
							speechSynthesizer.speak(currentWord.getWord());
						}
					}
				}
				else{
					startWordLoad();
				}
			}
		}
	}

	/**
	 * Streams from a URL only while playing; prepare errors are logged and swallowed.
	 */
	private void playFile(String url){
		if (!playing){
			return;
		}
		try {
			AudioPlayer.getInstance().prepareUrl(url);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 播放释义
	 */
	final void playBriefdef() {
		// Speaks the definition only when the synthesizer exists, listen type is 0 and the text is
		// non-empty; otherwise it moves on to the sentence at once. When not playing it returns
		// early with playStage left at 2, so a later play resumes here.
		Logger.debug("--playBriefdef--");
		playStage = 2;
		stopSpeech();
		if (!playing){
			return;
		}
        String briefdef = currentWord.getListenDefinition();
		if(speechSynthesizer != null && getListenSetting().getType() == 0 && !StringUtils.isEmpty(briefdef)){
			speechSynthesizer.setSpeechSynthesizerListener(new BriefdefListener());
			speechSynthesizer.speak(briefdef);
			Logger.debug("--speak--briefdef--" + briefdef);
		}else{
			Logger.error("speechSynthesizer is null, briefdef is null or type=1");
			playSentence();
		}
	}

	/**
	 * 播放例句
	 */
	final void playSentence() {
		// Only the first sentence model is used. Sentence setting 0 means sentences are on; any
		// other value, or a missing first sentence or empty content, ends the word and schedules
		// the next one.
		Logger.debug("--playSentence--");
		playStage = 3;
		stopSpeech();
		AudioPlayer.getInstance().setCompletionCallback(new SentenceCompletionCallback());
		//例句设置为开启
		if(getListenSetting().getSentence() == 0) {
			if (ListUtils.isEmpty(currentWord.getSentenceModels()) || currentWord.getSentenceModels().get(0) == null || StringUtils.isEmpty(currentWord.getSentenceModels().get(0).getContent())){
				playNextWordDelay();
				return;
			}
            //若无音频  则合成
			if (StringUtils.isEmpty(currentWord.getSentenceModels().get(0).getSoundFile())) {
				Logger.debug("word sentence: synthesize");

				if(speechSynthesizer != null){
					if (playing){
						speechSynthesizer.setSpeechSynthesizerListener(new SentenceListener());
						speechSynthesizer.speak(currentWord.getSentenceModels().get(0).getContent());
						Logger.debug("--speak--sentence--" + currentWord.getSentenceModels().get(0).getContent());
					}
				}
			}else{//播放云端音频
				Logger.debug("word sentence: file");
				String sentenceFile = currentWord.getSentenceModels().get(0).getSoundFile();
	
				File sentenceFileFile = new File(FileUtils2.getFilePath(sentenceFile,ResourceType.VOICE, BookIdHolder.getBookId(), currentWord.getId()));
				if(sentenceFileFile.exists()){
					Logger.debug("--------例句发音存在---" + sentenceFileFile.getAbsolutePath());
					try {
						if (playing){
							AudioPlayer.getInstance().prepareFile(sentenceFileFile);
						}
					} catch (Exception e) {
						Logger.error(e);
					}
				}else{
					Logger.debug("--------例句发音不存在--");
					// Without a local file, no connection falls back to synthesis, and any
					// connected network, 3G included, streams from the help URL.
					if(NetworkTypeHelper.currentNetworkType().getStatus() == NetworkType.NO_CONNECT.getStatus()){
						speechSynthesizer.setSpeechSynthesizerListener(new SentenceListener());
						speechSynthesizer.speak(currentWord.getSentenceModels().get(0).getContent());
					}else{
						playFile(DomainConfig.getInstance().getHelpUrl() + sentenceFile);
					}
				}
			}
		}else{
			playNextWordDelay();
		}
	}

	/**
	 * 播放例句翻译
	 */
	final void playSentenceTranslation() {
		// Needs the synthesizer, listen type 0 and a non-empty translation of the first sentence;
		// without them the word ends and the next one is scheduled. Returning early when not
		// playing leaves playStage at 4.
		Logger.debug("--playSentenceTranslation--");
		playStage = 4;
		stopSpeech();

		if (!playing){
			return;
		}
		if(speechSynthesizer != null && getListenSetting().getType() == 0
				&& !ListUtils.isEmpty(currentWord.getSentenceModels())
				&& currentWord.getSentenceModels().get(0) != null
				&& !StringUtils.isEmpty(currentWord.getSentenceModels().get(0).getTranslation())){
			
			speechSynthesizer.setSpeechSynthesizerListener(new TranslationListener());
			speechSynthesizer.speak(currentWord.getSentenceModels().get(0).getTranslation());
			Logger.debug("--speak--translation--" + currentWord.getSentenceModels().get(0).getTranslation());
		}else{
			Logger.error("speechSynthesizer is null  or type=1");
			playNextWordDelay();
		}
	}

	/**
	 * Only finish and error do anything, and both send code 2, so the handler gets the same code
	 * whether the word's speech ends or fails.
	 */
	private class WordListener implements SpeechSynthesizerListener {

		@Override
		public void onSynthesizeStart(String s) {
		}

		@Override
		public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
		}

		@Override
		public void onSynthesizeFinish(String s) {
		}

		@Override
		public void onSpeechStart(String s) {
		}

		@Override
		public void onSpeechProgressChanged(String s, int i) {
		}

		@Override
		public void onSpeechFinish(String s) {
			Logger.debug("word : onSpeechFinish");
			handler.sendEmptyMessage(2);
		}

		@Override
		public void onError(String s, SpeechError speechError) {
			Logger.error("word : onError");
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Finish and error both send code 3 for the definition stage.
	 */
	private class BriefdefListener implements SpeechSynthesizerListener {

		@Override
		public void onSynthesizeStart(String s) {
		}

		@Override
		public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
		}

		@Override
		public void onSynthesizeFinish(String s) {
		}

		@Override
		public void onSpeechStart(String s) {
		}

		@Override
		public void onSpeechProgressChanged(String s, int i) {
		}

		@Override
		public void onSpeechFinish(String s) {
			Logger.debug("briefdef : onSpeechFinish");
			handler.sendEmptyMessage(3);
		}

		@Override
		public void onError(String s, SpeechError speechError) {
			Logger.error("briefdef : onError");
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Finish and error both send code 4 for the synthesized sentence.
	 */
	private class SentenceListener implements SpeechSynthesizerListener {

		@Override
		public void onSynthesizeStart(String s) {
		}

		@Override
		public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
		}

		@Override
		public void onSynthesizeFinish(String s) {
		}

		@Override
		public void onSpeechStart(String s) {
		}

		@Override
		public void onSpeechProgressChanged(String s, int i) {
		}

		@Override
		public void onSpeechFinish(String s) {
			Logger.debug("sentence : onSpeechFinish");
			handler.sendEmptyMessage(4);
		}

		@Override
		public void onError(String s, SpeechError speechError) {
			Logger.error("sentence : onError");
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * Finish and error both send code 5, which closes the word's stages.
	 */
	private class TranslationListener implements SpeechSynthesizerListener {

		@Override
		public void onSynthesizeStart(String s) {
		}

		@Override
		public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
		}

		@Override
		public void onSynthesizeFinish(String s) {
		}

		@Override
		public void onSpeechStart(String s) {
		}

		@Override
		public void onSpeechProgressChanged(String s, int i) {
		}

		@Override
		public void onSpeechFinish(String s) {
			Logger.debug("translation : onSpeechFinish");
			handler.sendEmptyMessage(5);
		}

		@Override
		public void onError(String s, SpeechError speechError) {
			Logger.error("translation : onError");
			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * Used for recorded sentence audio: when the file ends, the translation stage starts directly,
	 * without going through the handler.
	 */
	private class SentenceCompletionCallback implements AudioPlayer.CompletionCallback {
		@Override
		public void onCompletion(Object mp) {
			Logger.debug("------句子播放完毕--------");
			playSentenceTranslation();
		}
	}

	/**
	 * Used for recorded word audio: when the file ends, the definition stage starts directly.
	 */
	private class WordCompletionCallback implements AudioPlayer.CompletionCallback {
		@Override
		public void onCompletion(Object mp) {
			playBriefdef();
		}
	}

	/**
	 * Removes every handler code this class sends, stops audio, releases the shared player, gives
	 * up audio focus and cancels the timer; timer and timerTask are nulled, so playNextWordDelay
	 * would make a new timer.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		handler.removeMessages(5);
		stopSpeech();
		AudioPlayer.getInstance().release();
		//释放AudioManager的listener 所拥有的对对象监听
		if(audioManager != null && audioFocusListener != null){
			audioManager.abandonAudioFocus(audioFocusListener);
		}
		if(timer != null){
			timer.cancel();
		}
		timer = null;
		timerTask = null;
	}

	/**
	 * 播放失败的错误消息提示
	 */
	private void initCallbacks() {
		// Configures the process-wide AudioPlayer singleton with error and prepared callbacks
		// bound to this service, the music stream that audio focus was requested on, and a partial
		// wake lock mode.
		AudioPlayer.getInstance().setErrorCallback(new PlayerErrorListener(this));
		AudioPlayer.getInstance().setAudioStreamType(AudioManager.STREAM_MUSIC);
		AudioPlayer.getInstance().setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		AudioPlayer.getInstance().setPreparedCallback(new PlayerPreparedListener(this));
	}

	/**
	 * Static, so it lasts across service instances in the same process; it maps each model file
	 * name to whether its last copy succeeded.
	 */
	private static HashMap<String, Boolean> filesHasCopied = new HashMap<String, Boolean>();
	
	/**
	 * 拷贝tts发音文件到内存卡
	 */
	private void copyTtsFiles() {
		// Creates the directory, then copies the two model files that initSpeech later passes to
		// the synthesizer, so it must run before initSpeech.
		String baiduTtsDir = FileUtils2.getBaiduTtsDir();
		FileUtils2.createDir(baiduTtsDir);
		recoverFile(baiduTtsDir, "bd_etts_speech_male.dat");
		recoverFile(baiduTtsDir, "bd_etts_text.dat");
	}

	/**
	 * Points the synthesizer at the copied text and speech model files and starts it in mixed
	 * mode. The Observable runs ListenStudySubscriber on an io thread and delivers its results to
	 * SpeedApplyConsumer on the main thread.
	 */
	private void initSpeech() {
		String baiduTtsDir = FileUtils2.getBaiduTtsDir();
		speechSynthesizer = SpeechSynthesizer.getInstance();
		speechSynthesizer.setContext(this);
		speechSynthesizer.setApiKey(AppConstants.apiKey, AppConstants.signKey);
		speechSynthesizer.setAppId(AppConstants.appId);

		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, FileUtils2.getBaiduTtsDir() + "/" + "bd_etts_text.dat");
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, FileUtils2.getBaiduTtsDir() + "/" + "bd_etts_speech_male.dat");

		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "2");
		speechSynthesizer.initTts(TtsMode.MIX);

		Observable
		.create(new ListenStudySubscriber(this))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SpeedApplyConsumer(this));
	}
	
	/**
	 * 
	 * @param speed 播放速度 0 快 1慢
	 */
	public void setSpeed(int speed){
		// Speed 1 maps to synthesizer speed "5" and any other value to "6"; speechSynthesizer must
		// already be set by initSpeech.
		if(speed == 1){
			speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
		}else{
			speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
		}
	}

	/**
	 * The set model behind this is loaded once and then kept by getSetModel.
	 */
	private int phoneticType() {
		SetModel sm = getSetModel();
		return sm.getPhoneticType();
	}

	private SetModel getSetModel() {
		if (setModel == null) {
			setModel = DeckService.getInstance().getSetModel();
		}
		return setModel;
	}

	/**
	 * 适配6.0的语音播放速度调节
	 */
	public void updateSpeed(){
		// Player speed changes only on API 23 and above, where setting 1 plays at 0.8x and any
		// other value at 1.0x. Any exception is printed and ignored, leaving the previous speed.
		try{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if (getListenSetting().getSpeed() == 1){
					AudioPlayer.getInstance().setSpeed2(0.8f);
				}else {
					AudioPlayer.getInstance().setSpeed2(1.0f);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//单词卡开启的广播
	private void sendPlayBroadcast(String action) {
		// index carries the relative position, not position + startIndex; wordModel is null until
		// a word has been loaded.
		Intent intent = new Intent(action);
		intent.putExtra("type", playType);
		intent.putExtra("index", position);
		intent.putExtra("bookid", bookId);
		intent.putExtra("wordModel", currentWord);
		sendBroadcast(intent);
	}

	public WordModel getCurrentWord() {
		return currentWord;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Only changes the flag; unlike lockPlay and lockPause it sends no broadcast and neither
	 * starts nor stops audio.
	 */
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	/**
	 * 把百度的证书模型文件拷贝到内存
	 * @param baiduTtsDir  百度tts目录
	 * @param resourceName
	 */
	private void recoverFile(String baiduTtsDir, String resourceName) {
		// recover is true unless an earlier copy in this process succeeded. Example: on the first
		// create the map has no entry, so recover is true, and a copy that returns true is stored
		// so the next create passes false. A failed copy stores false, so the next create asks for
		// recovery again.
		String file = baiduTtsDir + "/" + resourceName;
		boolean recover = false;
		Boolean isCopied = filesHasCopied.get(resourceName);

		if (isCopied == null || !isCopied) {
			recover = true;
		}

		boolean isRecoverySuccess = FileUtils2.copyFromAssets(this, recover, resourceName, file);
		filesHasCopied.put(resourceName, isRecoverySuccess);
	}
}

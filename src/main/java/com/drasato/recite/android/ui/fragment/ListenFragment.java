/*
 * Plays a deck's words in order, each word's pronunciation followed by its first example sentence,
 * while showing the word, phonetic symbol, brief definition and sentence. LoadDataTask reads the
 * ordinal range and the saved position. playCurrent then maps the current ordinal to a word id,
 * and showWord fills the views and hands the sound to playSound, which uses a local file or a
 * network URL. One shared MediaPlayer is driven by a chain of prepared and completion listeners
 * that play the sentence after the word and then advance ordinal. The seek bar, arrow buttons and
 * play checkbox all move or pause that same ordinal, and progress is saved through ListenManager
 * when the page is hidden, paused or switched to another book.
 */
package com.drasato.recite.android.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.manager.ListenManager;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.ListenIdModel;
import com.drasato.recite.models.model.ListenModel;
import com.drasato.recite.models.model.SentenceModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.NetworkStateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page per word type; bookId and wordType come from the fragment arguments, and each page
 * keeps its own player and position.
 */
@Instrumented
public class ListenFragment extends Fragment implements MediaPlayer.OnPreparedListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	ImageView leftButton;
	CheckBox centerButton;
	ImageView rightButton;
	MediaPlayer mediaPlayer;
	SeekBar seekBar;
	TextView startCountView;
	TextView endCountView;
	int bookId;
	int wordType;
	List<ListenIdModel> listenIds = new ArrayList<ListenIdModel>();
	List<ListenIdModel> sentenceIds = new ArrayList<ListenIdModel>();
	boolean dataLoaded = false;
	boolean viewCreated = false;
	/**
	 * Current position in the deck, normally between minOrdinal and maxOrdinal; playCurrent wraps
	 * it back to minOrdinal once it passes maxOrdinal, and it is the value saved as progress.
	 */
	int ordinal = 0;
	int baseOrdinal;
	private int maxOrdinal = 0;
	int minOrdinal;
	int retryOrdinal;
	private boolean reachedEnd = false;
	/**
	 * prepared, wordCompleted and sentenceCompleted together gate the advance in
	 * NextSentenceListener; the arrow buttons clear all three before moving.
	 */
	boolean prepared = false;
	boolean wordCompleted = false;
	boolean sentenceCompleted = false;
	/**
	 * Set when the user accepts streaming over mobile data, so later words on this page stream
	 * without asking again.
	 */
	boolean mobileDataConfirmed = false;
	private SetModel setModel = null;
	ListenModel listenModel;
	private TextView wordView;
	private TextView soundmarkView;
	private TextView introduceView;
	private TextView englishSentenceView;
	private TextView chineseSentenceView;

	/**
	 * Set by either mobile-data dialog button; once true, checking play restarts the current word
	 * through playCurrent instead of resuming the player.
	 */
	private boolean mobileDataDecided = false;

	RelativeLayout noWordLayout;
	LinearLayout hasWordLayout;
	LinearLayout definitionLayout;
	LinearLayout sentenceLayout;

	/**
	 * Handles the two actions registered in onCreateView: a headset plug event only unchecks play
	 * on the visible page, and any other action is treated as a book change.
	 */
	private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
				if (getUserVisibleHint()) {
					centerButton.setChecked(false);
				}
				return;
			}
			// The visible page saves progress under the old bookId before bookId is overwritten
			// below.
			if (getUserVisibleHint()) {
				// 保存原来的进度
				ListenManager.getInstance().saveProgress(wordType, ordinal, bookId);
				if (getActivity() != null) {
					((ActivityListenStudy) getActivity()).restoreCurrentPage();
				}
			}
			// Keeps the current bookId when the extra is missing. Every page resets its state and
			// clears dataLoaded, but only the page whose wordType matches the type extra reloads
			// now; the others reload in setUserVisibleHint when they next become visible.
			bookId = intent.getIntExtra("bookid", bookId);
			listenIds = new ArrayList<ListenIdModel>();
			sentenceIds = new ArrayList<ListenIdModel>();
			centerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.lisen_cneter_bg));
			centerButton.setChecked(true);
			mediaPlayer.stop();
			ordinal = 0;
			dataLoaded = false;
			seekBar.setProgress(0);
			if (wordType == intent.getIntExtra("type", 0)) {
				new LoadDataTask().execute("");
			}

		}
	};

	/**
	 * Also stores the ListenModel in the listenModel field as a side effect.
	 */
	private int loadCurrentOrdinal() {
		listenModel = ListenManager.getInstance().getListenModel(wordType, bookId);
		return listenModel.getOrdinal();
	}

	/**
	 * Does the deck reads off the main thread and applies them on it; rangeMap is written in
	 * doInBackground and read in onPostExecute.
	 */
	private class LoadDataTask extends AsyncTask {
		HashMap<String, Integer> rangeMap;

		@Override
		protected Object doInBackground(Object[] params) {
			rangeMap = DeckService.getInstance().getOrdinalRange(wordType, bookId);
			baseOrdinal = DeckService.getInstance().getBaseOrdinal(bookId);
			// An empty map means no words for this type and book; onPostExecute then hides the
			// player.
			if (rangeMap.size() == 0) {
				return null;
			}
			minOrdinal = rangeMap.get("min");
			int savedOrdinal = loadCurrentOrdinal();
			logDebug("orinalStartIndex===" + minOrdinal);
			// Resumes from the saved ordinal but never below the range start: with min 5, a saved
			// 0 or 3 gives 5, and a saved 12 gives 12.
			if (savedOrdinal <= minOrdinal) {
				ordinal = minOrdinal;
			} else {
				ordinal = savedOrdinal;
			}
			return null;

		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (rangeMap.size() == 0) {
				setPlayerVisible(false);
				return;
			} else {
				setPlayerVisible(true);

				maxOrdinal = rangeMap.get("max");
				endCountView.setText(maxOrdinal + "");
				// A maximum of 0 is handled like an empty map.
				if (maxOrdinal == 0) {
					setPlayerVisible(false);
					return;
				} else {
					if (getActivity() != null && !getActivity().isFinishing()) {
						if (seekBar != null) {
							seekBar.setMax(maxOrdinal);
							seekBar.setProgress(ordinal);
						}
					}
					// Set before playCurrent so later visits through setUserVisibleHint play
					// directly instead of reloading.
					dataLoaded = true;
					playCurrent();
				}

			}

		}
	}

	/**
	 * index is the word id from ListenManager, not the ordinal. With reachEnd false the shared
	 * player is reset and the word's sound is started; with reachEnd true only the texts change.
	 * Returns without touching the player when the activity is gone or no word is found.
	 */
	private void showWord(int index, boolean reachEnd) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		WordModel wordModel = WordManager2.getInstance().getWord(index, bookId);

		if (wordModel == null) {
			return;
		}
		WordManager2.getInstance().cacheWord(wordModel);
		WordManager2.getInstance().addPronounceWord(wordModel);
		if (wordView != null) {
			wordView.setText(wordModel.getWord());
		}
		int phoneticType = getPhoneticType2();

		Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "font/segoeui.ttf");
		soundmarkView.setTypeface(type);

		// 设置音标
		bindText(wordModel.getPhoneticSymbol(phoneticType), soundmarkView, soundmarkView);

		// 设置释义
		if (!ListUtils.isEmpty(wordModel.getBriefdefModels()) && wordModel.getBriefdefModels().get(0) != null) {
			// When the word has no definition models, this call is skipped and definitionLayout
			// keeps its previous visibility and text.
			bindText(wordModel.getBriefdefModels().get(0).getDefinition(), definitionLayout, introduceView);
		}

		SentenceModel sentenceModel = null;
		if (!ListUtils.isEmpty(wordModel.getSentenceModels()) && wordModel.getSentenceModels().get(0) != null) {
			sentenceModel = wordModel.getSentenceModels().get(0);
		}
		if (sentenceModel != null) {
			sentenceLayout.setVisibility(View.VISIBLE);
			bindText(sentenceModel.getContent(), englishSentenceView, englishSentenceView);
			bindText(sentenceModel.getTranslation(), chineseSentenceView, chineseSentenceView);
		} else {
			sentenceLayout.setVisibility(View.GONE);
		}
		if (!reachEnd) {
			try {
				// Reinstalled on every word because WordCompletionListener replaces the prepared
				// and completion listeners for the sentence; reset returns the player to idle so
				// playSound can set a new data source.
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.reset();
				mediaPlayer.setOnCompletionListener(new WordCompletionListener(mediaPlayer, wordModel));
				mediaPlayer.setWakeMode(getActivity().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
				logDebug("---currentOrdinal----" + ordinal);
				// onProgressChanged also runs for this programmatic change, which keeps
				// startCountView in step with ordinal.
				seekBar.setProgress(ordinal);

				// Words at or below baseOrdinal pass fromDBFile true. With an unrecognised network
				// type, playSound then moves on to the next ordinal instead of showing the offline toast.
				if (ordinal > baseOrdinal) {
					playSound(wordModel.getSoundFile(phoneticType), false, wordModel.getId());
				} else {
					playSound(wordModel.getSoundFile(phoneticType), true, wordModel.getId());
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows view and writes into textView only for non-empty text, otherwise hides view; view may
	 * be the text widget itself or its container.
	 */
	private boolean bindText(String text, View view, TextView textView) {
		boolean subSet = false;
		if (StringUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			subSet = true;
			textView.setText(text);
		}
		return subSet;
	}

	private int getPhoneticType2() {
		SetModel setModel = getSetModel();
		return setModel.getPhoneticType();
	}

	/**
	 * Loads the settings once and reuses them, so the phonetic type is fixed for this fragment
	 * after the first word.
	 */
	private SetModel getSetModel() {
		if (setModel == null) {
			setModel = DeckService.getInstance().getSetModel();
		}
		return setModel;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Logger.debug("边听边学页面===================onCreateView=================");

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_listen, null);
		// bookId and wordType come from the arguments, which must be set before the view is
		// created.
		Bundle bundle = getArguments();
		bookId = bundle.getInt("bookid");
		wordType = bundle.getInt("type");
		wordView = (TextView) view.findViewById(R.id.word);
		soundmarkView = (TextView) view.findViewById(R.id.soundmark);
		introduceView = (TextView) view.findViewById(R.id.introudceTV);

		englishSentenceView = (TextView) view.findViewById(R.id.english_sentence);
		chineseSentenceView = (TextView) view.findViewById(R.id.chinese_sentence);

		noWordLayout = (RelativeLayout) view.findViewById(R.id.noWordLay);
		hasWordLayout = (LinearLayout) view.findViewById(R.id.hasWordLay);
		definitionLayout = (LinearLayout) view.findViewById(R.id.layout_2);
		sentenceLayout = (LinearLayout) view.findViewById(R.id.layout_3);
		hasWordLayout = (LinearLayout) view.findViewById(R.id.hasWordLay);
		leftButton = (ImageView) view.findViewById(R.id.leftBt);
		rightButton = (ImageView) view.findViewById(R.id.rightBt);
		centerButton = (CheckBox) view.findViewById(R.id.centerBt);
		startCountView = (TextView) view.findViewById(R.id.startCount);
		endCountView = (TextView) view.findViewById(R.id.endCount);
		seekBar = (SeekBar) view.findViewById(R.id.seekBar1);
		leftButton.setOnClickListener(this);
		// Lets setUserVisibleHint, which can run before the view exists, skip touching views and
		// the player until now.
		viewCreated = true;
		centerButton.setOnClickListener(this);
		centerButton.setOnCheckedChangeListener(this);
		rightButton.setOnClickListener(this);
		mediaPlayer = new MediaPlayer();
		// Returning false makes MediaPlayer call the completion listener after an error, so a
		// failed word still reaches WordCompletionListener.
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			public boolean onError(MediaPlayer player, int what, int extra) {
				return false;
			}
		});
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setWakeMode(getActivity().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			@Instrumented
			public void onStopTrackingTouch(SeekBar seekBar) {
				VdsAgent.onStopTrackingTouch(this, seekBar);
				playCurrent();
			}

			// Dragging stops playback; onStopTrackingTouch then plays the new ordinal through
			// playCurrent.
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mediaPlayer.stop();

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 and values above maxOrdinal are ignored, which also ends the re-entry
				// caused by setProgress(0) below. Values under minOrdinal are raised to it: with
				// min 5, a drag to 3 becomes 5. Progress 1 sets ordinal 1 but shows the bar at 0.
				if (progress > maxOrdinal || progress == 0) {
					return;
				}
				if (progress < minOrdinal) {
					progress = minOrdinal;
				}
				if (progress == 1) {
					seekBar.setProgress(0);
				} else {
					seekBar.setProgress(progress);
				}
				ordinal = progress;
				startCountView.setText(ordinal + "");

			}
		});
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drasato.listen.changebookid");
		intentFilter.addAction("android.intent.action.HEADSET_PLUG");
		// Unregistered in onDestroy.
		getActivity().registerReceiver(this.changeReceiver, intentFilter);
		return view;
	}

	/**
	 * Switches between the word panel and the empty-deck panel. Disabling unchecks play, which
	 * runs onCheckedChanged, and resets the counter. Returns early when detached, because
	 * getResources needs an attached fragment.
	 */
	private void setPlayerVisible(boolean enable) {
		if (!isAdded()) {
			// Fragment not attached to an Activity
			Logger.debug("========Fragment not attached to Activity========");
			return;
		}

		if (enable) {
			hasWordLayout.setVisibility(View.VISIBLE);
			noWordLayout.setVisibility(View.GONE);
			wordView.setVisibility(View.VISIBLE);
			centerButton.setEnabled(true);
			centerButton.setChecked(true);
			centerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.lisen_cneter_bg));
			return;
		}
		centerButton.setChecked(false);
		centerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.listen_play_unable));
		centerButton.setEnabled(false);
		hasWordLayout.setVisibility(View.GONE);
		noWordLayout.setVisibility(View.VISIBLE);
		seekBar.setProgress(0);
		startCountView.setText("0");
		wordView.setVisibility(View.GONE);
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// Fires for the word sound, whose listener showWord installs; playback starts only if play
		// is checked and the page is visible, otherwise the prepared player waits for the
		// checkbox.
		Logger.debug("onPrepared");
		prepared = true;
		startPlayIfReady();
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		VdsAgent.onCheckedChanged(this, compoundButton, checked);
		// After a wrap in playCurrent, the next check restarts from minOrdinal here whatever the
		// checked value.
		if (reachedEnd) {
			// 已经到达最后一个，重新开始
			playCurrent();
		} else if (checked && getUserVisibleHint()){
			// Before any mobile-data dialog answer, checking play just resumes the prepared
			// player.
			if (mobileDataDecided) {
				playCurrent();
			} else {
				if (mediaPlayer != null) {
					mediaPlayer.start();
				}
			}
			if (getActivity() != null) {
				((ActivityListenStudy) getActivity()).startLoadingAnimation();
			}
		} else {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
			if (getActivity() != null) {
				((ActivityListenStudy) getActivity()).startIndicatorRotation();
			}
		}
	}

	public void playCurrent() {
		// With minOrdinal 1 and maxOrdinal 50, moving past 50 gives ordinal 51, which wraps to 1:
		// the first word is shown without sound and play is unchecked.
		if (ordinal > maxOrdinal) {
			ordinal = minOrdinal;
			if (getActivity() != null && !getActivity().isFinishing()) {
				if (seekBar != null) {
					seekBar.setProgress(minOrdinal);
				}
			}

			// Runs onCheckedChanged before reachedEnd is set, so that callback takes the pause
			// branch; the user's next check then sees reachedEnd true.
			centerButton.setChecked(false);

			showWord(ListenManager.getInstance().getWordId(bookId, ordinal), true);
			reachedEnd = true;
			mediaPlayer.stop();
			return;
		}

		reachedEnd = false;
		showWord(ListenManager.getInstance().getWordId(bookId, ordinal), false);
	}

	private void logDebug(String message) {
		String id = "type=" + wordType;
		Logger.debug(id + " " + message);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
		logDebug("setUserVisibleHint");
		logDebug("getUserVisibleHint() = " + getUserVisibleHint());
		if (isVisibleToUser) {
			if (viewCreated) {
				if (getActivity() != null) {
					if (centerButton.isChecked()) {
						((ActivityListenStudy) getActivity()).startLoadingAnimation();
					} else {
						((ActivityListenStudy) getActivity()).startIndicatorRotation();
					}
				}
				if (!dataLoaded) {
					new LoadDataTask().execute("");
				} else {
					playCurrent();
				}
			}
		} else {
			if (viewCreated) {
				mediaPlayer.stop();
				listenIds.clear();
				// 保存原来的进度
				ListenManager.getInstance().saveProgress(wordType, ordinal, bookId);
			}
		}
	}

	/**
	 * The player must be idle with no source set. It is prepared asynchronously only when the page
	 * is visible and play is checked; otherwise the source stays set but unprepared. Exceptions
	 * are printed and nothing advances.
	 */
	public void playUrl(String url) {
		try {
			mediaPlayer.setDataSource(url);

			logDebug("getUserVisibleHint ==" + getUserVisibleHint());

			if (getUserVisibleHint() && centerButton.isChecked()) {
				mediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks for a downloaded file first, then chooses by network type: Wi-Fi streams, mobile data
	 * asks once, no connection shows a message, and any other type either skips the word or shows
	 * the message, depending on fromDBFile.
	 */
	public void playSound(String soundName, boolean fromDBFile, int wordId) {
		// 1）在本地查找
		File soundFile = new File(FileUtils2.getWordFilePath(soundName, ResourceType.VOICE, bookId, wordId));
		if (soundFile.exists()) {
			Logger.debug("------单词存在--------" + soundFile.getAbsolutePath());
			try {
				mediaPlayer.setDataSource(soundFile.getAbsolutePath());
				mediaPlayer.prepare();
			} catch (Exception e) {
				// A local file that cannot be opened or prepared is skipped by moving to the next
				// ordinal.
				ordinal++;
				playCurrent();
			}
		} else {// 2）读取网络
			Logger.debug("------单词不存在--------" + soundFile.getAbsolutePath());

			// 判断网络是否可用
			if (NetworkStateHelper.getInstance().getNetworkType() == NetworkType.WIFI.getValue()) {
				// WIFI网络,直接播放
				try {
					playUrl(DomainConfig.getInstance().getResourceBaseUrl() + soundName);
				} catch (Exception e) {
				}
			} else if (NetworkStateHelper.getInstance().getNetworkType() == NetworkType.G3.getValue()) {
				// Each unplayed word over mobile data shows this dialog until the user accepts
				// once.
				if (!mobileDataConfirmed) {
					// 3g网络,提示确认是否继续
					Dialog dialog = UiHelper
							.createDialog(getActivity(), "您即将播放未下载的音频，会消耗部分流量，是否继续",
									new MobileDataConfirmListener(mediaPlayer, soundName),
									new MobileDataCancelListener(), "继续播放", "取消");
					if (!(dialog instanceof Dialog)) {
						dialog.show();
					} else {
						VdsAgent.showDialog((Dialog) dialog);
					}
				} else {
					try {
						playUrl(DomainConfig.getInstance().getResourceBaseUrl() + soundName);
					} catch (Exception e) {
					}
				}
			} else if (NetworkStateHelper.getInstance().getNetworkType() == NetworkType.NO_CONNECT.getValue()) {
				// 无网络
				UiHelper.show("当前网络连接不可用，请稍后再试。");
			} else {
				// 其他情况
				if (fromDBFile) {
					ordinal++;
					playCurrent();
				} else {
					UiHelper.show("当前网络连接不可用，请稍后再试。");
				}
			}
		}
	}

	/**
	 * Accepting checks and enables play and streams the same sound that triggered the dialog.
	 */
	public class MobileDataConfirmListener implements DialogInterface.OnClickListener {
		String url;
		MediaPlayer player;

		public MobileDataConfirmListener(MediaPlayer player, String url) {
			this.player = player;
			this.url = url;

		}

		@Override
		@Instrumented
		public void onClick(DialogInterface dialog, int which) {
			VdsAgent.onClick(this, dialog, which);
			try {

				mobileDataConfirmed = true;
				mobileDataDecided = true;
				centerButton.setChecked(true);
				centerButton.setEnabled(true);
				if (getActivity() != null) {
					((ActivityListenStudy) getActivity()).startLoadingAnimation();
				}
				playUrl(DomainConfig.getInstance().getResourceBaseUrl() + url);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Cancelling leaves play unchecked; because mobileDataDecided is now true, checking play again
	 * runs playCurrent, which shows the dialog again for a word with no local file.
	 */
	public class MobileDataCancelListener implements DialogInterface.OnClickListener {

		public MobileDataCancelListener() {
		}

		@Override
		@Instrumented
		public void onClick(DialogInterface dialog, int which) {
			VdsAgent.onClick(this, dialog, which);
			mobileDataDecided = true;
			mobileDataConfirmed = false;
			centerButton.setChecked(false);
			if (getActivity() != null) {
				((ActivityListenStudy) getActivity()).startIndicatorRotation();
			}
		}
	}

	/**
	 * Completion listener for the sentence; it advances only when the word finished and the
	 * sentence was prepared after it, then plays the next ordinal.
	 */
	public class NextSentenceListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			Logger.debug("------句子播放完毕--------");

			if (prepared && wordCompleted && sentenceCompleted) {
				prepared = false;
				wordCompleted = false;
				sentenceCompleted = false;
				prepared = false;
				ordinal++;
				playCurrent();
			}

		}
	}

	/**
	 * After the word ends, reuses the same player for the word's first example sentence, swapping
	 * in sentence listeners before preparing it.
	 */
	public class WordCompletionListener implements MediaPlayer.OnCompletionListener {
		WordModel word;
		MediaPlayer player;

		public WordCompletionListener(MediaPlayer player, WordModel word) {
			this.player = player;
			this.word = word;

		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			wordCompleted = true;
			player.stop();
			player.reset();
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer plyr, int what, int extra) {
					return false;
				}
			});
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// sentenceCompleted is set here when the sentence is prepared after a finished
					// word; if prepared was cleared by an arrow button meanwhile, the current word
					// is shown and played again instead.
					if (prepared && wordCompleted) {
						sentenceCompleted = true;
						startPlayIfReady();
					} else if (!prepared) {
						showWord(ListenManager.getInstance().getWordId(bookId, ordinal), false);
					}
				}
			});
			player.setOnCompletionListener(new NextSentenceListener());
			player.setWakeMode(getActivity().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			if (!ListUtils.isEmpty(word.getSentenceModels()) && word.getSentenceModels().get(0) != null
					&& !StringUtils.isEmpty(word.getSentenceModels().get(0).getSoundFile())) {
				String sentenceUrl = word.getSentenceModels().get(0).getSoundFile();
				File soundFile = new File(FileUtils2.getWordFilePath(sentenceUrl, ResourceType.VOICE, bookId,
						word.getId()));
				if (soundFile.exists()) {
					logDebug("--------例句存在---" + soundFile.getAbsolutePath());
					try {
						player.setDataSource(soundFile.getAbsolutePath());
						player.prepare();
					} catch (Exception e) {
					}
				} else {// 2）读取网络
					Logger.debug("--------例句不存在--");
					// 判断网络是否可用
					if (NetworkStateHelper.getInstance().getNetworkType() == NetworkType.NO_CONNECT.getValue()) {
						// 无网络
						playCurrent();
					} else {
						playUrl(DomainConfig.getInstance().getResourceBaseUrl() + sentenceUrl);
					}
				}
			} else {
				// A word with no sentence sound moves straight to the next ordinal.
				ordinal++;
				playCurrent();
			}
		}
	}

	@Override
	public void onPause() {
		VdsAgent.onFragmentPause(this);
		super.onPause();
		// Only the visible page saves, so hidden pages do not overwrite its progress.
		if (getUserVisibleHint()) {
			ListenManager.getInstance().saveProgress(wordType, ordinal, bookId);
		}
		logDebug("onPause");

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		logDebug("onActivityCreated");
		Logger.debug("边听边学页面===================onActivityCreate=================");
		// The type 0 page runs the visible path itself here; the view already exists, since
		// onCreateView runs before onActivityCreated.
		if (wordType == 0) {
			setUserVisibleHint(true);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Both arrows stop the player and clear the three completion flags so the old word's
		// listeners cannot advance ordinal.
		switch (view.getId()) {
			case R.id.rightBt:
				mediaPlayer.stop();
				prepared = false;
				wordCompleted = false;
				sentenceCompleted = false;
				ordinal++;
				playCurrent();
				break;
			case R.id.leftBt:
				mediaPlayer.stop();
				prepared = false;
				wordCompleted = false;
				sentenceCompleted = false;
				Logger.debug("leftbt ordinal===" + ordinal);
				Logger.debug("leftbt Startordinal===" + minOrdinal);
				// Stops at minOrdinal instead of wrapping. This branch calls showWord directly, so
				// reachedEnd keeps its value, and nothing is shown for an empty deck.
				if (ordinal > minOrdinal) {
					ordinal--;
				} else {
					ordinal = minOrdinal;
				}
				if (maxOrdinal > 0) {
					showWord(ListenManager.getInstance().getWordId(bookId, ordinal), false);
				}

				break;
		}
	}

	/**
	 * Shared start gate for prepared sounds: play must be checked and the page visible.
	 */
	private void startPlayIfReady() {
		if (centerButton.isChecked() && getUserVisibleHint()) {

			if (mediaPlayer != null) {
				mediaPlayer.start();
			}

			if (getActivity() != null) {
				((ActivityListenStudy) getActivity()).startLoadingAnimation();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is released and nulled here; the receiver registered in onCreateView is
		// unregistered with it.
		mediaPlayer.reset();
		mediaPlayer.release();
		mediaPlayer = null;
		getActivity().unregisterReceiver(changeReceiver);
	}
}

/*
 * Runs a review session over the word ids passed in the intent, showing one question per word and
 * moving on after each answer. onCreate builds the views and starts LoadWordListTask, which loads
 * and shuffles the words on the shared thread pool and posts message 1 to the handler. showWord
 * runs LoadQuestionTask, which posts message 2 with the question, and showQuestion picks a layout
 * by question type. An answer reaches onResult, or the mastered button runs ExecuteAnswerTask,
 * which posts message 3. Worker threads write words and read currentIndex, and sound playback goes
 * through the AudioPlayer singleton, with playCount capping automatic replays.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.R;
import com.drasato.recite.review.AnswerRecordTask;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.views.widget.AnswerCH2InputView;
import com.drasato.recite.android.ui.views.widget.AnswerTextView;
import com.drasato.recite.android.ui.views.widget.AnswerVocie2InputView;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;
import com.drasato.recite.android.ui.views.widget.SoundBtnView;
import com.drasato.recite.android.ui.views.widget.SpellView;
import com.drasato.recite.android.ui.views.widget.TestWordView;
import com.drasato.recite.android.ui.views.widget.WordExerciseBaseView;
import com.drasato.recite.login2.ResultCallback;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.AnswerResult;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.service.AnswerScorer;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.manager.QuestionManager;
import com.drasato.recite.models.model.BriefdefModel;
import com.drasato.recite.models.model.SentenceModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SpellAnswerModel;
import com.drasato.recite.download2.SoundDownloadTask;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.audio.SoundEffectPlayer;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Implements ResultCallback so answer views can report back through onResult, and serves as the
 * click listener for the hint, sound, mastered and unknown buttons.
 */
public class CalendarReviewActivity extends WordExerciseBaseActivity implements View.OnClickListener, ResultCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSunView(ThemeResource.ActivityCalendarReview, this);
		// initViews must run before loadWordIds, because the exercise view created there enables
		// and disables masterBtn and unknownBtn.
		initTitleView();
		initViews();
		loadWordIds();
	}

	/**
	 * Index into words of the question on screen; only onResult advances it, and LoadQuestionTask
	 * reads it on a worker thread to choose the posting delay.
	 */
	int currentIndex = 0;
	// Whether the word sound plays automatically when a question is shown
	private boolean autoPlay = true;
	private TextView wordChineseText;
	private TextView wordText;
	private TextView hintText;
	private TextView memoryText;
	private ImageView wordFileBtn;
	private LinearLayout sentenceLayout;
	private RelativeLayout answerContainer;
	TextView masterBtn;
	private SoundBtnView wordSoundBtn;
	TextView unknownBtn;

	private TextView againTestBtn;

	private View soundLayer;

	private void initViews() {
		wordChineseText = (TextView) findViewById(R.id.wordch);
		wordText = (TextView) findViewById(R.id.word);
		hintText = (TextView) findViewById(R.id.tishi);
		hintText.setOnClickListener(this);
		memoryText = (TextView) findViewById(R.id.memery);
		wordFileBtn = (ImageView) findViewById(R.id.word_file);
		wordFileBtn.setOnClickListener(this);
		sentenceLayout = (LinearLayout) findViewById(R.id.sentence);

		soundLayer = findViewById(R.id.sound_file_layer);
		wordSoundBtn = (SoundBtnView) findViewById(R.id.word_sound);
		wordSoundBtn.setOnClickListener(this);
		answerContainer = (RelativeLayout) findViewById(R.id.answerContain);
		masterBtn = (TextView) findViewById(R.id.master);
		masterBtn.setVisibility(View.VISIBLE);
		masterBtn.setOnClickListener(this);
		unknownBtn = (TextView) findViewById(R.id.unknownBt);
		unknownBtn.setVisibility(View.VISIBLE);
		unknownBtn.setOnClickListener(this);

		againTestBtn = (TextView) findViewById(R.id.againtest);
	}

	/**
	 * Null until LoadWordListTask fills it on a worker thread, which is why the unknown button
	 * checks it first.
	 */
	List<WordModel> words;
	/**
	 * Created only when the intent carries ids, then handed to every AnswerTextView.
	 */
	private WordExerciseBaseView exerciseView;

	/**
	 * Opens the detail page for a word, flagged as a test, under requestCode 5 so onActivityResult
	 * can recognise the return.
	 */
	private void openWordDetail(WordModel model) {
		Bundle b = new Bundle();
		b.putParcelable("word", model);
		b.putBoolean("isTest", true);

		Intent intent = new Intent(this, WordDetailActivity.class);
		intent.putExtra("word", b);
		intent.putExtra("bookId", AppContextHolder.getBookId());

		startActivityForResult(intent, requestCode);
	}

	/**
	 * Seconds from DateUtils.currentSeconds, reset for each question; the elapsed time is passed
	 * to classifyAnswer.
	 */
	private double startTime;

	/**
	 * Cleared by showWord while the next question loads; the sound methods and submitMastered do
	 * nothing while it is null.
	 */
	QuestionReslutModel currentResult;

	private Handler handler = new CalendarReviewHandler(this);

	/**
	 * Shows the word at the given position, or finishes when all words are done.
	 *
	 * @param index position in the word list
	 */
	void showWord(int index) {
		// Stops any sound still playing from the previous word before switching.
		AudioPlayer.getInstance().stop();

		// With 10 words, the tenth answer makes onResult call showWord(10), which shows the finish
		// message and closes the screen.
		if (index >= words.size()) {
			UiHelper.show(R.string.calendar_review_finish);
			finish();
		} else {
			currentResult = null;
			// Both buttons stay disabled until the question arrives; showQuestion re-enables
			// masterBtn.
			masterBtn.setEnabled(false);
			unknownBtn.setEnabled(false);
			WordModel model = words.get(index);
			getFixedThreadPool().execute(new LoadQuestionTask(model));
		}
	}

	/**
	 * Fetches the question for one word on the pool and hands it to the UI thread as message 2.
	 */
	class LoadQuestionTask implements Runnable {

		private WordModel word;

		public LoadQuestionTask(WordModel word) {
			this.word = word;
		}

		@Override
		public void run() {
			QuestionReslutModel result = QuestionManager.getInstance().getQuestion(word.getId(), false, ReviewMode.REVIEW);

			Message message = new Message();
			message.what = 2;
			message.obj = result;
			// The first question is posted at once, and every later one after 500 ms.
			if (currentIndex == 0) {
				handler.sendMessage(message);
			} else {
				handler.sendMessageDelayed(message, 500);
			}
		}

	}

	/**
	 * Kept after the question is shown so onActivityResult can decide whether a listening question
	 * should replay its sound.
	 */
	private StudyMode questionType;


	void showQuestion() {

		masterBtn.setEnabled(true);

		hintText.setVisibility(View.VISIBLE);
		sentenceLayout.setVisibility(View.GONE);
		soundLayer.setVisibility(View.GONE);

		// Each question restarts the answer timer and the automatic play counter.
		startTime = DateUtils.currentSeconds();
		playCount = 0;

		questionType = currentResult.getQuestionModel().getQuestionType();
		// The memory text is the first memory method; if there is none, it is the first example
		// sentence, loaded on demand; any exception leaves it blank.
		try {
			String memo = "";
			if (!ListUtils.isEmpty(currentResult.getWordModel().getMethodModels())) {
				memo = currentResult.getWordModel().getMethodModels().get(0).getContent();
			} else {
				// No memory method: fall back to the first example sentence
				WordManager2.getInstance().loadSentences(currentResult.getWordModel());

				List<SentenceModel> sentences = currentResult.getWordModel().getSentenceModels();
				if (!ListUtils.isEmpty(sentences)) {
					memo = sentences.get(0).getContent();
				}
			}

			memoryText.setText(memo);
		} catch (Exception e) {
			memoryText.setText("");
		}
		// CH2EN and VOICE2CH use a choice AnswerTextView, as does EN2CH, which shows the word and
		// may play its sound. CH2SPELL uses a SpellView, and the two input modes use typed views
		// that report through answerResultListener. Any other type leaves the answer area as it
		// was.
		if (questionType == StudyMode.CH2EN) {
			showDefinition();
			showAnswerTextView();
		} else if (questionType == StudyMode.EN2CH) {

			wordSoundBtn.setVisibility(View.VISIBLE);

			wordText.setText(currentResult.getWordModel().getWord());
			wordChineseText.setVisibility(View.GONE);

			wordText.setVisibility(View.VISIBLE);

			if (autoPlay) {
				playWordSoundIfAllowed();
			}
			showAnswerTextView();
		} else if (questionType == StudyMode.VOICE2CH) {
			showVoiceLayout();
			showAnswerTextView();
		} else if (questionType == StudyMode.CH2SPELL) {
			showSpellView(currentResult.getQuestionModel().getListSpell(), currentResult.getWordModel().getWord());
			showDefinition();
		} else if (questionType == StudyMode.CH2INPUT) {
			showDefinition();

			AnswerCH2InputView a = new AnswerCH2InputView(this);
			a.setAnswerResultListener(answerResultListener);
			a.setRightAnswer(currentResult.getWordModel());
			answerContainer.removeAllViews();
			answerContainer.addView(a);
		} else if (questionType == StudyMode.VOICE2INPUT) {
			AnswerVocie2InputView a = new AnswerVocie2InputView(this);
			a.setAnswerResultListener(answerResultListener);
			a.setRightAnswer(currentResult.getWordModel());
			answerContainer.removeAllViews();
			answerContainer.addView(a);
			showVoiceLayout();
		}

	}

	/**
	 * Always hides the sound button, and shows only the first brief definition. With an empty list
	 * or a null first entry, the text views keep whatever the previous question left visible.
	 */
	private void showDefinition() {
		wordSoundBtn.setVisibility(View.GONE);

		List<BriefdefModel> list = currentResult.getWordModel().getBriefdefModels();
		if (!ListUtils.isEmpty(list)) {
			BriefdefModel vmodel = list.get(0);
			if (vmodel != null) {
				String content = vmodel.getDefinition();
				wordChineseText.setText(content);
				wordChineseText.setVisibility(View.VISIBLE);
				wordText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A new AnswerTextView replaces any earlier answer view, fills the container, and reports
	 * answers to this activity's onResult.
	 */
	private void showAnswerTextView() {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		AnswerTextView answerView = new AnswerTextView(this, exerciseView);
		answerView.setResurce(currentResult);
		answerContainer.removeAllViews();
		answerView.setOnAnswerLisener(this);
		answerContainer.addView(answerView, p);
	}

	/**
	 * Counts finished automatic plays. Trace: the first play at 0 installs the replay listener; on
	 * completion playCount becomes 1, which is below 2, so the sound plays again. That second play
	 * clears the listener, so a word plays automatically at most twice.
	 */
	private int playCount;
	// How many times the sound is played automatically
	private final int maxPlayCount = 2;

	/**
	 * checkAutoPaly is true only for automatic plays; taps pass false and never install the replay
	 * listener.
	 */
	private void playWordSound(boolean checkAutoPaly) {

		if (currentResult == null || currentResult.getWordModel() == null) {
			Logger.debug("TestWordView playSound error: " + currentResult);
			return;
		}

		// The phonetic type picks which of the word's sound files is used, both for the local path
		// and for the download URL.
		int count = getPhoneticType();

		String filePath = FileUtils2.getLocalPath(currentResult.getWordModel().getSoundFile(count), ResourceType.VOICE,
				AppContextHolder.getBookId(), currentResult.getWordModel().getId());

		File file = new File(filePath);
		// A file already stored locally plays at once; otherwise loadAndPlaySound downloads it to
		// the same path.
		if (file != null && file.exists()) {

			playSoundFile(file, checkAutoPaly);

		} else {

			loadAndPlaySound(filePath, checkAutoPaly);

		}
	}

	private void playSoundFile(File file, boolean checkAutoPaly) {
		// The file button is made visible on every play, whatever the question type.
		wordFileBtn.setVisibility(View.VISIBLE);

		AudioPlayer.getInstance().prepareFile(file);
		AudioPlayer.getInstance().start();

		if (playCount == 0 && checkAutoPaly) {
			// Replay on completion until the automatic play limit is reached
			AudioPlayer.getInstance().setOnCompletionListener(completionListener);
		} else {
			AudioPlayer.getInstance().setOnCompletionListener((MediaPlayer.OnCompletionListener) null);
		}

		// Listening questions animate the file button, and the others animate the word sound
		// button.
		if (currentResult != null && currentResult.getQuestionModel() != null) {

			StudyMode questionType = currentResult.getQuestionModel().getQuestionType();
			if (questionType == StudyMode.VOICE2CH || questionType == StudyMode.VOICE2INPUT) {
				startWordFileAnim();
			} else {
				startWordSoundAnim();
			}
		}
	}

	/**
	 * Checks again for the local file, then downloads the resource URL plus the sound file name to
	 * filePath and plays it when it arrives.
	 */
	private void loadAndPlaySound(final String filePath, final boolean autoplay) {
		int count = getPhoneticType();
		File localFile = new File(filePath);
		if (localFile != null && localFile.exists()) {
			playSoundFile(localFile, autoplay);
		} else {
			SoundDownloadTask task = new SoundDownloadTask(new FileSelectListener() {

				// Shows download progress when the triggering view is a SoundBtnView.
				@Override
				public void onItemClick(View view) {

					if (view instanceof SoundBtnView) {
						SoundBtnView soundBtnView = (SoundBtnView) view;
						soundBtnView.showProgress();
					}
				}

				// Restores the button, then plays the downloaded file. A failed automatic play
				// fails silently, and only a tapped play shows the failure toast.
				@Override
				public void onFileSelected(View view, File file, boolean status) {

					if (view instanceof SoundBtnView) {
						SoundBtnView soundBtnView = (SoundBtnView) view;
						soundBtnView.showDefaultState();
					}

					if (file != null && file.exists()) {
						playSoundFile(file, autoplay);
					} else {
						if (!autoplay) {
							Toast.makeText(CalendarReviewActivity.this, getString(R.string.sound_load_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			String url = DomainConfig.getInstance().getResourceUrl() + currentResult.getWordModel().getSoundFile(count);

			task.execute(new String[]{url, filePath});
		}
	}

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

		// Fires at the end of each automatic play and replays while currentResult is set and the
		// count is below maxPlayCount.
		@Override
		public void onCompletion(MediaPlayer mp) {
			playCount++;
			if (currentResult != null && playCount < maxPlayCount) {

				playWordSoundIfAllowed();
			}
		}
	};

	private List<Integer> wordIds;

	/**
	 * Reads the "ids" extra; when it is missing or empty nothing loads and no question ever
	 * appears.
	 */
	private void loadWordIds() {
		wordIds = getIntent().getIntegerArrayListExtra("ids");

		if (!ListUtils.isEmpty(wordIds)) {
			exerciseView = new WordExerciseBaseView(this) {
				// Ties the exercise view's button state to the mastered and unknown buttons; its
				// onAnswered callback is left empty.
				@Override
				public void setBtnEnabled(boolean enable) {
					super.setBtnEnabled(enable);
					masterBtn.setEnabled(enable);
					unknownBtn.setEnabled(enable);
				}

				@Override
				public void onAnswered(boolean is, boolean is2) {

				}

			};

			getFixedThreadPool().execute(new LoadWordListTask());
		}
	}

	class LoadWordListTask implements Runnable {

		/**
		 * Calls loadSetModel before fetching the words, and shuffles them so each session has a
		 * new order, then posts message 1.
		 */
		@Override
		public void run() {

			loadSetModel();

			words = WordManager2.getInstance().getWords(wordIds, AppContextHolder.getBookId());

			Collections.shuffle(words);

			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Marks the current word as mastered and submits the answer.
	 */
	private void submitMastered() {
		// Disabling masterBtn right away keeps a second tap from submitting the same word twice.
		if (currentResult != null) {

			masterBtn.setEnabled(false);

			// The mastered toast is skipped when the exam model marks this as the last word of
			// today.
			if (getMasterChecked() && !currentResult.getExamModel().isLastWordToday()) {
				showMasteredToast(currentResult);
			}

			if (getSoundChecked()) {
				SoundEffectPlayer.getInstance().playTertiary();
			}
			try {

				// Elapsed time is now minus startTime, for example 104.5 - 100.0 = 4.5 seconds,
				// passed along with the exam type and the question type value.
				AnswerResult params = AnswerScorer.getInstance().classifyAnswer(false, false, true,
						DateUtils.currentSeconds() - startTime, true, currentResult.getExamModel().getType(),
						currentResult.getQuestionModel().getQuestionType().getValue());

				// The answer is recorded on the pool with the literal false and 1 for isStudyBook
				// and bookId; any exception is only printed.
				if (getFixedThreadPool() != null) {

					getFixedThreadPool().execute(new ExecuteAnswerTask(false, 1, startTime, currentResult, params));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Runs the inherited recording, then posts message 3 with the task's result to the handler.
	 */
	class ExecuteAnswerTask extends AnswerRecordTask{

		public ExecuteAnswerTask(boolean isStudyBook, int bookId, double startTime, QuestionReslutModel result, AnswerResult params) {
			super(isStudyBook,bookId,AppContextHolder.getBookId(),startTime,result,params,true);
		}

		@Override
		public void run() {
			super.run();
			Message msg = handler.obtainMessage();
			msg.what = 3;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Shared by openWordDetail and onActivityResult to match the detail page's return.
	 */
	private final int requestCode = 5;

	/**
	 * Plays the theme's sound-file animation once and then resets the button to the first frame.
	 */
	private void startWordFileAnim() {

		if (wordFileBtn == null) {
			Logger.debug("startWordFileBtnAnim Method word_file = null");
		} else {

			int id = ThemeResolver.resolveResId(SkinResource.answer_word_sound_file_btn_anim);

			AnimationDrawable mAnmiationDrawable = (AnimationDrawable) getResources().getDrawable(id);

			TimedAnimationDrawable wrap = new TimedAnimationDrawable(mAnmiationDrawable) {

				@Override
				public void onCycleComplete() {

					wordFileBtn.setImageDrawable(getFrame(0));

				}
			};

			wordFileBtn.setImageDrawable(wrap);

			wrap.start();
		}

	}

	/**
	 * Same as startWordFileAnim, but for the word sound button and its theme animation.
	 */
	private void startWordSoundAnim() {

		if (wordSoundBtn == null) {
			Logger.debug("startWordSoundBtnAnim Method wordSound = null");
		} else {

			int id = ThemeResolver.resolveResId(SkinResource.dancika_fayin_playlist);

			AnimationDrawable mSoundDrawable = (AnimationDrawable) getResources().getDrawable(id);

			TimedAnimationDrawable wrap = new TimedAnimationDrawable(mSoundDrawable) {

				@Override
				public void onCycleComplete() {
					wordSoundBtn.setImageDrawable(getFrame(0));

				}
			};

			wordSoundBtn.setImageDrawable(wrap);

			wrap.start();
		}

	}

	/**
	 * Kept so that a new mastered toast cancels the old one instead of queueing behind it.
	 */
	private Toast masterToast;

	/**
	 * Shows a toast telling that the word is mastered.
	 *
	 * @param result the current question result
	 */
	protected void showMasteredToast(QuestionReslutModel result) {
		if (result != null && result.getWordModel() != null) {
			if (masterToast != null) {
				masterToast.cancel();
			}
			masterToast = UiHelper.makeToast(getString(R.string.word_master_toast, result.getWordModel().getWord()),
					this);

			masterToast.show();
		}
	}

	public void showSpellView(List<SpellAnswerModel> list, String word) {
		// The sound-effect setting is read once, when the view is built, and the callbacks use
		// that value.
		final boolean isEffect = getSoundChecked();

		final SpellView spellView = new SpellView(this, word);
		spellView.setRes(list);
		spellView.setLisener(new SpellView.AnswerListener() {

			// A correct spelling brings back the mastered button and hides the retry button.
			@Override
			public void onCorrect() {
				masterBtn.setVisibility(View.VISIBLE);
				againTestBtn.setVisibility(View.GONE);

				if (isEffect) {
					SoundEffectPlayer.getInstance().playPrimary();
				}

			}

			// A wrong spelling resets the check state, swaps the mastered button for the retry
			// button, and stores an ERROR record for the word right away.
			@Override
			public void onWrong() {
				spellView.setChecked(false);
				masterBtn.setVisibility(View.GONE);
				againTestBtn.setVisibility(View.VISIBLE);

				if (isEffect) {
					SoundEffectPlayer.getInstance().playSecondary();
				}

				// Record the wrong spelling
				DeckService.getInstance().saveRecord(currentResult.getExamModel().getType(), WordStatus.ERROR, false,
						currentResult.getExamModel().getWordId(), AppContextHolder.getBookId());

			}
		});

		answerContainer.removeAllViews();

		answerContainer.addView(spellView);

	}

	/**
	 * autoPlay doubles as the answer outcome: false opens the detail page for the current word.
	 * Progress counts from 1, so index 0 of 10 shows 1/10. The index moves on even when the detail
	 * page opens, so the next question loads behind it.
	 */
	@Override
	public void onResult(boolean autoPlay, int errorCount) {
		updateProgress(currentIndex + 1, words.size());

		this.autoPlay = autoPlay;
		if (!autoPlay) {
			openWordDetail(words.get(currentIndex));
		}

		currentIndex++;
		showWord(currentIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Coming back from the word detail page: replay the sound for listening questions
		if (requestCode == this.requestCode) {

			if (!autoPlay) {

				if (questionType == StudyMode.EN2CH || questionType == StudyMode.VOICE2CH
						|| questionType == StudyMode.VOICE2INPUT) {
					playCount = 0;
					playWordSoundIfAllowed();
				}

			}

		}
	}

	/**
	 * Typed-input views report through this listener with errorCount -1, so a wrong answer opens
	 * the detail page as if autoPlay were false.
	 */
	private TestWordView.ResultListener answerResultListener = new TestWordView.ResultListener() {

		@Override
		public void onResult(boolean isRight) {
			CalendarReviewActivity.this.onResult(isRight, -1);
		}
	};



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both sound buttons play on demand, without automatic replay.
		case R.id.word_sound:
		case R.id.word_file:
			playWordSound(false);
			break;
		case R.id.tishi:
			// The hint button hides itself and reveals the sentence area.
			v.setVisibility(View.GONE);
			sentenceLayout.setVisibility(View.VISIBLE);

            EventTracker.getInstance().trackHint(this);
			break;
		case R.id.unknownBt:
			// Taps before the words have loaded are ignored; setting autoPlay to false makes the
			// sound replay after the detail page closes.
			if (words == null) {
				break;
			}
			autoPlay = false;
			openWordDetail(words.get(currentIndex));
			break;
		case R.id.master:

            EventTracker.getInstance().trackEvent(this, "masteredRecord");

			autoPlay = true;
			submitMastered();

			break;
		default:
			break;
		}
	}

	/**
	 * Automatic plays happen only while the activity is not finishing and the auto-play setting
	 * allows it.
	 */
	private void playWordSoundIfAllowed() {
		if (!isFinishing() && getAnswerAutoPlay()) {

			playWordSound(true);
		}
	}

	/**
	 * Hides the word and its meaning so the sound is the only cue, and plays it when autoPlay is
	 * on.
	 */
	private void showVoiceLayout() {
		soundLayer.setVisibility(View.VISIBLE);
		wordFileBtn.setVisibility(View.VISIBLE);
		wordSoundBtn.setVisibility(View.GONE);
		wordChineseText.setVisibility(View.GONE);
		wordText.setVisibility(View.GONE);

		if (autoPlay) {
			playWordSoundIfAllowed();
		}
	}

}

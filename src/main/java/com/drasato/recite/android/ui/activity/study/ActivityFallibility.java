/*
 * Runs a review of a book's error-prone words: the intent gives the book and the word count, a
 * worker thread fetches the question list, and each answer is saved on the worker while the screen
 * counts correct answers and shows progress. Loading and answering both end by posting a message
 * to the handler made in the constructor. The words saved as CORRET are kept in learnCacheList and
 * returned as the activity result when the user backs out. The remaining questions, the word count
 * and the correct count are put in the saved state so that a recreated screen resumes the review
 * without reloading.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.TestFallWordView;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.WordStatus;
import com.drasato.recite.manager.ExamWordFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.audio.SoundEffectPlayer;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 易错词复习界面
 */
public class ActivityFallibility extends WordExerciseBaseActivity {

	/**
	 * 测试view
	 */
	TestFallWordView testView;
	/**
	 * Book id from the intent extra "bookId", or -1 when the extra is missing; it is passed to the
	 * question fetch, to saveAnswer and to the word detail screen.
	 */
	int bookId;
	/**
	 * 测试的所有单词
	 */
	ArrayList<QuestionReslutModel> questionResults = null;
	private Dialog loadingDialog;
	/**
	 * 剩余单词的个数
	 */
	int remainingCount;
	/**
	 * 完成易错情况个数
	 */
	int correctCount;
	/**
	 * Total number of words in the review, read from "fallibilityCount" or restored from "max"; it
	 * is the progress denominator and is sent to the result screen.
	 */
	int maxCount=0;

	private final int MSG_ANSWER=1;
	private final int MSG_LOAD=2;
	private Handler handler;
	private ExecutorService executor;

	private RelativeLayout contentLayout;

	/**
	 * Words whose saved answer state is CORRET. They are filled from the worker thread, so they
	 * are only touched inside synchronized methods.
	 */
	private ArrayList<FallibilityWordModel> learnCacheList;

	public ActivityFallibility() {
		// Answers (what 1) and loads (what 2) go through the screen's handler.
		handler = new FallibilityHandler(this);
		learnCacheList=new ArrayList<FallibilityWordModel>();

	}

	/**
	 * Bad extras are only logged, so a missing bookId (-1) still goes on to load questions for -1.
	 * A saved state means questions are already in memory, so the saved list is resumed with no
	 * fetch.
	 */
	private void initIntentData(Bundle state) {
		bookId = getIntent().getIntExtra("bookId", -1);
		maxCount = getIntent().getIntExtra("fallibilityCount", -1);
		if(bookId<=0||maxCount<=0){
			Logger.debug("传递的参数有误 bookId: "+bookId+" ,max: "+maxCount);
		}

		// One cached pool serves both loading and answer saving, and each task may run on its own
		// thread.
		if(executor==null) {
			executor = Executors.newCachedThreadPool();
		}

		if (state != null) {
			restoreState(state);
			showNextQuestion();
		} else {
			loadQuestions();
		}

	}

	/**
	 * Runs on the UI thread with the state the view reported, before the worker may turn it into
	 * SPELL_ERROR_MASTER or SPELL_ERROR_OTHER. MASTER, CORRET, HESITATE and SPELL_ERROR_MASTER
	 * each add one; a null state changes nothing and does not refresh the progress.
	 */
	private void countCorrect(WordStatus answerState){
		if (answerState != null) {
			//答对的计数
			if(answerState == WordStatus.MASTER|| answerState ==WordStatus.CORRET
					|| answerState ==WordStatus.HESITATE
					|| answerState ==WordStatus.SPELL_ERROR_MASTER){
				correctCount++;
			}
			updateProgress(correctCount, maxCount);
		}
	}

	/**
	 * Locks the activity, as returnLearnCache does, so a word added on the worker cannot
	 * interleave with the copy made on the UI thread. Only CORRET answers are kept, and null is
	 * logged and dropped.
	 */
	private synchronized void addCacheWord(WordStatus answerState,int wordId){
		if(answerState==null){
			Logger.debug("添加缓存易错数据时，数据有误: answerState="+answerState);
			return;
		}
		FallibilityWordModel model=new FallibilityWordModel();
		model.setWordId(wordId);
		if (answerState == WordStatus.CORRET) {
			learnCacheList.add(model);
		}
	}

	/**
	 * The count and progress change right away, while the database write runs on the executor; the
	 * view argument is not used.
	 */
	private void onAnswer(WordStatus answerState, QuestionReslutModel model, TestFallWordView view) {

		countCorrect(answerState);
		executor.execute(new AnswerRunnable(answerState,model));

	}

	private void initViews() {
		initTitleView();
		setTitleRes(R.string.word_review);
		mainTitleView.setShowBack(true);
		contentLayout = (RelativeLayout) findViewById(R.id.contentAll);
	}

	/**
	 * The question list and remainingCount are replaced only when the saved list is non-empty. A
	 * missing "max" or "curReviewCount" key reads as 0.
	 */
	private void restoreState(Bundle savedInstanceState) {
		ArrayList<QuestionReslutModel> data = savedInstanceState.getParcelableArrayList("data");
		if (!ListUtils.isEmpty(data)) {
			questionResults = data;
			remainingCount = questionResults.size();
		}

		maxCount = savedInstanceState.getInt("max");
		correctCount = savedInstanceState.getInt("curReviewCount");
	}

	/**
	 * A dialog is made on each call but shown only while the activity is not finishing and that
	 * dialog is not already showing.
	 */
	private void showLoadingDialog() {
		DialogEntity builder = new DialogEntity();
		builder.setCancelable(true);
		builder.setStyle(DialogType.RoundProgressDialog);
		loadingDialog = DialogFactory.getInstance().create(builder, this);

		if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
			VdsAgent.showDialog(loadingDialog);
		}
	}

	/**
	 * Clearing the field lets the next showLoadingDialog start from a null reference.
	 */
	void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void loadQuestions() {
		showLoadingDialog();
		if (executor != null) {
			executor.execute(new LoadDataRunnable());
		}
	}
	
	/** The end of a review: the result screen gets maxCount and the cached words go back to the caller. */
	void cleanUp() {
		ActivityNavigator.openFallibilityResult(this, maxCount);
		returnLearnCache();
	}

	/**
	 * The list is copied into a new ArrayList for the intent. With no cached words, no result is
	 * set, so the caller gets the default result.
	 */
	private synchronized void returnLearnCache() {
		int size = learnCacheList == null ? 0 : learnCacheList.size();
		if (size > 0) {
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("learnCacheDatas", new ArrayList<FallibilityWordModel>(learnCacheList));
			setResult(Activity.RESULT_OK, intent);
		}
	}

	@Override
	protected MainTitleView.OnBackListener createBackListener() {
		return new MainTitleView.OnBackListener() {
			@Override
			public void onBackClick() {
				returnLearnCache();
				finish();
			}
		};
	}

	/**
	 * The question view is made once and reused. Each call removes the head of questionResults, so
	 * a list of 3 gives 3 questions and the fourth call starts a new load instead.
	 */
	public void showNextQuestion() {

		if (remainingCount > 0 && questionResults !=null) {
			remainingCount--;

			if (testView == null) {
				testView = new TestFallWordView(this, bookId);
				testView.setAl(new TestWordListener());
				contentLayout.addView(testView);
			}
			UiHelper.prepareView(testView);
			QuestionReslutModel wordModelTemp = questionResults.remove(0);
			testView.showQuestion(false, wordModelTemp);
		} else {
			loadQuestions();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && testView!=null) {
			showNextQuestion();
		}
	}

	@Override
	public void onBackPressed() {
		returnLearnCache();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSunView(ThemeResource.ActivityFallibily,this);
		initViews();
		initIntentData(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(executor!=null && !executor.isShutdown()) {
			executor.shutdownNow();
			executor=null;
		}
		if (handler != null) {
			handler.removeMessages(MSG_ANSWER);
			handler.removeMessages(MSG_LOAD);
			handler=null;
		}
		SoundEffectPlayer.getInstance().release();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// questionResults no longer holds the question on screen, because showNextQuestion removed
		// it, so a restore resumes with the next question.
		if (!ListUtils.isEmpty(questionResults)) {
			outState.putParcelableArrayList("data", questionResults);
		}
		outState.putInt("max", maxCount);
		outState.putInt("curReviewCount", correctCount);
		super.onSaveInstanceState(outState);
	}

	public class TestWordListener implements TestFallWordView.FallWordCallback {

		@Override
		public void onAnswer(WordStatus type, QuestionReslutModel wordModel, TestFallWordView view) {
			ActivityFallibility.this.onAnswer(type, wordModel ,view);
		}

		@Override
		public void onQuestionSelected(QuestionReslutModel wordModel, boolean isShowNote) {
			// The progress array is {correct, 0, remaining}. For example, maxCount 10 and
			// correctCount 3 give {3, 0, 7}.
			if(!isShowNote) {
				Bundle data = new Bundle();
				data.putParcelable("word", wordModel.getWordModel());
				data.putInt("type", 1);
				data.putIntArray("progressArray", new int[]{correctCount, 0, maxCount - correctCount});
				Intent i = new Intent(ActivityFallibility.this, WordDetailActivity.class);
				i.putExtra("word", data);
				i.putExtra("bookId", bookId);
				startActivityForResult(i, 1);
			}
		}

	}

	/**
	 * Replaces questionResults from the worker thread and then posts what 2. It does not touch
	 * remainingCount.
	 */
	class LoadDataRunnable implements Runnable{

		@Override
		public void run() {
			questionResults=ExamWordFacade.getInstance().getQuestionList(bookId);
			if (handler != null) {
				handler.sendEmptyMessage(MSG_LOAD);
			}
		}
	}

	class AnswerRunnable implements Runnable{

		private WordStatus answerState;
		private QuestionReslutModel questionResult;
		public AnswerRunnable(WordStatus answerState, QuestionReslutModel questionResult) {
			super();
			this.answerState = answerState;
			this.questionResult = questionResult;
		}

		@Override
		public void run() {
			// A word with a recorded spelling error keeps that history. MASTER becomes
			// SPELL_ERROR_MASTER, and any other state becomes SPELL_ERROR_OTHER. For example,
			// spellErrorCount 2 with HESITATE is saved as SPELL_ERROR_OTHER, so it is not added to
			// the learn cache.
			Logger.debug("-------点击修复--"+questionResult.getExamModel().getSpellErrorCount());
			if(questionResult.getExamModel().getSpellErrorCount() > 0){//拼写出过错
				if (answerState.getValue() == WordStatus.MASTER.getValue()){//答对了
					answerState=WordStatus.SPELL_ERROR_MASTER;
					Logger.debug("拼写 第一次 错了 第二次 已掌握");
				}else {//其他操作
					Logger.debug(""+answerState);
					answerState=WordStatus.SPELL_ERROR_OTHER;
					Logger.debug("拼写 第一次 错了 第二次 其他操作");
				}

			}
			// The string saveAnswer returns is handed to the handler as "toast".
			String  currentPlanStatus = DeckService.getInstance().saveAnswer(0, answerState,true,
					questionResult.getWordModel().getId(), bookId);
			if (questionResult.getWordModel() != null) {
				addCacheWord(answerState, questionResult.getWordModel().getId());
			}
			// The handler is null after onDestroy, and the check keeps a late worker from posting
			// to a destroyed screen. The bundle carries the toast text, the word and the int value
			// of the state that was actually saved.
			if (handler != null) {
				Message msg = handler.obtainMessage(MSG_ANSWER);
				Bundle dataBundle=new Bundle();
				dataBundle.putString("toast",currentPlanStatus);
				dataBundle.putParcelable("word", questionResult.getWordModel());
				dataBundle.putInt("answerStatus", answerState.getValue());
				msg.setData(dataBundle);
				handler.sendMessage(msg);
			}
		}
	}
}

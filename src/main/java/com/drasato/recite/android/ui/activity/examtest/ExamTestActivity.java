/*
 * Runs a timed exam test as a series of fragments added to one panel: a start page, the question
 * page and a completion page. onCreate reads the ExamTestBean from the intent, builds the title,
 * and creates the ExamTestLogic plus a QuestionBuilder built around it. It then initializes the
 * logic on a background thread behind a loading dialog before adding the start fragment. startExam
 * and finishExam record start and end times in seconds and add the next fragment. Back, the title
 * back button and exitExam all save a result intent, but only once the test has started and the
 * logic reports it finished.
 */
package com.drasato.recite.android.ui.activity.examtest;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.WordExerciseBaseActivity;
import com.drasato.recite.android.ui.fragment.examtest.ExamTestCompleteFragment;
import com.drasato.recite.android.ui.fragment.examtest.ExamTestShowFragment;
import com.drasato.recite.android.ui.fragment.examtest.ExamTestStartFragment;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.exam.logic.ExamTestLogic;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.exam.logic.QuestionBuilder;
import com.drasato.recite.models.model.examtest.ExamTestBean;

public class ExamTestActivity extends WordExerciseBaseActivity {

	private Dialog loadingDialog;
	private ExamTestBean examBean;
	private QuestionBuilder session;
	private ExamTestLogic timer;
	private String examTitle;
	/**
	 * Non-null only after finishExam has run. When it is set, leaving the screen first calls its
	 * submit.
	 */
	ExamTestCompleteFragment completeFragment;

	@Override
	protected MainTitleView.OnBackListener createBackListener() {
		return new MainTitleView.OnBackListener() {
			@Override
			public void onBackClick() {
				// Does the same work as onBackPressed, but calls finish directly instead of
				// super.onBackPressed.
				if (completeFragment != null) {
					// 提交相关考试界面的记录
					completeFragment.submit();
				}
				// 保存考试结果
				saveResult();
				finish();
			}
		};
	}

	/**
	 * These getters return objects that stay null until initData runs in onCreate. examTitle also
	 * stays null when there is no bean.
	 */
	public QuestionBuilder getQuestionBuilder() {
		return session;
	}

	public ExamTestLogic getExamTestLogic() {
		return timer;
	}

	public ExamTestBean getExamBean() {
		return examBean;
	}

	public String getExamTitle() {
		return examTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSunView(ThemeResource.ActivityExamTest, this);
		if (getIntent() != null) {
			examBean = getIntent().getParcelableExtra(ExamTestBean.class.getName());
		}
		initViews();
		initData();
	}

	private void initData() {
		buildTitle();
		timer = new ExamTestLogic();
		// The session is built around the same logic object, so both refer to one shared test
		// state.
		session = new QuestionBuilder(timer);
		loadExam();
	}

	private void initViews() {
		hideNavigationBar();
		hideTitleBar();
		setTopLeftButtonVisibility(View.GONE);
		setCloseButtonVisible(false);
	}

	private void loadExam() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// 初始化记录—状态信息（考试Id，阶段,类型）
				int examId = examBean.getExamId();
				int stage = examBean.getStage();
				int type = examBean.getType();
				// Initialization runs off the main thread. The start fragment is added only in
				// onPostExecute, after init has returned.
				timer.init(examId, stage, type, examBean.getCreateDate());
				return null;
			}

			@Override
			protected void onPreExecute() {
				showLoading();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// If the activity is finishing when loading ends, UI work is skipped and the start
				// fragment is never added.
				if (!isFinishing()) {
					dismissLoading();
					showStartFragment();
				}
			}
		}.execute();
	}

	private void showStartFragment() {
		ExamTestStartFragment fragment = ExamTestStartFragment.newInstance();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Fragments are added rather than replaced, so start, show and complete pages stack in the
		// same panel.
		transaction.add(R.id.examtest_panel, fragment);
		// commitAllowingStateLoss lets the commit go through even after state has been saved, for
		// example when the async load ends in the background. The cost is that this transaction
		// may be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 保存考试结果
	 */
	private void saveResult() {
		// A start time of 0 means startExam never ran. In that case, and whenever the logic is not
		// finished, no result is set and the caller gets the default RESULT_CANCELED. On success,
		// the level from the logic is copied into the bean before it is returned.
		if (timer.getTestStartTime() > 0) {
			if (timer.isFinished()) {
				examBean.setLevel(timer.getLevel());
				Intent it = new Intent();
				it.putExtra(ExamTestBean.class.getName(), examBean);
				Logger.debug("mylog", "setResultData=============examTestBean: " + examBean.toString());
				setResult(RESULT_OK, it);
			}
		}
	}

	private void showLoading() {
		DialogEntity builder = new DialogEntity();
		builder.setCancelable(true);
		builder.setStyle(DialogType.RoundProgressDialog);
		builder.setMessage(getString(R.string.data_loading));
		loadingDialog = DialogFactory.getInstance().create(builder, this);
		Dialog dialog = loadingDialog;
		// dialog is declared as Dialog, so instanceof is true for any non-null value and the
		// VdsAgent branch is the one taken.
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog(dialog);
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 构建标题
	 */
	private void buildTitle() {
		if (examBean != null) {
			int type = examBean.getType();
			int stage = examBean.getStage();
			StringBuffer sb = new StringBuffer();
			// Type 1 gives name-date, formatted yyyy-MM-dd from the creation date. Type 0 gives
			// name-stage percent, so a stage mapped to 50 gives "Name-50%". Any other type leaves
			// the title empty.
			if (type == 1) {
				sb.append(examBean.getName());
				sb.append("-");
				sb.append(DateUtils.format("yyyy-MM-dd", examBean.getCreateDate()));
			} else if (type == 0) {
				sb.append(examBean.getName());
				sb.append("-");
				sb.append(ExamTestManager.getInstance().getStagePercent(stage));
				sb.append("%");
			}
			examTitle = sb.toString();
		}
	}

	/***
	 * Start Test
	 */
	public void startExam() {
		setCloseButtonVisible(true);
		// 开始计时
		timer.setTestStartTime(System.currentTimeMillis() / 1000);
		ExamTestShowFragment fragment = ExamTestShowFragment.newInstance();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.examtest_panel, fragment);
		transaction.commitAllowingStateLoss();
	}

	/***
	 * 完成考试，展示结果页面
	 */
	public void finishExam() {
		setCloseButtonVisible(false);
		// 停止计时
		timer.setTestEndTime(System.currentTimeMillis() / 1000);
		completeFragment = ExamTestCompleteFragment.newInstance(examBean);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.examtest_panel, completeFragment);
		transaction.commitAllowingStateLoss();
	}

	/***
	 * 退出考试
	 */
	public void exitExam() {
		saveResult();
		finish();
	}

	@Override
	public void onBackPressed() {
		if (completeFragment != null) {
			// 提交相关考试界面的记录
			completeFragment.submit();
		}
		// 保存考试结果
		saveResult();
		// The result is set before super.onBackPressed finishes the activity, because a result set
		// after finish would not reach the caller.
		super.onBackPressed();
	}

}

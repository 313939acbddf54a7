/*
 * Shows the user's study plan and starts background work that loads it and downloads the words it
 * needs. onCreate sets up views and listeners, opens target selection when no plan exists,
 * registers PlanUpdateReceiver and shows the guide if its flag is not yet set. onResume submits
 * PlanLoadRunnable to a cached thread pool while the static isCurrent flag is true, clearing it
 * first so a resume loads once. checkNeedDownload compares cached, downloaded and required word
 * counts and, on 3G or WIFI, creates a WordDownloadManager that reports to syncHandler.
 */
package com.drasato.recite.android.ui.activity.study;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.android.ui.views.widget.GuideDialog;
import com.drasato.recite.android.ui.views.widget.RoundProgress;
import com.drasato.recite.android.ui.views.widget.WeekProgress;
import com.drasato.recite.config.configs.GuideCacheManager;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.download2.WordDownloadManager;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.review.DeckSyncTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlanDisplayActivity extends BaseActivity {

	Dialog loadingDialog;

	TextView wordCountText;
	TextView timeText;
	TextView rateText;

	TextView finishedText;
	TextView remainText;
	TextView progressText;

	TextView titleText;
	TextView goalText;
	TextView dayText;

	ImageView backIcon;
	ImageView shareIcon;
	RoundProgress roundProgress;
	WeekProgress weekProgress;

	View studyButton;
	TextView startPlanButton;
	TextView resetButton;

	/**
	 * One flag per day of the week, all false at start.
	 */
	boolean[] weekChecked = new boolean[] { false, false, false, false, false, false, false };

	/**
	 * Static, so it is shared by every instance; onResume clears it before loading, and the plan
	 * loads again only after it is set true again.
	 */
	public static boolean isCurrent = true;
	int planDay;
	/**
	 * Downloaded word count of the current book, filled by checkNeedDownload.
	 */
	int dayCount = 0;
	String planName;

	int pendingCount;
	int completedCount;

	boolean planStarted;

	int guideCurVersion;

	WordDownloadManager downloadTask;
	DeckSyncTask syncTask;

	ConfirmDialog resetConfirmDialog;
	ConfirmDialog exitConfirmDialog;
	ConfirmDialog confirmDialog;

	ProgressBarDialog progressDialog;

	/**
	 * Created in registerUpdateReceiver, which onCreate always calls, so onResume can use it.
	 */
	ExecutorService executor;

	private final BroadcastReceiver updateReceiver = new PlanUpdateReceiver(this);

	/**
	 * Reset to 0 each time the receiver is registered.
	 */
	int activeCount = 0;

	Handler loadHandler = new LoadHandler(this);
	
	Handler progressHandler = new ProgressHandler(this);

	final void initViewsAndListeners() {
		initViews();
		initListeners();
	}

	/**
	 * @Description: 下载单词数据
	 */
	Handler syncHandler = new SyncHandler(this);

	/**
	 * Returns true when it has opened a dialog, either the download progress or the reset
	 * confirmation, and false when no download is needed.
	 */
	final boolean checkNeedDownload() {
		boolean isShow = false;
		int ordinaryDownCount = DeckService.getInstance().getRequiredWordCount();
		UiHelper.log(""+ordinaryDownCount);
		dayCount = DeckService.getInstance().getDownloadedCount(AppContextHolder.getCurrentBookId());
		UiHelper.log(""+dayCount);
		try {
			// The cache keeps a count under "bookDown" plus the book id. If it is at least the
			// required count, e.g. 500 against 500, nothing is downloaded. A missing or
			// non-numeric value throws, is caught, and the check falls through to the downloaded
			// count.
			String downkey = "bookDown" + AppContextHolder.getCurrentBookId();
			int downValue = Integer.parseInt(SystemCache.getInstance().getValue(downkey));
			UiHelper.log("test"+downValue);
			UiHelper.log("ordinay"+ordinaryDownCount);
			if (downValue >= ordinaryDownCount) {
				return isShow;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 已经下载数据大于需背诵数据时不重新下载
		if (dayCount <= ordinaryDownCount) {
			progressDialog = UiHelper.createProgressDialog(this, getResources().getString(R.string.download_resource));
			progressDialog.show();
			// Only 3G and WIFI proceed; any other connection closes the dialog just shown and asks
			// for confirmation instead.
			if (NetworkTypeHelper.getConnectionType() != NetworkType.G3 && NetworkTypeHelper.getConnectionType() != NetworkType.WIFI) {
				if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
					progressDialog.dismiss();
				}
				showResetConfirm();
			} else {
				// The bar runs over the words still missing, e.g. 500 - 300 = 200.
				progressDialog.setMax(ordinaryDownCount - dayCount);
				progressDialog.updateProgress(0);
				// getWordIds receives ordinaryDownCount + 1: 500 becomes 501.
				List<Integer> list = DeckService.getInstance().getWordIds(ordinaryDownCount + 1, dayCount);
				// Kept in a field so onDestroy can cancel it.
				downloadTask = new WordDownloadManager(toIntArray(list), syncHandler, false);
				progressDialog.setOnDismissListener(new DownloadDismissListener(this));
			}
			isShow = true;
		}
		return isShow;
	}

	/**
	 * Unboxes the ids into an array in list order.
	 */
	private static int[] toIntArray(List<Integer> list) {
		int[] ids = new int[list.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = list.get(i);
		}
		return ids;
	}

	private void registerUpdateReceiver() {
		// The pool is created only once and reused on later calls.
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		// Caches are cleared before the plan is loaded afresh.
		DeckService.getInstance().clearAllCaches();
		activeCount = 0;
		IntentFilter filter = new IntentFilter();
		filter.addAction(MainActivity.PLAN_CHANGE_ACTION);
		filter.addAction(MainActivity.PLAN_CHANGE_ACTION);
		registerReceiver(updateReceiver, filter);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initViews() {
		setSunView(ThemeResource.ActivityPlanDisplay, this);
		backIcon = (ImageView) findViewById(R.id.study_plan_bar_left_icon);
		shareIcon = (ImageView) findViewById(R.id.study_plan_bar_right_icon);
		titleText = (TextView) findViewById(R.id.study_plan_bar_title_text);
		studyButton = findViewById(R.id.study_plan_button);
		roundProgress = (RoundProgress) findViewById(R.id.plan_progress);
		weekProgress = (WeekProgress) findViewById(R.id.week_progress);
		// Marks today in the week bar.
		weekProgress.setCurrentDay(DateUtils.getDayOfWeek());

		// This loading dialog is dropped again in onResume.
		loadingDialog = UiHelper.createLoadingDialog(this, "正在导入资源请耐心稍后");

		wordCountText = (TextView) findViewById(R.id.study_plan_word_total_count_text);
		timeText = (TextView) findViewById(R.id.study_plan_estimate_time_text);
		rateText = (TextView) findViewById(R.id.study_plan_estimate_accuracy_text);
		progressText = (TextView) findViewById(R.id.study_plan_progress_text);
		dayText = (TextView) findViewById(R.id.over_time);
		finishedText = (TextView) findViewById(R.id.study_plan_remain_word_count_text);
		remainText = (TextView) findViewById(R.id.study_plan_to_be_study_word_count_text);
		goalText = (TextView) findViewById(R.id.plan_goal_text);
		startPlanButton = (TextView) findViewById(R.id.plan_freedom_button);
		resetButton = (TextView) findViewById(R.id.study_plan_clear_button);

		// checkNeedDownload replaces this dialog with a new one when it starts a download.
		progressDialog = UiHelper.createProgressDialog(this, getResources().getString(R.string.download_resource));

		confirmDialog = ConfirmDialog.createDialog(this, true);
		confirmDialog.setTitleText(getString(R.string.resume_hint1));
		confirmDialog.setCancelListener(new ResumeCancelListener(this));
		confirmDialog.setSubmitListener(new ResumeConfirmListener(this));
	}

	private void initListeners() {
		backIcon.setOnClickListener(new BackClickListener(this));
		shareIcon.setOnClickListener(new ShareClickListener(this));
		studyButton.setOnClickListener(new StudyClickListener(this));
		startPlanButton.setOnClickListener(new StartPlanClickListener(this));
		resetButton.setOnClickListener(new ResetClickListener(this));
	}

	final void showResetConfirm() {
		// Created on first use and reused; it is shown only if the activity is alive and the
		// dialog is not already visible, so repeated calls never stack it.
		if (resetConfirmDialog == null) {
			resetConfirmDialog = ConfirmDialog.createDialog(this, true);
			resetConfirmDialog.setTitleText(getString(R.string.reset_plan_hint));
			resetConfirmDialog.setSubmitText(getString(R.string.OK));
			resetConfirmDialog.setCancelText(getString(R.string.cancel));
			resetConfirmDialog.setCancelListener(new ResetCancelListener(this));
			resetConfirmDialog.setSubmitListener(new ResetConfirmListener(this));
		}
		if (!isFinishing() && !resetConfirmDialog.isShowing()) {
			resetConfirmDialog.show();
		}
	}

	final void showExitConfirm() {
		// Same lazy creation and show guard as showResetConfirm.
		if (exitConfirmDialog == null) {
			exitConfirmDialog = ConfirmDialog.createDialog(this, true);
			exitConfirmDialog.setTitleText(getString(R.string.exit_current_plan_hint));
			exitConfirmDialog.setSubmitText(getString(R.string.OK));
			exitConfirmDialog.setCancelText(getString(R.string.cancel));
			exitConfirmDialog.setCancelListener(new ExitCancelListener(this));
			exitConfirmDialog.setSubmitListener(new ExitConfirmListener(this));
		}
		if (!isFinishing() && !exitConfirmDialog.isShowing()) {
			exitConfirmDialog.show();
		}
	}

	/**
	 * @Description: 显示教程引导页面
	 */
	private void showGuideIfNeeded() {
		guideCurVersion = 1;
		// The guide appears only while the stored flag is false; GuideCloseListener receives the
		// dialog so it can close it.
		boolean isShow = GuideCacheManager.getInstance().getBoolean(GuideCacheManager.PLAN_GUIDE_KEY);
		Logger.debug("isShow=============" + isShow);
		if (!isShow) {
			final GuideDialog dialog = new GuideDialog(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.drawer_menu_layout, null);
			dialog.setGuideView(view);
			dialog.setGuideListener(new GuideCloseListener(this, dialog));
			dialog.showGuide();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initListeners();
		// Without a plan the user is sent to target selection and every activity except the main
		// one is finished. The receiver is still registered below, so the unregister in onDestroy
		// has a matching registration.
		if (!DeckService.getInstance().hasStudyPlan()) {
			ActivityNavigator.openTargetSelect(this, true);
			ApplicationRecite.getInstance().finishAllActivitiesExceptMain();
		}
		registerUpdateReceiver();
		showGuideIfNeeded();
	}

	@Override
	protected void onDestroy() {
		// Stops any word download started by checkNeedDownload.
		if (downloadTask != null) {
			downloadTask.cancel();
		}
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.info("onPause" + getClass().getName());
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadingDialog = null;
		// No plan means nothing to load.
		if (!DeckService.getInstance().hasStudyPlan()) {
			return;
		}
		Logger.info("isCurrent ======" + isCurrent);
		if (isCurrent) {
			isCurrent = false;
			executor.execute(new PlanLoadRunnable(this));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the download progress dialog whenever the screen stops.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}

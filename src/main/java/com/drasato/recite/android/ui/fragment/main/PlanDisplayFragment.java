/*
 * Shows the study plan for the current deck on a home screen: words completed of the total, days
 * left of the plan, today's progress, and a learn button whose text and style follow that progress
 * and any team plan. onResume runs PlanDataLoader on a cached thread pool. The loader reads the
 * plan from DeckService, stores several counts and teamInfo in fields, and posts a HashMap to
 * planDataHandler under message 101; bindPlanData reads the same keys. Toggling day or night mode
 * saves the mode, restyles every view and broadcasts STATUS_CHANGE_ACTION. themeReceiver also
 * listens for that action; it is registered in initResources and unregistered in onDestroy. Many
 * package-private final methods exist so that the listener, dialog and callback classes built with
 * this fragment can act on it.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.android.ui.activity.study.ReviewModelSelActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.android.ui.fragment.BaseFragment;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialogCorner;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressDialog;
import com.drasato.recite.android.ui.views.widget.IncreaseTextView;
import com.drasato.recite.android.ui.views.widget.RelativeLayerShadow;
import com.drasato.recite.android.ui.views.widget.TextViewShadow;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.manager.DataUpdateManager.DataUpdateListener;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.model.StudyTestStatus;
import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.service.StudyScheduler;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.DataUpdateManager;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.TeamManager;
import com.drasato.recite.manager.UiEventFacade;
import com.drasato.recite.logic.manager.UserInfoManager;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.models.model.dataUpdate.CacheUpdateModel;
import com.drasato.recite.models.model.team.CorpsModel;
import com.drasato.recite.models.model.team.TeamInfoBean;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.download2.WordDownloadManager;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.DbSyncManager;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import app.core.base.network.loader.ImageLoader;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

@NBSInstrumented
public class PlanDisplayFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Package-visible upload flag; uploadDatabase sets it back to false before each new upload
	 * starts.
	 */
	boolean isUploading=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("myUpdate", "=============PlanDisplayFragment----onCreate===============");
	}

	private TextView resetPlanButton;
	private IncreaseTextView todayLearnView;
	private TextView planHintView;

	private TextView deckNameView;
	private TextView learnButton;
	private IncreaseTextView leftDaysView;
	private IncreaseTextView completeCountView;
	private TextViewShadow mainActionButton;
	private TextView reviewHintView;
	private TextView listenLearnButton;//听词学习
	private TextView searchWordButton;//查单词
	private TextView moreDeckButton;//更多词书
	TextView shareDeckButton;

	TextView themeRightButton;
	private TextView themeLeftButton;

	private TextView localDbButton;
	private LinearLayout recyclerContainer;
	private View statusBarView;
	LinearLayout bottomContainer;
	TextView bottomButton;
	TextView bottomHint;

	private TextView statLabelLeft;
	private TextView statLabelRight;
	private TextView updateButton;
	private TextView updateTag;
	private ImageView dividerImage;//分割线
	private RelativeLayerShadow layerShadowView;

	private Dialog loadingDialog;

	private View topBackground;
	private View contentBackground;


	/**
	 * Number of sendDailyStart calls since the last reset. It is reset to 0 in initResources and
	 * reset to 1 whenever a new day is detected.
	 */
	private int startCount = 0;
	/**
	 * Day key in yyyyMMdd form taken at the last start event. Two keys compare equal only on the
	 * same calendar day, which is how sendDailyStart detects a day change.
	 */
	private String lastDateKey = "";
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views must be inflated before applyTheme and applyThemeToButtons run, because both write
		// straight to the view fields that inflateView assigns.
		View PlanDisplayFragment = inflateView();

		applyTheme();
		applyThemeToButtons();
		// When the current deck has no words, target selection opens over this screen, but the
		// view is still built and returned so the fragment stays usable after the user comes back.
		if(!DeckService.getInstance().hasDeckWords()) {
			ActivityNavigator.openTargetSelect(getActivity(),true);
		}

		Logger.info("myUpdate", "PlanDisplayFragmet--------------createView--------");

		initResources();
		return PlanDisplayFragment;
	}

	/**
	 * Created once and reused across view recreations; onResume submits one PlanDataLoader to it
	 * each time the deck has words.
	 */
	private ExecutorService executor;
	private ImageLoader commonHelper;
	/**
	 * Creates the shared helpers on first use, restarts the daily start counter, and registers
	 * themeReceiver for the three actions below; receiverRegistered records that onDestroy has
	 * something to unregister.
	 */
	private void initResources() {
		if(executor == null) {
			executor=Executors.newCachedThreadPool();
		}
		if(commonHelper == null) {
			commonHelper = new ImageLoader(getActivity());
		}

		startCount = 0;
		// Seeds the day key with today, so a sendDailyStart call later today counts as the same
		// day unless startCount says otherwise.
		lastDateKey = DateUtils.formatNow("yyyyMMdd");

		IntentFilter filter = new IntentFilter();
		filter.addAction("change_home_page_theme");
		filter.addAction(MainActivity.STATUS_CHANGE_ACTION);
		filter.addAction(MainActivity.PLAN_CHANGE_ACTION);
		getActivity().registerReceiver(themeReceiver, filter);
		receiverRegistered = true;
	}

	private View inflateView() {
		// Inflating with a null parent means layout params declared on the layout root are not
		// applied. The view is attached by the caller of createContentView.
		View PlanDisplayFragment = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_plan_display, null);
		deckNameView = (TextView) PlanDisplayFragment.findViewById(R.id.current_book);

		PlanDisplayFragment.findViewById(R.id.layer_deck_name).setOnClickListener(this);//单词本名称
		todayLearnView = (IncreaseTextView) PlanDisplayFragment.findViewById(R.id.txtview_learned_today);//今日学习
		todayLearnView.setOnClickListener(this);//今日学习
		planHintView=(TextView) PlanDisplayFragment.findViewById(R.id.txtview_learn_msg);//计划的提示
		learnButton = (TextView) PlanDisplayFragment
				.findViewById(R.id.txtivew_learn_hint);//开始学习button
		learnButton.setOnClickListener(this);//开始学习

		completeCountView = (IncreaseTextView) PlanDisplayFragment
				.findViewById(R.id.txtview_total_learn_words);
		leftDaysView = (IncreaseTextView) PlanDisplayFragment
				.findViewById(R.id.txtview_remain_day);

		mainActionButton = (TextViewShadow) PlanDisplayFragment.findViewById(R.id.txtview_go_learn);
		mainActionButton.setOnClickListener(this);
		reviewHintView = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_go_review);
		reviewHintView.setOnClickListener(this);
		shareDeckButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_share_deck);//share分享
		shareDeckButton.setOnClickListener(this);
		themeLeftButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_theme_change);//夜间模式
		themeLeftButton.setOnClickListener(this);
		themeRightButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_theme_change_old);//夜间模式
		themeRightButton.setOnClickListener(this);

		resetPlanButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_change_plan);//修改计划
		resetPlanButton.setOnClickListener(this);

		listenLearnButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_listen_learn);//听词学习
		listenLearnButton.setOnClickListener(this);
		searchWordButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_search_word);//查单词
		searchWordButton.setOnClickListener(this);
		moreDeckButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_more_deck);//更多词书
		moreDeckButton.setOnClickListener(this);

		updateButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_data_update);//更新书本数据
		updateButton.setOnClickListener(this);

		localDbButton = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_upload_database);//上传本地学习数据
		localDbButton.setOnClickListener(this);

		// 默认隐藏上传学习数据的布局
		localDbButton.setVisibility(View.GONE);

		recyclerContainer = (LinearLayout)PlanDisplayFragment.findViewById(R.id.layer_rl);
		statusBarView = PlanDisplayFragment.findViewById(R.id.status_bar);//透明占位layout
		bottomContainer = (LinearLayout) PlanDisplayFragment.findViewById(R.id.ll_home_page_ad_holder);
		bottomButton = (TextView) PlanDisplayFragment.findViewById(R.id.tv_home_page_ad_label);
		bottomHint = (TextView) PlanDisplayFragment.findViewById(R.id.tv_home_page_ad_content);//底部提示语


		dividerImage = (ImageView) PlanDisplayFragment.findViewById(R.id.imgview_mid_line);//文字下面的分割线
		topBackground=PlanDisplayFragment.findViewById(R.id.layer_top);

		contentBackground = PlanDisplayFragment.findViewById(R.id.layer_bottom_bg);//底部布局

		statLabelLeft = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_total_learn_title);
		statLabelRight = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_remain_day_title);

		updateTag = (TextView) PlanDisplayFragment.findViewById(R.id.txtview_change_deck);
		layerShadowView = (RelativeLayerShadow)PlanDisplayFragment.findViewById(R.id.layer_shadow_bottom);
		return PlanDisplayFragment;
	}

	/**
	 * Team plan for the current book, written by PlanDataLoader on its worker thread. It stays
	 * null when the book has no team, and several branches in onClick and refreshLearnButton
	 * depend on that.
	 */
	TeamInfoBean teamInfo;
	/**
	 * An expired plan (leftDays below 0) never starts study: with a team, the team level is
	 * fetched first; without one, the change-plan dialog appears. Example: leftDays = -2 and
	 * teamInfo null gives showChangePlanDialog. A fully learned deck (remainingWordCount 0) opens
	 * plan editing with the all flag. Otherwise study waits for any pending resource download, and
	 * the word card list opens only when nothing needs downloading.
	 */
	private void startStudy(){
		if(leftDays < 0){
			if(teamInfo != null){
				syncTeamInfo(teamInfo);
			}else{
				showChangePlanDialog();
			}
			return;
		}
		int bookId = BookIdHolder.getBookId();
		if (remainingWordCount == 0) {
			ActivityNavigator.openModifyPlan(getActivity(), bookId,true);
		} else {
			// Set before the download check so the download dialog's listeners and handler can
			// tell this download was asked for by a study start.
			downloadRequested = true;
			boolean requestDownload = startDownloadIfNeeded();
			if(!requestDownload){
				ActivityNavigator.openWordCardList(getActivity(), true,bookId,startDateSeconds);
			}
		}
	}

	/**
	 * -1 marks that no click has been accepted yet, so the very first click always passes the
	 * throttle.
	 */
	private long lastClickTime=-1L;
	@Override
	@Instrumented
	public void onClick(View v) {
		// The trace-enter call is paired with an onClickEventExit on every return path, including
		// the early return below.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		if (lastClickTime==-1){
			lastClickTime =System.currentTimeMillis();
		}else{
			// Clicks within 1000 ms of the last accepted click are dropped and do not move
			// lastClickTime. Example: accepted at t, a click at t+800 is ignored, and a click at
			// t+1200 passes because 1200 is more than 1000.
			if(System.currentTimeMillis()-lastClickTime <=1000){
				Logger.info("ocean", "++++++++++++  layer_deck_name 不要频繁点击  ----- ");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			lastClickTime = System.currentTimeMillis();
		}
		Logger.error("ocean", "++++++++++++  layer_deck_name 这次成功了 ----- ");
		switch (v.getId()) {
			case R.id.layer_deck_name:
				ActivityNavigator.openDeckList(getActivity());
				break;
			case R.id.txtivew_learn_hint:
				// The button acts only after today's plan is met, for example 20 learned of 20
				// planned. With 0 planned and 0 learned the test also holds and clock-in opens.
				if(todayLearnedCount >= todayPlanCount){
					//今日计划完成后进入打卡
					ClockInActivity.start(getContext(), 1, false, BookIdHolder.getBookId());
				}
				break;

			case R.id.txtview_change_plan:
				onResetPlanClick();
				break;

			case R.id.txtview_go_learn:
			{
				// For a team plan on the current book that has already started, study is blocked
				// once by a reset prompt until the learning date has been changed on or after the
				// team's creation time. For a team that has not started yet, a toast appears only
				// the first time and is then marked as shown, and study starts anyway.
				int bookId = BookIdHolder.getBookId();
				if (teamInfo != null) {
					int teamId = teamInfo.getTeamId();
					int teamBookId = teamInfo.getBookId();
					if (bookId == teamBookId) {
						boolean isStart = System.currentTimeMillis() >= teamInfo.getCreateDate();
						if (isStart) {
							// True once the learning date was changed at or after the team's
							// creation date. Until then showResetConfirm asks to realign the
							// personal plan with the team's dates.
							boolean isModifyLearnTime = teamInfo.getModifyLearnDate() >= teamInfo.getCreateDate();
							if (!isModifyLearnTime) {
								showResetConfirm(bookId, teamId);
								break;
							}
							startStudy();
							break;
						}
						if (!teamInfo.isShowedResetHint()) {
							TeamSyncManager.getInstance().setResetHintShowed(teamId, 1);
							UiHelper.showToastWithDuration(getString(R.string.team_plan_reset_toast), 1);
						}
					}
				}
				startStudy();
				break;
			}

			case R.id.txtview_share_deck:
				// Nothing happens until activityModel has been set. Type 1 shares the deck with
				// its large image; any other type opens the activity URL through the operation
				// handler.
				if (activityModel != null){
					if(activityModel.getType() == 1){
						ActivityNavigator.openShareDeck(getContext(),deckName,activityModel.getVocabularyBigImage());
					}else{
						ActivityNavigator.handleOperation(0,0,"",activityModel.getActivityUrl(),"5",getContext());
					}
				}
				break;

			case R.id.txtview_theme_change:
			case R.id.txtview_theme_change_old:
				// The mode is saved first so that applyTheme, refreshLearnButton and
				// playThemeAnimation all read the new mode. The broadcast then tells the host
				// activity, and this fragment's own receiver, which also listens for
				// STATUS_CHANGE_ACTION.
				toggleTheme();
				applyTheme();
				refreshLearnButton();
				playThemeAnimation();
				//需要通知首页,设置主题，更新主题
				Intent intent=new Intent();
				intent.setAction(MainActivity.STATUS_CHANGE_ACTION);
				getActivity().sendBroadcast(intent);
				break;

			case R.id.txtview_listen_learn://听词学习
				Intent listenIntent = new Intent(getContext(), ActivityListenStudy.class);
				startActivity(listenIntent);
				break;

			case R.id.txtview_search_word:
				ActivityNavigator.openSearchWord(getActivity());
				break;

			case R.id.txtview_more_deck:
				ActivityNavigator.openTargetSelect(getActivity(),true);
				break;

			case R.id.txtview_data_update:
				// A running content update blocks a second one; the user gets a wait toast instead
				// of the confirm dialog.
				boolean isRunning = DataUpdateManager.getInstance().isUpdating();
				if (isRunning) {
					UiHelper.showLayoutToastById(R.string.plan_updating_wait);
					break;
				}

				showUpdateDialog();
				break;
			case R.id.txtview_go_review:
				Intent intentReview = new Intent(getActivity(), ReviewModelSelActivity.class);
				startActivity(intentReview);
				break;
			case R.id.txtview_learned_today:
				Intent intentLearnt = new Intent(getActivity(), LearntActivity.class);
				//点击“今日学习”进入单词列表时，默认加载“今日学习单词”页面，即第四个页面
				intentLearnt.putExtra("pager_index",3);
				// review_model 0 is passed together with the page index; LearntActivity decides
				// what that value means.
				intentLearnt.putExtra("review_model", 0);
				startActivity(intentLearnt);
				break;
			case R.id.txtview_upload_database:
				Log.e("ocean", " +++++++++++++  上传学习记录 ----- ");
				showUploadDialog();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Single-confirm dialog built through the two-button factory method; the right button's
	 * DeleteCollectClick gets this fragment so it can start the upload.
	 */
	private void showUploadDialog() {
		String msg = getResources().getString(R.string.plan_upload_message);
		View.OnClickListener mRightOnOnClickListener = new DeleteCollectClick(this);
		final DialogEntity mDialogEntity = new DialogEntity(DialogType.Normal_Dialog, msg, mRightOnOnClickListener);
		mDialogEntity.setRightButtonText(getString(R.string.ok));
		//一个按钮dialog
		Dialog dialog = DialogFactory.getInstance().createTwoButtonDialog(mDialogEntity, getActivity());
		dialog.show();
		VdsAgent.showDialog(dialog);
	}

	@SuppressLint("HandlerLeak")
    final void uploadDatabase(){
		NetworkType networkType = NetworkTypeHelper.currentNetworkType();
		if(networkType.getStatus() == NetworkType.NO_CONNECT.getStatus()){
			Log.e("ocean", " +++++++++++++++++ 1 uploadDatabaseLogic --- ");
			ToastUtils.showToast(getActivity(),"学习记录上传失败");
		}else {
			isUploading = false;
			final ProgressDialog dialog = new ProgressDialog(getActivity(),true);
			dialog.setOnDismissListener(new UploadDismissListener(this));
			dialog.setProgressCallback(new UploadProgressCallback(this,dialog));
			dialog.show();
			DbSyncManager.getInstance().fetchUploadBucket(getActivity(),new UploadProgressHandler(this,dialog));
		}
	}

	final void startUpdate(){
		// Passes dataUpdateListener so that progress and results of the update for the current
		// book come back to this fragment.
		DataUpdateManager.getInstance().startUpdate(BookIdHolder.getBookId(), dataUpdateListener, getActivity());
	}

	/**
	 * Exceptions from stopping the update are printed and swallowed, so cancelling never fails for
	 * the caller.
	 */
	final void cancelDownload(){
		try {
			DataUpdateManager.getInstance().stopUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * May be called before the view exists, hence the null check. A successful run hides the
	 * update button and a failed run shows it again for a retry.
	 */
	public void setUpdateButtonShown(boolean isExecuteSuccess){
		if(updateButton == null){
			return;
		}

		if(isExecuteSuccess){
			updateButton.setVisibility(View.GONE);
		}else{
			updateButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A hint is shown only when the cached model has countFlag 1 or a large resource update is
	 * pending. With no model, the default hint is used and success is assumed. Example: model null
	 * and isLargeUpdate true stores the default hint and keeps the update button hidden.
	 */
	final void checkCacheUpdate(){
		int bookId = BookIdHolder.getBookId();
		boolean isResUpdate = DataUpdateManager.getInstance().isLargeUpdate();
		CacheUpdateModel model = DataUpdateManager.getInstance().getCacheUpdateModel(bookId);
		if((model != null && model.getCountFlag() == 1) || isResUpdate){
			String msg = "";
			if(model != null){
				msg = model.getHintMsg();
			}else{
				msg = getString(R.string.plan_content_update_hint);
			}
			boolean isExecuteSuccess = true;
			if(model != null){
				isExecuteSuccess = model.isExecuteSuccess();
			}

			setUpdateHint(isExecuteSuccess,msg);
		}
	}

	/**
	 * Name shown in the header and sent with offline download tracking.
	 */
	private String deckName;

	private int allDays;
	private int completedWordCount;
	private int allWordCount;
	/**
	 * Days left in the plan. It goes negative once the plan has expired, which blocks startStudy.
	 */
	private int leftDays;
	private int remainingWordCount;
	private int todayLearnedCount;
	private  boolean isTodayPlanDone;
	private int todayPlanCount;
	private  int estimatedMinutes;
	/**
	 * Numeric values are read through toString and parseInt, so a missing "all", "complete",
	 * "leftDays" or "allDays" key throws a NullPointerException. todayLearnedCount and
	 * todayPlanCount are not read from the map; the loader has already written those fields.
	 */
	void bindPlanData(HashMap<String, Object> data) {
		allWordCount = Integer.parseInt(data.get("all").toString());
		completedWordCount = Integer.parseInt(data.get("complete").toString());
		leftDays = Integer.parseInt(data.get("leftDays").toString());
		allDays = Integer.parseInt(data.get("allDays").toString());

		// An expired plan is shown as 0 days left out of the total rather than a negative number.
		// Example: leftDays -3 of 30 shows 0 and 30.
		if(leftDays < 0){
			leftDaysView.setTexts("0",String.valueOf(allDays));
		}else{
			leftDaysView.setTexts(String.valueOf(leftDays),String.valueOf(allDays));
		}

		completeCountView.setTexts(String.valueOf(completedWordCount),String.valueOf(allWordCount));

		deckName = String.valueOf(data.get("deckname"));

		if(TextUtils.isEmpty(deckName)){
			// The book name from DeckService is used only when the map gave an empty name.
			deckName = DeckService.getInstance().getBookName(BookIdHolder.getBookId());
		}
		deckNameView.setText(deckName);

		//剩余单词数
		remainingWordCount=allWordCount-completedWordCount;
		//统计今日学的新词，预习词数量，复习词数量
		int studyWordNum = 0;
		// These counts stay 0 when the loader did not add "wordCountArr", either because today's
		// plan was already met or because no new-type words were found. estimatedMinutes is then
		// 0.
		int testWordNum = 0;
		int complexWordNum = 0;
		Object countArrObj = data.get("wordCountArr");
		if(countArrObj != null){
			// The array order is study, test, complex, as built by countTodayDecks.
			int[] wordArr = (int[])countArrObj;
			studyWordNum = wordArr[0];
			testWordNum = wordArr[1];
			complexWordNum = wordArr[2];
		}

		// Done means at least one word was learned and today's plan is met. Example: 20 of 20
		// gives true; 0 of 0 and 15 of 20 give false.
		isTodayPlanDone= todayLearnedCount<todayPlanCount || todayLearnedCount <= 0 ? false : true;

		// Estimated time: half a minute per new word, a tenth of a minute per test word and five
		// seconds per complex word. Each part is rounded up on its own before summing. Example:
		// 15, 12 and 7 words give 7.5→8, 1.2→2 and 0.58→1, so 11 minutes.
		float studyMinute = studyWordNum * 0.5f ;
		float testMinute = testWordNum*0.1f;
		float complexMinute = complexWordNum *(5f/60);

		estimatedMinutes = (int)(Math.ceil(studyMinute) + Math.ceil(testMinute) + Math.ceil(complexMinute));

		refreshLearnButton();
	}

	/**
	 * Every call first resets both buttons to their default style, because the branches below
	 * change only some properties and the previous state would otherwise remain. The branches are:
	 * plan done or deck finished; nothing learned today and nothing completed; nothing learned
	 * today but some completed; some learned today but plan not met. The main button's shadow
	 * colours follow the theme last.
	 */
	final void refreshLearnButton(){
		learnButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.plan_display_learn_button));
		learnButton.setTextColor(getResources().getColor(R.color.wordchinese_color_default_day));
		learnButton.setBackgroundResource(R.drawable.video_recommend_badge_view_3);
		learnButton.setPadding(0,getResources().getDimensionPixelSize(R.dimen.plan_display_learn_button_2),0,
				getResources().getDimensionPixelSize(R.dimen.plan_display_learn_button_2));
		// Clears the compound icons that only the done branch adds, so they do not remain after
		// the state changes.
		learnButton.setCompoundDrawables(null,null,null,null);

		ViewGroup.LayoutParams params = learnButton.getLayoutParams();
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)recyclerContainer.getLayoutParams();
		layoutParams.setMargins(0,getResources().getDimensionPixelSize(R.dimen.plan_display_layout_params),0,0);

		mainActionButton.setTextColor(getResources().getColor(R.color.white));
		mainActionButton.setBackgroundResource(R.drawable.video_recommend_badge_view_3);
		mainActionButton.setPadding(0,getResources().getDimensionPixelSize(R.dimen.plan_display_main_action_button),0,
				getResources().getDimensionPixelSize(R.dimen.plan_display));
		mainActionButton.setIsShowShadow(true);
		// A finished deck takes this branch even if today's plan is not met, so learning more is
		// never offered once no words remain.
		if(isTodayPlanDone||remainingWordCount ==0){
			reviewHintView.setVisibility(View.VISIBLE);
			// setTextForce writes the count without any condition, unlike the setText calls used
			// elsewhere.
			todayLearnView.setTextForce(String.valueOf(todayLearnedCount));
			planHintView.setText(R.string.plan_hint_today);
			if (remainingWordCount==0){
				learnButton.setText(R.string.plan_learn_done);
				Drawable myDrawable = getResources().getDrawable(R.drawable.plan_display_my_drawable_2);
				// setCompoundDrawables draws with each drawable's current bounds, so bounds must
				// be set first; the top offset of 3 moves the icon down by 3 pixels.
				myDrawable.setBounds(0, 3, myDrawable.getMinimumWidth(), myDrawable.getMinimumHeight());

				Drawable dThemeTop = getResources().getDrawable(R.drawable.plan_display_d_theme_top);
				dThemeTop.setBounds(0, 3, dThemeTop.getMinimumWidth(), dThemeTop.getMinimumHeight());
				learnButton.setCompoundDrawables(myDrawable,null,dThemeTop,null);
				learnButton.setGravity(Gravity.CENTER_VERTICAL);
				mainActionButton.setIsShowShadow(false);
				// The review background is resolved through the skin resolver so it matches the
				// active skin and is not a fixed drawable.
				int reviewResBtnId = ThemeResolver.resolveResId(SkinResource.review_btn_bg);
				mainActionButton.setBackgroundResource(reviewResBtnId);
				mainActionButton.setPadding(0,getResources().getDimensionPixelSize(R.dimen.plan_display_main_action_button_2),0,
						getResources().getDimensionPixelSize(R.dimen.plan_display_2));
				mainActionButton.setText(R.string.plan_action_continue);
				mainActionButton.setTextColor(getResources().getColor(R.color.wordchinese_color_default_day));
			}else{
				learnButton.setText(R.string.plan_learn_start);
				Drawable myDrawable = getResources().getDrawable(R.drawable.plan_display_my_drawable);
				myDrawable.setBounds(0, 3, myDrawable.getMinimumWidth(), myDrawable.getMinimumHeight());

				Drawable dThemeTop = getResources().getDrawable(R.drawable.plan_display_d_theme_top);
				dThemeTop.setBounds(0, 3, dThemeTop.getMinimumWidth(), dThemeTop.getMinimumHeight());

				learnButton.setCompoundDrawables(myDrawable,null,dThemeTop,null);
				learnButton.setGravity(Gravity.CENTER_VERTICAL);
				mainActionButton.setText(R.string.plan_action_learn_more);
			}
		}else{
			if(todayLearnedCount<= 0){
				if(completedWordCount <= 0){
					// With a team, the time estimate appears only after the team's creation time.
					// Before it, the button offers learning more and today's count shows 0.
					if(teamInfo != null){
						if(System.currentTimeMillis() >= teamInfo.getCreateDate()) {
							learnButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));
							String hourStr = String.valueOf(estimatedMinutes);
							SpannableString spanString = new SpannableString(getString(R.string.plan_learn_estimated, estimatedMinutes));
							ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#458BFF"));
							// The colour span starts at index 2 and covers as many characters as
							// the minutes have digits. This relies on the formatted string placing
							// the number right after its first two characters. Example: 11 minutes
							// colours characters 2 to 3.
							spanString.setSpan(span, 2, hourStr.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							learnButton.setText(spanString);
							planHintView.setText(R.string.plan_hint_learning);
							todayLearnView.setText(todayPlanCount+"");
						}else{
							learnButton.setText(R.string.plan_learn_more);
							learnButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));
							planHintView.setText(R.string.plan_hint_learn_more);
							todayLearnView.setText("0");
						}

					}else {
						// Without a team the same estimate is shown as plain text, with no colour
						// span.
						planHintView.setText(R.string.plan_hint_learning);
						todayLearnView.setText(todayPlanCount+"");
						learnButton.setText(getString(R.string.plan_learn_estimated,estimatedMinutes));
					}
					mainActionButton.setText(R.string.plan_action_review);
					reviewHintView.setVisibility(View.GONE);

				}else{
					// Some words are already completed: a team that has not started yet still
					// shows "learn more"; otherwise the coloured estimate is shown, as in the
					// first branch.
					if(teamInfo != null && System.currentTimeMillis() < teamInfo.getCreateDate()){
						learnButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));
						learnButton.setText(R.string.plan_learn_more);
					}else{//开始
						learnButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));
						String hourStr = String.valueOf(estimatedMinutes);
						SpannableString spanString = new SpannableString(getString(R.string.plan_learn_estimated,estimatedMinutes));
						ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#458BFF"));
						spanString.setSpan(span, 2, hourStr.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						learnButton.setText(spanString);
					}
					reviewHintView.setVisibility(View.VISIBLE);
					planHintView.setText(R.string.plan_hint_learning);
					mainActionButton.setText(R.string.plan_action_review);
					todayLearnView.setText(todayPlanCount+"");
				}
			}else{
				// Words were learned today but the plan is not met; the today view shows learned
				// and planned counts, such as 8 of 20.
				if(teamInfo != null && System.currentTimeMillis() < teamInfo.getCreateDate()){
					learnButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));
					learnButton.setText(R.string.plan_learn_more);
				}else{
					//开始
					learnButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));
					String hourStr = String.valueOf(estimatedMinutes);
					SpannableString spanString = new SpannableString(getString(R.string.plan_learn_estimated,estimatedMinutes));
					ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#458BFF"));
					spanString.setSpan(span, 2, hourStr.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					learnButton.setText(spanString);
				}
				reviewHintView.setVisibility(View.VISIBLE);
				todayLearnView.setTexts(todayLearnedCount+"",String.valueOf(todayPlanCount));
				planHintView.setText(R.string.plan_hint_review);
				mainActionButton.setText(R.string.plan_action_learn_more);
			}
		}

			// The two modes share the first two shadow colours and differ only in the third.
			DayNightMode themeTag=ThemeManager.getInstance().getTheme();
			if(themeTag==DayNightMode.night){
				mainActionButton.setColors(getResources().getColor(R.color.wordchinese_color_default_day),
						getResources().getColor(R.color.wordchinese_color_default_day),
						getResources().getColor(R.color.magic_text_text_paint));
			}else{
				mainActionButton.setColors(getResources().getColor(R.color.wordchinese_color_default_day),
						getResources().getColor(R.color.wordchinese_color_default_day),
						getResources().getColor(R.color.plan_display_3));
			}

	}

	/**
	 * Sends the client-start event for the first call after initResources and again whenever the
	 * day key changes. Example: first call sends; a second call the same day finds startCount 2
	 * and an equal key and sends nothing; the first call next day finds a new key, resets the
	 * counter to 1 and sends.
	 */
	final void sendDailyStart() {
		startCount++;
		String dateKey = DateUtils.formatNow("yyyyMMdd");
		if (startCount == 1 || StringUtils.isEmpty(lastDateKey) || !lastDateKey.equals(dateKey)) {
			startCount = 1;
			lastDateKey = dateKey;
			UiEventFacade.getInstance().sendUiEvent(true, getActivity(),
					UmengEvent.CLIENT_START);
		}
	}

	/**
	 * Word count of the current book, written by PlanDataLoader; resetPlan uses it to spread the
	 * book over the team's days.
	 */
	private int totalWordCount;
	/**
	 * Closes any open download dialog, restarts the download service and tells the user the
	 * download was restarted.
	 */
	public void onDownloadFailed(){
		if(downloadDialog != null && downloadDialog.isShowing()){
			downloadDialog.dismiss();
		}
		ActivityNavigator.restartDownloadService(getContext());
		UiHelper.showToast(getResources().getString(R.string.plan_download_restarted));
	}

	/**
	 * Set when a download dialog opens; later paired with an end time for trackOfflineDownload.
	 */
	long downloadStartTime;

	/**
	 * Builds one tracking record per offline download. costTime is the elapsed milliseconds in
	 * seconds with at most three decimals: start 1000 and end 3500 give "2.5". If building the
	 * JSON fails, the error is logged and the partly filled object is still sent.
	 */
	void trackOfflineDownload(int progress,long startTime,long endTime){
		DecimalFormat df;
		JSONObject json = new JSONObject();
		try {
			json.put("uid", UserSession.getInstance().getUid2());
			json.put("bookId", BookIdHolder.getBookId());
			json.put("vocabularyName",deckName);
			json.put("wordNum",progress);
			double timeDiff = (double)(endTime - startTime);
			df = new DecimalFormat("0.###");
			String costTime = df.format(timeDiff/1000);
			json.put("costTime",costTime);
			json.put("startTime", DateUtils.formatTime("yyyy-MM-dd HH:mm:ss",startTime));
			json.put("endTime", DateUtils.formatTime("yyyy-MM-dd HH:mm:ss",endTime));
			json.put("netType", NetworkTypeHelper.currentNetworkType().name());
		} catch (Exception e) {
			Logger.info("uploadOfflineTime",e);
		}
		AbstractGrowingIO.getInstance().track("offline_download",json);
	}

	@Override
	public void onResume() {
		super.onResume();
		// User info is refreshed, subject to its own rate limit, even when the deck has no words;
		// the plan reload and the upload button check are skipped in that case.
		refreshUserInfo();
		if(!DeckService.getInstance().hasDeckWords()) {
			return;
		}

		if(executor != null){
			// Loading runs on the executor. Fields it writes, such as teamInfo and the counts, may
			// change while the UI thread reads them.
			executor.execute(new PlanDataLoader());
		}

		refreshUploadLocalButton();
	}

	/**
	 * The upload button is shown only when the cached string equals "true" exactly; any other
	 * stored value hides it.
	 */
	final void refreshUploadLocalButton(){
		SystemCache cacheManager = SystemCache.getInstance();
		String showUploadLocal = cacheManager.getString2(getContext(),"is_upload_local_db");
		if(showUploadLocal.equals("true")) {
			localDbButton.setVisibility(View.VISIBLE);
		} else {
			localDbButton.setVisibility(View.GONE);
		}
	}



	/**
	 * Runs on an executor thread. It posts message 100 before any work and message 101 with the
	 * data map when loading succeeds. Any exception is logged and 101 is not sent, so the screen
	 * keeps its previous values.
	 */
	private class PlanDataLoader implements Runnable {

		@Override
		public void run() {
			planDataHandler.sendEmptyMessage(100);
			int bookId = BookIdHolder.getBookId();
			try {
				// teamInfo is replaced on every load, so leaving a team clears it here once the
				// lookup returns null.
				teamInfo = TeamSyncManager.getInstance().getTeamByBookId(bookId);
				DeckService.getInstance().resetDeckBook(bookId);
				DeckDto deck = DeckService.getInstance().getDeckDto(bookId);
				String startTime = null;
				String targetTime = null;
				if(deck != null){
					// The deck stores start and finish in seconds; multiplying by 1000 as long
					// gives milliseconds for the date helpers. When deck is null, the next
					// statements throw and the catch ends the load.
					startTime = "" + ((long) deck.getStartdate() * 1000L);
					targetTime = "" + ((long) deck.getFinishdate() * 1000L);
				}
				Logger.info("计划到期时间: " + targetTime+" ,开始时间: "+startTime);
				// Kept in seconds as a string, the form the DeckService queries and the word card
				// list take.
				startDateSeconds = "" + (long) deck.getStartdate();
				long start = Long.valueOf(startTime);
				long target = Long.valueOf(targetTime);
				//所有天数
				int days = DateUtils.daysBetween(start, target, "yyyy-MM-dd") + 1;
				//剩余天数
				int leftDays = DateUtils.daysBetween(System.currentTimeMillis(), target, "yyyy-MM-dd");
				// The deck start is logged only while the plan has not expired; after it, the day's review words
				// still come in.
				if(leftDays >= 0){
					DeckService.getInstance().logDeckStart(bookId,startDateSeconds);
				}else{
					DeckService.getInstance().startDeckStudy(bookId,startDateSeconds);
				}

				int complete = DeckService.getInstance().getCompleteWordCount(bookId,startDateSeconds);
				// This count comes from a different DeckService class, in the logic.service
				// package, referenced by its full name.
				todayLearnedCount = com.drasato.recite.logic.service.DeckService.getInstance().countFinishedWords(bookId, startDateSeconds);
				totalWordCount = DeckService.getInstance().getCurrentBookWordCount();
				int studyCount = DeckService.getInstance().getStudiedCount(bookId,startDateSeconds);
				todayPlanCount = DeckService.getInstance().getDeckStudyCount(bookId);

				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("deckname", DeckService.getInstance().getBookName(bookId));
				data.put("leftDays", leftDays);
				data.put("allDays", days);
				data.put("complete", complete);
				data.put("all", totalWordCount);
				data.put("todayLearnWords",todayLearnedCount);
				data.put("startDate", startTime);
				data.put("reviewWordsNoComplete",studyCount);
				data.put("todayPlanLearnWordCount",todayPlanCount);
				// Per-status counts for the time estimate are gathered only while today's plan is
				// unmet; otherwise the key is absent and bindPlanData estimates 0 minutes.
				if(todayLearnedCount<todayPlanCount){
					List<TodayDeckDto> wordList = StudyScheduler.getInstance().getWordsByType(bookId, ReviewMode.NEW.getType());
					int[] countArr = countTodayDecks(wordList);
					data.put("wordCountArr",countArr);
				}

				// The length of this array is the download count that startDownloadIfNeeded checks
				// before study begins.
				pendingDownloadIds = DeckService.getInstance().getMinMaxStage(bookId);

				Message msg = new Message();
				msg.what = 101;
				msg.obj = data;

				planDataHandler.sendMessage(msg);
			} catch (Exception e) {
					Logger.info(e.getLocalizedMessage(), e);
			}
		}
	}

	@Override
    public void onStop() {
		super.onStop();
		if(downloadDialog != null && downloadDialog.isShowing()){
			downloadDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels any running resource download and restarts the download service before the
		// receiver is removed.
		releaseDownloader();
		try{
			if(getActivity() != null && themeReceiver != null && receiverRegistered){
				// The flag is cleared before unregistering, so a second onDestroy call cannot
				// unregister twice; any failure is printed and swallowed.
				receiverRegistered = false;
				getActivity().unregisterReceiver(themeReceiver);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		super.onDestroy();
	}

	ConfirmDialog resetDialog;
	/**
	 * Word ids waiting for download, set by PlanDataLoader. A null or empty array means study can
	 * start at once.
	 */
	int[] pendingDownloadIds;
	String startDateSeconds;
	boolean downloadRequested;
	ProgressBarDialog downloadDialog;
	private WordDownloadManager resDownloadTask;

	/**
	 * Returns false only when nothing needs downloading, and the caller then opens the word list
	 * itself. On WIFI or G2/G3 it shows a progress dialog sized to the download count and starts
	 * the download. On any other network type, including no connection, it closes an open download
	 * dialog and shows the notice dialog. Every case with pending ids returns true, so the word
	 * list does not open from startStudy.
	 */
	private boolean startDownloadIfNeeded() {
		int downloadCount = pendingDownloadIds == null ? 0 : pendingDownloadIds.length;

		if(downloadCount <= 0){
			return false;
		}

		if(NetworkTypeHelper.currentNetworkType() == NetworkType.WIFI){
			downloadStartTime = System.currentTimeMillis();
			if (downloadCount > 0) {
				downloadDialog = UiHelper.createProgressDialogWithBottom(getActivity(), getResources().getString(R.string.plan_downloading_book), "下载完整词书后可离线学习哦~");
				downloadDialog.showCloseButton();
				downloadDialog.show();
				// The maximum is the number of pending ids, so progress is counted in items
				// starting from 0.
				downloadDialog.setMax(downloadCount);
				downloadDialog.updateProgress(0);
				downloadDialog.setOnDismissListener(new PlanDisplayDismissListener(this));
				startResDownload(downloadDialog);
			}else{
				showNoticeDialog();
			}
		}else if(NetworkTypeHelper.currentNetworkType() == NetworkType.G3 || NetworkTypeHelper.currentNetworkType() == NetworkType.G2){
			downloadStartTime = System.currentTimeMillis();
			if (downloadCount > 0) {
				downloadDialog = UiHelper.createProgressDialogWithBottom(getActivity(), getResources().getString(R.string.plan_downloading_book), "可以在wifi下我的词书里离线下载完整词书，以后就可以离线学习了呢。");
				downloadDialog.showCloseButton();
				downloadDialog.show();
				downloadDialog.setMax(downloadCount);
				downloadDialog.updateProgress(0);
				downloadDialog.setOnDismissListener(new PlanDisplayDismissHandler(this));
				startResDownload(downloadDialog);
			}else{
				showNoticeDialog();
			}
		}else{
			if(downloadDialog != null && downloadDialog.isShowing()){
				downloadDialog.dismiss();
			}
			showNoticeDialog();

		}
		return true;
	}

	/**
	 * Cancels the current download task when there is one and always restarts the download
	 * service.
	 */
	final void releaseDownloader(){
		if(resDownloadTask != null){
			resDownloadTask.cancel();
		}
		ActivityNavigator.restartDownloadService(getContext());
	}

	private void startResDownload(ProgressBarDialog downloadResDialog){
		// Progress reaches the fragment through refreshHandler; the new task replaces any earlier
		// one in resDownloadTask.
		resDownloadTask = new WordDownloadManager(this,pendingDownloadIds,refreshHandler,true);
	}


	/**
	 * Asks whether to reset the personal plan to the team's dates. The submit listener receives
	 * the book and team ids for resetPlan.
	 */
	private void showResetConfirm(int bookId, int teamId) {
		final ConfirmDialog changePlanDialog = ConfirmDialog.showDialog(getContext());
		changePlanDialog.setTitleText(getString(R.string.plan_reset_confirm_title));
		changePlanDialog.setCancelText(getString(R.string.plan_change_cancel));
		changePlanDialog.setSubmitText(getString(R.string.plan_change_submit));
		changePlanDialog.setCancelListener(new PlanDialogCancelClickListener(this,changePlanDialog));
		changePlanDialog.setSubmitListener(
				new PlanDialogConfirmClickListener(this,bookId,teamId,changePlanDialog));
		changePlanDialog.show();
		VdsAgent.showDialog(changePlanDialog);
	}

	 /**
	  * Requires teamInfo to be set. The daily count is the book spread evenly over the team's
	  * days, rounded up: 1000 words over 30 days gives ceil(33.3) = 34. When days is 0 the count
	  * is not set, which avoids dividing by zero. Dates go to the sync task in seconds, while the
	  * raw start in milliseconds is passed last.
	  */
	 final void resetPlan(int bookId,int teamId){
		long start = teamInfo.getCreateDate();
		long target = teamInfo.getEndDate();

		UserDeckModel data = new UserDeckModel();
		data.setBookId(bookId);
		data.setAllCount(totalWordCount);

		int days = DateUtils.daysBetween(start, target, "yyyy-MM-dd") + 1;
		if(days != 0){
			int count = (int)Math.ceil((totalWordCount * 1.0)/days);
			data.setReciteCount(count);
		}
		NBSAsyncTaskInstrumentation.execute(new DeckSyncResultTask(this,
                                                                   getActivity(),
                                                                   bookId, data, null,
                                                                   start / 1000L,
                                                                   target / 1000L,
                                                                   false, teamId, start));
	 }

	CorpsModel.IndexActivityModel activityModel;
	/**
	 * Skipped when offline. Otherwise the corps list request reports to PlanCorpsCallback, which
	 * gets this fragment.
	 */
	final void requestSyncData(){
		if(!NetworkTypeHelper.isConnected(getActivity())){
			return;
		}

		TeamManager.getInstance().getCorpsList(new PlanCorpsCallback(this));
	}

	ConfirmDialogCorner teamStateDialog;
	/**
	 * Only STATE_ACTIVE selects the active texts in showTeamStateDialog; any other value,
	 * STATE_LEFT included, selects the inactive ones.
	 */
	public static int STATE_ACTIVE = 1001;
	public static int STATE_LEFT = 1002;
	/**
	 * Skips showing when the host activity is gone, finishing, or destroyed. isDestroyed exists
	 * only from API 17, hence the version check.
	 */
	private void showChangePlanDialog(){
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
			if(getActivity().isDestroyed()){
				return;
			}
		}
		ConfirmDialog changePlanDialog = ConfirmDialog.showDialog(getActivity());
		changePlanDialog.setTitleText(getString(R.string.plan_change_title));
		changePlanDialog.setSubmitListener(new ResetPlanListener(this,changePlanDialog));
		changePlanDialog.setCancelListener(new CancelDialogListener(this,changePlanDialog));
		changePlanDialog.show();
		VdsAgent.showDialog(changePlanDialog);
	}

	/**
	 * Reuses resetDialog and returns while it is already visible, so repeated download checks do
	 * not stack notice dialogs.
	 */
	final void showNoticeDialog(){
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
			if(getActivity().isDestroyed()){
				return;
			}
		}

		if(resetDialog != null && resetDialog.isShowing()){
			return;
		}

		resetDialog = ConfirmDialog.showDialog(getActivity());
		resetDialog.setTitleText(getString(R.string.plan_reset_title));
		resetDialog.setCancelText(getString(R.string.plan_reset_cancel));
		resetDialog.setSubmitText(getString(R.string.plan_reset_submit));
		resetDialog.setCancelListener(new PlanDismissListener(this));
		resetDialog.setSubmitListener(new StartBookClickListener(this));
		resetDialog.show();
		VdsAgent.showDialog(resetDialog);
	}

    private void showUpdateDialog(){
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
			if(getActivity().isDestroyed()){
				return;
			}
		}
		// updateHint is set by setUpdateHint; before any hint is stored, the default update text
		// is used.
		String msg = updateHint;
		if(StringUtils.isEmpty(msg)){
			msg = getString(R.string.plan_content_update_hint);
		}
		ConfirmDialog updateDialog = ConfirmDialog.showDialog(getActivity());
		updateDialog.setTitleText(msg);
		updateDialog.setSubmitListener(new ConfirmHidePlanListener(this,updateDialog));
		updateDialog.setCancelListener(new CloseDialogListener(this,updateDialog));
		updateDialog.show();
		VdsAgent.showDialog(updateDialog);
	}

	// 处理词书资源下载进度的消息
	Handler refreshHandler = new PlanRefreshHandler(this);

	/**
	 * Counts today's words by status: not studied, studied but untested, and studied and retested.
	 * Other statuses and null entries are skipped. A null or empty list returns null, which
	 * bindPlanData treats as all zeros. Example: statuses not studied, untested, not studied and
	 * another value give [2, 1, 0].
	 */
	private int[] countTodayDecks(List<TodayDeckDto> list){
		int length = list == null ? 0 : list.size();
		if(length <= 0){
			return null;
		}

		int studyWordNum = 0;
		int testWordNum = 0;
		int complexWordNum = 0;

		for(int i = 0;i<length;i++){
			TodayDeckDto dto = list.get(i);
			if(dto != null){
				int status = dto.getStatus();
				if(status == StudyTestStatus.NO_STUDY_NO_TEST.getStatus()){
					studyWordNum++;
				}else if(status == StudyTestStatus.STUDYED_NO_TEST.getStatus()){
					testWordNum++;
				}else if(status == StudyTestStatus.STUDYED_ANGAIN_TEST.getStatus()){
					complexWordNum++;
				}
			}
		}

		int[] result = new int[3];
		result[0] = studyWordNum;
		result[1] = testWordNum;
		result[2] = complexWordNum;
		return result;
	}

	// 接收计划数据加载的消息
	Handler planDataHandler = new PlanDataHandler(this);

	/**
	 * Given to DataUpdateManager by startUpdate.
	 */
	private DataUpdateListener dataUpdateListener = new PlanDataUpdateListener(this);

	 private void onResetPlanClick() {
		// all=true makes plan editing open in the mode for adding new words after the deck is
		// finished.
		boolean all=false;
		//剩余单词量为零表示已经学习完毕，需要点击增加新词按钮再添加新词，
	   	 if(remainingWordCount ==0){
			all=true;
		}
		ActivityNavigator.openModifyPlan(getActivity(), BookIdHolder.getBookId(),all);
	}


	/**
	 * Both theme buttons get the same colour, label and top icon, since playThemeAnimation swaps
	 * which one is visible.
	 */
	final void applyThemeToButtons() {
		DayNightMode themeTag=ThemeManager.getInstance().getTheme();
		if(themeTag==DayNightMode.night){
			themeLeftButton.setTextColor(getResources().getColor(R.color.target_select_special_label_day));
			themeRightButton.setTextColor(getResources().getColor(R.color.target_select_special_label_day));

			themeLeftButton.setText(getString(R.string.theme_night_mode));
			themeRightButton.setText(getString(R.string.theme_night_mode));
			Drawable dThemeTop = getResources().getDrawable(R.drawable.plan_display_d_theme_top_3);
			themeLeftButton.setCompoundDrawablesWithIntrinsicBounds(null,dThemeTop,null,null);
			themeRightButton.setCompoundDrawablesWithIntrinsicBounds(null,dThemeTop,null,null);
		}else{
			themeLeftButton.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			themeRightButton.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			Drawable dThemeTop = getResources().getDrawable(R.drawable.plan_display_d_theme_top_2);
			themeLeftButton.setCompoundDrawablesWithIntrinsicBounds(null,dThemeTop,null,null);
			themeRightButton.setCompoundDrawablesWithIntrinsicBounds(null,dThemeTop,null,null);
			themeLeftButton.setText(getString(R.string.theme_day_mode));
			themeRightButton.setText(getString(R.string.theme_day_mode));
		}
	}

	/**
	 * Night mode hides the lower background and uses a drawable for the top; day mode shows the
	 * lower background and gives both plain colours. Both branches set every themed view, so
	 * switching modes leaves no colour from the previous mode behind.
	 */
	final void applyTheme() {
		DayNightMode themeTag=ThemeManager.getInstance().getTheme();
		if(themeTag==DayNightMode.night){
			AppHelper.applyStatusBarView(getActivity(),statusBarView,getResources().getColor(R.color.wordbook_popwin_unselitem_bg_night));
			topBackground.setBackgroundResource(R.drawable.plan_display_top_background);
			contentBackground.setVisibility(View.GONE);
			deckNameView.setTextColor(getResources().getColor(R.color.plan_display_deck_name_view));//词书名称
			planHintView.setTextColor(getResources().getColor(R.color.my_deck_default_dl_progress_cricle_progress_color_night));//提示语言
			todayLearnView.setTextColor(getResources().getColor(R.color.my_dect_name_night));//今日学习
			completeCountView.setLeftTextColor(getResources().getColor(R.color.my_dect_name_night));//已完成单词的数量
			completeCountView.setRightTextColor(getResources().getColor(R.color.my_deck_default_dl_progress_cricle_progress_color_night));

			leftDaysView.setLeftTextColor(getResources().getColor(R.color.my_dect_name_night));//剩余天数
			leftDaysView.setRightTextColor(getResources().getColor(R.color.my_deck_default_dl_progress_cricle_progress_color_night));
			dividerImage.setBackgroundColor(getResources().getColor(R.color.my_deck_default_dl_progress_cricle_progress_color_night));

			Drawable dSearchWord = getResources().getDrawable(R.drawable.plan_display_d_search_word);
			searchWordButton.setCompoundDrawablesWithIntrinsicBounds(dSearchWord,null,null,null);
			searchWordButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));

			Drawable dListenLearn = getResources().getDrawable(R.drawable.plan_display_d_listen_learn);
			listenLearnButton.setCompoundDrawablesWithIntrinsicBounds(dListenLearn,null,null,null);
			listenLearnButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));

			Drawable dMoreDeck = getResources().getDrawable(R.drawable.plan_display_d_more_deck);
			moreDeckButton.setCompoundDrawablesWithIntrinsicBounds(dMoreDeck,null,null,null);
			moreDeckButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));

			statLabelLeft.setTextColor(getResources().getColor(R.color.my_deck_default_dl_progress_cricle_progress_color_night));//单词完成提示
			statLabelRight.setTextColor(getResources().getColor(R.color.my_deck_default_dl_progress_cricle_progress_color_night));//剩余天数提示

			updateTag.setTextColor(getResources().getColor(R.color.my_dect_name_night));
			updateTag.setBackgroundResource(R.drawable.plan_display_update_tag);

			resetPlanButton.setTextColor(getResources().getColor(R.color.my_dect_name_night));
			resetPlanButton.setBackgroundResource(R.drawable.plan_display_update_tag);
			shareDeckButton.setTextColor(getResources().getColor(R.color.target_select_special_label_day));
			Drawable dThemeTop = getResources().getDrawable(R.drawable.plan_display_d_theme_top_5);
			shareDeckButton.setCompoundDrawablesWithIntrinsicBounds(null,dThemeTop,null,null);

			updateButton.setTextColor(getResources().getColor(R.color.target_select_special_label_day));
			Drawable dataUpdateTop = getResources().getDrawable(R.drawable.plan_display_data_update_top_2);
			updateButton.setCompoundDrawablesWithIntrinsicBounds(null,dataUpdateTop,null,null);

			localDbButton.setTextColor(getResources().getColor(R.color.target_select_special_label_day));
			Drawable dataUpdateTopDB = getResources().getDrawable(R.drawable.plan_display_data_update_top_db_2);
			localDbButton.setCompoundDrawablesWithIntrinsicBounds(null,dataUpdateTopDB,null,null);



			layerShadowView.setColors(getResources().getColor(R.color.follow_read_bg_night),
					getResources().getColor(R.color.follow_read_bg_night),getResources().getColor(R.color.magic_text_text_paint));

			reviewHintView.setBackgroundResource(R.drawable.review_btn_bg_night);
			bottomContainer.setBackgroundResource(R.drawable.plan_display_bottom_container_2);
			bottomButton.setBackgroundResource(R.drawable.plan_display_bottom_button);
			bottomButton.setTextColor(getResources().getColor(R.color.white));
			bottomHint.setTextColor(getResources().getColor(R.color.plan_display_learn_button));

		}else{

			AppHelper.applyStatusBarView(getActivity(),statusBarView,getResources().getColor(R.color.plan_display));
			topBackground.setBackgroundColor(getResources().getColor(R.color.plan_display));
			contentBackground.setVisibility(View.VISIBLE);
			contentBackground.setBackgroundColor(getResources().getColor(R.color.course_item_bg_day));

			deckNameView.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			planHintView.setTextColor(getResources().getColor(R.color.plan_display_plan_hint_view));

			todayLearnView.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			completeCountView.setLeftTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			completeCountView.setRightTextColor(getResources().getColor(R.color.plan_display_plan_hint_view));
			leftDaysView.setLeftTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			leftDaysView.setRightTextColor(getResources().getColor(R.color.plan_display_plan_hint_view));

			Drawable dSearchWord = getResources().getDrawable(R.drawable.plan_display_d_search_word);
			searchWordButton.setCompoundDrawablesWithIntrinsicBounds(dSearchWord,null,null,null);
			searchWordButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));

			Drawable dListenLearn = getResources().getDrawable(R.drawable.plan_display_d_listen_learn);
			listenLearnButton.setCompoundDrawablesWithIntrinsicBounds(dListenLearn,null,null,null);
			listenLearnButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));

			Drawable dMoreDeck = getResources().getDrawable(R.drawable.plan_display_d_more_deck);
			moreDeckButton.setCompoundDrawablesWithIntrinsicBounds(dMoreDeck,null,null,null);
			moreDeckButton.setTextColor(getResources().getColor(R.color.plan_display_learn_button));

			dividerImage.setBackgroundColor(getResources().getColor(R.color.plan_display_plan_hint_view));

			statLabelLeft.setTextColor(getResources().getColor(R.color.plan_display_plan_hint_view));
			statLabelRight.setTextColor(getResources().getColor(R.color.plan_display_plan_hint_view));
			updateTag.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			updateTag.setBackgroundResource(R.drawable.plan_display_update_tag_2);

			resetPlanButton.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			resetPlanButton.setBackgroundResource(R.drawable.plan_display_update_tag_2);
			shareDeckButton.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			Drawable dThemeTop = getResources().getDrawable(R.drawable.plan_display_d_theme_top_4);
			shareDeckButton.setCompoundDrawablesWithIntrinsicBounds(null,dThemeTop,null,null);

			updateButton.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));

			Drawable dataUpdateTop = getResources().getDrawable(R.drawable.plan_display_data_update_top);
			updateButton.setCompoundDrawablesWithIntrinsicBounds(null,dataUpdateTop,null,null);

			localDbButton.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));

			Drawable dataUpdateTopDb = getResources().getDrawable(R.drawable.plan_display_data_update_top_db);
			localDbButton.setCompoundDrawablesWithIntrinsicBounds(null,dataUpdateTopDb,null,null);

			layerShadowView.setColors(getResources().getColor(R.color.bg_title_practise_pre_day),
					getResources().getColor(R.color.bg_title_practise_pre_day),getResources().getColor(R.color.plan_display_2));

			reviewHintView.setBackgroundResource(R.drawable.review_btn_bg_day);
			bottomContainer.setBackgroundResource(R.drawable.plan_display_bottom_container);
			bottomButton.setBackgroundResource(R.drawable.plan_display_bottom_button);
			bottomButton.setTextColor(getResources().getColor(R.color.white));
			bottomHint.setTextColor(getResources().getColor(R.color.plan_display_learn_button));
		}
	}

    /**
     * 主题间的切换
     */
    private void toggleTheme() {
		// The event is logged on every toggle. Only day and night are flipped and saved; any other
		// mode value is left unchanged.
		AnalyticsTracker.getInstance().onEvent(getActivity(), "night");
        DayNightMode mode = ThemeManager.getInstance().getTheme();
        if (mode == DayNightMode.day) {
            mode = DayNightMode.night;
			ThemeManager.getInstance().saveTheme(mode);
        } else if (mode == DayNightMode.night) {
            mode = DayNightMode.day;
			ThemeManager.getInstance().saveTheme(mode);
        }
    }

	/**
	 * The right button is made visible and given the hide animation, and the left button gets the
	 * show animation with the new mode's icon, colour and label. The listeners receive this
	 * fragment so they can act when the animations end.
	 */
	private void playThemeAnimation(){
		themeRightButton.setVisibility(View.VISIBLE);

		//隐藏
		Animation animation=AnimationUtils.loadAnimation(getContext(), R.anim.theme_icon_hide);
		animation.setAnimationListener(new HideAnimationListener(this));
		themeRightButton.setAnimation(animation);

		//显示
		Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.theme_icon_show);
		animation2.setAnimationListener(new ThemeIconAnimationListener(this));
		themeLeftButton.setAnimation(animation2);

		DayNightMode themeTag=ThemeManager.getInstance().getTheme();
		if(themeTag==DayNightMode.night){
			Drawable dThemeTop = getResources().getDrawable(R.drawable.plan_display_d_theme_top_3);
			themeLeftButton.setCompoundDrawablesWithIntrinsicBounds(null,dThemeTop,null,null);
			themeLeftButton.setTextColor(getResources().getColor(R.color.target_select_special_label_day));
			themeLeftButton.setText(getString(R.string.theme_night_mode));
		}else{
			Drawable dThemeTop = getResources().getDrawable(R.drawable.plan_display_d_theme_top_2);
			themeLeftButton.setCompoundDrawablesWithIntrinsicBounds(null,dThemeTop,null,null);
			themeLeftButton.setTextColor(getResources().getColor(R.color.bg_title_practise_pre_day));
			themeLeftButton.setText(getString(R.string.theme_day_mode));
		}
	}

	private void refreshUserInfo() {
		// 距上次刷新不足5分钟时不再请求
		if (System.currentTimeMillis() - UserInfoManager.lastRefreshTime <= 300000L) {
			return;
		}
		// The uid is turned into a string by concatenation; UserInfoCallback gets this fragment
		// for the reply.
		UserInfoManager.getInstance().requestUserInfo("" + UserSession.getInstance().getUid2(), new UserInfoCallback(this));
	}

	/**
	 * Final and created with the fragment, so initResources and onDestroy always register and
	 * unregister the same instance.
	 */
	private final BroadcastReceiver themeReceiver = new ThemeChangeReceiver(this);

	/**
	 * Uses the legacy network helper. Offline gives a toast and no request; otherwise the team
	 * level for the team is fetched, and the callback keeps both this fragment and teamInfo.
	 */
	private void syncTeamInfo(TeamInfoBean teamInfo) {
		NetworkTypeLegacy type=NetworkStateHelper.currentNetworkType();
		if(type==NetworkTypeLegacy.NO_CONNECT){
			ToastUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.team_state_no_network));
			return ;
		}

		TeamManager.getInstance().getTeamLevel(teamInfo.getTeamId(),
                new TeamLevelCallback(this, teamInfo));

	}

	/**
	 * A single corner dialog is created with the first context given and then reused. A call while
	 * it is showing returns without changing its text. Tapping outside does not cancel it, so the
	 * user has to choose a button.
	 */
	void showTeamStateDialog(Activity mContext, final int teamId, int state){
		String title = "";
		String submitText = "";
		if(state == STATE_ACTIVE){
			title = getActivity().getResources().getString(R.string.team_state_active_title);
			submitText = getActivity().getResources().getString(R.string.team_state_active_submit);
		}else{
			title = getActivity().getResources().getString(R.string.team_state_inactive_title);
			submitText = getActivity().getResources().getString(R.string.team_state_inactive_submit);
		}

		if(teamStateDialog == null) {
			teamStateDialog = new ConfirmDialogCorner(mContext);
		}

		if(teamStateDialog.isShowing()){
			return;
		}

		teamStateDialog.setOutsideCancelable(false);
		teamStateDialog.setTitleText(title);
		teamStateDialog.setCancelText(getActivity().getResources().getString(R.string.team_state_cancel));
		teamStateDialog.setSubmitText(submitText);
		teamStateDialog.setCancelListener(new DismissDialogListener(this));
		teamStateDialog.setSubmitListener(new GroupDialogConfirmClick(this, teamId, state));
		teamStateDialog.show();
		VdsAgent.showDialog(teamStateDialog);
	}


	void updateTeamUserState(int teamId,int userState){
		// The loading dialog is shown before the request, and hideLoading is package-visible so
		// GroupOperationCallback can close it.
		showLoading();
		TeamManager.getInstance().dropTeam(teamId, new GroupOperationCallback(this, userState));
	}

	/**
	 * The round progress dialog is created once and cannot be cancelled by the user, so only
	 * hideLoading closes it; nothing is shown when the host activity is gone.
	 */
	private void showLoading() {
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}

		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
			if(getActivity().isDestroyed()){
				return;
			}
		}

		if(loadingDialog == null){
			final DialogEntity entity = new DialogEntity();
			entity.setType(DialogType.RoundProgressDialog);
			entity.setTitle(getString(R.string.plan_updating_title));
			loadingDialog = DialogFactory.getInstance().createDialog(entity, getActivity());
			loadingDialog.setCancelable(false);
		}

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
			VdsAgent.showDialog(loadingDialog);
		}

	}

	final void hideLoading() {
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}

		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
			if(getActivity().isDestroyed()){
				return;
			}
		}
		if (loadingDialog != null && loadingDialog.isShowing() && !getActivity().isFinishing()) {
			loadingDialog.dismiss();
		}
	}

	private String updateHint;
	/**
	 * Stores the hint for showUpdateDialog, or the default text for an empty hint. The update
	 * button is shown only when the last run failed. With the host activity gone, nothing is
	 * stored.
	 */
	public void setUpdateHint(boolean isExecuteSuccess,String hint){
		if(getActivity() == null || getActivity().isFinishing()){
			Logger.error("myUpdate", "执行内容更新文本时，出现错误");
			return;
		}

		Logger.info("myUpdate", "设置内容更新需要显示的文本: " + hint);
		if(StringUtils.isEmpty(hint)){
			updateHint = getString(R.string.plan_content_update_hint);
		}else{
			updateHint = hint;
		}

		if(updateButton != null){
			if(isExecuteSuccess){
				updateButton.setVisibility(View.GONE);
			}else{
				updateButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Lets callers set the update button's visibility directly, with the same guard on the host
	 * activity as setUpdateHint.
	 */
	public void setUpdateButtonVisibility(int visibility){
		if(getActivity() == null || getActivity().isFinishing()){
			Logger.error("myUpdate", "执行内容更新文本时，出现错误");
			return;
		}

		if(updateButton != null){
			updateButton.setVisibility(visibility);
		}
	}

	/**
	 * The cast requires the host to be MainActivity; any other host throws ClassCastException.
	 */
	final void openMainTab() {
		if(getActivity() != null){
			((MainActivity) getActivity()).resetToFirstTab();
		}
	}

	final void refreshTabs() {
		if(getActivity() != null){
			((MainActivity) getActivity()).resetToFirstTab();
		}
	}

	/**
	 * True between registration in initResources and unregistration in onDestroy.
	 */
	private boolean receiverRegistered;

	/**
	 * Static, so it is shared by every instance: the guarded call runs at most once until
	 * something clears the flag.
	 */
	public static boolean syncStarted;
	final void requestFirstLaunchDialog(){
		if(syncStarted) return;

		syncStarted = true;
		// Hands a new DeviceChangeCallback for this fragment to AppDataFacade's
		// unregisterSessionListener.
		AppDataFacade.getInstance().unregisterSessionListener(new DeviceChangeCallback(this));
	}

	final void showLeaveDialog(){
		final String msg = getResources().getString(R.string.plan_leave_message);
		View.OnClickListener mLeftOnOnClickListener = new LeftButtonClick(this);
		View.OnClickListener mRightOnOnClickListener = new RightButtonClick(this);
		// Two-button dialog: the left listener gets the cancel text and the right listener the
		// confirm text; the last argument is an empty string.
		final DialogEntity mDialogEntity = new DialogEntity(DialogType.Normal_Dialog, msg, getResources().getString(R.string.plan_leave_cancel), getResources().getString(R.string.plan_leave_confirm), mLeftOnOnClickListener, mRightOnOnClickListener, "");
		Dialog dialog = DialogFactory.getInstance().createTwoButtonDialog(mDialogEntity, getActivity());
		dialog.show();
		VdsAgent.showDialog(dialog);
	}

	/**
	 * @param requestCode 请求码，被发送给目标Activity，用于识别是哪一个startActivityForResult方法调用的结果
	 * @param resultCode 返回码，用于描述Android的状态；-1 =>RESULT_OK,0=>RESULT_CANCELED
	 *                   大于0的是自定义的，
	 * @param data 携带返回的结果,可能为空
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("ocean", " ++++++++  requestCode = " + requestCode );
		// Only request code 1001 triggers a tab reset; other results go only to the superclass.
		if (requestCode == 1001) {
			Log.e("ocean", " ++++++++  requestOtherLogic --- " );
			refreshTabs();
		}
	}
}

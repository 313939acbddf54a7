/*
 * Hosts a web page of group features in a WebView and bridges it to native screens and data. The
 * page address comes from the intent. PageWebViewClient and ProgressChromeClient switch the
 * loading, error and title views as loads start, fail and finish. loadUrl both starts pages and
 * runs javascript: calls back into the page. Page scripts call ShareImpl methods to open study,
 * review, games and tabs, to sync study plans through parseGroupLearnsData, to pick, crop and
 * upload a group image, to pick a date, and to save a QR image on a background thread.
 */
package com.drasato.recite.android.ui.activity.groups;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.android.logic.group.ShareRankingTask;
import com.drasato.recite.sync2.VocabularySyncManager;
import com.drasato.recite.android.task.plan.StudyPlanLoadTask;
import com.drasato.recite.review.StudyRecordSync;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.dictionary.StoryActivity;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.logic.game.GameFlags;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ShareType;
import com.drasato.recite.model.CacheDirType;
import com.drasato.recite.core.ActivityHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.core.UploadStateListener;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.task.GameStartTask;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.model.UserStudyPlanModel.DataEntity.QuestionTime;
import com.drasato.recite.models.model.UserStudyPlanModel.DataEntity.UserStudyPlanEntity;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.FileDownloader;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.utils.download.DownloadBatch;
import com.drasato.recite.utils.net.task.upload.AvatarUploadTask;
import com.drasato.recite.service.UserSession;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小组
 */
public class GroupActivity extends BaseActivity implements View.OnClickListener, UploadStateListener {
	/**
	 * Created in initView and configured in webViewSetting; loadUrl loads into it, and
	 * uploadSuccess reloads it.
	 */
	private WebView mWebView;
	/**
	 * Start address, read from the groupUrl intent extra in onCreate and loaded once at the end of
	 * webViewSetting; null when the extra is absent.
	 */
	private String mUrl;
	
	/**
	 * Created lazily on the first showLearnLoadErrorDialog call and reused after that.
	 */
	private ConfirmDialog dialogLearnLoadError;
	/**
	 * Built by initDownload. studyPager runs initDownload first and shows this dialog when the day
	 * count to the plan end comes out as zero.
	 */
	private ConfirmDialog changePlanDialog;
	/**
	 * Shows progress for missing word downloads. isDown replaces the instance made by initDownload
	 * with a fresh one, and handler advances or dismisses it.
	 */
	public ProgressBarDialog downloadResDialog;
	/**
	 * Kept so loadUrl can clear its load flags before each load.
	 */
	private PageWebViewClient webViewClient;
	
	private View mLoadingView;// 网页加载视图
	private View mLoadErrorView;// 网络异常，网页无法加载视图
	private View mLoadTitleView;// 标题视图
	/**
	 * Bar that AppHelper.setStatusBarColor colors in initView.
	 */
	private View mBlueBar;
	
	/**
	 * studyPager sets this to true and revisePager sets it to false. The retry button of the
	 * no-network dialog passes it to openStudy, so study reopens in the same mode.
	 */
	private boolean isNew;
	private int teamId;//小组的Id 用来标志上传哪一个小组的图片
	/**
	 * The three codes are matched in onActivityResult. A photo or album result leads to a crop,
	 * and a crop result leads to an upload.
	 */
	public final int TAKE_PHOTO_REQ_RESULTCODE = 100;//拍摄照片的结果代码
	public final int CUT_PHOTO_REQ_RESULTCODE = 101; //裁减照片的结果代码
	public final int ALBUM_PHOTO_REQ_RESULTCODE = 102; //相册选取相片的结果代码
	/**
	 * Address of the page being loaded. onPageStarted sets it, and it is cleared to null when a
	 * page finishes cleanly or loadUrl resets state. The back and retry buttons load it again.
	 */
	private String urlLoading;
	
	/**
	 * Builds the download progress dialog and the change-plan dialog. The submit button opens plan
	 * editing for the current book, and both buttons close the dialog.
	 */
	private void initDownload() {
		// 下载单词
		downloadResDialog = UiHelper.createProgressDialog(this,getResources().getString(R.string.downDialogToast));
		
		//改变单词本对话框
		changePlanDialog = ConfirmDialog.createDialog(this, true);
		changePlanDialog.setTitleText(getString(R.string.changePlanDialog_title));
		changePlanDialog.setSubmitListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				ActivityNavigator.openModifyPlanForCurrentBook(GroupActivity.this);
				if (changePlanDialog != null && changePlanDialog.isShowing()) {
					changePlanDialog.dismiss();
				}
			}
		});
		changePlanDialog.setCancelListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (changePlanDialog != null && changePlanDialog.isShowing()) {
					changePlanDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Binds the views and click handlers from activity_group. It must run before webViewSetting,
	 * which uses mWebView.
	 */
	private void initView() {
		mWebView = (WebView) findViewById(R.id.webView_groups);
		
		findViewById(R.id.goBack).setOnClickListener(this);
		findViewById(R.id.closeWeb).setOnClickListener(this);
		findViewById(R.id.btn_reload).setOnClickListener(this);
		
		mLoadingView = findViewById(R.id.layer_network_loading);
		mLoadErrorView = findViewById(R.id.mLoadErrorView);
		mLoadTitleView = findViewById(R.id.layer_group_network_title);
		mBlueBar = findViewById(R.id.rlayer_blue_bar);
		
		AppHelper.setStatusBarColor(this, mBlueBar, getResources().getColor(R.color.status_bar_bg));
	}
	
	// 启动游戏
	private void startGameModel(boolean isExitThisView) {
		// Resets the started flag before GameStartTask runs for the one deck id that GameManager
		// holds.
		GameFlags.gameStarted = false;
		int gameId = GameManager.getInstance().getDeckId();
		
		GameStartTask gameStartTask = new GameStartTask(this, new Integer[] { gameId }, true, null);
		gameStartTask.start();
		
		// When the page asks to leave, finish runs right after start, without waiting for the
		// task.
		if (isExitThisView) {
			finish();
		}
	}
	
	//小组头像修改的网络请求
	private void startGroupImgUploadTask(String path){
		// Callback for the image upload; only onJson and onError act, and the other hooks are
		// empty.
		RequestCallback mCallback = new RequestCallback() {

			@Override
			public void onStart2() {

			}

			@Override
			public void onJson(final String json) {
				Logger.debug("mylog", "=========json==========" + json);				
				// A reply counts as success only if it is nonempty, parses as JSON and has code 0.
				// A missing code also reads as 0 through optInt.
				if (!StringUtils.isEmpty(json)) {	
					try {
						JSONObject jsonObject = new JSONObject(json);
						int code = jsonObject.optInt("code");
						if(code!=0){
							UiHelper.showText("上传失败");
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						UiHelper.showText("上传失败");
						return;
					}
					// The page call is posted to the UI thread because WebView may only be driven
					// from it. JSONObject.quote turns the whole reply into a JS string literal, so
					// quotes inside the JSON cannot break the script.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							loadUrl("javascript:getImgData(" + JSONObject.quote(json) + ")");
						}
					});
				}else{
					UiHelper.showText("上传失败");
				}
			}

			@Override
			public void onError(Exception e) {
				UiHelper.showText("上传失败");
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onListSuccess(List<Serializable> lists) {
				
			}

			@Override
			public void onSuccess(Serializable serializable) {
				
			}

		};
		// Uploads the cropped file into the group image cache type, for the teamId that
		// openImgUploadDialog stored last.
		AvatarUploadTask task = new AvatarUploadTask(mCallback, this,true, CacheDirType.GROUP_IMG);
		task.execute(path,teamId);
	}

	/**
	 * The null check lets the WebView callbacks run even if the view is absent from the layout.
	 */
	private void setWebLoadingView(int visibility) {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(visibility);
		}
	}

	/**
	 * 设置标题栏显示隐藏
	 *
	 * @param visibility
	 */
	private void setLoadTitleView(int visibility) {
		if (mLoadTitleView != null) {
			mLoadTitleView.setVisibility(visibility);
		}
	}

	/**
	 * 设置网络错误视图显示隐藏
	 *
	 * @param visibility
	 */
	private void setWebLoadErrorView(int visibility) {
		if (mLoadErrorView != null) {
			mLoadErrorView.setVisibility(visibility);
		}
	}
	
	
	// 网络未开启，开启网络设置时弹出框
	public void showLearnLoadErrorDialog() {
		// Built only once; later calls just show it again if it is hidden.
		if (dialogLearnLoadError == null) {
			dialogLearnLoadError = ConfirmDialog.createDialog(this, true);
			dialogLearnLoadError.setTitleText(getString(R.string.bei_reword_no_net));
			// The cancel button, labelled check network, only dismisses. The submit button retries
			// study in the mode held by isNew.
			dialogLearnLoadError.setCancelText(getString(R.string.dialog_check_net));
			dialogLearnLoadError.setSubmitText(getString(R.string.dialog_continue_study));
			
			dialogLearnLoadError.setCancelListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					dialogLearnLoadError.dismiss();
				}
			});
			dialogLearnLoadError.setSubmitListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					ActivityNavigator.openStudy(GroupActivity.this, isNew);
					dialogLearnLoadError.dismiss();
				}
			});
		}
		if (!dialogLearnLoadError.isShowing()) {
			dialogLearnLoadError.show();
		}
	}
	/**
	 * Current download batch. The progress dialog's dismiss listener cancels it, so closing the
	 * dialog for any reason stops the downloads.
	 */
	private DownloadBatch goDownPool;
	// 检查所需单词是否已经下载
	private boolean isDown() {
		int oridnary = DeckService.getInstance().getRequiredDownloadCount();//应该下载的单词数量
		UiHelper.showDebug(oridnary + "");
		int sum = DeckService.getInstance().getDownloadedCount(DeckService.getInstance().getBookId());
		UiHelper.showDebug(sum + "");

		try
		{
			// A per-user count cached under the bookDown key ends the check early once it reaches
			// the required count. A missing or non-numeric value throws, is logged, and the
			// database count below decides.
			int downloaded = Integer.parseInt(SystemCache.getInstance().getString("bookDown"
					+ UserSession.getUserId()));
			UiHelper.showDebug("test" + downloaded);
			UiHelper.showDebug("ordinay" + oridnary);
			if (downloaded >= oridnary) {
					return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (sum < oridnary) {//没下载完
			downloadResDialog = UiHelper.createProgressDialog(GroupActivity.this, getResources().getString(
					R.string.downDialogToast));
			downloadResDialog.show();
			
			//网络不是wifi和3g,无法下载,提示用户
			if(NetworkTypeHelper.getNetState()!=NetworkType.G3&&NetworkTypeHelper.getNetState()!=NetworkType.WIFI){
				if (downloadResDialog!=null&&downloadResDialog.isShowing()) {
					downloadResDialog.dismiss();
				}
				showLearnLoadErrorDialog();
			}else{
				// The maximum is the number of missing words, and handler adds one step per
				// finished word, so the bar fills as the gap closes.
				downloadResDialog.setMax(oridnary - sum);
				downloadResDialog.updateProgress(0);
		 		int curBook = oridnary + 1;//oridnary+1 表示下载对应的计划是第几本
				// getPendingBookIds takes the plan index and the count already stored, and its
				// result forms the download batch.
				int[] bookIds = DeckService.getInstance().getPendingBookIds(curBook, sum);

				goDownPool = new DownloadBatch(bookIds, handler, false);//把应该下载的单词集合闲置于下载线程池中开始下载,下载情况通过
					//handler进行通知
				downloadResDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
							if (goDownPool != null) {
							goDownPool.cancel();
						}
					}
				});
			}

			return true;
		}
		return false;
	}
	/**
	 *
	 * 下载进度监听
	 * */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			
			if (msg.what == 1) {
				// 下载完成
				if (downloadResDialog != null && downloadResDialog.isShowing()) {
					downloadResDialog.dismiss();
				}
			} else if (msg.what == 6) {// 下载进度更新
				if (downloadResDialog != null && downloadResDialog.isShowing()) {
					downloadResDialog.updateProgress(downloadResDialog.getProgress() + 1);
				}
			} else if (msg.what == 9) {// 下载失败
				if (downloadResDialog != null && downloadResDialog.isShowing()) {
					downloadResDialog.dismiss();
				}
				showLearnLoadErrorDialog();
			} else {
				UiHelper.showText(getResources().getString(R.string.bei_reword_timeout));
			}
		};
	};
	
	/**
	 * 重置加载状态并加载网页
	 * 
	 * @param params
	 *            要加载的地址或脚本
	 */
	private void loadUrl(String params) {
		webViewClient.resetLoadState();
		mWebView.loadUrl(params);
	}

	/**
	 * 
	 * @param flag
	 *            true 只处理第一个学习计划,false 处理全部学习计划
	 * @param data
	 */
	private void parseGroupLearnsData(boolean flag, String data) {
		if (StringUtils.isEmpty(data)) {
			// 数据为空时，从本地加载
			StudyPlanLoadTask task = new StudyPlanLoadTask(GroupActivity.this
					, true, null);
			task.execute();
		} else {
			List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> studyPlanList = null;
			try {
				JSONObject jsonObject = new JSONObject(data);
				int state = jsonObject.optInt("code");
				if (0 != state) { // 状态码错误
					Logger.error("获取同步学习计划时，状态码错误 code: " + state);
					return;
				}

				JSONObject dataObject = jsonObject.optJSONObject("data");
				if (null == dataObject) { // 服务端未返回数据
					Logger.error("获取同步学习计划时，server端未返回数据 data: " + dataObject);
					return;
				}
				
				// dropTeamId is read from the top level, not from data. A positive id removes that
				// team locally before the plans are read.
				int dropTeamId = jsonObject.optInt("dropTeamId");
				if (dropTeamId > 0) { // 有退出的小组
					TeamSyncManager.getInstance().deleteTeam(dropTeamId);
				}

				// A missing array gives zero plans, and null items are skipped, so the list can be
				// shorter than the array.
				JSONArray jsonArray = dataObject.optJSONArray("userStudyPlan");
				int length = jsonArray == null ? 0 : jsonArray.length();
				studyPlanList = new ArrayList<UserStudyPlanModel.DataEntity.UserStudyPlanEntity>(length);
				for (int i = 0; i < length; i ++) {
					JSONObject json = jsonArray.optJSONObject(i);
					if (null == json) {
						continue;
					}
					
					UserStudyPlanEntity dataEntity = new UserStudyPlanEntity();
					dataEntity.setTeamId(json.optInt("teamId"));
					dataEntity.setTeamName(json.optString("teamName"));
					dataEntity.setStartTestTime(json.optString("startTestTime"));
					dataEntity.setVocabularyId(json.optInt("vocabularyId"));
					dataEntity.setCreateTime(json.optString("createTime"));
					dataEntity.setDisabledTime(json.optString("disabledTime"));
					
					// questionTimes arrives as a nested JSON string and is parsed into
					// QuestionTime objects; an empty value leaves the entity's times unset.
					String questionTimesJson = json.optString("questionTimes");
					if (!StringUtils.isEmpty(questionTimesJson)) {
						List<QuestionTime> array = JsonUtils.parseArray(questionTimesJson, UserStudyPlanModel.DataEntity.QuestionTime.class);
						dataEntity.setQuestionTimes(array);
					}
					
					studyPlanList.add(dataEntity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Copies the entries into a second list sized to the count; size is 0 when nothing was
			// parsed.
			int size = studyPlanList == null ? 0 : studyPlanList.size();
			List<UserStudyPlanEntity> userStudyPlanList = new ArrayList<UserStudyPlanModel.DataEntity.UserStudyPlanEntity>(size);
			for (int i = 0; i < size; i ++) {
				userStudyPlanList.add(studyPlanList.get(i));
			}
			
			// With flag true only the first plan is saved, and nothing is saved when the list is
			// empty.
			if (flag) { 
				UserStudyPlanEntity studyPlanEntity = null;
				if (size > 0) {
					// 获取第一个
					studyPlanEntity = userStudyPlanList.get(0);
				}
				
				if (studyPlanEntity != null) {
					TeamSyncManager.getInstance().savePlan(studyPlanEntity);
				}
				
			} else {
				
				// 加载全部学习计划
				StudyPlanLoadTask task = new StudyPlanLoadTask(GroupActivity.this
						, true, userStudyPlanList);
				task.execute();
			}
			Logger.debug("mylog", "同步学习计划数据列表数量: " + size);
			// Both branches end by passing the parsed list to the vocabulary sync.
			VocabularySyncManager.getInstance().startSync(GroupActivity.this, studyPlanList, false, true, null);
		}
	}

	/**
	 * Turns on JavaScript and DOM storage with caching off, registers the ShareImpl bridge, and
	 * attaches the page and chrome clients. It then loads mUrl. The bridge name must match the
	 * name the page scripts call.
	 */
	private void webViewSetting() {
		mWebView.getSettings().setJavaScriptEnabled(true);// 如果访问的页面中有Javascript，则webview必须设置支持Javascript
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setSupportZoom(true); // 支持缩放
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，只从网络获取数据
		mWebView.getSettings().setAppCacheEnabled(false); // 不使用缓存:
		mWebView.getSettings().setUseWideViewPort(true); //页面自适应屏幕大小
		mWebView.getSettings().setAllowFileAccess(true);
		
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// ShareImpl methods marked @JavascriptInterface become callable from page script under
		// this name. They run on a WebView background thread, so the methods that touch the
		// WebView or dialogs post to runOnUiThread.
		mWebView.addJavascriptInterface(new ShareImpl(),"phone_groups_js_interface");
		
		webViewClient = new PageWebViewClient(); //自定义webview client
		mWebView.setWebViewClient(webViewClient);
		WebView webView = mWebView;
		ProgressChromeClient chromeClient = new ProgressChromeClient();
		// The chrome client is attached through VdsAgent.setWebChromeClient, because mWebView is
		// always a WebView.
		if (!(webView instanceof WebView)) {
			webView.setWebChromeClient(chromeClient);
		} else {
			VdsAgent.setWebChromeClient(webView, chromeClient);
		}
		mWebView.setOnLongClickListener(new View.OnLongClickListener() { //禁用长按弹出选的复制粘贴菜单

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
		// The start page loads last, after both clients are in place, so its load events update
		// the views.
		loadUrl(mUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		
		mUrl = getIntent().getStringExtra("groupUrl");
		Logger.info("groupUrl=" + mUrl);

		initView();
		
		webViewSetting();
		
		// Registered here and unregistered in onDestroy.
		ActivityHelper.with(this).register();
	}
	
	/**
	 * 拍摄照片，选惹照片的dialog界面
	 */
	private void showChooseDialog() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {						
				VdsAgent.onClick(this, dialog, which);
				if(which == 0) {
					AppHelper.takePhoto(GroupActivity.this, TAKE_PHOTO_REQ_RESULTCODE);
				}else{
					AppHelper.pickFromAlbum(GroupActivity.this, ALBUM_PHOTO_REQ_RESULTCODE);	
				}
			}
		};
		// 设置对话框
		AlertDialog alertDialog = new AlertDialog.Builder(
				this)
				.setItems(new String[]{getResources().getString(R.string.takepic),getResources().getString(R.string.phonepic)}, listener)
				.setTitle(getResources().getString(R.string.titlepic))
				.create();
		// 显示对话框
		if (!alertDialog.isShowing()) {
			// An AlertDialog is a Dialog, so the dialog is shown through VdsAgent.showDialog.
			DialogInterface dialogInterface = (DialogInterface) alertDialog;
			if (!(dialogInterface instanceof Dialog)) {
				alertDialog.show();
			} else {
				VdsAgent.showDialog((Dialog) dialogInterface);
			}
		}
	}
	
	
	/**
	 * 拍摄照片，裁减照片, 选惹照片返回来的照片进行显示
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = "";
		Uri uri = null;
		switch (requestCode) {
		case TAKE_PHOTO_REQ_RESULTCODE:		
			if (resultCode != RESULT_OK) {
				break;
			}
			try {
				//开启裁剪
				uri = Uri.fromFile(new File(AppHelper.getPhotoPath()));
				AppHelper.cropImage(this, uri, CUT_PHOTO_REQ_RESULTCODE);
			} catch (Exception e) {
				Logger.error("群组活动拍照时，出现异常: " + e);
			}
			break;
		case CUT_PHOTO_REQ_RESULTCODE:
			if(data != null){
				try {
					//裁剪后设置图片
					path = AppHelper.getCropPath(data);
					Logger.info("群组活动，裁剪后保存的路径为："+ path);
					//上传小组头像			
					startGroupImgUploadTask(path);
				} catch (Exception e) {
					Logger.error("保存群组活动组头像时，出现异常: "+e);
				}
			}
			break;
		case ALBUM_PHOTO_REQ_RESULTCODE:
			if (data != null) {
				//在相册里面选择好相片之后调回到现在的这个activity中
				Uri selectedImage = data.getData();
				AppHelper.cropImage(this, selectedImage, CUT_PHOTO_REQ_RESULTCODE);
			}
			break;
		}
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.goBack:  //返回
			if (mWebView != null) {
				loadUrl(urlLoading);
			}
			break;
		case R.id.closeWeb:
			finish();
			break;
		case R.id.btn_reload:
			if (mWebView != null) {
				loadUrl(urlLoading);
			}
			break;
		}
	}
	
	
	/** 网页加载时间和各种参数配置 */
	public class PageWebViewClient extends WebViewClient {
		boolean pageFinished = false, loadError = false;

		/**
		 * Called by loadUrl before each load, so an earlier error does not block the views of the
		 * new one.
		 */
		private void resetLoadState() {
			loadError = false;
			pageFinished = true;
			urlLoading = null;
		}

		/**
		 * 网页加载结束
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// After an error the error view stays up, even though WebView still reports the failed
			// page as finished.
			if (!loadError) {
				pageFinished = true;
				setWebLoadingView(View.GONE);
				setWebLoadErrorView(View.GONE);
				setLoadTitleView(View.GONE);

				urlLoading = null;
			}
		}

		/**
		 * 网页加载开始时调用，显示加载提示旋转进度条
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			Logger.debug("mylog", "======网页开始加载====onPageStarted=============");

			// A URL with the leci scheme goes to the system as a VIEW intent, and no loading view
			// is shown for it.
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			if (TextUtils.equals("leci", scheme)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				if (!loadError) {
					urlLoading = url;
					pageFinished = false;
					setWebLoadingView(View.VISIBLE);
					setLoadTitleView(View.VISIBLE);
				}
			}
		}

		/**
		 * 加载错误的时候调用
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Logger.debug("mylog", "======================网络加载失败====================");
			// The flag is set before the views change, so the finish event that follows leaves the
			// error view visible.
			loadError = true;
			setWebLoadingView(View.GONE);
			setWebLoadErrorView(View.VISIBLE);
			setLoadTitleView(View.VISIBLE);
		}

	};

	/**
	 * Hides the spinner once progress reaches 50, before onPageFinished; the title view stays
	 * until the page finishes.
	 */
	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (newProgress >= 50)
				setWebLoadingView(View.GONE);// 进度过半即隐藏加载视图
		}
	}

	/**
	 * Bridge object the page calls. Most methods open a native screen or broadcast a tab change to
	 * MainActivity, then finish this activity when isExitThisView is true.
	 */
	class ShareImpl {
		@JavascriptInterface
		// 该接口供JS调用,同步小组学习计划后回调JS
		public void syncGroupLearns(final String datas, final String callbackFuncation) {
			Logger.debug("mylog", "syncGroupLearns================datas: " + datas + " ,callbackFuncation: " + callbackFuncation);
			
			if (!StringUtils.isEmpty(callbackFuncation)) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadUrl(String.format("javascript:" + callbackFuncation + "()"));
						parseGroupLearnsData(true, datas);
					}
				});
			}
		}
		
		@JavascriptInterface
		public void syncGroupLearns(final String data) {
			Logger.debug("mylog", "syncGroupLearns=======================================11111111111111111=====data: " + data);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					parseGroupLearnsData(false, data);
				}
			});
		}
        @JavascriptInterface
		public void everydayPicture(boolean isExitThisView) {
			Intent intent = new Intent(GroupActivity.this, StoryActivity.class);
			startActivity(intent);
			
			if (isExitThisView) {
				finish();
			}
		}
		
		@JavascriptInterface
		public void studied(boolean isExitThisView) {
			ActivityNavigator.openLearnt(GroupActivity.this);
			if (isExitThisView) {
				finish();
			}
		}
		@JavascriptInterface
		public void modifyStudyPlan(boolean isExitThisView) {
			ActivityNavigator.openModifyPlanForCurrentBook(GroupActivity.this);
			if (isExitThisView) {
				finish();
			}
		}
		@JavascriptInterface
		public void myLexicon(boolean isExitThisView) {
			ActivityNavigator.openModifyPlanForCurrentBook(GroupActivity.this);
			if (isExitThisView) {
				finish();
			}
		}
		@JavascriptInterface
		public void startWord(boolean isExitThisView) {
			// Asks MainActivity by broadcast to switch tab; this activity does not wait for a
			// reply.
			Intent intent = new Intent(MainActivity.TAB_CHANGE_ACTION);
			sendBroadcast(intent);
			if (isExitThisView) {
				finish();
			}
		}
		@JavascriptInterface
		public void studyPager(final boolean isExitThisView) {
			runOnUiThread(new Runnable() {
			@Override
			public void run() {
			// initDownload must run first, because the zero-day branch shows changePlanDialog.
			initDownload();
			DeckService.getInstance().refreshPlan();
			int finishCount = DeckService.getInstance().getFinishedCount(UserSession.getUserId());
			if (DeckService.getInstance().getTotalCount()
					- finishCount == 0) {
				// 学习完毕，进入recitebook页面
				ActivityNavigator.openCompleteTest(
						GroupActivity.this,
						true, false);
				if (isExitThisView) {
					finish();
				}
			} else {
				DeckService.getInstance()
						.refreshPlan();
				DeckService.getInstance()
						.updatePlanInfo();

				// 判断是否到计划到期
				String plantime = DeckService.getInstance()
						.getPlanEndTime();
				Logger.error("计划到期时间=="+plantime);
				long todyTime = System.currentTimeMillis();
				int deal = 0;
				// plantime is read as epoch milliseconds. An unparsable value throws and counts as
				// zero days, which also shows the change-plan dialog.
				try {
					deal = DateUtils.daysBetween(todyTime,
							Long.valueOf(plantime),
							"yyyy-MM-dd");
				} catch (Exception e) {
					Logger.error(e.getLocalizedMessage(), e);
					deal = 0;
				}
				if (deal == 0) {
					// 提示切换单词书
					changePlanDialog.show();

					if (isExitThisView) {
						finish();
					}
				} else {
					isNew = true;
					if (!DeckService.getInstance().hasMoreNew()) {
						DeckService.getInstance().loadWords(PlanAction.RefreshNew, UserSession.getUserId());
					} else {
						DeckService.getInstance().loadWords(PlanAction.LoadMoreNew, UserSession.getUserId());
					}
					// A true result means a download or the no-network dialog is under way, so
					// study is not opened here.
					if (!isDown()) {
						ActivityNavigator.openStudy(GroupActivity.this, true);
					}

					if (isExitThisView) {
						finish();
					}
				}
			}
			}
			});
		}
		@JavascriptInterface
		public void revisePager(boolean isExitThisView) {
			if (DeckService.getInstance().getReviewCount() == 0) {
				UiHelper.showText(getResources().getString(R.string.toast_hasNoReview));
				if (isExitThisView) {
					finish();
				}
			} else {
				EventTracker.getInstance().onEvent(GroupActivity.this, "clickReviewButton");
				isNew = false;
				if (!DeckService.getInstance().hasMoreReview()) {
					DeckService.getInstance().loadWords(PlanAction.RefreshReview, UserSession.getUserId());
				} else {
					DeckService.getInstance().loadWords(PlanAction.LoadMoreReview, UserSession.getUserId());
				}
				ActivityNavigator.openStudy(GroupActivity.this, false);

				if (isExitThisView) {
					finish();
				}
			}
		}
		
		@JavascriptInterface
		public void listenStudy(boolean isExitThisView){
			Intent intent = new Intent(GroupActivity.this,ActivityListenStudy.class);
			startActivity(intent);
			if(isExitThisView){
				finish();
			}
		}
		
		
		@JavascriptInterface
		public void leStudyVideo(boolean isExitThisView){
			ActivityNavigator.openVideoMain(GroupActivity.this);
			if(isExitThisView){
				finish();
			}
		}

		@JavascriptInterface
		public void wordBook(boolean isExitThisView) {
			Intent intent = new Intent(MainActivity.TAB_WORDBOOK_ACTION);
			sendBroadcast(intent);
			
			if (isExitThisView) {
				finish();
			}
		}
		@JavascriptInterface
		public void findContent(boolean isExitThisView) {
			Intent intent = new Intent(MainActivity.TAB_FIND_CONTENT_ACTION);
			sendBroadcast(intent);
			
			if (isExitThisView) {
				finish();
			}
		}
		@JavascriptInterface
		public void mePager(boolean isExitThisView){
			Intent intent = new Intent(MainActivity.TAB_ME_ACTION);
			sendBroadcast(intent);
			
			if (isExitThisView) {
				finish();
			}
		}
		
		@JavascriptInterface
		public void playGame(boolean isExitThisView) {
			startGameModel(isExitThisView);
		}

		@JavascriptInterface
		public void share(final String title, final String content, final String url) {
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					Logger.info("js调用java,返回要分享的URL: " + url + " ,title: " + title + " ,content: " + content);
				}
			});
		}
		
		@JavascriptInterface
		public void closeCurPage() {
			finish();
		}
		
		/**
		 * The broadcast and finish run together on the UI thread.
		 */
		@JavascriptInterface
		public void gotoLearnWordsPage() {
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(MainActivity.TAB_CHANGE_ACTION);
					sendBroadcast(intent);
					
					finish();
				}
			});
		}
		
		@JavascriptInterface
		public void openNativeDatePicker() {
			
			// The chosen date returns to the page through callbackDate2Web.
			showDatePickerDialog();
		}
		
		/**
		 * 分享复习和学习情况
		 */
		@JavascriptInterface
		public void shareOwnerRanking(){
			// The task gets the WebView as well as the activity.
			new ShareRankingTask(GroupActivity.this,mWebView).execute();
		}
		
		/**
		 * 更新小组学习数据
		 */
		@JavascriptInterface
		public void updateStudyRecord(){
			// This activity implements UploadStateListener and is passed to the callback.
			StudyRecordSync.getInstance().uploadRecords(true, new UploadStateCallback(GroupActivity.this));
		}
		
		/**
		 * 小组图片上传弹出提示框
		 * @param teamId
		 */
		@JavascriptInterface
		public void openImgUploadDialog(int teamId){
			// teamId is stored on the activity so the later crop result knows which group to
			// upload for; a second call before then replaces it.
			GroupActivity.this.teamId=teamId;
			showChooseDialog();
		}
		
		@JavascriptInterface
		public void canShare(boolean isShow, String title, String content, String url){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
		/**
		 * 分享小组
		 */
		@JavascriptInterface
		public void shareGroup(String title, String content, String url){
			// Passes the page's title, content and url, plus the group share type, to
			// OtherShareActivity.
			Intent intent = new Intent(GroupActivity.this, OtherShareActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			intent.putExtra("url", url);
			intent.putExtra("type", ShareType.SHARE_GROUP.getValue());
			startActivity(intent);
		}

		/**
		 * 保存二维码图片
		 * @param qrUrl  二维码地址
		 */
		@JavascriptInterface
		public void leaderOfQRCode(String qrUrl){
			// Saving runs on a new thread and reports through SaveQrHandler.
			QrSaveThread thread =new QrSaveThread(new SaveQrHandler(),qrUrl);
			thread.start();
			
		}
		
	}
	
	/**
	 * Code 0 reports failure, and code 1 reports success with the saved path in obj.
	 */
	private class SaveQrHandler extends Handler{
		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				UiHelper.showRes(R.string.save_qr_fail);
				break;
			case 1:
				UiHelper.showText(String.format(getString(R.string.save_qr_success), String.valueOf(msg.obj)));
				break;
			}
		}
	}
	
	/**
	 * Saves the image named by the last path segment of qrUrl into FileUtils2.getSaveDir, then
	 * asks the media scanner to index it. Example: a url ending in /code.png saves as code.png. An
	 * empty qrUrl sends no message at all.
	 */
	public class QrSaveThread extends Thread{
		private Handler resultHandler;
		private String qrUrl;
		public QrSaveThread(Handler resultHandler,String qrUrl){
			this.resultHandler=resultHandler;
			this.qrUrl=qrUrl;
		}
		
		@Override
		public void run() {
			if (!StringUtils.isEmpty(qrUrl)) {
				// With no slash, lastIndexOf gives -1, so the whole url becomes the name.
				String name=qrUrl.substring(qrUrl.lastIndexOf("/")+1);
				if (!isValidFileName(name)) {
					Logger.warn("save qr fail");
					Message errorMessage=resultHandler.obtainMessage();
					errorMessage.what=0;
					resultHandler.sendMessage(errorMessage);
					return;
				}
				String filePath=FileUtils2.getSaveDir()+File.separator+name;
				File saveFile=FileDownloader.download(filePath, qrUrl);
				Message message=resultHandler.obtainMessage();
				if(saveFile==null){
					Logger.warn("save qr fail");
					message.what=0;
				}else{
					// The scan broadcast lets the media scanner index the new file.
					GroupActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(filePath))));
					message.what=1;
					message.obj=filePath;				
				}
				resultHandler.sendMessage(message);
			}
		}
		
		/**
		 * Accepts a name only if it is non-empty, is not . or .., and has no slash, backslash or
		 * platform separator, so the joined path cannot leave the save directory.
		 */
		private boolean isValidFileName(String name) {
			return !StringUtils.isEmpty(name)
					&& !".".equals(name)
					&& !"..".equals(name)
					&& name.indexOf('/') < 0
					&& name.indexOf('\\') < 0
					&& name.indexOf(File.separatorChar) < 0;
		}
		
	}

	/**
	 * Shared by the date dialog and dateSetListener; both format dates as yyyy-MM-dd for the page.
	 */
	private DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Holds the picked date between the picker and the formatter; it is reset to now each time the
	 * dialog opens.
	 */
	private Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	
	/**
	 * 选择日期对话框
	 */
	private void showDatePickerDialog() {
		
		dateAndTime.clear();
		dateAndTime.setTime(new Date());
		
		View inflate = LayoutInflater.from(this).inflate(R.layout.layer_set_learn_date, null);
		final DatePicker datePicker = (DatePicker)inflate.findViewById(R.id.datepicker);
		datePicker.init(dateAndTime.get(Calendar.YEAR), 
				dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
					
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Re-initialising with today's fields and the same listener undoes a past
						// pick.
						if (isBeforeToday(view)) {
							view.init(dateAndTime.get(Calendar.YEAR), 
									dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH), this);
						}
					}
		
					/**
					 * 是否在今天之前
					 * @param view
					 * @return
					 */
					private boolean isBeforeToday(final DatePicker view) {
						Calendar nowCal = Calendar.getInstance();
						Calendar nowCalTmp = Calendar.getInstance();
						nowCalTmp.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 0, 0, 0);
						
						return nowCalTmp.before(nowCal);
					}
				});
		
		AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate).setNeutralButton("设置", 
				new DialogInterface.OnClickListener() {
					
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						// Reads the picker's current values, which the listener keeps at today or
						// later.
						dateAndTime.set(Calendar.YEAR, datePicker.getYear());
						dateAndTime.set(Calendar.MONTH, datePicker.getMonth());
						dateAndTime.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
						
						final String dateText = fmtDate.format(dateAndTime.getTime());
						
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadUrl(String.format("javascript:callbackDate2Web('" + dateText + "')"));
							}
						});
						dialog.cancel();
					}
				})
			.setNegativeButton("取消", 
				new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
			        public void onClick(DialogInterface dialog, int id) {
						VdsAgent.onClick(this, dialog, id);
			            dialog.cancel();
			        }
			}).create();
		
		if (!(dialog instanceof Dialog)) {
        	dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        } 
		
	}
	
	/**
	 * Applies the same formatting and page callback as the dialog's set button, for a
	 * DatePickerDialog.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = 
			new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				dateAndTime.set(Calendar.YEAR, year);
				dateAndTime.set(Calendar.MONTH, monthOfYear);
				dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				
				final String dateText = fmtDate.format(dateAndTime.getTime());
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadUrl(String.format("javascript:callbackDate2Web('" + dateText + "')"));
					}
				});
			}
		};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// While the WebView has history, back goes to the page's goback script instead of leaving
		// the activity. With no history, the default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadUrl(String.format("javascript:goback()"));
				}
			});
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ActivityHelper.with(this).unregister();
	}

	@Override
	public void uploadSuccess() {
		if (!isFinishing()) {
			
			final ConfirmDialog confirmDialog = ConfirmDialog.createDialog(this, true);
			confirmDialog.setTitleText(getString(R.string.group_upload_success));
			confirmDialog.setCancelText(getString(R.string.cancel));
			confirmDialog.setSubmitText(getString(R.string.refresh));
			confirmDialog.setCancelListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					confirmDialog.dismiss();
				}
			});
			confirmDialog.setSubmitListener(new View.OnClickListener() {
				
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					mWebView.reload();
					confirmDialog.dismiss();
				}
			});
			confirmDialog.show();
		}
		
	}

	@Override
	public void uploadFail() {
		if (!isFinishing()) {
			UiHelper.showRes(R.string.group_upload_fail);
		}
		
	}

	@Override
	public void uploadNoNeed() {
		if (!isFinishing()) {
			UiHelper.showRes(R.string.group_upload_noneed);
		}
	}

}

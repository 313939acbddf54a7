/*
 * Lets the user pick one of their decks from a popup list and download its words for offline use
 * through DownloadWordService. onCreate builds the views, wires listeners and calls initData,
 * which shows a loading dialog, registers a status receiver with downloadHandler, starts
 * InitDataTask and binds to the service if it is already running. Choosing a deck resets the
 * counters and runs LoadCountsTask; loadCounts reads the downloaded and total word counts and
 * updateProgress draws them on the ring. The DownloadListener callbacks react only to the book the
 * bound service reports. The action button starts, pauses or finishes depending on
 * downloadFinished and on whether the running service holds the shown bookId.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.model.DialogType;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.service.DownloadListener;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.RoundDrawable;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.WordDownloadManager;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.utils.helper.ServiceUtils;
import com.drasato.recite.utils.app.AppContextHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 离线下载页面
 */
public class OfflineDownloadActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DownloadListener {

    MainTitleView titleView;
    private View popupView;
    ListView bookListView;
    private PopupWindow bookPopup;
	private View downloadingLayout;
	private View progressLayout;
	private TextView hintText;
	private TextView downloadedText;
	private TextView totalText;
	private ImageView progressImage;
	private TextView infoText;
    TextView actionButton;
    
    /**
     * Its highlighted row is kept in step with selectedDeck by selectDeck.
     */
    DeckListAdapter deckAdapter;

    UserDeckModel selectedDeck;
    /**
     * Filled lazily by isAllDownloaded when still null; onItemClick indexes it by list position.
     */
    List<UserDeckModel> deckList;
    
	/**
	 * Id of the deck on screen; compared with downloadService.getBookId() to tell whether the
	 * running download belongs to this screen.
	 */
	int bookId;
	/**
	 * Together with totalCount this gives the ring fraction downloadedCount / totalCount.
	 */
	private int downloadedCount;
	private int totalCount;
	private RoundDrawable progressDrawable;
	ProgressBarDialog progressDialog;
	
	/**
	 * Stays null until a binding delivers it, so every use below checks for null first.
	 */
	DownloadWordService downloadService;

    private Dialog roundProgressDialog;	// 加载进度条

	/**
	 * Passed to ServiceUtils.isServiceRunning, so it must match DownloadWordService's fully
	 * qualified class name.
	 */
	private final String serviceClassName = "com.drasato.recite.android.service.DownloadWordService";
	/**
	 * When true, the action button closes the screen instead of starting or pausing.
	 */
	private boolean downloadFinished = false;
	
	private ServiceConnection serviceConnection = new DownloadServiceConnection(this);
	Handler downloadHandler = new DownloadHandler(this);
	
	/**
	 * 显示确认下载对话框
	 */
	private void showConfirmDialog(final UserDeckModel deck) {
		// Used when a download of another deck is running; the deck the user picked is handed to
		// ConfirmDownloadListener.
		final ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
		dialog.setTitleText(getString(R.string.download_confirm_msg));
		dialog.setSubmitText(getString(R.string.OK));
		dialog.setCancelText(getString(R.string.cancel));
		dialog.setCancelListener(new ConfirmCancelListener(this, dialog));
		dialog.setSubmitListener(new ConfirmDownloadListener(this, dialog, deck));

		dialog.show();
	}
    
    /**
     * 检查是否所有的词书都下载完
     */
	final boolean isAllDownloaded() {
		// Loads the user's decks only on the first call and reuses them afterwards.
		if (deckList == null) {
			deckList = DeckService.getInstance().getUserDecks();
		}
		// 小于词书的所有单词数认为未下载完
		for (UserDeckModel deck : deckList) {
			int downloaded = DeckService.getInstance().getDownloadedCount(deck.getBookId());
			int total = WordDownloadManager.getInstance().getWordCount(deck.getBookId());
			// A deck counts as done only when its total is nonzero and reached: 300 of 300 passes,
			// while 299 of 300 or 0 of 0 fails. An empty deck list returns true.
			if (total == 0 || downloaded < total) {
				return false;
			}
		}
		return true;
	}
    
    /**
     * 初始化界面
     */
	private void initViews() {
        // Runs before any inflation through UiHelper below.
        UiHelper.init();
        setContentView(R.layout.activity_offline_download);
        titleView = (MainTitleView)findViewById(R.id.offline_title);
		popupView = UiHelper.inflate(this, null, ViewSkinType.popuwindow_res);
		bookListView = (ListView)popupView.findViewById(R.id.lv);
		// The two -1 values are MATCH_PARENT, so the popup covers the full width and height.
		bookPopup = new PopupWindow(popupView, -1, -1, true);
		// A background drawable is set so that, together with setOutsideTouchable, touches outside
		// the popup can dismiss it.
		bookPopup.setBackgroundDrawable(new ColorDrawable());
		bookPopup.setFocusable(true);
		bookPopup.setTouchable(true);
		bookPopup.setOutsideTouchable(true);
		downloadingLayout = findViewById(R.id.downloading_layout);
		progressLayout = findViewById(R.id.download_progress_layout);
		hintText = (TextView)findViewById(R.id.download_hint_text);
		downloadedText = (TextView)findViewById(R.id.cur_downloaded_text);
        totalText = (TextView)findViewById(R.id.total_dowmload_text);
		progressImage = (ImageView)findViewById(R.id.progress_image);
        infoText = (TextView)findViewById(R.id.download_info_text);
        actionButton = (TextView)findViewById(R.id.action_text);
        
        progressDialog = new ProgressBarDialog(this);
		progressDialog.setMessageText(getString(R.string.downloading));
		progressDialog.setOnDismissListener(new ProgressDismissListener(this));
	}
	
	/**
	 * Ignores null. It re-registers the status receiver, clears the counters and the finished
	 * flag, then labels the button "pause" only when the service is running, bound and downloading
	 * this same bookId. LoadCountsTask then refreshes the counts.
	 */
	final void selectDeck(final UserDeckModel deck) {
		if (deck != null) {
			DownloadStatusReceiver.register(this, downloadHandler);
			downloadFinished = false;
			downloadedCount = 0;
			totalCount = 0;
			selectedDeck = deck;
			deckAdapter.setSelectedDeck(selectedDeck);
			bookId = selectedDeck.getBookId();
			infoText.setText(R.string.offline_download_describe);
			if (ServiceUtils.isServiceRunning(this, serviceClassName) && downloadService != null && bookId == downloadService.getBookId()) { // 下载中当前词书
				actionButton.setText(R.string.pause_download);
			} else {
				actionButton.setText(R.string.start_download);
			}
			// The title is the target name followed by the book name with the R.string.word text
			// removed.
			titleView.setCurrentSelect(selectedDeck.getTargetName() + selectedDeck.getBookName().replace(getString(R.string.word), ""));
			new LoadCountsTask(this).execute();
		}
	}
	
	/**
	 * 添加监听事件
	 */
	private void initListeners() {
		titleView.setClickListener(this);
		// A tap on the popup's own root view dismisses it (see onClick).
		popupView.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		bookListView.setOnItemClickListener(this);
	}
	
	private void initData(){
		// The loading dialog is shown before InitDataTask starts.
		showLoading();
		initProgressDrawable();
		progressImage.setImageDrawable(progressDrawable);
		// Falls back to the current book when the intent carries no "bookId" extra.
		bookId = getIntent().getIntExtra("bookId", AppContextHolder.getCurrentBookId());
		DownloadStatusReceiver.register(this, downloadHandler);
		downloadedCount = 0;
		totalCount = 0;
		downloadFinished = false;
		new InitDataTask(this).execute();
		// Binds only to an already running service, so a download started earlier reconnects to
		// this screen.
		if (ServiceUtils.isServiceRunning(this, serviceClassName)) {
			bindDownloadService();
		}
	}
	
	private void initProgressDrawable() {
		// Only the day and night modes are styled here; any other mode leaves the drawable's own
		// defaults.
		DayNightMode themeMode = ThemeManager.getInstance().getTheme();
		progressDrawable = new RoundDrawable();
		if (themeMode == DayNightMode.day) {
			progressDrawable.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.download_progress_stroke_width));
			progressDrawable.setStrokeColor(getResources().getColor(R.color.download_progress_stroke_color_day));
			progressDrawable.setCircleStrokeWidth(getResources().getDimensionPixelSize(R.dimen.download_progress_circle_stroke_width));
			progressDrawable.setCircleStrokeColor(getResources().getColor(R.color.download_progress_center_circle_stroke_color_day));
			progressDrawable.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.download_progress_circle_radius));
			progressDrawable.setCircleColor(getResources().getColor(R.color.download_progress_center_circle_color_day));
		} else if (themeMode == DayNightMode.night) {
			progressDrawable.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.download_progress_stroke_width));
			progressDrawable.setStrokeColor(getResources().getColor(R.color.download_progress_stroke_color_night));
			progressDrawable.setCircleStrokeWidth(getResources().getDimensionPixelSize(R.dimen.download_progress_circle_stroke_width));
			progressDrawable.setCircleStrokeColor(getResources().getColor(R.color.download_progress_center_circle_stroke_color_night));
			progressDrawable.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.download_progress_circle_radius));
			progressDrawable.setCircleColor(getResources().getColor(R.color.download_progress_center_circle_color_night));
		}
		progressDrawable.setBounds(new Rect(progressImage.getLeft(), progressImage.getTop(), progressImage.getRight(), progressImage.getBottom()));
	}
	
	/**
	 * 启动下载服务
	 */
	final void startDownloadService() {
		// Logs a "cache" analytics event with no parameters.
		AnalyticsTracker.getInstance().logEvent(this, "cache", (HashMap)null);
		Intent intent = new Intent(this, DownloadWordService.class);
		// The whole selected deck goes to the service under the "downloadModel" extra.
		intent.putExtra("downloadModel", selectedDeck);
		// The service is both started and bound, so it keeps running after unbinding until
		// stopDownloadService stops it.
		startService(intent);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 停止下载服务
	 */
	private void stopDownloadService() {
		// Unbinds before stopping so that this activity no longer holds the connection.
		unbindDownloadService();
		ServiceUtils.stopService(this, DownloadWordService.class);
	}
	
	/**
	 * 解绑服务
	 */
	private void unbindDownloadService() {
		// unbindService throws when nothing is bound; catching it lets onDestroy and pause call
		// this whether or not a binding exists.
		try {
			unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 绑定服务
	 */
	private void bindDownloadService() {
		Intent intent = new Intent(this, DownloadWordService.class);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 开启下载操作
	 */
	private void startDownloadIfAllowed() {
		boolean autoDownload = DeckService.getInstance().getUserSettings().isAutoDownload();
		// Three cases: with no connection a toast is shown; on a non-WIFI network with auto
		// download off the data-use dialog asks first; otherwise, for example on mobile data with
		// auto download on, the download starts at once.
		if (NetworkTypeHelper.getNetworkType() == NetworkType.NO_CONNECT) {
			UiHelper.showToast(getString(R.string.network_unavailable));
		} else if (NetworkTypeHelper.getNetworkType() != NetworkType.WIFI && !autoDownload) {
			showNetworkDialog();
		} else {
			actionButton.setText(R.string.pause_download);
			startDownloadService();
		}
	}
	
	/**
	 * 停止下载操作
	 */
	final void pauseDownload() {
		actionButton.setText(R.string.start_download);
		stopDownloadService();
	}
	
	private void showDownloadComplete() {
		// Once this flag is set, the next button click finishes the screen.
		downloadFinished = true;
		if (selectedDeck != null) {
			infoText.setText(String.format(getString(R.string.offline_download_complete), selectedDeck.getBookName()));
		}
		actionButton.setText(R.string.finish_action);
	}
	
	final void resetDownloadView() {
		// Unlike showDownloadComplete, this also restyles the view as done: finished circle color,
		// full ring, progress layouts hidden and hint shown.
		downloadFinished = true;
		DayNightMode themeMode = ThemeManager.getInstance().getTheme();
		if (themeMode == DayNightMode.day) {
			progressDrawable.setCircleColor(getResources().getColor(R.color.download_progress_center_circle_color_day_download_finish));
		} else if (themeMode == DayNightMode.night) {
			progressDrawable.setCircleColor(getResources().getColor(R.color.download_progress_center_circle_color_night_download_finish));
		}
		progressDrawable.setProgress(1.0F);
		hintText.setVisibility(View.VISIBLE);
		downloadingLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
        infoText.setVisibility(View.INVISIBLE);
        actionButton.setText(R.string.finish_action);
	}
	
	final void loadCounts() {
		// Fills only the two counters for bookId and touches no views; updateProgress shows them.
		downloadedCount = DeckService.getInstance().getDownloadedCount(bookId);
		totalCount = WordDownloadManager.getInstance().getWordCount(bookId);
	}
	
	final void updateProgress() {
		downloadedText.setText("" + downloadedCount);
		totalText.setText("" + totalCount);
		// Guards the division: with 150 of 600 the ring shows 0.25; with a total of 0 the ring is
		// left as it was.
		if (totalCount > 0) {
			progressDrawable.setProgress((float)downloadedCount / totalCount);
		}
		// 下载完成
		if (totalCount != 0 && downloadedCount >= totalCount) {
			showDownloadComplete();
		}
	}
    
	/**
	 * 显示流量提示框
	 */
	private void showNetworkDialog() {
		// Shown by startDownloadIfAllowed when on a non-WIFI network with auto download turned
		// off.
		DialogEntity dialogBuilder = new DialogEntity(DialogType.ButtonDialog);
		dialogBuilder.setTitle(getString(R.string.download_network_hint));
        dialogBuilder.setContent(getString(R.string.network_setting_hint));
        dialogBuilder.setHintMsg1(getString(R.string.close_net_remind));
        dialogBuilder.setLeftButtonText(getString(R.string.cancel));
        dialogBuilder.setRightButtonText(getString(R.string.ok));
        dialogBuilder.setLeftOnClickListener(new NetworkCancelListener(this));
        dialogBuilder.setRightOnClickListener(new NetworkConfirmListener(this));

        DialogFactory.getInstance().createDialog(dialogBuilder, this).show();
    }
    
    /**
     * 加载进度条
     */
    private void showLoading() {
        // Built once and reused on later calls.
        if (roundProgressDialog == null) {
            DialogEntity dialogBuilder = new DialogEntity();
            dialogBuilder.setType(DialogType.RoundProgressDialog);
            dialogBuilder.setMessage(getString(R.string.progress_dialog_loading));
            roundProgressDialog = DialogFactory.getInstance().createTypedDialog(dialogBuilder, this);
        }
        roundProgressDialog.show();
    }
    
    /**
     * 隐藏进度条
     */
    final void hideLoading() {
        // Dismisses only a showing dialog of a live activity, so calling it twice or while
        // finishing does nothing.
        if (roundProgressDialog != null && roundProgressDialog.isShowing() && !isFinishing()) {
            roundProgressDialog.dismiss();
        }
    }
    
	// 单词下载完成
	@Override
	public void onDownloadFinished() {
		// Events are ignored when unbound or for another book. The UI is marked complete first,
		// then the service is unbound and stopped, then DownloadCompleteTask runs.
		if (downloadService != null && bookId == downloadService.getBookId()) {
			showDownloadComplete();
			stopDownloadService();
			new DownloadCompleteTask(this).execute();
		}
	}
	
	// 单词下载进度更新
	@Override
	public void onDownloadProgress(final int progress) {
		if (downloadService != null && bookId == downloadService.getBookId()) {
			// progress is taken as the absolute count of downloaded words, not a percentage.
			downloadedCount = progress;
			downloadedText.setText("" + downloadedCount);

			if (totalCount > 0) {
				progressDrawable.setProgress((float)downloadedCount / totalCount);
			}
		}
	}

    /**
     * 关闭Dialog
     * @param dialog 对话框
     */
    public void dismissDialog(Dialog dialog) {
        // Same guards as hideLoading, for any dialog the caller passes.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

	@Override
	public void onClick(View v) {
		if (v == popupView) {
			bookPopup.dismiss();
        } else if (v == actionButton) {
			// After completion the button broadcasts STATUS_CHANGE_ACTION and closes the screen.
			if (downloadFinished) {
				sendBroadcast(new Intent(MainActivity.STATUS_CHANGE_ACTION));
				finish();
			} else {
				// Running for this book means pause; running for another book asks for
				// confirmation; not running means start, subject to the network checks.
				if (ServiceUtils.isServiceRunning(this, serviceClassName)) { // 下载服务运行中
					if ((downloadService != null && bookId == downloadService.getBookId())) { // 下载中当前词书
						pauseDownload();
					} else {
						showConfirmDialog(selectedDeck);
					}
				} else {
					startDownloadIfAllowed();
				}
			}
		} else if (v.getId() == R.id.new_main_title) {
			if (bookPopup.isShowing()) {
				bookPopup.dismiss();
			} else {
				bookPopup.showAsDropDown(titleView);
			}
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Views must exist before listeners are set and before initData uses progressImage and the
		// popup.
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the receiver registration from initData and selectDeck.
		DownloadStatusReceiver.unregister(this);
		unbindDownloadService();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (bookPopup.isShowing()) {
			bookPopup.dismiss();
		}
		// This local bookId shadows the field and holds the tapped deck's id.
		int bookId = deckList.get(position).getBookId();
		// Switches directly when no service runs, none is bound or it already downloads this deck;
		// otherwise asks first.
		if (!ServiceUtils.isServiceRunning(this, serviceClassName) || downloadService == null || bookId == downloadService.getBookId()) { // 下载中当前词书
			selectDeck(deckList.get(position));
		} else {
			showConfirmDialog(deckList.get(position));
		}
	}
}

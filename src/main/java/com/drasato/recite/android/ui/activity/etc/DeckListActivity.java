/*
 * Shows the user's decks in a list and handles switching, deleting, opening and
 * offline-downloading each one. The deck list is read from DeckService on a background executor,
 * then applied on the UI thread through DeckHandler using message codes 0 (show loading), 1 (apply
 * list) and 2 (after a switch). Row actions arrive through the DeckActionListener callbacks.
 * Opening and downloading a deck first go through prepareDeck, which fetches the book through
 * VocabularyDownloadManager and then continues in next. Downloads go to DownloadWordService, which
 * is bound when it runs and reports progress back to the adapter. deckList, deckAdapter,
 * downloadService and pendingDeck are shared by the handler, the service callbacks and the click
 * handlers, and loadDecks (from onResume) must run first because it creates the handler and
 * executor that later steps use.
 */
package com.drasato.recite.android.ui.activity.etc;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.task.plan.StudyPlanLoadTask;
import com.drasato.recite.sync2.VocabularySyncManager;
import com.drasato.recite.review.PlanManager;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.adapter.DeckAdapter2;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.GroupCustomDialog;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.DeckActionListener;
import com.drasato.recite.callback.DownloadListener;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.app.UserStudyPlanRepository;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.utils.helper.ServiceUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 名称：课本列表页
 * 描述：展示用户添加的背诵课本列表<br/>
 * 功能：（1）展示背诵课本列表；（2）切换背诵课本；（3）删除背诵课本；（4）点击进入课本详情页；（5）添加背单词入口<br/>
 */
public class DeckListActivity extends BaseActivity implements View.OnClickListener, DownloadWordService.DownloadCallback, DeckActionListener {

    /**
     * 消息处理对象
     */
    private Handler handler;

    /**
     * 列表对象
     */
    private ListView deckListView;

    /**
     * 列表数据对象
     */
    private List<UserDeckModel> deckList;

    /**
     * 标题栏管理对象
     */
    private MainTitleView titleView;

    /**
     * 仓库操作对象
     */
    private PlanManager deckHelper;

    /**
     * 描述区域对象
     */
    private View descLayout;

    /**
     * 描述文本对象
     */
    private TextView descText;
    /**
     * 描述删除按钮对象
     */
    private ImageView descDeleteButton;

    /**
     * 列表适配器
     */
    DeckAdapter2 deckAdapter;

    /**
     * dialog 加载对象
     */
    private Dialog loadingDialog;

    /**
     * 线程对象
     */
    private ExecutorService executor;

    /**
     * 下载课本服务中介，用于绑定下载课本服务
     */
    DownloadWordService downloadService;

    /**
     * 当前选中的课本信息
     */
    UserDeckModel selectedDeck;

    /**
     * 等待服务连接后再加入下载的课本
     */
    UserDeckModel pendingDeck;

    /**
     * Binding callback for DownloadWordService. On connect it takes the service from LocalBinder,
     * registers this activity for progress callbacks, and then starts any deck that was parked in
     * pendingDeck while the bind was in flight.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            downloadService = ((DownloadWordService.LocalBinder) binder).getService();
            downloadService.registerCallback(DeckListActivity.this);
            if (pendingDeck != null) {
                UserDeckModel deck = pendingDeck;
                // pendingDeck is cleared before startDownload runs. Because downloadService is now
                // set, startDownload takes the addDeck branch instead of binding again.
                pendingDeck = null;
                startDownload(deck);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the reference is dropped. A later startDownload sees null and binds again.
            downloadService = null;
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is notified before dispatch. right_image1 is the title bar action
        // wired through titleView.setClickListener in initViews.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.right_image1:
                ActivityNavigator.openTargetSelect(DeckListActivity.this, true);
                break;
            case R.id.deck_desc_delete:
                // The description panel is hidden now, and recordDescDismissed stores a flag so
                // the dismissal is kept.
                descLayout.setVisibility(View.GONE);
                recordDescDismissed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // 如果DownloadWordService后台服务正在运行，则绑定Service,目的是为了更新UI
        if (ServiceUtils.isServiceRunning(this, "com.drasato.recite.android.service.DownloadWordService")) {
            // The activity binds only to a service that is already running. It does not start one
            // here; it binds just to receive progress for the rows.
            Intent intent = new Intent(this, DownloadWordService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // 统计
        EventTracker.getInstance().track(this, "myWordBankAdd");
        // 订阅学习计划改变信息
        UserStudyPlanRepository.getInstance().addListener(new StudyPlanCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Defaults to false, so a running service this activity never bound to is stopped below.
        boolean isDownload = false;
        if (downloadService != null) {
            isDownload = downloadService.isDownloading();
            // Any exception from unbinding is printed, so destroy still goes on to the stop check.
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stops the service only when it is running and was not mid-download. For example, an idle
        // service is stopped, but one still downloading keeps running after this page closes.
        if (ServiceUtils.isServiceRunning(this, "com.drasato.recite.android.service.DownloadWordService") && !isDownload) {
            ServiceUtils.stopService(this, DownloadWordService.class);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made on the detail, add or settings
        // pages show up when the user returns.
        loadDecks();
    }

    @Override
    public void onDownloadStarted(UserDeckModel deck) {
        // The adapter is null until the first list is applied in message 1, and callbacks can
        // arrive before that. In that case they are dropped.
        if (deckAdapter != null) {
            deckAdapter.markDownloading(deck);
        }
    }

    @Override
    public void onDownloadUpdated(UserDeckModel deck) {
        if (deckAdapter != null) {
            deckAdapter.updateDownloadProgress(deck);
        }
    }

    @Override
    public void onDownloadEnded(UserDeckModel deck) {
        // A finished download is rendered through the same progress update as an in-progress one.
        // The deck's own status decides what the row shows.
        if (deckAdapter != null) {
            deckAdapter.updateDownloadProgress(deck);
        }
    }

    @Override
    public void onChangeDeckClick(final UserDeckModel deck) {
        // Nothing happens for a null deck or for the deck that is already current. Only a
        // different book id opens the confirmation.
        if (deck != null && deck.getBookId() != AppContextHolder.getCurrentBookId()) {
            final ConfirmDialog confirmDialog = ConfirmDialog.createDialog(this, true);
            // The change_deck_desc format string takes the deck's book name as its argument.
            confirmDialog.setTitleText(String.format(getString(R.string.change_deck_desc), deck.getBookName()));
            confirmDialog.setCancelText(getString(R.string.alertDialog_cancle));
            confirmDialog.setSubmitText(getString(R.string.alertDialog_ensure));
            confirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    confirmDialog.dismiss();
                }
            });

            // Confirming is handled by ConfirmDeckActionListener, which is given this activity,
            // the deck and the dialog to dismiss.
            confirmDialog.setSubmitListener(new ConfirmDeckActionListener(this, deck, confirmDialog));
            // 显示对话框
            confirmDialog.show();
        }

    }

    @Override
    public void onDeckClick(UserDeckModel deck) {
        // Code 2 makes next open the book's plan page after the book data fetch, whether that
        // fetch succeeds or fails.
        prepareDeck(2, deck);
    }

    @Override
    public void onDeleteDeckClick(final UserDeckModel deck) {
        // 已选的废词本不可删除
        if (deck.isCurrent()) {
            // The current deck cannot be deleted, so only a toast is shown and nothing is removed.
            UiHelper.show(getResources().getString(R.string.modify_plan_cant_delete));
        } else {
            // 有离线包，提示主角删除离线包
            if (TeamSyncManager.getInstance().hasCache(deck.getBookId())) {
                // A deck with a TeamSyncManager cache gets the group hint dialog instead of the
                // delete confirmation.
                showModifyPlanDialog();
            } else {
                final ConfirmDialog confirmDialog = ConfirmDialog.createDialog(this, true);
                confirmDialog.setTitleText(getString(R.string.modify_plan_delete));
                confirmDialog.setCancelText(getString(R.string.cancel));
                confirmDialog.setSubmitText(getString(R.string.submit));
                confirmDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        confirmDialog.dismiss();
                    }
                });
                // The delete itself runs in DeleteDeckClickListener, which is given this activity,
                // the deck and the dialog.
                confirmDialog.setSubmitListener(new DeleteDeckClickListener(this, deck, confirmDialog));
                // 显示对话框
                confirmDialog.show();
            }
        }

    }

    @Override
    public void onDownloadClick(UserDeckModel deck) {
        // A deck with status 4 ignores download clicks completely.
        if (deck.getDownloadStatus() != 4) {
            if (downloadService != null) {
                UserDeckModel currentModel = downloadService.getCurrentDeck();
                // 如果点击的课本为正在下载的课本，则停止下载
                if (currentModel != null && deck.getBookId() == currentModel.getBookId() && downloadService.stopDeck(deck.getBookId())) {
                    deck.setDownloadStatus(3);
                    deckAdapter.notifyDataSetChanged();
                    return;
                }
                // 如果点击的是正在等待下载的课本，则将其状态改为 未下载 状态并从等待队列中去除
                boolean isExist = false;
                // The queue is matched by book id, not by object reference, so a list model and a
                // queued model for the same book are treated as the same deck.
                for (UserDeckModel model : downloadService.getDeckQueue()) {
                    if (deck.getBookId() == model.getBookId()) {
                        isExist = true;
                        break;
                    }
                }
                // A queued deck that is removed returns to status 0. If the service is unbound, or
                // the deck is neither current nor queued, the click goes on to prepareDeck with
                // code 3.
                if (isExist && downloadService.removeDeck(deck)) {
                    deck.setDownloadStatus(0);
                    deckAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // 下载课本
            prepareDeck(3, deck);
        }
    }

    private PlanManager getDeckHelper() {
        // PlanManager is created lazily from the application context and reused by loadPlan.
        if (deckHelper == null) {
            deckHelper = new PlanManager(getApplicationContext());
        }
        return deckHelper;
    }

    /**
     * 初始化视图对象<br/>
     */
    private void initViews() {
        // This must run before any listener or handler touches the views. Both click sources feed
        // back into this activity's onClick.
        setContentView(R.layout.activity_deck_list);
        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        descLayout = findViewById(R.id.layout_deck_desc);
        descText = (TextView) findViewById(R.id.deck_desc);
        descDeleteButton = (ImageView) findViewById(R.id.deck_desc_delete);
        descDeleteButton.setOnClickListener(this);
        deckListView = (ListView) findViewById(R.id.deck_list);
        titleView.setClickListener(this);
    }

    private void loadPlan(int oldDeckId) {
        // Deletes the plan for the signed-in user and the given deck id. DeleteDeckTask calls it
        // only after both deletions succeed.
        int userId = AppDataFacade.getInstance().getUserId();
        getDeckHelper().deletePlan(userId, oldDeckId);
    }

    /**
     * 处理课本数据后继续执行下一步操作
     */
    void prepareDeck(final int what, final UserDeckModel deck) {
        // Success and failure both continue to next, so the requested action still runs when the
        // book fetch fails.
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onSuccess() {
                next(what, deck);
            }

            @Override
            public void onFailure() {
                next(what, deck);
            }
        };
        DownloadProgressHandler task = new DownloadProgressHandler(this, downloadListener);
        // The fetch is keyed by the deck's book id and order type, and it reports back through the
        // DownloadProgressHandler.
        VocabularyDownloadManager.getInstance().download(task, deck.getBookId(), deck.getOrderType());
    }

    private void sendMessage(int what, Object object) {
        // Messages are silently dropped while handler is null. loadDecks creates it before
        // submitting any task, so the load and change tasks can post.
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    /**
     * 加载列表
     */
    void loadDecks() {
        // Created once, from onResume on the UI thread, so the no-argument Handler is tied to the
        // main looper and every switch case below runs on the UI thread.
        if (handler == null) {
            handler = new DeckHandler();
        }
        if (executor == null) {
            // One cached pool is reused across resumes. Each resume submits a new LoadDecksTask,
            // and ChangeDeckTask runs on the same pool.
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new LoadDecksTask());
    }

    private class DeckHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // The superclass dispatch runs first. The switch then handles the codes 0, 1 and 2
            // sent by the background tasks.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    // The loading dialog is built once and reused for later loads.
                    if (loadingDialog == null) {
                        DialogEntity builder = new DialogEntity();
                        builder.setStyle(DialogType.RoundProgressDialog);
                        builder.setLoadingText(getString(R.string.data_loading));
                        loadingDialog = DialogFactory.getInstance().createDialog(builder, DeckListActivity.this);
                    }
                    // The dialog appears only when no rows are shown yet, so reloads on resume
                    // over an existing list do not flash it.
                    if (deckAdapter == null || deckAdapter.getCount() == 0) {
                        VdsAgent.showDialog(loadingDialog);
                    }
                    break;
                case 1:
                    // 更新正在下载的课本状态
                    if (downloadService != null) {
                        UserDeckModel currentModel = downloadService.getCurrentDeck();
                        // deckList was replaced by LoadDecksTask before it sent code 1, so this
                        // reads the new list. The service's live state is laid over the statuses
                        // DeckService returned. For example, while book 7 downloads with book 9
                        // queued, deck 7 becomes 1, deck 9 becomes 2, and all other decks keep
                        // their loaded status.
                        for (UserDeckModel deck : deckList) {
                            if (currentModel != null && deck.getBookId() == currentModel.getBookId()) {
                                // The current deck is marked 1 only while the service reports it
                                // is actually downloading.
                                if (downloadService.isDownloading()) {
                                    deck.setDownloadStatus(1);
                                }
                            }
                            // 更新下载队列中的课本状态
                            for (UserDeckModel model : downloadService.getDeckQueue()) {
                                if (deck.getBookId() == model.getBookId()) {
                                    deck.setDownloadStatus(2);
                                    break;
                                }
                            }
                        }
                    }
                    // 初次进去列表
                    if (deckAdapter == null) {
                        LinearLayoutManager llm = new LinearLayoutManager(DeckListActivity.this);
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        // The activity serves as both the context and the DeckActionListener, so
                        // row clicks come back to the on*Click methods.
                        deckAdapter = new DeckAdapter2(DeckListActivity.this, deckList, DeckListActivity.this);
                        deckListView.setAdapter(deckAdapter);
                    } else {
                        // Later loads push the new list into the existing adapter instead of
                        // replacing it.
                        deckAdapter.setData(deckList);
                    }
                    // The loading dialog is dismissed once the list data is applied.
                    if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                        // The isFinishing check avoids dismissing a dialog on an activity that is
                        // being torn down.
                        loadingDialog.dismiss();
                    }
                    break;
                case 2:
                    // Code 2 is sent by ChangeDeckTask. The main screen is told to change tab, and
                    // then this page closes.
                    Intent intent = new Intent(MainActivity.TAB_CHANGE_ACTION);
                    sendBroadcast(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 异步线程加载列表数据
     */
    class LoadDecksTask implements Runnable {

        @Override
        public void run() {
            // 发送开始加载数据消息
            sendMessage(0, null);
            // This runs on the executor thread and reassigns the shared deckList field. Code 1 is
            // sent only after the assignment.
            deckList = DeckService.getInstance().getDecks();
            sendMessage(1, null);
        }
    }

    /**
     * 异步线程切换当前课本
     */
    class ChangeDeckTask implements Runnable {

        private int deckId;

        public ChangeDeckTask(int deckId) {
            this.deckId = deckId;
        }

        @Override
        public void run() {
            // The current deck is switched off the UI thread. Code 2 is posted only when
            // setCurrentDeck returns.
            DeckService.getInstance().setCurrentDeck(deckId);
            sendMessage(2, null);
        }
    }

    /*
    * 更改加入学习计划数据
    * **/
    public class StudyPlanCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onError(Exception exception) {
            // Errors and JSON failures from the plan listener are only logged.
            Logger.debug("Avery", exception);
        }

        @Override
        public void onJson(String error) {
            Logger.debug("Avery", error);
        }

        @Override
        public void onListSuccess(List<Serializable> deleteIds) {

        }

        @Override
        public void onSuccess(Serializable data) {
            // Guests are skipped. For signed-in users, only a response with code 0 is applied.
            if (!UserSession.getInstance().isGuest()) {
                // The payload is cast directly, so this callback expects a UserStudyPlanModel.
                UserStudyPlanModel userStudyPlanModel = (UserStudyPlanModel) data;
                if (userStudyPlanModel.getCode() == 0) {
                    List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> userStudyPlans = userStudyPlanModel.getData().getUserStudyPlan();
                    // The returned plans are handed to StudyPlanLoadTask and, on the next
                    // statement, to VocabularySyncManager for a batch sync.
                    StudyPlanLoadTask task = new StudyPlanLoadTask(DeckListActivity.this, true, userStudyPlans);
                    task.execute();
                    // 批量同步改变词本学习计划状态
                    VocabularySyncManager.getInstance().startSync(DeckListActivity.this, userStudyPlans, false, false, null);
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    private void showModifyPlanDialog() {
        // Builds the group hint dialog from two hint strings, for decks that TeamSyncManager
        // reports as cached.
        GroupCustomDialog.Builder builder = new GroupCustomDialog.Builder(this);
        builder.setLayout(R.layout.dialog_custom_group_layer);
        builder.setHitText1(R.string.group_modify_plan_dialog_hit1);
        builder.setHitText2(R.string.group_modify_plan_dialog_hit2);
        builder.setClickListener(new GroupCustomDialog.ViewClickListener() {
            @Override
            public void onClick(View view, final Dialog dialog) {
            }
        });
        builder.build().show();
    }

    /**
     * 后台线程删除课本数据
     */
    public class DeleteDeckTask extends AsyncTask {

        /**
         * 显示对话对象
         */
        Dialog progressDialog;

        private int deckId;

        public DeleteDeckTask(int deckId) {
            this.deckId = deckId;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Both deletions run even if the first one fails. The result is true only when both
            // succeed. For example, if the deck data is removed but deleteBook returns false, the
            // progress is kept and a failure toast follows.
            boolean deleleDeckRet = DeckService.getInstance().deleteDeckData(deckId);
            boolean deleteBookRet = VocabularyDownloadManager.getInstance().deleteBook(deckId);
            boolean result = deleteBookRet && deleleDeckRet;
            // 清除题目进度缓存
            if (result) {
                // Exam progress is reset to 0 only after both deletions succeed.
                ExamTestManager.getInstance().updateProgress(deckId, 0);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The raw AsyncTask returns Object, so the Boolean from doInBackground is unboxed
            // here.
            boolean ret = (Boolean) o;
            if (ret) {
                loadPlan(deckId);
            } else {
                UiHelper.show(R.string.deck_delete_fail);
            }
            // The spinner is dismissed on both success and failure, unless the activity is
            // finishing.
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        protected void onPreExecute() {
            // This runs on the UI thread before doInBackground, so the delete spinner is showing
            // while the data is removed.
            super.onPreExecute();
            // 显示旋转进度条
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setLoadingText(getString(R.string.deck_delete_run));
            progressDialog = DialogFactory.getInstance().createDialog(builder, DeckListActivity.this);
            VdsAgent.showDialog(progressDialog);
        }
    }

    /**
     * 切换当前期次
     */
    void setCurrentPlan(int oldDeckId) {
        // Uploads plans through a new PlanManager built on this activity's context.
        new PlanManager(this).uploadPlans();
    }

    private void startDownload(UserDeckModel downloadModel) {
        // The auto-download setting decides whether a non-Wi-Fi connection may start a download.
        boolean enableCache = DeckService.getInstance().getDownloadSettings().isAutoDownload();
        // There are three outcomes. With no connection only a toast appears. On a non-Wi-Fi
        // network with auto-download off, the notice dialog appears and nothing is queued.
        // Otherwise the download proceeds.
        if (NetworkTypeHelper.getNetType() == NetworkType.NO_CONNECT) {
            UiHelper.show(getString(R.string.net_error));
        } else if (NetworkTypeHelper.getNetType() != NetworkType.WIFI && !enableCache) {
            showDownloadNotice();
        } else {
            EventTracker.getInstance().track(this, "cache");
            // With no bound service, the deck travels as the "downloadModel" extra. A stopped
            // service is started with it and the row is marked 1 at once. A running but unbound
            // service gets the deck through pendingDeck after onServiceConnected. Both cases bind.
            if (downloadService == null) {
                Intent intent = new Intent(this, DownloadWordService.class);
                intent.putExtra("downloadModel", downloadModel);
                if (!ServiceUtils.isServiceRunning(this, "com.drasato.recite.android.service.DownloadWordService")) {
                    // 如果服务没启动，则启动
                    startService(intent);
                    downloadModel.setDownloadStatus(1);
                    deckAdapter.notifyDataSetChanged();
                } else {
                    pendingDeck = downloadModel;
                }
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else if (downloadService.isDownloading()) {
                // While another deck is downloading, addDeck queues this one (status 2). A false
                // return means the queue refused it, and the overmax toast is shown.
                if (downloadService.addDeck(downloadModel)) {
                    downloadModel.setDownloadStatus(2);
                    deckAdapter.notifyDataSetChanged();
                } else {
                    Toast toast = Toast.makeText(this, getString(R.string.offline_download_overmax), Toast.LENGTH_LONG);
                    VdsAgent.showToast(toast);
                }
            } else {
                // An idle bound service takes the deck directly, so the row is marked as
                // downloading (1).
                if (downloadService.addDeck(downloadModel)) {
                    downloadModel.setDownloadStatus(1);
                    deckAdapter.notifyDataSetChanged();
                } else {
                    Toast toast = Toast.makeText(this, getString(R.string.offline_download_overmax), Toast.LENGTH_LONG);
                    VdsAgent.showToast(toast);
                }
            }
        }
    }

    /**
     * 处理拉取到课本相关数据后继续下一步操作
     */
    void next(int what, final UserDeckModel deck) {
        // Continues the action chosen in prepareDeck. Code 1 switches the deck, 2 opens the book's
        // plan page, and 3 starts a download.
        switch (what) {
            // 更换课本
            case 1:
                changeDeck();
                break;
            // 点击打开课程详情页
            case 2:
                // This posts on handler, so loadDecks must already have run. The page opens after
                // a 150 ms delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.openModifyPlanForBook(DeckListActivity.this, deck.getBookId());
                    }
                }, 150);

                break;
            // 下载课程
            case 3:
                // The deck's total word count is taken from DeckService before it is passed to the
                // download service.
                deck.setAllCount(DeckService.getInstance().getAllCount(deck.getBookId()));
                startDownload(deck);
                break;
            default:
                break;
        }
    }

    /**
     * 更换课本逻辑处理
     */
    private void changeDeck() {
        // Does nothing unless selectedDeck and executor are both set. The success toast appears as
        // soon as ChangeDeckTask is submitted, before the switch finishes.
        if (selectedDeck != null && executor != null) {
            executor.execute(new ChangeDeckTask(selectedDeck.getBookId()));
            UiHelper.show(R.string.ac_more_change_deck_success);
        }
    }

    /**
     * 记录描述信息已关闭
     */
    private void recordDescDismissed() {
        // Stores the "deck_desc" flag through GuideHelper, so the dismissal of the description
        // panel is recorded.
        GuideHelper.saveFlag("deck_desc", true, 1, 1);
    }

    private void showDownloadNotice() {
        DialogEntity builder = new DialogEntity();
        // The AlertDialog that reads the DialogInterface listeners set below (DialogFactory switches
        // on the type; none set was a NullPointerException).
        builder.setStyle(DialogType.ButtonDialog);
        builder.setContent(getString(R.string.setting_download_notice));
        builder.setNegativeText(getString(R.string.setting_next_time));
        builder.setPositiveText(getString(R.string.setting_now));
        // "Next time" only closes the notice, and the download stays unstarted.
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        // "Now" closes the notice and then opens the settings screen.
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                ActivityNavigator.openSettings(DeckListActivity.this);
            }
        });
        // The factory builds the dialog from the entity, and it is shown through the analytics
        // agent's wrapper.
        Dialog dialog = DialogFactory.getInstance().createDialog(builder, this);
        VdsAgent.showDialog(dialog);
    }
}

/*
 * Runs the app's main tabbed screen: a MainViewPager holds four fragment pages, with four tab
 * buttons kept in tabButtons in page order (recite, wordbook, happy learn, me). onCreate builds
 * the views, shows either the new-plan dialog or the learn-word guide, and starts a background
 * thread for database and alarm setup. It also registers a receiver that lets other screens switch
 * tabs by broadcast, and starts plan, deck and video-course syncing. Each onResume fetches
 * notices, plan download status and course news; their callbacks store flags that
 * refreshNoticeRedPoint combines into one red point and forward to the optional tabListener. The
 * back key is intercepted to ask before exiting the whole app.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.resource.cache.manager.ResourceCache;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.dao.content.BookDao;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.review.DeckSyncTask;
import com.drasato.recite.android.task.plan.StudyPlanLoadTask;
import com.drasato.recite.sync2.VocabularySyncManager;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.service.WifiUpdateService;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.personinfo.LogoutNavigator;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.widget.FlagToggleView;
import com.drasato.recite.android.ui.views.widget.MainViewPager;
import com.drasato.recite.android.ui.views.widget.animview.AnimButtonView;
import com.drasato.recite.login2.ProgressCallback;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.AppLifecycleAction;
import com.drasato.recite.config.configs.GuideCacheManager;
import com.drasato.recite.service.VideoSetManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.manager.app.MyCourseRepository;
import com.drasato.recite.manager.app.NoticeRepository;
import com.drasato.recite.manager.app.ProgramRepository;
import com.drasato.recite.service.AppDataManager;
import com.drasato.recite.manager.app.UserStudyPlanRepository;
import com.drasato.recite.models.model.CourseUpdate;
import com.drasato.recite.models.model.NoticeBeanModel;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.models.model.ProgramModelList;
import com.drasato.recite.models.model.UserStudyPlanModel;
import com.drasato.recite.models.vmodel.NoticeCheckResultModel;
import com.drasato.recite.models.vmodel.NoticeMyCourseModel;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.dbsync.AppHelper;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.utils.helper.ServiceUtils;
import com.drasato.recite.utils.helper.SessionUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主页面
 *
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
  /**
   * Intent action strings shared with other components; the four tab actions are matched in
   * changeTabReceiver, and loadNoticeCheck sends NOTIFY_CHANGE_ACTION after each successful notice
   * result.
   */
  public static String TAB_CHANGE_ACTION = "com.drasato.reciteword.changeTab";
  public static String TAB_START_WORD_ACTION = "com.drasato.reciteword.changeTab_startword";
  public static String TAB_FIND_CONTENT_ACTION = "com.drasato.reciteword.changeTab_findcontent";
  public static String TAB_WORDBOOK_ACTION = "com.drasato.reciteword.changeTab_wordbook";
  public static String TAB_ME_ACTION = "com.drasato.reciteword.changeTab_mepager";
  public static String STATUS_CHANGE_ACTION = "com.drasato.reciteword.chanagestaues";
  public static String PLAN_CHANGE_ACTION = "com.drasato.reciteword.changeplan";
  public static String NOTIFY_CHANGE_ACTION = "com.drasato.reciteword.changenotify";

  /**
   * Set through setTabListener by whichever component wants results: it gets notice results
   * through showResult, the new-course flag through setLoading and the downloadable-plan flag
   * through setEnabledState. It may be null, so every use is null-checked.
   */
  private ProgressCallback tabListener;
  private ConfirmDialog confirmDialog;
  private MainViewPager mainViewPager;
  private MainPagerAdapter pagerAdapter;
  /**
   * tabButtons holds these four in page-index order (0 recite, 1 wordbook, 2 happy learn, 3 me),
   * which differs from the order declared here; that index is what the receiver, onClick and
   * onPageSelected use.
   */
  private AnimButtonView reciteTab, happyLearnTab, wordbookTab, meTab;
  private List<AnimButtonView> tabButtons;
  // 是否有新通知
  private boolean hasNewNotice = false;
  // 最新的通知
  private String noticeContent;
  // 未读通知数量
  private int unreadNoticeCount = 0;
  // 是否有新的课程
  private boolean hasNewCourse;
  // 是否有可下载的单词书
  private boolean hasDownloadablePlan = false;
  /**
   * Read only by refreshNoticeRedPoint, as one of the five inputs that decide whether the red
   * point shows.
   */
  private boolean hasPendingPlan = false;
  // 标识是否需要对新计划显示提示框
  private boolean newPlanPending;
  private LinearLayout collectTab;
  private ImageView notifyRedPoint;
  private View mainLayout;
  /**
   * Maps each tab action to a page index: TAB_CHANGE_ACTION 0, TAB_WORDBOOK_ACTION 1,
   * TAB_FIND_CONTENT_ACTION 2, TAB_ME_ACTION 3. Each branch clears every check first so that only
   * the target tab is left checked, and setCurrentItem with false jumps without the smooth-scroll
   * animation.
   */
  private final BroadcastReceiver changeTabReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("com.drasato.recite.android.ui.activity.ActivityPlanDesplay.rankClick")) {

      } else if (intent.getAction().equals(TAB_CHANGE_ACTION)) {
        uncheckAllTabs();
        tabButtons.get(0).setChecked(true);
        mainViewPager.setCurrentItem(0, false);
      } else if (intent.getAction().equals(STATUS_CHANGE_ACTION)) {
        bindListeners();
      } else if (intent.getAction().equals(TAB_WORDBOOK_ACTION)) {
        uncheckAllTabs();
        tabButtons.get(1).setChecked(true);
        mainViewPager.setCurrentItem(1, false);
      } else if (intent.getAction().equals(TAB_FIND_CONTENT_ACTION)) {
        uncheckAllTabs();
        tabButtons.get(2).setChecked(true);
        mainViewPager.setCurrentItem(2, false);
      } else if (intent.getAction().equals(TAB_ME_ACTION)) {
        uncheckAllTabs();
        tabButtons.get(3).setChecked(true);
        mainViewPager.setCurrentItem(3, false);
      }

    }
  };
  /**
   * Called once plan syncing ends, whether it finished, failed or had nothing to sync; the success
   * flag is ignored and only the wifi update service start is attempted.
   */
  private VocabularySyncManager.SyncListener planSyncListener = new VocabularySyncManager.SyncListener() {
    @Override
    public void onResult(boolean isSuccess) {
      startWifiUpdateService();
    }
  };

  /**
   * 判断 item 是否在 items 中
   *
   * @param item  检查的item
   * @param items 检查的数组
   * @return 是否在数组里面
   */
  private boolean containsItem(String item, String[] items) {
    // Linear scan with equals; a null or empty array, or an empty item, gives false. Example: item
    // "12" against {"10", "12"} returns true on the second element, while against null it returns
    // false.
    boolean result = false;
    int size = items == null ? 0 : items.length;
    if (size <= 0 || StringUtils.isEmpty(item)) {
      return result;
    }
    for (int j = 0; j < size; j++) {
      if (item.equals(items[j])) {
        return true;
      }
    }
    return result;
  }

  /**
   * 注册广播
   */
  private void registerTabReceiver() {
    // The filter lists the four tab actions and the rank click action that changeTabReceiver
    // compares against; onDestroy unregisters the same receiver.
    IntentFilter tabFilter = new IntentFilter();
    tabFilter.addAction(TAB_CHANGE_ACTION);
    tabFilter.addAction(TAB_FIND_CONTENT_ACTION);
    tabFilter.addAction(TAB_ME_ACTION);
    tabFilter.addAction(TAB_WORDBOOK_ACTION);
    tabFilter.addAction("com.drasato.recite.android.ui.activity.ActivityPlanDesplay.rankClick");
    registerReceiver(changeTabReceiver, tabFilter);
  }

  /**
   * 重置Tab的Checked状态
   */
  private void uncheckAllTabs() {
    // Callers check their target tab right after this, so only that one stays checked.
    for (int i = 0; i < tabButtons.size(); i++) {
      tabButtons.get(i).setChecked(false);
    }
  }

  /**
   * 初始化界面
   */
  private void initViews() {
    mainLayout = findViewById(R.id.layout_main);

    mainViewPager = (MainViewPager) findViewById(R.id.mainViewPager);
    reciteTab = (AnimButtonView) findViewById(R.id.tab_recite);
    happyLearnTab = (AnimButtonView) findViewById(R.id.tab_happy_learn);
    wordbookTab = (AnimButtonView) findViewById(R.id.tab_wordbook);
    meTab = (AnimButtonView) findViewById(R.id.tab_me);
    collectTab = (LinearLayout) findViewById(R.id.tab_collect);

    // The list order fixes the tab-to-page mapping, and its size is the adapter's page count, so
    // it must be filled before setAdapter below.
    tabButtons = new ArrayList<>();
    tabButtons.add(reciteTab);
    tabButtons.add(wordbookTab);
    tabButtons.add(happyLearnTab);
    tabButtons.add(meTab);

    // Matches the pager's initial page 0.
    tabButtons.get(0).setChecked(true);

    pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
    // A limit of 4 keeps every one of the four pages' fragments alive, so switching tabs does not
    // recreate them.
    mainViewPager.setOffscreenPageLimit(4);
    mainViewPager.setAdapter(pagerAdapter);

    collectTab.setBackgroundResource(R.drawable.tab_bg);

    notifyRedPoint = (ImageView) findViewById(R.id.notifyRedPoint);
  }

  private boolean hasNewExamTest() {
    // Only the exact cached string "true" counts; a missing or empty value, or any other text,
    // gives false.
    String value = SystemCache.getInstance().getString(this, "have_new_exam_test");
    boolean hasNew = false;
    if (!StringUtils.isEmpty(value) && value.equals("true")) {
      hasNew = true;
    }
    return hasNew;
  }

  /**
   * 绑定监听事件
   */
  private void bindListeners() {
    // The activity itself serves as the page change listener and the click listener for all four
    // tabs.
    mainViewPager.addOnPageChangeListener(this);
    reciteTab.setOnClickListener(this);
    happyLearnTab.setOnClickListener(this);
    wordbookTab.setOnClickListener(this);
    meTab.setOnClickListener(this);
  }

  /**
   * 加载最新课程通知
   */
  private void loadMyCourseNotice() {
    // Asynchronous fetch; only a successful result with data updates hasNewCourse, refreshes the
    // red point and forwards the flag to tabListener. Errors and empty data leave the previous
    // value in place.
    MyCourseRepository.getInstance().fetch(new RequestCallback() {
      @Override
      public void onStart2() {

      }

      @Override
      public void onSuccess(Serializable result) {
        NoticeMyCourseModel myCourseModel = (NoticeMyCourseModel) result;
        if (myCourseModel.getData() != null) {
          hasNewCourse = myCourseModel.getData().isHasNew();
          refreshNoticeRedPoint();
          if (tabListener != null) {
            tabListener.setLoading(hasNewCourse);
          }
        }
      }

      @Override
      public void onListSuccess(List<Serializable> result) {

      }

      @Override
      public void onFinish() {

      }

      @Override
      public void onError(Exception exception) {

      }

      @Override
      public void onJson(String code) {

      }
    });
  }

  /**
   * 刷新订阅号的消息红点
   */
  private void refreshNoticeRedPoint() {
    // Shows the red point when any of five sources reports something new. Example: hasNewNotice
    // false but the cached exam value "true" still makes it visible. It uses notifyRedPoint, so it
    // needs initViews to have run.
    boolean hasNewExamTest = hasNewExamTest();
    if (hasNewNotice || hasDownloadablePlan || hasPendingPlan || hasNewCourse || hasNewExamTest) {
      notifyRedPoint.setVisibility(View.VISIBLE);
    } else {
      notifyRedPoint.setVisibility(View.GONE);
    }
  }

  /**
   * 加载通知显示标志
   */
  private void loadNoticeCheck() {
    // Combines the server's notice check with notifications held locally by NoticeRepository, then
    // pushes flag, latest content and unread count to tabListener, broadcasts NOTIFY_CHANGE_ACTION
    // and refreshes the red point; failures change nothing.
    NoticeRepository.getInstance().fetch(new RequestCallback() {
      @Override
      public void onStart2() {
      }

      @Override
      public void onSuccess(Serializable result) {
        NoticeCheckResultModel vModel = (NoticeCheckResultModel) result;
        // noticeContent is replaced only when the server sends a notice bean; otherwise it keeps
        // the value from an earlier call.
        hasNewNotice = vModel.getData().getNoticeCheckBean().isHasNew();
        unreadNoticeCount = vModel.getData().getNoticeCheckBean().getUnreadNum();
        NoticeBeanModel bm = vModel.getData().getNoticeBean();
        if (bm != null) {
          noticeContent = bm.getContent();
        }
        if (hasNewNotice) {
          // 有新的通知，判断 NotificationModel 最新的一条是否比 NoticeBeanModel
          // 更新，是的话，替换新的通知
          if (NoticeRepository.getInstance().hasNewNotifications()) {
            List<NotificationModel> nmodels = NoticeRepository.getInstance().getNotifications();
            // 请求得到的未读通知数 + 新加的通知个数
            unreadNoticeCount = unreadNoticeCount + nmodels.size();

            // The local time goes through DateUtils.toTimestamp before parsing, while the server
            // time is parsed as a number directly. If either is empty the server content stays.
            // Example: local parses to 2000 and server to 1500, so the local notification's
            // content is used.
            String date1 = nmodels.get(0).getPublishTime();
            String date2 = bm == null ? null : bm.getPublishTime();
            if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(date2)) {
              long lastNotify = Long.parseLong(DateUtils.toTimestamp(date1));
              long updateNotify = Long.parseLong(date2);
              if (lastNotify > updateNotify) {
                // 新加的通知比较新，使用其内容
                noticeContent = nmodels.get(0).getContent();
              }
            }
          }

          if (tabListener != null) {
            tabListener.showResult(hasNewNotice, noticeContent, unreadNoticeCount);
          }
        } else {
          // hasNewNotice == false ， 判断一下由于推送收到通知
          if (NoticeRepository.getInstance().hasNewNotifications()) {
            // No new server notice but local notifications exist: the flag turns on, the unread
            // count becomes the number of local notifications, and the content comes from the
            // first unread one.
            hasNewNotice = true;
            unreadNoticeCount = NoticeRepository.getInstance().getNotifications().size();
            List<NotificationModel> unreadNoticeModels = NoticeRepository.getInstance().getUnreadNotifications();
            noticeContent = unreadNoticeModels.get(0).getContent();
            if (tabListener != null) {
              tabListener.showResult(hasNewNotice, noticeContent, unreadNoticeCount);
            }
          } else {
            // Neither source has anything new: flag and count reset, but noticeContent keeps its
            // last value.
            hasNewNotice = false;
            unreadNoticeCount = 0;
            if (tabListener != null) {
              tabListener.showResult(hasNewNotice, noticeContent, unreadNoticeCount);
            }
          }
        }
        // Sent after every successful result, whichever branch ran, so listeners can refresh.
        sendBroadcast(new Intent(NOTIFY_CHANGE_ACTION));
        refreshNoticeRedPoint();
      }

      @Override
      public void onListSuccess(List<Serializable> result) {
      }

      @Override
      public void onFinish() {
      }

      @Override
      public void onError(Exception exception) {
      }

      @Override
      public void onJson(String code) {
      }
    });
  }

  /**
   * 加载计划下载状态
   */
  private void loadProgramStatus() {
    // Sets hasDownloadablePlan from the first plan that qualifies and stops there; a null or empty
    // list, or no qualifying plan, clears it. Each path refreshes the red point and tells
    // tabListener.
    ProgramRepository.getInstance().fetch(new RequestCallback() {
      @Override
      public void onStart2() {
      }

      @Override
      public void onSuccess(Serializable result) {
        ProgramModelList vModel = (ProgramModelList) result;
        if (vModel == null || ListUtils.isEmpty(vModel.getData())) {
          hasDownloadablePlan = false;
          refreshNoticeRedPoint();
          if (tabListener != null) {
            tabListener.setEnabledState(hasDownloadablePlan);
          }
          return;
        }
        for (ProgramModel item : vModel.getData()) {
          // A plan that is not downloadable, or has vocabulary id 0, is skipped. One with a group
          // id above 0 whose user is not in the team and whose team is not disabled qualifies even
          // if already downloaded. Any other plan qualifies only if not downloaded. Example:
          // [downloadable 0], [vocab 5, no group, downloaded], [vocab 7, not downloaded] ends on
          // the third.
          if (item.getDownloadable() == 0 || item.getVocabularyID() == 0) {
            continue;
          } else if (item.getGroupId() > 0 && !item.isInTeam() && item.getTeamIsDisabled() == 0) {
            // 满足组队条件，需要提示
          } else if (ProgramRepository.getInstance().isDownloaded(item.getVocabularyID())) {
            continue;
          }
          hasDownloadablePlan = true;
          refreshNoticeRedPoint();
          if (tabListener != null) {
            tabListener.setEnabledState(hasDownloadablePlan);
          }
          return;
        }
        // Reached only when the loop found no qualifying plan.
        hasDownloadablePlan = false;
        refreshNoticeRedPoint();
        if (tabListener != null) {
          tabListener.setEnabledState(hasDownloadablePlan);
        }
      }

      @Override
      public void onFinish() {
      }

      @Override
      public void onError(Exception exception) {
      }

      @Override
      public void onListSuccess(List<Serializable> result) {
      }

      @Override
      public void onJson(String code) {
      }
    });
  }

  /**
   * Starts the service only when the session reports not logged in and no service with that class
   * name is running, so a running instance is not started again.
   */
  private void startWifiUpdateService() {
    if (!UserSession.getInstance().isLoggedIn()) {
      if (!ServiceUtils.isServiceRunning(this, "com.drasato.recite.android.service.WifiUpdateService")) {
        // 服务未启动
        Intent wifiUpdateService = new Intent(this, WifiUpdateService.class);
        startService(wifiUpdateService);
      }
    }
  }

  // 显示学习单词引导层
  private void showLearnWordGuide() {
    // The guide is marked shown before it is displayed, so once recorded it is not shown again
    // from here; onPageSelected uses the same page id through GuideHelper.
    if (!GuideCacheManager.getInstance().isGuideShown("learn_word_page_id")) {
      GuideCacheManager.getInstance().updateGuide("learn_word_page_id", true, 1, 1);
      FlagToggleView layer = new FlagToggleView(this);
      layer.setContentView(LayoutInflater.from(this).inflate(R.layout.guide_page_learn_word_layer, null));
      layer.show();
    }
  }

  /**
   * 新计划对话框
   */
  private void showNewPlanDialog() {
    // Stored in a field so the button listeners can dismiss it. Both buttons dismiss and then show
    // the learn-word guide; submit first opens the offline download screen.
    confirmDialog = ConfirmDialog.createDialog(this, true);
    confirmDialog.setTitleText(getString(R.string.bei_reword_no_download));
    confirmDialog.setCancelText(getString(R.string.dialog_wait));
    confirmDialog.setSubmitText(getString(R.string.dialog_download));

    confirmDialog.setCancelListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        confirmDialog.dismiss();
        showLearnWordGuide();
      }
    });

    confirmDialog.setSubmitListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityNavigator.openOfflineDownload(MainActivity.this);
        confirmDialog.dismiss();
        // 显示引导
        showLearnWordGuide();
      }
    });
    if (!confirmDialog.isShowing()) confirmDialog.show();
  }

  /**
   * 更新本地单词书
   */
  private void scanLocalWordBooks() {
    // Brings the word book table in line with the word book folder: rows whose bookid is not a
    // file name in the folder are deleted, and if the folder is missing every row is deleted.
    // Example: folder holds "3" and "5", table lists 3, 5, 8, so only 8 is deleted. Exceptions are
    // printed and swallowed so the startup thread carries on.
    try {
      BookDao wordbookService = new BookDao();
      String path = FileUtils2.getWordBookPath();
      File file = new File(path);

      if (file.exists()) {
        List<String> deleted = new ArrayList<String>();
        // File.list returns null when the directory cannot be read; containsItem then reports
        // every bookid as missing.
        String[] files = file.list();
        List<Map<String, String>> books = wordbookService.getDownloadableBooks();
        int size = books == null ? 0 : books.size();

        for (int i = 0; i < size; i++) {
          String bookid = books.get(i).get("bookid");
          if (!containsItem(bookid, files)) {
            deleted.add(bookid);
          }
        }

        if (!ListUtils.isEmpty(deleted)) {
          wordbookService.deleteBooks(deleted);
        }

      } else {
        wordbookService.deleteAll();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * On Wi-Fi the plans are fetched from the server and handled in UserStudyPlanCallback; otherwise
   * StudyPlanLoadTask runs with false and no plan list. Deck sync starts in both cases.
   */
  private void startBackgroundSync() {
    // 同步学习计划
    if (NetworkTypeHelper.isWifiAvailable(this)) {
      UserStudyPlanRepository.getInstance().fetch(new UserStudyPlanCallback());
    } else {
      StudyPlanLoadTask studyPlanLoadTask = new StudyPlanLoadTask(this, false, null);
      studyPlanLoadTask.execute();
    }

    DeckSyncTask deckSyncTask = new DeckSyncTask(this);
    deckSyncTask.execute();
  }

  /**
   * These getters return whatever the notice, course and program callbacks last stored; before any
   * callback succeeds they return the field defaults.
   */
  public int getUnreadNoticeCount() {
    return unreadNoticeCount;
  }

  public String getNoticeContent() {
    return noticeContent;
  }

  /**
   * Guarded so that a call before initViews has filled tabButtons does nothing.
   */
  public void resetToFirstTab() {
    if (tabButtons != null && tabButtons.size() > 0) {
      tabButtons.get(0).setChecked(true);
      mainViewPager.setCurrentItem(0, false);
    }
  }

  /**
   * Only results that arrive after this call reach the listener; passing null stops delivery.
   */
  public void setTabListener(ProgressCallback listener) {
    tabListener = listener;
  }

  public boolean isHasNewNotice() {
    return hasNewNotice;
  }

  public boolean isHasNewCourse() {
    return hasNewCourse;
  }

  public boolean isHasDownloadablePlan() {
    return hasDownloadablePlan;
  }

  /**
   * Sets the notice state kept here, e.g. false once the user opens the notices, and refreshes the
   * red point.
   */
  public void setLoading(boolean hasNewNotice) {
    this.hasNewNotice = hasNewNotice;
    refreshNoticeRedPoint();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Any back event other than ACTION_UP opens a new confirm dialog, and returning true consumes
    // it so the default back handling, which would finish the activity, does not run.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
      ConfirmDialog dialog = ConfirmDialog.createDialog(this, true);
      dialog.setTitleText(getString(R.string.exitapp));
      dialog.setCancelText(getString(R.string.alertDialog_cancle));
      dialog.setSubmitText(getString(R.string.alertDialog_ensure));
      dialog.setCancelListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          dialog.dismiss();
        }
      });
      // Exit path: turns the alarm off, records the exit action, finishes all activities and stops
      // both services before ending the process.
      dialog.setSubmitListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          AppHelper.setAlarmEnabled(MainActivity.this, false);
          AppDataManager.getInstance().insertRecord(AppLifecycleAction.Exit);
          ApplicationRecite.getInstance().finishAllActivities();
          ServiceUtils.stopService(getApplicationContext(), DownloadWordService.class);
          ServiceUtils.stopService(getApplicationContext(), WifiUpdateService.class);
          System.exit(0);
          MainActivity.this.finish();
        }
      });
      dialog.show();
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    // The bounce animation plays only when the tapped tab is not already the current page. When
    // the page changes, setCurrentItem also triggers onPageSelected, which tracks the event and
    // sets the check again.
    VdsAgent.onClick(this, v);
    uncheckAllTabs();
    switch (v.getId()) {
      case R.id.tab_recite:
        if (mainViewPager.getCurrentItem() != 0) {
          tabButtons.get(0).playAnimation();
        }
        tabButtons.get(0).setChecked(true);
        mainViewPager.setCurrentItem(0, false);
        break;
      case R.id.tab_wordbook:
        if (mainViewPager.getCurrentItem() != 1) {
          tabButtons.get(1).playAnimation();
        }
        tabButtons.get(1).setChecked(true);
        mainViewPager.setCurrentItem(1, false);
        break;
      case R.id.tab_happy_learn:
        if (mainViewPager.getCurrentItem() != 2) {
          tabButtons.get(2).playAnimation();
        }
        tabButtons.get(2).setChecked(true);
        mainViewPager.setCurrentItem(2, false);
        break;
      case R.id.tab_me:
        if (mainViewPager.getCurrentItem() != 3) {
          tabButtons.get(3).playAnimation();
        }
        tabButtons.get(3).setChecked(true);
        mainViewPager.setCurrentItem(3, false);
        break;
    }
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // initViews must run before bindListeners and before any dialog, since both use the views it
    // finds.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_parent);
    initViews();
    bindListeners();

    // A true "isNewPlan" extra shows the download dialog, whose buttons then show the learn-word
    // guide; otherwise the guide shows directly.
    newPlanPending = getIntent().getBooleanExtra("isNewPlan", false);

    if (newPlanPending) {
      showNewPlanDialog();
      newPlanPending = false;
    } else {
      showLearnWordGuide();
    }

    // Database setup, configuration reset, word book scan and alarm scheduling run off the main
    // thread, in parallel with the rest of onCreate.
    Thread mainInitThread = new StartupThread();
    mainInitThread.start();
    registerTabReceiver();

    SessionUtils.saveUserId(this, UserSession.getInstance().getUserId());

    EventTracker.getInstance().trackEvent(this, "loginMain");

    // 启动后台同步任务
    startBackgroundSync();
    // 下载视频课程列表
    VideoSetManager.getInstance().fetchCourseUpdate(new VideoCourseSyncCallback());
  }

  @Override
  protected void onDestroy() {
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
    // the error is logged and teardown continues to stop the download service.
    ResourceCache.getInstance().clear();
    AppDataManager.getInstance().insertRecord(AppLifecycleAction.Destory);
    try {
      unregisterReceiver(changeTabReceiver);
    } catch (Exception e) {
      Logger.error("main activity unregister receiver : ", e);
    }
    ServiceUtils.stopService(this, DownloadWordService.class);
    super.onDestroy();
  }


  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int index) {
    // While a guide is showing, page changes are ignored and tab checks stay as they are; onResume
    // sets guideShowing back to false.
    if (GuideHelper.guideShowing) {
      return;
    }
    uncheckAllTabs();
    switch (index) {
      case 0:
        EventTracker.getInstance().trackEvent(this, "studyWordNavView");
        // 显示引导页
        GuideHelper.showGuide(this, "learn_word_page_id", 1, 1, R.layout.guide_page_learn_word_layer);
        break;
      case 1:
        EventTracker.getInstance().trackEvent(this, "Wordbook");
        break;
      case 2:
        EventTracker.getInstance().trackEvent(this, "learnVideo");
        break;
      case 3:
        // 显示引导页
        GuideHelper.showGuide(this, "id_me_page", 2, 2, R.layout.guide_me_layer);
        EventTracker.getInstance().trackEvent(this, "clickMe");
        break;
    }
    // index is the page position, which matches the tabButtons order, so the selected page's tab
    // ends up checked.
    tabButtons.get(index).setChecked(true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MainFragmentFactory.clearCache();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // When handleLogout returns true, the saved state is not restored.
    if (!LogoutNavigator.getInstance().handleLogout(this)) {
      super.onRestoreInstanceState(savedInstanceState);
    }
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    // Delegates to the single-bundle super method, so persistentState is not passed on.
    if (!LogoutNavigator.getInstance().handleLogout(this)) {
      super.onRestoreInstanceState(savedInstanceState);
    }
  }

  @Override
  protected void onResume() {
    // All three fetches run again on every resume, so the red point and tabListener reflect the
    // newest server state whenever the screen returns.
    super.onResume();
    loadNoticeCheck();
    loadProgramStatus();
    loadMyCourseNotice();
    AppDataManager.getInstance().insertRecord(AppLifecycleAction.Resume);
    // Resetting this lets onPageSelected handle page changes again after leaving and coming back.
    GuideHelper.guideShowing = false;
    EventTracker.getInstance().startPage(getClass().getSimpleName());
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    // Records a false logout state through LogoutNavigator before the state is saved.
    LogoutNavigator.getInstance().saveLogoutState(this, false);
    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * 加载视频教程的回调处理
   */
  public class VideoCourseSyncCallback implements RequestCallback {

    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess(Serializable result) {
      // Each course is saved with 0 as the second value and its create time, parsed as a long, for
      // both time values; a disabled course is stored with 1 and any other with 2. Example:
      // disabled course with create time "1500" is saved with 1500, 1500 and 1.
      CourseUpdate updates = (CourseUpdate) result;
      for (CourseUpdate.VideoCourse c : updates.getData().getVideoCourses()) {
        VideoSetManager.getInstance().saveVideoSet(c.getVideoCourseId(), 0, c
          .getVideoCourseName(), Long.parseLong(c
          .getCreateTime()), Long.parseLong(c
          .getCreateTime()), c.isDisabled() == true ? 1 : 2, c.getVideoTotals());
      }
    }

    @Override
    public void onListSuccess(List<Serializable> result) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void onJson(String code) {

    }

  }

  /**
   * 同步更新用户学习计划
   */
  public class UserStudyPlanCallback implements RequestCallback {

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(Serializable result) {
      // When the session reports logged in, the result is dropped and planSyncListener is not
      // called.
      if (UserSession.getInstance().isLoggedIn()) {
        return;
      }
      UserStudyPlanModel usp = (UserStudyPlanModel) result;
      // Code 0 runs StudyPlanLoadTask with the received plans; an empty plan list goes straight to
      // planSyncListener, otherwise VocabularySyncManager syncs them and reports to the same
      // listener. Any other code skips updating and calls the listener at once.
      if (usp.getCode() == 0) {
        List<UserStudyPlanModel.DataEntity.UserStudyPlanEntity> plans = usp.getData().getUserStudyPlan();
        StudyPlanLoadTask studyPlanLoadTask = new StudyPlanLoadTask(MainActivity.this, true, plans);
        studyPlanLoadTask.execute();
        if (ListUtils.isEmpty(plans)) {
          if (planSyncListener != null) {
            planSyncListener.onResult(true);
          }
        } else {
          // 同步计划到本地
          VocabularySyncManager.getInstance().startSync(MainActivity.this, plans, false, false, planSyncListener);
        }
      } else {
        // 获取失败，不更新
        if (planSyncListener != null) {
          planSyncListener.onResult(true);
        }
      }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {
    }

    @Override
    public void onFinish() {

    }

    /**
     * Errors also call planSyncListener, so the wifi service start is still attempted.
     */
    @Override
    public void onError(Exception exception) {
      if (planSyncListener != null) {
        planSyncListener.onResult(true);
      }
      Logger.warn("userstudyplan", exception);
    }

    @Override
    public void onJson(String code) {

    }

  }

  /**
   * 启动线程
   */
  public class StartupThread extends Thread {

    @Override
    public void run() {
      // 记录启动事件
      AppDataManager.getInstance().insertRecord(AppLifecycleAction.Lauch);
      // 停止定时器
      AppHelper.setAlarmEnabled(MainActivity.this, false);
      // 初始化数据
      new BookDao().createTable();
      // Resets the app's Resources configuration to defaults and then clears the resource cache,
      // so cached resources are loaded again under the new configuration.
      Resources resources = getResources();
      Configuration config = new Configuration();
      config.setToDefaults();
      resources.updateConfiguration(config, resources.getDisplayMetrics());
      ResourceCache.getInstance().clear();
      // The alarm is turned off at the start of this thread and started and scheduled again only
      // after the table exists and the word book scan has finished.
      scanLocalWordBooks();
      // 启动定时器
      AppHelper.startAlarm(MainActivity.this);
      AppHelper.scheduleAlarm(MainActivity.this);
    }
  }

  /**
   * Main Pager 适配器
   *
   */
  public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      // Page count follows tabButtons, so it is 4 after initViews.
      return tabButtons.size();
    }

    @Override
    public Fragment getItem(int position) {
      // Each position's fragment comes from MainFragmentFactory; FragmentPagerAdapter calls this
      // only when it has no fragment for that position yet.
      Fragment fragment = MainFragmentFactory.getFragment(position);
      return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
      // Returning null means the adapter adds nothing of its own to the saved instance state.
      return null;
    }
  }

}

/*
 * Shows a web page in a WebView and lets the page's script drive the app through a JavaScript
 * bridge. onCreate shows a loading dialog, then init picks the address from the intent: a template
 * URL built from the article id, a statistics URL extended with ranking data from BannerRankTask,
 * or the given URL as is. Page script calls ShareImpl methods to toggle or start sharing, open
 * study, review, games and other screens, or broadcast tab actions to MainActivity. Starting study
 * may first download deck resources through DownloadBatch, whose messages come back to the handler
 * field to move a progress dialog and then open study or show a no-network dialog.
 */
package com.drasato.recite.android.ui.activity.load;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.logic.game.GameFlags;
import com.drasato.recite.android.task.stats.BannerRankTask;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.dictionary.StoryActivity;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.CourseType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.task.GameStartTask;
import com.drasato.recite.utils.download.DownloadBatch;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.StringUtils;

/**
 * 网页链接activity
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
     /**
      * Created in initDownload and shown by studyPager when the plan date is zero days away; its
      * submit opens plan editing for the current book.
      */
     ConfirmDialog changePlanDialog;
     /**
      * Progress dialog for resource downloads; isDown recreates it and sets its maximum, and the
      * handler advances or dismisses it.
      */
     private ProgressBarDialog downloadResDialog;
     /**
      * Page address from the "url" extra; init replaces it with the template URL for web_active
      * pages, and executeBannerRank uses it as the base of the statistics query.
      */
     private String mUrl;
     WebView mWebView;
     private Dialog mLoadingDialog;
     private String mType;
     private String articleId;
     // 是否是新学
     private boolean isNew;
     /**
      * Holds the DownloadBatch started by isDown, which reports progress through handler.
      */
     DownloadBatch goDownPool;
     ConfirmDialog dialogLearnLoadError;//无网提示
     /**
      * Receives DownloadBatch messages on the thread that built the activity. Code 1 closes the
      * progress dialog and opens study with the current isNew; code 6 adds one to progress, so a
      * dialog with max 60 fills after 60 such messages; code 9 closes it and shows the no-network
      * dialog; any other code only shows a timeout toast.
      */
     Handler handler = new Handler() {
          @Override
          public void dispatchMessage(Message msg) {
               super.dispatchMessage(msg);
               if (msg.what == 1) {// 加载成功
                    if (downloadResDialog != null && downloadResDialog.isShowing()) {
                         downloadResDialog.dismiss();
                    }
                    ActivityNavigator.openStudy(WebViewActivity.this, isNew);
               } else if (msg.what == 6) {
                    if (downloadResDialog != null && downloadResDialog.isShowing()) {
                         // 进度条进1
                         downloadResDialog.updateProgress(downloadResDialog.getProgress() + 1);
                    }
               } else if (msg.what == 9) {//无网无数据
                    if (downloadResDialog != null && downloadResDialog.isShowing()) {
                         downloadResDialog.dismiss();
                    }
                    showLearnLoadErrorDialog();
               } else {// 网络请求超时
                    UiHelper.show(getResources().getString(R.string.bei_reword_timeout));
               }
          }
     };
     private MainTitleView titleView;
     String shareUrl;
     String shareTitle;
     String shareContent;

     /**
      * 初始化后台加载
      */
     private void initDownload() {
          downloadResDialog = UiHelper.createDownloadDialog(this, getResources().getString(R.string.downDialogToast));
          changePlanDialog = ConfirmDialog.createDialog(this, true);
          changePlanDialog.setTitle(getString(R.string.changePlanDialog_title));
          // Submit leaves for plan editing and closes the dialog; cancel handling lives in
          // ChangePlanDismissClickListener.
          changePlanDialog.setSubmitListener(new View.OnClickListener() {
               @Override
               @Instrumented
               public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 打开计划修改页面
                    ActivityNavigator.openModifyPlanForCurrentBook(WebViewActivity.this);
                    if (changePlanDialog != null && changePlanDialog.isShowing()) {
                         changePlanDialog.dismiss();
                    }
               }
          });
          changePlanDialog.setCancelListener(new ChangePlanDismissClickListener(this));        
     }

     /**
      * 检查资源是否已下载
      * 
      * @return 是否需要下载资源图片
      */
     private boolean isDown() {
          // 判断资源加载进度
          boolean copy = false;
          // Returns true when a download was started or the no-network dialog was shown, so the
          // caller must not open study itself; false means study can open at once.
          DeckService studyDataManager = DeckService.getInstance();
          int downOrdinaryNum = studyDataManager.getTotalCount();
          UiHelper.log(downOrdinaryNum + "");
          int downTestNum = studyDataManager.getRemainingCount(AppContextHolder.getCurrentBookId());
          UiHelper.log(downTestNum + "");
          try {
               // The cached "bookDown" value for the book is compared with the total count; at
               // least the total means nothing is downloaded. A missing or non-numeric value makes
               // parseInt throw, which is caught so the check falls through to the remaining-count
               // test.
               String string = SystemCache.getInstance().getString("bookDown" + AppContextHolder.getCurrentBookId());
               int inputBook = Integer.parseInt(string);
               UiHelper.log("test" + inputBook);
               UiHelper.log("ordinay" + downOrdinaryNum);
               if (inputBook >= downOrdinaryNum) {
                    return copy;
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
          // Example: total 100 and remaining 40 give a progress maximum of 60 and ids from
          // getDeckIds(101, 40); when remaining is not below the total, nothing is shown and false
          // is returned.
          if (downTestNum < downOrdinaryNum) {
               // 显示进度条
               downloadResDialog = UiHelper.createDownloadDialog(this, getResources().getString(R.string.downDialogToast));
               downloadResDialog.show();
               // Only the G3 and WIFI states start the download; any other state closes the new
               // dialog and shows the no-network dialog, and true is still returned.
               if (NetworkTypeHelper.getNetState() != NetworkType.G3 && NetworkTypeHelper.getNetState() != NetworkType.WIFI) {
                    if (downloadResDialog != null && downloadResDialog.isShowing()) {
                         downloadResDialog.dismiss();
                    }
                    showLearnLoadErrorDialog();
               } else {
                    // 设置最大进度
                    downloadResDialog.setMax(downOrdinaryNum - downTestNum);
                    // 设置初始进度
                    downloadResDialog.updateProgress(0);
                    // 获取开始加载的id
                    int[] deckIds = DeckService.getInstance().getDeckIds(downOrdinaryNum + 1, downTestNum);
                    // 开始加载
                    goDownPool = new DownloadBatch(deckIds, handler, false);
                    // The dismiss listener is attached only on the download path, after the batch
                    // has been created.
                    downloadResDialog.setOnDismissListener(new DownloadDismissListener(this));
               }
               copy = true;
          }
          return copy;
     }

     /**
      * 显示加载框
      */
     private void showDialog() {
          // Created once and reused; later calls only reshow it when hidden.
          if (mLoadingDialog == null) {
               DialogEntity builder = new DialogEntity();
               builder.setStyle(DialogType.RoundProgressDialog);
               builder.setMessage(getString(R.string.data_loading));
               mLoadingDialog = DialogFactory.getInstance().create(builder, this);
          }

          if (!mLoadingDialog.isShowing()) {
               // mLoadingDialog is declared as Dialog, so for this non-null instance the test
               // routes it to VdsAgent.showDialog.
               if (!(mLoadingDialog instanceof Dialog)) {
                    mLoadingDialog.show();
               } else {
                    VdsAgent.showDialog(mLoadingDialog);
               }
          }
     }

     /**
      * 关闭加载框
      */
     void dismissDialog() {
          // The isFinishing guard skips dismissal when a page or task result arrives while the
          // activity is being finished.
          if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
               mLoadingDialog.dismiss();
          }
     }

     // 通知h5页面返回
     private MainTitleView.OnBackListener backListener = new BackTitleCallback(this);

     @JavascriptInterface
     private void init() {
          // titleView is assigned before updateShareBtnVisiable runs, since that method ignores a
          // null titleView.
          titleView = (MainTitleView) findViewById(R.id.mainTitle);
          titleView.setClickListener(this);
          titleView.setBackListener(backListener);
          // 分享按钮默认不可见,由h5控制
          updateShareBtnVisiable(false);
          // The "url", "type" and "articleId" extras feed the choice below; mWebView is looked up
          // before any webViewSetting call needs it.
          mUrl = getIntent().getStringExtra("url");
          mType = getIntent().getStringExtra("type");
          articleId = getIntent().getStringExtra("articleId");
          mWebView = (WebView) findViewById(R.id.webView);
          Logger.debug("mType========" + mType);
          // With a type, web_active loads the rebuilt template URL, user_statistics waits for
          // ranking data before loading, and any other type loads mUrl; with no type and no url
          // nothing loads and only the loader closes.
          if (mType != null) {
               CourseType pageType = CourseType.fromString(mType);
               if (CourseType.web_active == pageType) {
                    mUrl = splitReqUrl();
                    webViewSetting(mUrl);
            } else if (CourseType.user_statistics == pageType) {
                    executeBannerRank();
               } else {
                webViewSetting(mUrl);
               }
          } else {
               if (mUrl != null) {
                    webViewSetting(mUrl);
               } else {
                    dismissDialog();
               }
          }
     }

     /**
      * 用户统计
      */
     private void executeBannerRank() {
          // BannerRankTask delivers its result to onResult; null data only closes the loader, so
          // no page is loaded.
          new BannerRankTask(WebViewActivity.this) {
               @Override
               protected void onResult(RankData data) {
                    super.onResult(data);
                    if (data == null) {
                         WebViewActivity.this.dismissDialog();
                    } else {
                         Logger.debug("mylog", "Banner排行数据:" + "   uid=" + data.getUid() + " ,studyWords=" + data.getStudyWords() + " ,studyDays=" + data.getStudyDays() + " ,studyDecks=" + data.getVocabularyIds());
                         // The query is appended with '?', so a base ending in /rank becomes
                         // /rank?uid=7&vocabularyIds=...&activeDays=...&studyWordCount=..., with
                         // uid taken from the session, not from data.
                         StringBuffer sb = new StringBuffer(WebViewActivity.this.mUrl);
                         sb.append("?uid=").append(UserSession.getInstance().getUserId());
                         sb.append("&vocabularyIds=").append(data.getVocabularyIds());
                         sb.append("&activeDays=").append(data.getStudyDays());
                         sb.append("&studyWordCount=").append(data.getStudyWords());
                         WebViewActivity.this.webViewSetting(sb.toString());
                    }
               }
          }.execute();
     }

     /**
      * 修改拼接url
      * 
      * @return String
      */
     private String splitReqUrl() {
          String reqUrl = null;
          // Only web_active gets a rebuilt address; an empty type or any other type returns mUrl
          // unchanged. Example: article id 42 and user 7 give the base URL plus
          // /h5-template/index.html?articleId=42&uid=7.
          if (StringUtils.isEmpty(mType)) {
               reqUrl = mUrl;
          } else {
               CourseType pageType = CourseType.fromString(mType);
               if (CourseType.web_active == pageType) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(DomainConfig.getInstance().getBaseUrl()).append("/h5-template/index.html?");
                    sb.append("articleId=").append(articleId);
                    sb.append("&uid=").append(UserSession.getInstance().getUserId());
                    reqUrl = sb.toString();
               } else {
                    reqUrl = mUrl;
               }
          }
          return reqUrl;
     }

     @JavascriptInterface
     @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
     private void webViewSetting(String url) {
          // Script and DOM storage serve the page and its bridge calls; LOAD_NO_CACHE with app
          // cache off makes every load go to the network.
          mWebView.getSettings().setJavaScriptEnabled(true);
          mWebView.getSettings().setDomStorageEnabled(true);
          mWebView.getSettings().setSupportZoom(true);
          mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
          mWebView.getSettings().setDefaultTextEncodingName("utf-8");
          mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
          mWebView.getSettings().setAppCacheEnabled(false);
          mWebView.getSettings().setUseWideViewPort(true);
          mWebView.getSettings().setAllowFileAccess(true);
          mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
          // api>=17需要增加注解@JavascriptInterface,否则报错
          mWebView.addJavascriptInterface(new ShareImpl(), "phone_share_js_interface");
          mWebView.setWebViewClient(new WebViewClient() {
               @Override
               public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // 画面绘制完成后，取消加载框
                    dismissDialog();
               }
               @Override
               public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
               }
               @Override
               public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
               }
          });
          // 主动关闭进度框
          VdsAgent.setWebChromeClient(mWebView, new ProgressChromeClient(this));
          // Settings, bridge and clients are installed before loadUrl so the first page already
          // sees them.
          mWebView.loadUrl(url);
     }

     // api >= 17的交互
     class ShareImpl {
          /**
           * Gives the runnables built with this bridge a handle on the enclosing activity.
           */
          final WebViewActivity activity = WebViewActivity.this;

          /**
           * 可以分享的控制,h5控制
           * 
           * @param isShow
           * @param title
           * @param content
           * @param url
           */
          @JavascriptInterface
          public void canShare(final boolean isShow, final String title, final String content, final String url) {
               // Bridge methods are called off the UI thread, so the share state change is posted
               // with runOnUiThread through ShareStateRunnable.
               runOnUiThread(new ShareStateRunnable(this, isShow, title, content, url));
          }
          
          /**
           * 分享的url
           * 
           * @param title
           * @param content
           * @param url
           */
          @JavascriptInterface
          public void share(final String title, final String content, final String url) {
               // ShareStartRunnable takes url, title and content in that order, unlike this
               // method's parameter order.
               runOnUiThread(new ShareStartRunnable(this, url, title, content));
          }

          /**
           * 打开精听学习
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           */
          @JavascriptInterface
          public void listenStudy(boolean openBySelf) {
               // Starts listen study; with openBySelf the page closes right after.
               Intent intentListenStudy = new Intent(WebViewActivity.this, ActivityListenStudy.class);
               WebViewActivity.this.startActivity(intentListenStudy);
               if (openBySelf) {
                    WebViewActivity.this.finish();
               }
          }

          /**
           * 开启学习页面，同时判断是否需要开启加载资源页面
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void studyPager(final boolean openBySelf) {
               // Runs on the UI thread because it builds and shows dialogs and may start
               // downloads.
               runOnUiThread(new Runnable() {
               @Override
               public void run() {
               // 初始化后台加载
               initDownload();
               DeckService dataManager = DeckService.getInstance();
               dataManager.clearCache();
               // 判断是否完成今日任务,如果完成,跳转完成页面
               int passedWord = dataManager.getStudiedCount(AppContextHolder.getCurrentBookId());
               int passPlanWord = dataManager.getPlanCount();
               // Example: plan 20 and studied 20 give 0, so the completion page opens; any other
               // difference, negative too, goes on to the plan date check.
               int canStudy = passPlanWord - passedWord;
               if (canStudy == 0) {
                    ActivityNavigator.openCompleteTest(WebViewActivity.this, true, false);
                    if (openBySelf) {
                         finish();
                    }
               } else {
                    DeckService.getInstance().clearCache();
                    DeckService.getInstance().syncPlan();
                    String planDate = DeckService.getInstance().getPlanDate();
                    Logger.info("计划到期时间==" + planDate);
                    int subDay = 0;
                    try {
                         // planDate is parsed as epoch milliseconds; if it is null or not a number
                         // the error is logged and subDay stays 0, which leads to the change-plan
                         // dialog.
                         subDay = DateUtils.diffDays(System.currentTimeMillis(), Long.valueOf(planDate), "yyyy-MM-dd");
                    } catch (Exception e) {
                         Logger.error(e.getLocalizedMessage(), e);
                    }
                    if (subDay == 0) {
                         // A zero day difference shows changePlanDialog instead of study; with
                         // openBySelf the activity finishes right after showing it.
                         changePlanDialog.show();
                         if (openBySelf) {
                              finish();
                         }
                    } else {
                         // isNew is set before isDown so the handler and the no-network dialog
                         // later open study in new-word mode.
                         isNew = true;
                         // RefreshNew is used when no more new words are queued, LoadMoreNew
                         // otherwise.
                         if (!dataManager.hasMoreNew()) {
                              dataManager.loadData(PlanAction.RefreshNew, AppContextHolder.getCurrentBookId());
                         } else {
                              dataManager.loadData(PlanAction.LoadMoreNew, AppContextHolder.getCurrentBookId());
                         }
                         // When isDown returns true, the handler or the no-network dialog opens
                         // study later and this page stays open even with openBySelf.
                         boolean downRes = isDown();
                        if (!downRes) {
                             ActivityNavigator.openStudy(WebViewActivity.this, true);
                        }
                        if (openBySelf && !downRes) {
                             finish();
                         }
                    }
               }
               }
               });
          }

          /**
           * 开启复习页面
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void revisePager(boolean openBySelf) {
               // 判断是否有复习的单词,如果没有,提示,如果有,打开复习界面
			DeckService dataManager = DeckService.getInstance();
			// With no review words it only toasts; otherwise it records clickReviewButton, sets
			// isNew to false, loads review data and opens study in review mode. Unlike studyPager,
			// this runs on the calling thread.
			if (dataManager.getReviewCount() == 0) {
				UiHelper.show(getResources().getString(
						R.string.toast_hasNoReview));
				if (openBySelf) {
					finish();
				}
			} else {
				EventTracker.getInstance().trackEvent(
					WebViewActivity.this, "clickReviewButton");
				isNew = false;
				// RefreshReview is used when no more review words are queued, LoadMoreReview
				// otherwise.
				if (!dataManager.hasMoreReview()) {
					dataManager.loadData(PlanAction.RefreshReview,
							AppContextHolder.getCurrentBookId());
				} else {
					dataManager.loadData(PlanAction.LoadMoreReview,
							AppContextHolder.getCurrentBookId());
				}
				ActivityNavigator.openStudy(WebViewActivity.this, false);
				if (openBySelf) {
					finish();
				}
			}
		}

		/**
		 * 开启我的单词本
		 * 
		 * @param openBySelf
		 *            true 时关闭当前页面
		 * 
		 */
		@JavascriptInterface
		public void wordBook(boolean openBySelf) {
			// The word book is reached by broadcasting MainActivity's action, not by starting an
			// activity from here.
			Intent wenAccount = new Intent(
					MainActivity.TAB_WORDBOOK_ACTION);
			sendBroadcast(wenAccount);
			if (openBySelf) {
				finish();
			}

		}

          /**
           * 开启每日图片页面
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void everydayPicture(boolean openBySelf) {
               // Opens StoryActivity; with openBySelf the page closes after starting it.
               Intent intent = new Intent(WebViewActivity.this, StoryActivity.class);
               startActivity(intent);
               if (openBySelf) {
                    finish();
               }
          }

          /**
           * 开启个人页面
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void mePager(boolean openBySelf) {
               // Broadcasts MainActivity's me-tab action; no activity is started here.
               Intent wenAccount = new Intent(MainActivity.TAB_ME_ACTION);
               sendBroadcast(wenAccount);
               if (openBySelf) {
                    finish();
               }
          }

          /**
           * 发送跳转学习指令
           */
          @JavascriptInterface
          public void startWord(boolean startWord) {
               // The parameter named startWord only decides whether this page finishes after the
               // broadcast.
               Intent home = new Intent(MainActivity.TAB_CHANGE_ACTION);
               sendBroadcast(home);
               if (startWord) {
                    finish();
               }
          }

          /**
           * 开启找内容
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void findContent(boolean openBySelf) {
               // Broadcasts MainActivity's find-content action; no activity is started here.
               Intent wenAccount = new Intent(MainActivity.TAB_FIND_CONTENT_ACTION);
               sendBroadcast(wenAccount);
               if (openBySelf) {
                    finish();
               }
          }

          /**
           * 乐学视频
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void leStudyVideo(boolean openBySelf) {
               // Opens the video main screen through ActivityNavigator.
               ActivityNavigator.openVideoMain(WebViewActivity.this);
               if (openBySelf) {
                    finish();
               }
          }

          /**
           * 开启修改计划
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void modifyStudyPlan(boolean openBySelf) {
               // 打开计划修改页面
               ActivityNavigator.openModifyPlanForCurrentBook(WebViewActivity.this);
               // Finishing after the start call leaves the plan page on top.
               if (openBySelf) {
                    finish();
               }
          }

          /**
           * 开启玩游戏
           * 
           * @param openBySelf
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void playGame(boolean openBySelf) {
               // Delegates to startGameModel, which resets the game flag and starts GameStartTask.
               startGameModel(openBySelf);
          }

          @JavascriptInterface
          public void gotoLearnWordsPage() {
               // Always finishes, unlike the other navigation methods; the share button is made
               // visible just before the broadcast.
               runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         updateShareBtnVisiable(true);
                         Intent home = new Intent(MainActivity.TAB_CHANGE_ACTION);
                         sendBroadcast(home);
                         WebViewActivity.this.finish();
                    }
               });
          }

          /**
           * 我的词库页面
           * 
           * @param myLexicon
           *            true 时关闭当前页面
           * 
           */
          @JavascriptInterface
          public void myLexicon(boolean myLexicon) {
               // 打开计划管理页面
               ActivityNavigator.openModifyPlanForCurrentBook(WebViewActivity.this);
               // Opens the same plan page as modifyStudyPlan; the flag named myLexicon decides
               // whether this page finishes.
               if (myLexicon) {
                    finish();
               }
          }

          /**
           * 已学习
           * 
           * @param studied
           *            true 时关闭当前页面
           */
          @JavascriptInterface
          public void studied(boolean studied) {
               // 打开已学习页面
               ActivityNavigator.openLearnt(WebViewActivity.this);
               // The flag named studied decides whether this page finishes after opening the
               // learnt screen.
               if (studied) {
                    finish();
               }
          }
     }

     @Override
     @JavascriptInterface
     @Instrumented
     public void onClick(View v) {
          VdsAgent.onClick(this, v);
          // Only the right_image1 title button is handled, and only once the page has supplied a
          // non-empty shareUrl; title and content may still be null.
          switch (v.getId()) {
               case R.id.right_image1:
                    Logger.debug("===========调用h5===============");
                    if (!StringUtils.isEmpty(shareUrl)) {
                         startShareAty(shareTitle, shareContent, shareUrl);
                    }
                    break;
               default:
                    break;
          }
     }

     /**
      * 显示学习界面加载页面的错误跳转学习界面的提示框
      */
     private void showLearnLoadErrorDialog() {
          // Built once and reused; later calls only show it when hidden. Its submit opens study
          // with the current isNew even though the download did not run.
          if (dialogLearnLoadError == null) {
               dialogLearnLoadError = ConfirmDialog.createDialog(WebViewActivity.this, true);
               dialogLearnLoadError.setTitle(getString(R.string.bei_reword_no_net));
               dialogLearnLoadError.setTitleText(getString(R.string.dialog_check_net));
               dialogLearnLoadError.setSubmitText(getString(R.string.dialog_continue_study));
               // Cancel handling lives in ErrorDismissClickListener.
               dialogLearnLoadError.setCancelListener(new ErrorDismissClickListener(this));
               dialogLearnLoadError.setSubmitListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                         VdsAgent.onClick(this, v);
                         ActivityNavigator.openStudy(WebViewActivity.this, isNew);
                         dialogLearnLoadError.dismiss();
                    }
               });
          }
          if (!dialogLearnLoadError.isShowing()) {
               dialogLearnLoadError.show();
          }
     }

     /**
      * 开启游戏
      * 
      * @param openBySelf
      */
     private void startGameModel(boolean openBySelf) {
          // 开始游戏
          GameFlags.gameStarted = false;
          // GameFlags.gameStarted is reset before the task starts; the deck id from GameManager is
          // passed as a one-element array.
          int gameId = GameManager.getInstance().getDeckId();
          new GameStartTask(this, new Integer[] { gameId }, true, null).start();
          if (openBySelf) {
               // 跳转页面，关闭webview
               finish();
          }
     }
     
     /**
      * 分享到第三方平台
      */
     void startShareAty(final String title,final String content,final String url){
          // Title, content, url and a fixed type of 5 go to OtherShareActivity, started for a
          // result with request code 0.
          Intent shareAty = new Intent(WebViewActivity.this, OtherShareActivity.class);
          shareAty.putExtra("title",  title);
          shareAty.putExtra("content",  content);
          shareAty.putExtra("url", url);
          shareAty.putExtra("type", 5);
          startActivityForResult(shareAty, 0);
     }
     
     /**
      * 更新分享按钮的显示
      * 
      * @param visiable
      */
     void updateShareBtnVisiable(boolean visiable) {
          Logger.debug("isShow===============" +visiable+ " ,titleView====" +titleView);
          // titleView is null until init runs, so calls made before then are ignored.
          if (titleView != null) {
               titleView.setRightImg1Visiable(visiable);
          }
     }
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // The layout is set first because init looks up mainTitle and webView; showDialog runs
          // before init so the loader covers the load and init's paths can close it.
          setContentView(R.layout.activity_webview);
          showDialog();
          init();
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          // mWebView is null only if init never reached it; history is cleared before destroy.
          if (mWebView != null) {
               // 清除记录
               mWebView.clearHistory();
               mWebView.destroy();
          }
     }

     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Back walks the WebView's history first and leaves the activity only when there is
          // none; mWebView is set in init, which onCreate always calls.
          if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
               mWebView.goBack();
               return true;
          }
          return super.onKeyDown(keyCode, event);
     }

     @Override
     protected void onRestoreInstanceState(Bundle savedInstanceState) {
          super.onRestoreInstanceState(savedInstanceState);
          // Only non-empty saved values replace the fields, matching onSaveInstanceState, which
          // writes only non-empty ones.
          if (savedInstanceState != null) {
               String tempTitle = savedInstanceState.getString("shareTitle");
               if (!StringUtils.isEmpty(tempTitle)) {
                    shareTitle = tempTitle;
               }
               String tempContent = savedInstanceState.getString("shareContent");
               if (!StringUtils.isEmpty(tempContent)) {
                    shareContent = tempContent;
               }
               String tempUrl = savedInstanceState.getString("shareUrl");
               if (!StringUtils.isEmpty(tempUrl)) {
                    shareUrl = tempUrl;
               }
          }
     }

     @Override
     protected void onSaveInstanceState(Bundle outState) {
          super.onSaveInstanceState(outState);
          // Share data supplied by the page is kept across recreation so the title button can
          // still share afterwards.
          if (!StringUtils.isEmpty(shareTitle)) {
               outState.putString("shareTitle", shareTitle);
          }
          if (!StringUtils.isEmpty(shareContent)) {
               outState.putString("shareContent", shareContent);
          }
          if (!StringUtils.isEmpty(shareUrl)) {
               outState.putString("shareUrl", shareUrl);
          }
     }
}

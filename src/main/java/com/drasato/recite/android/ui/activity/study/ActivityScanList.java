/*
 * Runs one study round: it lists a group of words in a ViewPager with pronunciation playback, then
 * switches the same screen to a word test. onCreate restores saved state, shows a loading dialog
 * and builds the views. Words then come from the restored state or from GroupLoadThread, and the
 * background work reports back through ScanListHandler. onScanFinished saves the words and opens
 * the test: TestWordEtcView for word-book groups and TestWordView otherwise. Each question result
 * opens ActivityWordDetail with request code 2, and the test reopens on return. Pressing back
 * during the test returns to the list and sets pageGoBack. onDestroy re-enables sync and may start
 * the record upload.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.service.ServiceDbUnload;
import com.drasato.recite.android.sync.manager.SyncManager;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.views.adapter.ScanListPagerAdapter;
import com.drasato.recite.android.ui.views.widget.ExerciseCallback;
import com.drasato.recite.android.ui.views.widget.GuideDialog;
import com.drasato.recite.android.ui.views.widget.PagerContainer;
import com.drasato.recite.android.ui.views.widget.PlaybackCallback;
import com.drasato.recite.android.ui.views.widget.ScanPageCallback;
import com.drasato.recite.android.ui.views.widget.TestWordEtcView;
import com.drasato.recite.android.ui.views.widget.TestWordView;
import com.drasato.recite.android.ui.views.widget.WordExerciseBaseView;
import com.drasato.recite.android.ui.views.widget.WordExerciseView;
import com.drasato.recite.config.configs.GuideCacheManager;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.StudyMode;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.model.AppLifecycleAction;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.service.AppDataManager;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.audio.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityScanList extends WordExerciseBaseActivity implements
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, ExerciseCallback,
    PlaybackCallback, ScanPageCallback {

  /**
   * Static, so it is shared by every instance: onCreate sets it to false and onDestroy sets it to
   * true.
   */
  public static boolean destroyed = false;
  /**
   * True while the word list is showing and false during the test; playVoice does nothing while it
   * is false.
   */
  private boolean canSwitchPage = true;
  /**
   * Set when back leaves the test for the list, so the next onScanFinished only shows the test
   * again without saving words or advancing the group; loadNextGroup clears it.
   */
  private boolean pageGoBack;
  RelativeLayout exerciseContainer;
  PagerContainer pagerContainer;
  ViewPager viewPager;
  RelativeLayout resultLayout;
  private WordExerciseBaseView currentExerciseView;

  int totalCount;
  int newTotal;
  int prePageIndex;
  private int guideSize;
  int currentGroup;
  int totalGroup;
  boolean isNewMode;
  boolean isWordBook;
  int currentGroupCount = 0;
  int resultCount = 0;
  SetModel currentSet;
  int groupId = 0;
  /**
   * Built in onQuestionResult for word-book mode as {remaining, finished, 0}.
   */
  int[] progressArray = null;
  ArrayList<WordModel> wordList;
  private ExecutorService executor;

  ScanListPagerAdapter pagerAdapter;
  Dialog loadingDialog;
  GroupLoadThread loadThread;
  private ScanListHandler messageHandler;
  /**
   * Queue of voice files still to play for the current page: playVoice fills it and each
   * onCompletion plays and removes the head.
   */
  List<File> list = new ArrayList<File>();

  /**
   * Must not be called after onDestroy, which sets messageHandler to null.
   */
  private void sendToHandler(int what, Object obj) {
    Message msg = new Message();
    msg.what = what;
    msg.obj = obj;
    messageHandler.sendMessage(msg);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Audio is stopped whenever the screen is no longer visible, so pronunciation does not keep
    // playing in the background.
    AudioPlayer.getInstance().stop();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    restoreState(savedInstanceState);
    Logger.info("mylog", "ActivityScanList============onRestoreInstanceState============");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("pageGoBack", pageGoBack);
    outState.putInt("currentGroup", currentGroup);
    outState.putInt("totalGroup", totalGroup);
    outState.putInt("prePageIndex", prePageIndex);
    // Only a non-empty list is saved, and restoreState ignores an empty one, so in that case
    // initData loads the group again.
    if (!ListUtils.isEmpty(wordList)) {
      outState.putParcelableArrayList("data", wordList);
    }

  }

  private void restoreState(Bundle bundle) {
    if (bundle != null) {
      pageGoBack = bundle.getBoolean("pageGoBack");
      currentGroup = bundle.getInt("currentGroup");
      totalGroup = bundle.getInt("totalGroup");
      prePageIndex = bundle.getInt("prePageIndex");
      ArrayList<WordModel> _temp = bundle.getParcelableArrayList("data");
      if (!ListUtils.isEmpty(_temp)) {
        wordList = _temp;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.info("mylog", "ActivityScanList============onCreate============");
    // Restoring before initData lets a non-empty saved word list skip GroupLoadThread;
    // onRestoreInstanceState later applies the same bundle a second time.
    restoreState(savedInstanceState);
    // Created before loading starts so that background loaders have a handler to post results to.
    messageHandler = new ScanListHandler(this);
    showLoading();
    initViews();
    initData();
    initListeners();
    destroyed = false;
  }

  private void initViews() {
    setSunView(com.drasato.recite.skin.ThemeResource.ActivityScanList, this);
    resultLayout = (RelativeLayout) findViewById(R.id.layoutResult);
    exerciseContainer = (RelativeLayout) findViewById(R.id.layoutExercise);
    pagerContainer = (PagerContainer) findViewById(R.id.pagerContainer);
    viewPager = pagerContainer.getViewPager();
    setupBaseViews();
    setupBaseState();
  }

  private void initData() {
    if (executor == null) {
      // The same cached pool runs ScanLoadTask and is passed to the test views, and it is created
      // only once per instance.
      executor = Executors.newCachedThreadPool();
    }
    currentSet = DeckService.getInstance().getCurrentSet();
    // Keeps up to 13 pages on each side of the current one alive, so nearby words are not rebuilt
    // while swiping.
    viewPager.setOffscreenPageLimit(13);
    int margin = DensityUtils.dpToPx(this, 10.0F);
    viewPager.setPageMargin(margin);

    isWordBook = getIntent().getBooleanExtra("isWordBook", false);
    isNewMode = getIntent().getBooleanExtra("isNew", false);
    // groupId is read only for word-book rounds; otherwise it stays 0.
    if (isWordBook) {
      groupId = getIntent().getIntExtra("groupId", 0);
    }

    // An empty or null list starts a background load; a restored list goes straight into the
    // adapter.
    if (ListUtils.isEmpty(wordList)) {
      loadThread = new GroupLoadThread(this);
      loadThread.start();
    } else {
      initAdapter();
      addScanList2();
    }

  }

  final void initAdapter() {
    pagerAdapter = new ScanListPagerAdapter(this, this, new ItemActionCallback(this));
    viewPager.setAdapter(pagerAdapter);
  }

  private void initListeners() {
    viewPager.setOnPageChangeListener(new PageChangeListener(this));
    setupBaseListeners();
  }

  final void showLoading() {
    Logger.debug("-----showdialog-----" + System.currentTimeMillis());
    if (loadingDialog == null) {
      loadingDialog = UiHelper.createDialog(this, null);
    }
    if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  final void hideLoading() {
    Logger.debug("-----dimissdialog-----" + System.currentTimeMillis());
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Expects initAdapter to have run, since pagerAdapter is used without a null check; it puts the
   * screen in list mode and hands the current words to the pager.
   */
  final void addScanList2() {
    Logger.info("mylog",
        "======addScanList()========currentGroup++操作========");
    updateTitle();
    canSwitchPage = true;
    setExerciseMode(false);
    exerciseContainer.setVisibility(View.GONE);
    resultLayout.setVisibility(View.VISIBLE);
    pagerAdapter.setItems(wordList);
  }

  private void updateTitle() {
    // In new-word mode currentGroup and totalGroup are the format arguments for the title; review
    // mode uses a fixed title.
    if (isNewMode) {
      setTitleText(getString(R.string.word_scan_list_title_new, currentGroup,
          totalGroup));
    } else {
      setTitleText(getString(R.string.word_scan_list_title_review));
    }
  }

  private void setTitleByMode() {
    int mode = isNewMode ? R.string.word_test_title_new
        : R.string.word_scan_list_title_review;
    setTitleRes(mode);
  }

  final void showExercise() {
    // Runs when leaving the list for the test: it stops audio, blocks page playback and reuses the
    // existing test view if it is of the right type.
    showGuideIfNeeded();
    AudioPlayer.getInstance().stop();
    setTitleByMode();
    setExerciseMode(true);
    canSwitchPage = false;
    exerciseContainer.setVisibility(View.VISIBLE);
    resultLayout.setVisibility(View.GONE);
    if (isWordBook) {
      View test = exerciseContainer.getChildAt(0);
      // A child of a different type, or no child, is replaced with a new test view so the
      // container only ever holds one test.
      if (test != null && test instanceof TestWordEtcView) {
        currentExerciseView = (TestWordEtcView) test;
      } else {
        exerciseContainer.removeAllViews();
        currentExerciseView = new TestWordEtcView(this, groupId, isNewMode, executor);
        exerciseContainer.addView(currentExerciseView);
      }
      UiHelper.showView(currentExerciseView);
      currentExerciseView.setAl(this);
      // Questions are loaded again each time the test is shown, including after returning from
      // ActivityWordDetail.
      currentExerciseView.loadQuestions(false, false);
    } else {
      View test = exerciseContainer.getChildAt(0);
      if (test != null && test instanceof TestWordView) {
        currentExerciseView = (TestWordView) test;
      } else {
        exerciseContainer.removeAllViews();
        currentExerciseView = new TestWordView(this, isNewMode, executor);
        exerciseContainer.addView(currentExerciseView);
      }
      UiHelper.showView(currentExerciseView);
      currentExerciseView.setAl(this);
      currentExerciseView.loadQuestions(false, false);
    }
    hideLoading();
  }

  private void showGuideIfNeeded() {
    // The guide is marked as shown before the dialog opens, so it appears at most once for
    // GUIDE_KEY.
    if (!curActivityDestoryed) {
      if (!GuideCacheManager.getInstance().hasShown(GuideCacheManager.GUIDE_KEY)) {
        GuideCacheManager.getInstance().setValue(GuideCacheManager.GUIDE_KEY, true,
            guideSize, guideSize);
        GuideDialog setTabDialog = new GuideDialog(this);
        View contentView = LayoutInflater.from(this).inflate(
            R.layout.dialog_landscape_guide, null);
        setTabDialog.setView(contentView);
        setTabDialog.show();
      }
    }
  }

  public int getCurrentPosition() {
    // Returns -1 before viewPager is assigned in initViews.
    return viewPager != null ? viewPager.getCurrentItem() : -1;
  }

  @Override
  protected WordExerciseView createExerciseView() {
    return new WordExerciseFactory(this);
  }

  @Override
  public void loadWords() {
    executor.execute(new ScanLoadTask(this));
  }

  public void refreshPage(int position) {
    if (pagerAdapter != null) {
      // Playback state values, as used here: 2 is set while a voice plays and 1 when playback
      // stops, ends or fails.
      pagerAdapter.setItemState(position, 1);
      pagerAdapter.refresh();
    }
    if (list != null) {
      // Clearing the queue stops any remaining repeats of the previous word from playing after the
      // page changes.
      list.clear();
    }
    AudioPlayer.getInstance().stop();
  }

  @Override
  public void onQuestionResult(QuestionReslutModel model,
      StudyMode questionType) {
    if (isWordBook) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("word", model.getWordModel());
      bundle.putInt("type", model.getExamModel().getType());
      int finished = 0;
      int remains = 0;
      // Progress comes from the group session; for example, with newTotal 20 and 8 new words done,
      // progressArray is {12, 8, 0}.
      if (isNewMode) {
        finished = DeckSession.forGroup(groupId).getNewCount();
        remains = newTotal - finished;
      } else {
        finished = DeckSession.forGroup(groupId).getReviewCount();
        remains = totalCount - finished;
      }
      progressArray = new int[] { remains, finished, 0 };
      bundle.putIntArray("progressArray", progressArray);
      Intent intent = new Intent(this, ActivityWordDetail.class);
      bundle.putBoolean("isTest", true);
      intent.putExtra("word", bundle);
      // Request code 2 is the one onActivityResult checks in order to reopen the test.
      startActivityForResult(intent, 2);
    } else {
      Bundle bundle = new Bundle();
      bundle.putSerializable("word", model.getWordModel());
      bundle.putInt("type", model.getExamModel().getType());
      bundle.putBoolean("isTest", true);
      bundle.putIntArray("progressArray", DeckService.getInstance()
          .getProgressArray());
      Intent intent = new Intent(this, ActivityWordDetail.class);
      intent.putExtra("word", bundle);
      startActivityForResult(intent, 2);
    }

  }

  @Override
  public void resetVoiceState() {
    if (pagerAdapter != null) {
      pagerAdapter.setItemState(viewPager.getCurrentItem(), 1);
    }
  }

  final boolean handleBackPressed() {
    boolean handled = false;
    // Back is taken over only when the pager has words and the test is visible; otherwise it falls
    // through to the default handling.
    if (pagerAdapter != null && pagerAdapter.getCount() > 0
        && exerciseContainer != null
        && exerciseContainer.getVisibility() == View.VISIBLE) {
      exerciseContainer.setVisibility(View.GONE);
      if (resultLayout != null) {
        resultLayout.setVisibility(View.VISIBLE);
        updateTitle();
      }
      // The words were already saved when the test first opened, so this flag makes onScanFinished
      // skip saving them a second time.
      pageGoBack = true;
      canSwitchPage = true;
      AudioPlayer.getInstance().stop();
      handled = true;
    }
    return handled;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the key-up half of a back press is checked; the key-down event always goes to super.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_UP) {
      if (handleBackPressed()) {
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public void onScanFinished() {
    AudioPlayer.getInstance().stop();
    // Returning after a back press only swaps the layouts, with no save and no group change.
    if (pageGoBack) {
      if (exerciseContainer != null) {
        exerciseContainer.setVisibility(View.VISIBLE);
        setTitleByMode();
      }
      if (resultLayout != null) {
        resultLayout.setVisibility(View.GONE);
      }
    } else {
      if (isWordBook) {
        DeckSession.forGroup(groupId).saveWords(wordList);
        showExercise();
      } else {
        DeckService.getInstance().saveWords(wordList);
        showExercise();
        // The local variable hides the field; the deck's group counter goes up by one, for example
        // from 3 to 4, after the test is shown.
        int currentGroup = DeckService.getInstance().getCurrentGroup();
        DeckService.getInstance().setCurrentGroup(currentGroup + 1);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result code for request 2 reopens the test, including when the detail screen was
    // cancelled.
    if (requestCode == 2) {
      showExercise();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void loadNextGroup() {
    // A new load thread starts only while loadThread is null.
    if (loadThread == null) {
      loadThread = new GroupLoadThread(this);
      loadThread.start();
    }
    pageGoBack = false;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    if (pagerAdapter != null) {
      pagerAdapter.setItemState(viewPager.getCurrentItem(), 1);
    }
    // Returning false leaves the error unhandled, which under MediaPlayer's contract leads to
    // onCompletion being called.
    return false;
  }

  @Override
  public void onCompletion(MediaPlayer player) {

    // With an auto-play count of 3, playVoice plays the first copy and queues two more; each
    // completion plays and removes one, and the third completion finds the queue empty and sets
    // the state to 1.
    if (list.size() != 0) {
      AudioPlayer.getInstance().setPlaybackCallback(this);
      AudioPlayer.getInstance().playFile(list.get(0));
      AudioPlayer.getInstance().setOnCompletionListener(this);
      AudioPlayer.getInstance().setOnErrorListener(this);
      list.remove(0);
    } else {
      if (pagerAdapter != null) {
        pagerAdapter
            .setItemState(viewPager.getCurrentItem(), 1);
      }
    }

  }

  @Override
  public void onExerciseFinished() {
    if (isWordBook) {
      // groupId is read again from the launch intent so navigation goes back to the group the
      // round started from.
      groupId = getIntent().getIntExtra("groupId", 0);
      ActivityNavigator.navigateToGroup(this, isNewMode, groupId);
      finish();
    } else {
      ActivityNavigator.navigateToHome(this, isNewMode);
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (pagerAdapter != null) {
      pagerAdapter.destroy();
    }

    SyncManager.getInstance().setSyncEnabled(true);
    SetModel _set = DeckService.getInstance().getCurrentSet();
    // With no current set, mobile-data sync counts as not allowed, so the upload below runs only
    // on WiFi.
    boolean isWWan = _set == null ? false : _set.isSyncReocrdWwan();
    // 仅在 WiFi 下或允许移动网络同步时上传本地记录
    if (NetworkStateHelper.getInstance().getNetworkState() == NetworkType.WIFI.getValue() || isWWan) {
      Intent intent = new Intent(this, ServiceDbUnload.class);
      startService(intent);
      // The upload service starts and a pending-upload task is queued together, and only when the
      // network condition holds.
      AppDataManager.getInstance().addTask(AppLifecycleAction.UploadDbUnCommplete);
    }
    destroyed = true;
    hideLoading();
    loadingDialog = null;
    // Removes the three message types that may still be queued, then drops the handler so no later
    // loader result reaches this destroyed screen.
    if (messageHandler != null) {
      messageHandler.removeMessages(0);
      messageHandler.removeMessages(1);
      messageHandler.removeMessages(2);
      messageHandler = null;
    }

    if (currentExerciseView != null) {
      currentExerciseView.release();
    }

  }

  private void playVoice(WordModel word) {
    // No pronunciation plays during the test or for a missing word.
    if (!canSwitchPage || word == null) {
      return;
    }
    AudioPlayer.getInstance().stop();
    list.clear();
    File voice = new File(FileUtils2.getStoragePath(word.getVoice(),
        ResourceType.VOICE, word.getWordId()));
    if (voice != null && voice.exists()) {
      // The set's auto-play count of 1, 2 or 3 queues that many copies of the file; any other
      // value queues none, so nothing plays.
      switch (currentSet.getAutoPlayCount()) {
      case 1:
        list.add(voice);
        break;
      case 2:
        list.add(voice);
        list.add(voice);
        break;
      case 3:
        list.add(voice);
        list.add(voice);
        list.add(voice);
        break;
      }
      if (list != null && list.size() != 0) {
        if (pagerAdapter != null) {
          // The current page shows state 2 until the queue empties or an error sets it back to 1.
          pagerAdapter.setItemState(
              viewPager.getCurrentItem(), 2);
        }
        AudioPlayer.getInstance().setPlaybackCallback(
            this);
        AudioPlayer.getInstance().playFile(list.get(0));
        AudioPlayer.getInstance().setOnCompletionListener(
            this);
        AudioPlayer.getInstance().setOnErrorListener(
            this);
        list.remove(0);
      }
    }
  }

}

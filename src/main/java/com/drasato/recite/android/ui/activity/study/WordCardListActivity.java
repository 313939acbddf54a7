/*
 * Runs one study session as two screens: a ViewPager of word cards with a closing hint card, and a
 * test area that hosts an exercise view. onCreate restores saved state, reads the intent extras
 * and calls loadData. When no word list was restored, a DataLoaderRunnable on the fixed thread
 * pool fetches the question, the totals and, if needed, the card words. It gets them from
 * DeckSession (word-book mode, keyed by groupId) or from QuestionManager and DeckService, then
 * posts message 1 to ActivityHandler, which picks cards or test on the main thread. Background
 * runnables write totalWord, finishWord, currentGroup, totalGroup and wordModelList, which the UI
 * thread later reads; onDestroy shuts the pool and starts syncing and uploads.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.review.PlanManager;
import com.drasato.recite.review.DeckSyncTask;
import com.drasato.recite.android.service.ServiceDbUnload;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.fragment.study.BaseFragment;
import com.drasato.recite.android.ui.fragment.study.StartLearnHitFragment;
import com.drasato.recite.android.ui.fragment.study.WordCardItemFragment;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.FragmentListPagerAdapter;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.TestWordEtcView;
import com.drasato.recite.android.ui.views.widget.TestWordView;
import com.drasato.recite.android.ui.views.widget.WordExerciseBaseView;
import com.drasato.recite.model.AppLifecycleAction;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.model.AnswerResult2;
import com.drasato.recite.model.NetworkType;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.manager.QuestionManager;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.QuestionReslutModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.utils.app.AppContextHolder;
import com.drasato.recite.dbsync.GuideHelper;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.NetworkStateHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.audio.SoundEffectPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词卡列表
 */
public class WordCardListActivity extends WordExerciseBaseActivity implements WordExerciseBaseView.AnswerListener{


    /**
     * 卡片列表
     */
    private List<BaseFragment> cardFragments;

    /**
     * 卡片滚动区域
     */
    private ViewPager viewPager;

    /**
     * 测试区域
     */
    private RelativeLayout testContainer;

    /**
     * handler
     */
    private ActivityHandler handler;

    /**
     * 获取单词数据任务
     */
    private DataLoaderRunnable dataLoader;

    /**
     * 是否单词本模式
     */
    private boolean isWordBook;

    /**
     * 是否新学
     */
    private boolean isNewWords;

    /**
     * 题目View
     */
    private WordExerciseBaseView exerciseView;

    /**
     * Set to true when the user leaves the test for the cards through hideTestContainer, and back
     * to false by onRetryLoad. onExerciseResult reads it to choose between going straight back to
     * the test and saving the words first. It is kept across recreation.
     */
    private boolean pageGoBack;//浏览记录

    /**
     * 总页数
     */
    private int totalGroup;

    /**
     * Makes showGuide display the test guide at most once for this activity instance; it is not
     * saved with the instance state.
     */
    private boolean guideShown;

    /**
     * Tells which screen is active. After a restore, loadData uses it to rebuild cards or test,
     * and startAutoPlay acts only while it is true.
     */
    private boolean isShowWordCard = true;

    /**
     * Read from the intent only in word-book mode, otherwise stays 0; every DeckSession lookup is
     * keyed by it.
     */
    private int groupId = 0;//单词分级ID

    /**
     * Built lazily by showLoadingDialog and reused for later loads.
     */
    private Dialog loadingDialog;

    /**
     * 1-based index of the card group being studied, computed by the loader and capped at
     * totalGroup; shown in the title for new words.
     */
    private int currentGroup = 0;

    /**
     * Fetched by the loader only while it is still 0, so later reloads keep the first count;
     * finishWord is derived from it by ProgressRunnable.
     */
    private int totalWord = 0;

    private int finishWord = 0;

    private int wordGroupCount ;

    /**
     * Card i in cardFragments shows element i of this list, and the closing card comes after the
     * last word, so the pager has size + 1 pages.
     */
    private ArrayList<WordModel> wordModelList;

    /**
     * Words per group, used for group arithmetic and as the pager's offscreen limit.
     */
    private static int CARD_COUNT_PER_PAGE = 8;

    public WordCardListActivity() {
        super();
    }


    /**
     * Selecting the closing card stops the audio; selecting a word card starts auto play for it.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With no fragments count stays 0 and the pre-decrement makes it -1, so no position
            // matches the closing card.
            int count = 0;

            //最后一条数据
            if (cardFragments == null) {

            } else {
                count = cardFragments.size();
            }

            // count becomes the index of the last page; e.g. 8 words plus the closing card give 9
            // pages, and position 8 stops the audio.
            if (position == (--count)){
                AudioPlayer.getInstance().reset();
            }else{
                //自动播放
                startAutoPlay(position);
            }
        }
    };

    /**
     * 计算页数
     *
     * @param total 总单词数
     */
    private int pageCountFor(int total) {
        //总单词不够8个
        return total <= CARD_COUNT_PER_PAGE ? 1 : (total % CARD_COUNT_PER_PAGE > (CARD_COUNT_PER_PAGE / 2) ?
                total / CARD_COUNT_PER_PAGE + 1 : total / CARD_COUNT_PER_PAGE);
    }

    /**
     * 生成Fragment列表
     */
    private List<BaseFragment> createCardFragments() {

        // A null or empty word list yields null, not an empty list; showCards then sets no
        // adapter.
        int size = wordModelList == null ? 0 : wordModelList.size();
        if (size <= 0) {
            return null;
        }
        // Capacity is the word count; the closing card added below makes the list size + 1 long.
        List<BaseFragment> fgs = new ArrayList<BaseFragment>(size);
        for (int i = 0; i < size; i++) {
            WordModel wm = wordModelList.get(i);
            Bundle args = new Bundle();
            WordCardItemFragment f = new WordCardItemFragment();
            // Tags are 1-based: the first word card is "TAG1".
            f.setPageTag("TAG" + (i + 1));
            // The word travels in the fragment's arguments under "word_obj", so the fragment can
            // be rebuilt from them.
            args.putParcelable("word_obj", wm);
            f.setArguments(args);
            fgs.add(f);
        }

        ////添加结束卡片
        BaseFragment info = StartLearnHitFragment.newInstance(size);
        // The closing card must stay last: the page listener treats the last position as the end,
        // and it is not a WordCardItemFragment, so auto play and reveal skip it.
        fgs.add(info);

        return fgs;
    }

    /**
     * 发送handler消息
     */
    private void sendHandlerMessage(int what, Object objs) {
        // Before initIntentData and after onDestroy the handler is null, and the message is
        // silently dropped.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = objs;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created on the main thread in initIntentData, so runnables on the pool can post UI work
     * here. Message 0 shows the loading dialog, 1 carries the loader's result and 2 refreshes the
     * progress bar.
     */
    private class ActivityHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            // super runs first so normal handleMessage and callback delivery still happen; the
            // switch then adds the screen logic, skipped once the activity is finishing.
            super.dispatchMessage(msg);
            if (isFinishing())
                return;
            switch (msg.what) {
                case 0:
                    showLoadingDialog();
                    break;
                case 1:
                    // A null result leaves the screen unchanged and the loading dialog still
                    // showing, since neither showCards nor showTest runs.
                    if (msg.obj != null) {
                        QuestionReslutModel questionReslutModel = (QuestionReslutModel) msg.obj;
                        // isShowScanList selects card browsing; otherwise, or without an exam
                        // model, the test is shown directly.
                        if (questionReslutModel.getExamModel() != null && questionReslutModel.getExamModel().isShowScanList()) {
                            showCards();
                        } else {
                            showTest();
                        }
                    }
                    break;
                case 2:
                    updateProgress(finishWord, totalWord);
                    break;
            }
        }
    }

    /**
     * 从其他地方返回，恢复保存数据
     */
    private void restoreState(Bundle savedInstanceState) {
        // On a first launch there is no bundle and the field defaults stay.
        if (savedInstanceState != null) {
            ArrayList<WordModel> saveList = savedInstanceState.getParcelableArrayList("wordModelList");
            // The list is replaced only when one was saved; a restored non-empty list makes
            // loadData skip the background load.
            if (saveList != null) {
                wordModelList = saveList;
            }
            pageGoBack = savedInstanceState.getBoolean("pageGoBack");
            currentGroup = savedInstanceState.getInt("currentGroup");
            totalGroup = savedInstanceState.getInt("totalGroup");
            finishWord = savedInstanceState.getInt("finishWord");
            totalWord = savedInstanceState.getInt("totalWord");
            // The key spells "Wordcard" with a lower-case c and must match the one written in
            // onSaveInstanceState.
            isShowWordCard = savedInstanceState.getBoolean("isShowWordcard");
            // Refreshes the bar from the restored counts without a new query.
            updateProgress(finishWord, totalWord);
        }
    }

    /**
     * Works only on the card screen and when the settings ask for at least one automatic play; the
     * closing card fails the instanceof check and plays nothing.
     */
    private void startAutoPlay(int position){
        if (isShowWordCard){
            int playCount = getSetModel().getAutoPlayCount();
            if (playCount > 0) {//自动播放
                BaseFragment fragment = cardFragments.get(position);
                if (fragment instanceof WordCardItemFragment) {
                    WordCardItemFragment wordCardItemFragment = (WordCardItemFragment)fragment;
                    wordCardItemFragment.setPlayCount(playCount);
                }
            }
        }
    }

    /**
     * 隐藏测试view
     */
    private boolean hideTestContainer() {
        // Returns true only if cards exist and the test area is visible. It then switches back to
        // the cards, marks pageGoBack and stops audio. A false result tells back handlers that
        // there was no test to leave.
        boolean success = false;
        if (!ListUtils.isEmpty(cardFragments) && testContainer != null && testContainer.getVisibility() == View.VISIBLE) {
            testContainer.setVisibility(View.GONE);
            if (viewPager != null) {
                viewPager.setVisibility(View.VISIBLE);
                updateTitle();
                setProgressVisible(false);
            }
            pageGoBack = true;
            success = true;
            isShowWordCard = true;
            AudioPlayer.getInstance().reset();

        }
        return success;
    }
    @Override
    protected MainTitleView.OnBackListener createBackListener() {
        return new MainTitleView.OnBackListener() {
            @Override
            public void onBackClick() {
                // Back first returns from the test to the cards; only when there is nothing to
                // hide does it close the activity.
                boolean response = hideTestContainer();
                if (response == false) {
                    finish();
                }
            }
        };
    }

    /**
     * 创建handler并读取intent中的状态
     */
    private void initIntentData() {
        // Built here, on the main thread, so it is bound to the main looper before any loader or
        // progress runnable can post to it.
        handler = new ActivityHandler();
        isWordBook = getIntent().getBooleanExtra("isWordBook", false);
        isNewWords = getIntent().getBooleanExtra("isNew", false);

        // Outside word-book mode groupId keeps its default 0.
        if (isWordBook) {//词汇 ，查找分级ID
            groupId = getIntent().getIntExtra("groupId", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.ActivityWordCardList,this);
        // restoreState runs before loadData so a restored word list can replace the background
        // load.
        restoreState(savedInstanceState);
        initIntentData();


        //add test layout
        testContainer = (RelativeLayout) findViewById(R.id.test_container);

        // Title and pager must exist before loadData, because it may call showCards or showTest at
        // once.
        initTitleView();
        initViewPager();

        loadData();
    }

    /**
     * 初始化ViewPager 单词卡片区域
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_wordcard);

        // Keeps up to eight pages on each side of the current one alive, a full group of cards.
        viewPager.setOffscreenPageLimit(CARD_COUNT_PER_PAGE);

        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Null or empty list: load in the background; otherwise redraw the screen that was active
        // before recreation from memory.
        if (ListUtils.isEmpty(wordModelList)) {
            dataLoader = new DataLoaderRunnable();
            // A non-null dataLoader marks a load in progress; onRetryLoad starts none while it is
            // set, and the runnable clears it when done.
            getFixedThreadPool().execute(dataLoader);
        } else {
            if (isShowWordCard){
                showCards();
            }else{
                showTest();
            }
        }
    }

    /**
     * 显示单词卡片列表
     */
    private void showCards() {
        // Hides the test, shows the pager and requests an asynchronous progress refresh before the
        // cards are rebuilt.
        testContainer.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        updateProgress();
        updateTitle();
        //重置默认信息
        isShowWordCard = true;
        setProgressVisible(false);

        // Old fragments are removed from the manager first so the new adapter does not sit beside
        // stale pages.
        removeCardFragments();

        cardFragments = createCardFragments();
        // Null when there are no words, leaving the pager without an adapter.
        if (cardFragments != null ){
            FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), getResources(), cardFragments);
            viewPager.setAdapter(adapter);

            //自动播放
            startAutoPlay(0);
        }
        // Closes the dialog opened by message 0 once the cards are in place.
        dismissLoadingDialog();
    }

    /**
     * 显示测试view
     */
    public void showTest() {

        // When every listed word is mastered the guide is skipped, and the same flag is passed to
        // the review view below.
        boolean isMastedAll = allWordsMastered();
        if (!isMastedAll){
            showGuide();
        }

        AudioPlayer.getInstance().reset();

        setTitleForMode();
        setProgressVisible(true);
        isShowWordCard = false;
        if (testContainer.getVisibility() != View.VISIBLE) {
            testContainer.setVisibility(View.VISIBLE);
        }

        if (viewPager.getVisibility() != View.GONE) {
            viewPager.setVisibility(View.GONE);
        }

        // Word-book mode uses TestWordEtcView built with groupId. An existing child of that type
        // is reused; anything else is cleared and replaced.
        if (isWordBook) {
            View wView = testContainer.getChildAt(0);
            if (wView != null && wView instanceof TestWordEtcView) {
                TestWordEtcView etcView = (TestWordEtcView) wView;

                exerciseView = etcView;
            } else {
                testContainer.removeAllViews();
                exerciseView = new TestWordEtcView(this, groupId, isNewWords,getFixedThreadPool());
                testContainer.addView(exerciseView);
            }

            //Toast
            UiHelper.prepare(exerciseView);

            exerciseView.setAl(this);

            // Every entry into the test calls this with both flags false, whether the view is new
            // or reused.
            exerciseView.onAnswered(false, false);

        } else {
            View wView = testContainer.getChildAt(0);

            // A reused TestWordView may still show the last answer, so its content area is made
            // invisible, keeping its layout space.
            if (wView != null && wView instanceof TestWordView) {
                //测试区域显出答案，需要隐藏
                View content = wView.findViewById(R.id.test_content_view);
                content.setVisibility(View.INVISIBLE);

                TestWordView wordView = (TestWordView) wView;

                exerciseView = wordView;
            } else {
                testContainer.removeAllViews();

                // Outside word-book mode the test is tied to the current book id.
                exerciseView = new TestWordView(this, isNewWords,getFixedThreadPool(), AppContextHolder.getCurrentBookId());
                testContainer.addView(exerciseView);
            }

            //Toast
            UiHelper.prepare(exerciseView);

            exerciseView.setAl(this);
            // In this branch exerciseView was just set to a TestWordView, so the review call
            // receives whether every listed word is mastered.
            if  (exerciseView instanceof TestWordView){
                //复习
                ((TestWordView)exerciseView).onAnswer(false, false,isMastedAll );
            }else{
                exerciseView.onAnswered(false, false);
            }
        }

        // Closes the loading dialog if a load led here.
        dismissLoadingDialog();
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog(){
        // Built once as a cancelable round progress dialog.
        if (loadingDialog == null){
            DialogEntity builder = new DialogEntity();
            builder.setCancelable(true);
            builder.setStyle(DialogType.RoundProgressDialog);
            loadingDialog = DialogFactory.getInstance().createDialog(builder, this);
        }
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()){
            // Shown through VdsAgent only while the activity is alive and the dialog is not
            // already up, so repeated message 0s do not stack dialogs.
            VdsAgent.showDialog(loadingDialog);
        }

    }

    /**
     * 关闭loadingDialog
     */
    private void dismissLoadingDialog(){
        // Safe to call when nothing is showing or the dialog was never built.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * 重置Activity标题
     */
    private void updateTitle() {
        // New words show the group position formatted from currentGroup and totalGroup; review
        // shows a fixed title.
        String title = isNewWords ? getString(R.string.group_ratio_title,currentGroup,totalGroup) : getString(R.string.word_review);
        setTitleText(title);
    }


    /**
     * 显示提示
     */
    private void showGuide() {

        // Guide appears at most once per instance.
        if (guideShown == false) {
            guideShown = true;
            GuideHelper.showGuide(this, "test_word_id", 1, 1, R.layout.guide_page_testword_layer);
        }
    }

    /**
     * 根据学习模式，设置标题
     */
    private void setTitleForMode() {
        // The test title depends only on the mode: exercise for new words, review otherwise.
        int r = isNewWords ? R.string.word_exercise : R.string.word_review;
        setTitleRes(r);
    }

    /**
     * 回收集合中的单词卡片
     */
    private void removeCardFragments() {
        // Removes every card fragment in one transaction, then drops the list so
        // createCardFragments starts fresh.
        if (cardFragments != null) {
            int size = cardFragments.size();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < size; i++) {
                BaseFragment bf = cardFragments.get(i);
                if (bf != null) {
                    ft.remove(bf);
                }
            }
            // commitAllowingStateLoss lets the removal commit even after the state has been saved.
            ft.commitAllowingStateLoss();

            cardFragments.clear();
            cardFragments = null;
        }
    }


    /**
     * Starts a new background load unless one is running, so repeated listener calls do not queue
     * duplicates.
     */
    public void onRetryLoad() {
        if (dataLoader == null) {
            dataLoader = new DataLoaderRunnable();
            getFixedThreadPool().execute(dataLoader);
        }
        // The next exercise result will save the words again instead of only switching back to the
        // test.
        pageGoBack = false;
    }

    /**
     * 跳到单词详情页面
     */
    public void openWordDetail(QuestionReslutModel questionReslutModel, AnswerResult2 type) {
        Bundle bundle = new Bundle();
        // Word-book mode sends book id 0; otherwise the current book's id.
        int bookId = isWordBook == true ? 0 : AppContextHolder.getCurrentBookId();

        bundle.putParcelable("word", questionReslutModel.getWordModel());
        // Reads the exam type from the question's exam model, so callers must pass a result whose
        // exam model is not null.
        bundle.putInt("type", questionReslutModel.getExamModel().getType());
        bundle.putBoolean("isTest", true);
        bundle.putBoolean("isNew", isNewWords);

        Intent intent = new Intent(this, WordDetailActivity.class);
        intent.putExtra("word", bundle);
        intent.putExtra("bookId", bookId);
        // Request code 2 is matched in onActivityResult to return to the test.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //单词详情页面返回
        if (requestCode == 2) {
            // Any return from the detail screen, whatever its result code, rebuilds the test view.
            showTest();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in restoreState.
        outState.putBoolean("pageGoBack", pageGoBack);
        outState.putInt("currentGroup", currentGroup);
        outState.putInt("totalGroup",totalGroup);
        outState.putInt("finishWord",finishWord);
        outState.putInt("totalWord",totalWord);
        outState.putBoolean("isShowWordcard", isShowWordCard);
        // The whole word list is saved so recreation can redraw without reloading.
        outState.putParcelableArrayList("wordModelList",wordModelList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // With onCreate already calling restoreState, recreation applies the bundle twice; the
        // fields are just reassigned.
        restoreState(savedInstanceState);
    }

    /**
     * 数据加载线程
     */
    private class DataLoaderRunnable implements Runnable {
        @Override
        public void run() {
            // 只有新学且总数为0时才记录，用于计算总页数
            int newWordCount = 0;
            // Message 0 opens the loading dialog on the main thread while this runs on the pool.
            sendHandlerMessage(0, null);

            long currentTime = System.currentTimeMillis();

            QuestionReslutModel questionReslutModel = null;
            if (isWordBook) {
                // In word-book mode the question, counts and words all come from the DeckSession
                // for groupId.
                questionReslutModel = DeckSession.getInstance(groupId).getQuestion(isNewWords);

                // newWordCount is set only when the new-word total is fetched now; in review, or
                // with a total already known, it stays 0.
                if (isNewWords) {
                    if (totalWord == 0){
                        totalWord = DeckSession.getInstance(groupId).getNewWordCount();
                        newWordCount = totalWord;
                    }
                } else {
                    if (totalWord == 0){
                        totalWord = DeckSession.getInstance(groupId).getReviewWordCount();
                    }
                }

                // The card words are loaded only when the question asks for the card list.
                if (questionReslutModel != null && questionReslutModel.getExamModel().isShowScanList()) {
                    //从本地数据库读取单词数据
                    wordGroupCount = DeckSession.getInstance(groupId).getGroupCount();
                    wordModelList = DeckSession.getInstance(groupId).getWords(groupId);
                }
            } else {
                // Records a test start for the current book before fetching its question.
                DeckService.getInstance().recordOperation(PlanAction.TestStart, AppContextHolder.getCurrentBookId());

                questionReslutModel = QuestionManager.getInstance().getQuestion(isNewWords == true ? ReviewMode.NEW : ReviewMode.REVIEW);

                if (isNewWords) {
                    if (totalWord == 0){
                        totalWord = DeckService.getInstance().getNewWordCount();
                        newWordCount = totalWord;
                    }
                } else {
                    if (totalWord == 0){
                        totalWord = DeckService.getInstance().getReviewWordCount();
                    }
                }

                if (questionReslutModel != null && questionReslutModel.getExamModel().isShowScanList()) {
                    //从本地数据库读取单词数据
                    wordModelList = QuestionManager.getInstance().getWords(AppContextHolder.getCurrentBookId());
                }
            }

            // Computed once; pageCountFor gives 1 for up to 8 words, otherwise the quotient plus
            // one when the remainder exceeds 4. E.g. 20 gives 2, 21 gives 3, and 0 (review) gives
            // 1.
            if (totalGroup == 0){
                totalGroup = pageCountFor(newWordCount);
            }

            if (questionReslutModel != null && questionReslutModel.getExamModel().isShowScanList()) {
                int masteredCount = 0;
                if (isWordBook) {
                    masteredCount = DeckSession.getInstance(groupId).getMasteredCount();
                } else {
                    masteredCount = DeckService.getInstance().getMasteredCount();
                }

                // Words not yet mastered, used to find which group the user is in.
                int surplusCount = totalWord - masteredCount;

                //取模判断获取当前第n单词组
                if (surplusCount % CARD_COUNT_PER_PAGE < (CARD_COUNT_PER_PAGE / 2 ) ){
                    // Remainder below 4: quotient plus one; e.g. surplus 17 gives 17 % 8 = 1, so
                    // group 3, and surplus 16 gives remainder 0, so group 3.
                    currentGroup = surplusCount / CARD_COUNT_PER_PAGE + 1;
                }else{
                    // Remainder 4 or more: rounded-up quotient; e.g. surplus 12 gives 12 % 8 = 4
                    // and ceil(1.5) = 2.
                    currentGroup = (int)Math.ceil((double)surplusCount / (double)CARD_COUNT_PER_PAGE);
                }

                // Keeps the title within range; e.g. group 3 of a total of 2 becomes 2.
                if (currentGroup > totalGroup){
                    currentGroup = totalGroup;
                }
            }
            // Cleared before the result is posted, so a retry triggered by that result can start a
            // new load.
            dataLoader = null;

            Logger.debug("mylog","===============get Data use time=====================useTime: "+ (System.currentTimeMillis() - currentTime));

            //返回数据结果
            sendHandlerMessage(1, questionReslutModel);
        }
    }


    /**
     * Computes finished words as totalWord minus the remaining count from DeckSession or
     * DeckService, chosen by mode, then posts message 2 so the bar is drawn on the main thread.
     */
    private class ProgressRunnable implements Runnable {
        @Override
        public void run() {

            try {
                //获取未掌握的单词数
                if (isWordBook) {
                    if (isNewWords) {
                        finishWord =  totalWord - DeckSession.getInstance(groupId).getUnmasteredNewCount();
                    } else {
                        // Word-book review subtracts the session's review count, the same source
                        // that set totalWord for review.
                        finishWord =  totalWord - DeckSession.getInstance(groupId).getReviewWordCount();
                    }
                } else {
                    if (isNewWords) {
                        finishWord =  totalWord - DeckService.getInstance().getUnmasteredNewCount();
                    } else {
                        finishWord = totalWord - DeckService.getInstance().getUnmasteredReviewCount();
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged; message 2 is still sent, so the bar redraws with
                // the previous finishWord.
                Logger.debug("chanagePressbar:" + e);
            }

            if (handler != null){
                handler.sendEmptyMessage(2);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 判断是否有词汇被掌握
     */
    public boolean hasMasteredWord() {
        // Returns true at the first mastered word; a null or empty list gives false.
        int size = wordModelList == null ? 0 : wordModelList.size();

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                WordModel wm = wordModelList.get(i);
                if (wm.isMaster()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Word-book mode reopens the word-book list for the groupId re-read from the intent; otherwise
     * the study records are reset and study reopened. Both paths close this activity.
     */
    public void onContinue() {
        if (isWordBook) {//返回词汇页面
            groupId = getIntent().getIntExtra("groupId",0);
            ActivityNavigator.startWordBookListForResult(this, isNewWords, groupId, 0);
            finish();
        }else{//复习、新学
            DeckService.getInstance().resetRecords();
            ActivityNavigator.openStudy(this, isNewWords);
            finish();
        }
    }

    /**
     * 判断是否掌握全部词汇
     */
    public boolean allWordsMastered() {
        // A null or empty list returns false, so "all mastered" needs at least one word.
        int size = wordModelList == null ? 0 : wordModelList.size();

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                WordModel wm = wordModelList.get(i);
                if (!wm.isMaster()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void updateProgress(){
        // Runs the counts off the main thread; the bar updates when message 2 arrives.
        getFixedThreadPool().execute(new ProgressRunnable());

    }

    public boolean isWordBookMode() {
        return isWordBook;
    }

    /**
     * 执行一次Reveal命令
     */
    public void revealCurrentCard() {
        // Stops audio, then reveals the current card's details; on the closing card nothing is
        // revealed.
        AudioPlayer.getInstance().reset();

        int position = viewPager.getCurrentItem();
        BaseFragment fragment = cardFragments.get(position);
        if (fragment instanceof WordCardItemFragment) {
            WordCardItemFragment cardFragment = (WordCardItemFragment) fragment;
            cardFragment.showWordDetail(true);
        }
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release is handled here: if it hides the test it is consumed, otherwise the
        // event goes to the default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                boolean backwithoutClose = hideTestContainer();
                if (backwithoutClose) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 答题结果返回处理
     */
    public void onExerciseResult() {
        AudioPlayer.getInstance().reset();

        // After a return to the cards: with any mastered word the test is fully rebuilt, otherwise
        // the existing test view is simply made visible again.
        if (pageGoBack == true) {
            //判断是否显示单词卡片
            if (hasMasteredWord()) {
                showTest();
            } else {
                if (testContainer != null) {
                    testContainer.setVisibility(View.VISIBLE);
                    setTitleForMode();
                    setProgressVisible(true);
                }

                if (viewPager != null) {
                    viewPager.setVisibility(View.GONE);
                }

            }
        } else {
            // First time through: the list's mastered flags are saved before the test starts.
            if (isWordBook) {
                DeckSession.getInstance(groupId).saveWords(wordModelList);
                //增加测试后的判断返回结果
                showTest();
            } else {
                DeckService.getInstance().saveWords(wordModelList);
                showTest();
                // Only outside word-book mode is the test count raised, after the test view is
                // shown.
                DeckService.getInstance().setTestCount(DeckService.getInstance().getTestCount() + 1);
            }

        }
    }


    /**
     * 点击才查看字典后，切换到下一卡片
     */
    public void goToNextCard() {
        if (viewPager != null) {
            // The upper bound uses the adapter's page count.
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();

            int index = viewPager.getCurrentItem();
            // The last page is the closing card, so the pager never advances past it.
            if (index < count - 1) {
                viewPager.setCurrentItem(index + 1);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // shutdownNow interrupts the pool's running tasks and drops queued ones; a runnable that
        // still finishes finds the handler gone.
        if (fixedPool != null) {
            fixedPool.shutdownNow();
            fixedPool = null;
        }

        dismissLoadingDialog();
        loadingDialog = null;


        viewPager = null;
        testContainer = null;

        // The exercise view's own handler is released before the reference is dropped.
        if (exerciseView != null) {
            exerciseView.releaseHandler();
            exerciseView = null;
        }

        if (cardFragments != null) {
            int size = cardFragments.size();
            for (int i = 0; i < size; i++) {
                BaseFragment f = cardFragments.get(i);
            }
            cardFragments.clear();
            cardFragments = null;
        }

        // Clears pending messages of all three kinds so none reaches a destroyed activity.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }

        if (wordModelList != null) {
            wordModelList.clear();
            wordModelList = null;
        }
        // Deck sync and plan upload start on every destroy, configuration changes included.
        new DeckSyncTask(this).execute();
        new PlanManager(this).uploadPlans();

        SetModel d = DeckService.getInstance().getSettings();
        // Null settings count as no permission to sync over mobile data.
        boolean uploadDb = d == null ? false : d.isSyncReocrdWwan();
        // The database upload service starts on Wi-Fi, or on any network when the settings allow
        // it, and a pending upload event is recorded with it.
        if (NetworkStateHelper.getInstance().getNetworkType() == NetworkType.WIFI.getValue() || uploadDb) {
            Intent intent = new Intent(this, ServiceDbUnload.class);
            startService(intent);

            AppDataFacade.getInstance().addPendingEvent(AppLifecycleAction.UploadDbUnCommplete);
        }

        SoundEffectPlayer.getInstance().release();

    }

    /** The card before the current one (a card's swipe-back). */
    public void requestPrevWord() {
        // Does nothing on the first card.
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /** A card marked (or unmarked) its word as mastered: the list's copy follows. */
    public void updateMasterState(boolean isMastered) {
        // The closing card's position equals the list size, so the bound check leaves every word
        // unchanged there.
        if (viewPager != null && wordModelList != null && viewPager.getCurrentItem() < wordModelList.size()) {
            wordModelList.get(viewPager.getCurrentItem()).setMaster(isMastered);
        }
    }

    // WordExerciseBaseView.AnswerListener: a shown answer opens the word detail, a next word
    // reloads the question (cards or test), the day's end opens the finished-today screen.
    @Override public void onAnswerResult(QuestionReslutModel qrModel, AnswerResult2 result) { openWordDetail(qrModel, result); }
    @Override public void onAnswer(QuestionReslutModel qrModel, AnswerResult2 result) { openWordDetail(qrModel, result); }
    @Override public void showAnswerResult(QuestionReslutModel qrModel, AnswerResult2 result) { openWordDetail(qrModel, result); }
    @Override public void recordResult(QuestionReslutModel qrModel, AnswerResult2 result) { openWordDetail(qrModel, result); }
    @Override public void onHint() { }
    @Override public void onShowAnswer() { }
    @Override public void onQuestionShown() { }
    /**
     * A new question only refreshes the progress bar; the screen itself is not reloaded.
     */
    @Override public void onNextQuestion() { updateProgress(); }
    @Override public void onNext() { onRetryLoad(); }
    @Override public void onSkip() { onRetryLoad(); }
    // The first round of new words is over (intensify status 1): the round of re-tests begins (status 2).
    @Override public void onNextWord() { com.drasato.recite.preference.StudyPreferences.getInstance().setIntensifyStatus(this, 2); onRetryLoad(); }
    @Override public void requestNextWord() { onNextWord(); }
    @Override public void onShowScanList() { onRetryLoad(); }
    @Override public void showScanList() { onRetryLoad(); }
    /**
     * Opens the completion screen for the current mode and closes this activity.
     */
    @Override public void onTodayFinished() { ActivityNavigator.openCompleteTest(this, isNewWords, true); finish(); }
    @Override public void onLastWordToday() { onTodayFinished(); }

    /** A word was picked in the card's text: stop the current sound. */
    public void onPickWord() {
        // Only stops playback; the picked word itself is not handled here.
        AudioPlayer.getInstance().reset();
    }
}

/*
 * Shows one word of a word book at a time and lets the user swipe horizontally between positions 0
 * and wordCount minus one. The word at curIndex comes from the Intent-supplied list when that slot
 * is filled. Otherwise a background WordLoader fetches it by book type, stores it at curIndex, and
 * posts message 1 to ShowHandler on the main thread, which adds the fragment. While that load is
 * pending, loadingFromDb makes swipes be ignored. On leaving, the ids gathered by the
 * collect-status receiver are returned as the activity result.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.audio.AudioPlayer;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.fragment.study.AutoDetailFragment;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.model.WordListType;
import com.drasato.recite.service.WordManager2;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.CollectWord;
import com.drasato.recite.models.model.ETCModel;
import com.drasato.recite.models.model.FallibilityWordModel;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.WordEtcModel;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.dbsync.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoDetailActivity extends StudyBaseActivity {

    private WordModel currentWord;//当前显示的单词

    /**
     * Sparse list indexed by word position: slots not yet loaded hold null, filled by putWord.
     */
    private ArrayList<WordModel> wordModels;//当前显示的数据
    private int wordCount;//需要显示的单词总数
    private int curIndex;//当前指针的索引
    /**
     * Selects the loader in loadWords: 0 fallibility, 1 collected, 2 review, 3 master; any other
     * value loads nothing.
     */
    private int wordBookIndex;//词本类型
    private int listId;//词本id
    /**
     * Assigned only when wordBookIndex equals readIndex (1), in loadIntentData.
     */
    private int studyListId;
    /**
     * Set before a background load starts and cleared by ShowHandler once the word is shown; while
     * true, dispatchTouchEvent ignores swipes.
     */
    private boolean loadingFromDb = false;
    private final int initialIndex = 0;
    /**
     * Used both as the message type that triggers display and as the word book index compared in
     * loadIntentData.
     */
    private final int readIndex = 1;
    /**
     * Number of words requested per database fetch, so each load yields the single word at
     * curIndex.
     */
    private final int defaultCount = 1;

    private ShowHandler messageHandler;//处理消息的handler

    ArrayList<Integer> changedWordIds = new ArrayList<>();//被取消收藏的单词id
    private BroadcastReceiver collectStatusReceiver;//接收收藏状态改变广播
    private AutoDetailFragment detailFragment;

    /**
     * Minimum horizontal travel, in pixels as reported by MotionEvent, for a release to count as a
     * swipe.
     */
    private int swipeThreshold = 200;
    private int touchDownX = 0;
    private int touchDownY = 0;

    public AutoDetailActivity() {
        // Records the ids of words uncollected while this screen is open.
        collectStatusReceiver = new WordCollectReceiver(this);
    }

    private MainTitleView.OnBackListener createBackListener() {
        return new MainTitleView.OnBackListener() {
            @Override
            public void onBackClick() {
                setResultIds();
                finish();
            }
        };
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing or null extras leave wordCount 0 and listId -1. With wordCount 0, the swipe
            // bound curIndex < wordCount - 1 never lets the user move forward.
            wordModels = intent.getParcelableArrayListExtra("wordModels");
            // The word book lists send no words: they are loaded from the database one at a time.
            if (wordModels == null) wordModels = new ArrayList<WordModel>();
            curIndex = intent.getIntExtra("curIndex", initialIndex);
            wordCount = intent.getIntExtra("wordCount", 0);
            wordBookIndex = intent.getIntExtra("wordBookIndex", 0);
            listId = getIntent().getIntExtra("listId", -1);
            Logger.debug("mylog", "AutoDetailActivity================curIndex: " + curIndex + " ,wordCount: " + wordCount + " ,wordBookIndex: " + wordBookIndex
                    + " ,listId: " + listId + " ,datas: " + wordModels);
            if(wordBookIndex == readIndex) {
                studyListId = listId;
            }
        }
    }

    /**
     * 发送消息至handler
     *
     * @param type 消息类型
     */
    private void sendHandlerMessage(int type) {
        // Null before initHandler runs in onCreate; the message is then silently dropped.
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = type;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * 加载单词
     */
    private void loadWordsByMode(WordListType studyMode) {
        // Asks for defaultCount entries starting at curIndex; each returned word is cached in
        // WordManager2 before being stored locally.
        ETCModel etcModel = WordStudyFacade.getInstance().fetchEtcModels(listId, curIndex, defaultCount, studyMode);
        if (etcModel != null && etcModel.getEtcModels() != null) {
            List<WordEtcModel> etcModels = etcModel.getEtcModels();
            for (WordEtcModel etc : etcModels) {
                WordManager2.getInstance().cacheWord(etc.getWordModel());
            }
            int size = etcModels == null ? 0 : etcModels.size();
            for (int i = 0; i < size; i++) {
                WordModel wordModel = etcModels.get(i).getWordModel();
                if (i == 0) {
                    currentWord = wordModel;
                }
                putWord(curIndex + i, wordModel);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // Ends by showing the first word, so loadIntentData and initHandler must already have run,
        // as onCreate orders them.
        MainTitleView mainTitle = (MainTitleView) findViewById(R.id.mainTitle);
        mainTitle.setTitle(R.string.learn_word);
        mainTitle.setBackListener(createBackListener());
        showNextWord();
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // Created on the main thread in onCreate, so messages sent from the pool thread are
        // dispatched on the main thread.
        messageHandler = new ShowHandler();
    }

    /**
     * 单词加载完成后显示单词的handler
     */
    private class ShowHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // The base call reaches the default handleMessage; the switch below runs afterward.
            // Message 0, sent before loading, matches no case and is ignored.
            super.dispatchMessage(msg);
            if (!isFinishing()) {
                switch (msg.what) {
                    case 1:
                        if (!isFinishing()) {
                            showWordFragment();
                            loadingFromDb = false;
                        }
                        break;
                }
            }
        }

    }

    private void showWordFragment() {
        // Builds a fresh fragment from currentWord and adds it into layer_content. State loss is
        // allowed because the commit may follow the activity saving its state.
        detailFragment = AutoDetailFragment.newInstance(currentWord);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layer_content, detailFragment);
        ft.commitAllowingStateLoss();
    }

    private void showNextWord(){
        // The cache hit needs both curIndex inside the list and a non-null slot; a null padding
        // slot forces a database load.
        int size = wordModels ==null?0:wordModels.size();
        // The database path stores exactly one word at offset curIndex, leaving positions not yet
        // loaded as null, so the cached list stays indexed by curIndex.
        if(curIndex < size && wordModels.get(curIndex) != null){
            currentWord = wordModels.get(curIndex);
            Logger.debug("mylog", "============showNextWord=====显示下一个单词=======从缓存中读取=========");
            showWordFragment();
        }else{
            Logger.debug("mylog", "============showNextWord=====显示下一个单词=======从库中读取=========");
            loadingFromDb = true;
            // The loader reads curIndex when it runs, so the index must be updated before this
            // call, as the swipe code does.
            getFixedThreadPool().execute(new WordLoader());
        }
    }

    private void putWord(int index, WordModel wordModel) {
        // Example: size 2 and index 4 adds three nulls, giving size 5, then fills slot 4.
        while (wordModels.size() <= index) {
            wordModels.add(null);
        }
        wordModels.set(index, wordModel);
    }

    private class WordLoader implements Runnable {
        @Override
        public void run() {
            // Runs on a pool thread: the database fetch stays off the main thread, and only
            // message 1 triggers display.
            sendHandlerMessage(initialIndex);
            loadWords();
            sendHandlerMessage(readIndex);
        }
    }

    private void setResultIds() {
        Intent returnIntent = new Intent();
        // The wordIds extra is added only when some word was uncollected; the result is RESULT_OK
        // either way.
        if (!ListUtils.isEmpty(changedWordIds)) {
            returnIntent.putIntegerArrayListExtra("wordIds", changedWordIds);
        }
        setResult(RESULT_OK, returnIntent);
    }

    private void loadWords() {
        if (wordBookIndex == 0) {
            loadFallibilityWords();
        } else if (wordBookIndex == 1) {
            loadCollectWords();
        } else if (wordBookIndex == 2) {
            loadWordsByMode(WordListType.review);
        } else if (wordBookIndex == 3) {
            loadWordsByMode(WordListType.maseter);
        }

    }

    private void loadCollectWords() {
        // Fetches defaultCount collected words starting at curIndex; an empty or null result
        // leaves currentWord unchanged.
        List<CollectWord> collectWords = WordStudyFacade.getInstance().loadWords(listId, curIndex, defaultCount);
        int wordsCount = collectWords == null ? 0 : collectWords.size();
        for (int i = 0; i < wordsCount; i++) {
            CollectWord dbCollectWord = collectWords.get(i);
            WordModel wordModel = dbCollectWord.getWordModel();
            if (i == 0) {
                currentWord = wordModel;
            }
            putWord(curIndex + i, wordModel);
        }
    }

    private void loadFallibilityWords() {
        // Same pattern as loadCollectWords, reading from the fallibility deck through DeckService.
        ArrayList<FallibilityWordModel> fallibilityWords = DeckService.getInstance().getFallibilityWords(listId, curIndex, defaultCount);
        int wordsCount = fallibilityWords == null ? 0 : fallibilityWords.size();
        for (int i = 0; i < wordsCount; i++) {
            FallibilityWordModel fallibilityWordModel = fallibilityWords.get(i);
            WordModel wordModel = fallibilityWordModel.getWordModel();
            if (i == 0) {
                currentWord = wordModel;
            }
            putWord(curIndex + i, wordModel);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press position is kept until ACTION_UP; the displacement is down minus up.
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // While a load is pending the release skips swipe handling and goes straight to
                // normal dispatch.
                if (loadingFromDb) {
                    return super.dispatchTouchEvent(ev);
                }
                int offsetX = (int) ev.getX();
                int offsetY = (int) ev.getY();
                int dx = touchDownX - offsetX;
                int dy = touchDownY - offsetY;
                // Example: down at x=500 and up at x=250 gives dx=250, which is more horizontal
                // than vertical and above 200, so it is a leftward swipe to the next word.
                if (Math.abs(dx) > Math.abs(dy) && dx > swipeThreshold) {
                    // 向左滑动：下一个单词
                    if (curIndex < (wordCount - 1)) {
                        curIndex += 1;
                        showNextWord();
                    } else {
                        UiHelper.show(R.string.last_word);
                    }
                    // A leftward swipe is consumed here, so child views do not receive the
                    // release.
                    return true;
                } else if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > swipeThreshold) {
                    // 向右滑动：上一个单词
                    if (curIndex > 0) {
                        curIndex -= 1;
                        showNextWord();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the default back handling finishes the activity, matching the
        // title bar's back button.
        setResultIds();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.WordDetailActivity, this);
        loadIntentData();
        initHandler();
        initTitle();
        // Registered here and unregistered in onDestroy so the receiver lives exactly as long as
        // the activity.
        registerReceiver(collectStatusReceiver, new IntentFilter("update_word_collect_status"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(collectStatusReceiver);
        super.onDestroy();
    }


    /** A word was picked in the card's text: stop the current sound. */
    public void onPickWord() {
        // Resets the shared player so no audio keeps playing.
        AudioPlayer.getInstance().reset();
    }
}

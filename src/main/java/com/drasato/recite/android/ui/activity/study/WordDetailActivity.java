/*
 * Shows one word's details in a WordDetailFragment added to R.id.layer_content. onCreate reads the
 * word, book id and mode flags from the intent, then sets up the title and adds the fragment. In
 * test mode the back button is hidden, and a leftward swipe longer than 200 px closes the screen
 * with no animation, returning to the test that opened it.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.drasato.recite.R;
import com.drasato.recite.skin.ThemeResource;
import com.drasato.recite.android.ui.fragment.study.WordDetailFragment;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.audio.AudioPlayer;

/**
 * 单词详情界面
 *
 */
public class WordDetailActivity extends StudyBaseActivity{

private boolean isTestMode;

private WordModel wordModel;
private boolean isNewWords;

private int bookId;
private int listId;

private WordDetailFragment detailFragment;
    private MainTitleView mainTitle;

/**
 * 滑动返回范围
 */
private int swipeThreshold = 200;

/**
 * 初始点击位置坐标
 */
private int downX = 0, downY = 0;

/**
 * 读取intent数据
 */
private void readIntentData() {

        Bundle bundle = getIntent().getBundleExtra("word");
        listId = getIntent().getIntExtra("listId",-1);
        // A missing book id becomes 0, which is also what WordCardListActivity sends in word-book
        // mode.
        bookId = getIntent().getIntExtra("bookId", 0);

        if (bundle != null) {
            wordModel = bundle.getParcelable("word");
            isTestMode = bundle.getBoolean("isTest");
            isNewWords = bundle.getBoolean("isNew");

            if (wordModel != null) {
                // The word carries the book id so the fragment works against that book.
                wordModel.setVocabularyId(bookId);
            }
        }
        }

private void initViews() {
        mainTitle = (MainTitleView) findViewById(R.id.mainTitle);
        // Test mode hides the back button and titles the page by mode; otherwise back is shown
        // with no title set here.
        if (isTestMode) {
        mainTitle.setShowBack(false);
        int r = isNewWords ? R.string.word_exercise : R.string.word_review;
        mainTitle.setTitle(r);
        } else {
        mainTitle.setShowBack(true);
        }

        showDetailFragment();
        }

/**
 * 显示详情界面
 */
private void showDetailFragment() {

        detailFragment = WordDetailFragment.newInstance(wordModel);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.layer_content, detailFragment);
        // commitAllowingStateLoss lets the add go through even if the state has already been
        // saved.
        ft.commitAllowingStateLoss();

        }

public void onRevealAnswer() {
        // Stops any playing sound before the fragment's sound buttons are updated.
        AudioPlayer.getInstance().reset();
        if (detailFragment != null) {
        detailFragment.updateSoundButtons(1);
        }
        }

@Override
public boolean dispatchTouchEvent(MotionEvent event) {

        //测试模式才支持滑动还回答题界面
        if (isTestMode) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
        // Remembers where the touch started; the release is measured against it.
        downX = (int) event.getX();
        downY = (int) event.getY();
        }
        break;
        case MotionEvent.ACTION_UP: {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int disDX = downX - x;
        int disDY = downY - y;

        // Counts only a mostly horizontal leftward swipe; e.g. down at x 500, up at x 250 with dy
        // 40 gives 250 > 40 and 250 > 200, so it closes. A rightward swipe gives a negative
        // distance and is ignored.
        if (Math.abs(disDX) > Math.abs(disDY) && disDX > swipeThreshold) {
        finish();
        // Zero animations make the screen vanish at once.
        overridePendingTransition(0, 0);
        // A swipe that closes the screen is consumed and never reaches the views.
        return true;
        }

        }
        break;
default:
        break;
        }

        }
        // Outside test mode, and for any touch that is not a closing swipe, normal dispatch goes
        // on.
        return super.dispatchTouchEvent(event);
        }

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSunView(ThemeResource.WordDetailActivity,this);
        readIntentData();
        initViews();
        }

        
    /** A word was picked in the card's text: stop the current sound. */
    public void onPickWord() {
        AudioPlayer.getInstance().reset();
    }
}

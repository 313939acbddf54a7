/*
 * Base screen for word exercises that keeps three settings flags: the known-word prompt, sound
 * effects and auto-play after a right answer. The flags are loaded from the settings model in
 * onCreate and saved across recreation. It also owns the shared title bar, sending its second
 * right image to the settings page. Its title, progress and visibility wrappers do nothing while
 * the views are null. A settings-change receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.drasato.recite.android.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.receiver.study.ChangeSetDataReceiver;
import com.drasato.recite.android.ui.activity.more.SettingActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.models.vmodel.SetModel;

/**
 * 练习页面基类
 */
@NBSInstrumented
public class WordExerciseBaseActivity extends StudyBaseActivity implements View.OnClickListener {
    protected MainTitleView mainTitleView;
    private LinearLayout bottomHolder;
    /**
     * Starts true, is cleared in onCreate and is set again in onDestroy, so it is false only while
     * the screen is alive.
     */
    protected boolean curActivityDestoryed = true;

    private boolean masterChecked = false; // 单个单词加入认识词库提示
    private boolean soundChecked = false; // 音效开关
    private boolean answerAutoPlay = false; // 答对自动发音

    public void onPracticeStart(){}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curActivityDestoryed = false;
        initReceiver();
        // 初始化数据
        initSetData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves through the getters, so values changed by the setters since onCreate survive
        // recreation.
        outState.putBoolean("isMasterChecked", getMasterChecked());
        outState.putBoolean("isSoundChecked", getSoundChecked());
        outState.putBoolean("isAnswerAutoPlay", getAnswerAutoPlay());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs after onCreate, so these values replace the ones just loaded from settings;
        // a missing key reads as false.
        if(savedInstanceState != null){
            masterChecked = savedInstanceState.getBoolean("isMasterChecked");
            soundChecked = savedInstanceState.getBoolean("isSoundChecked");
            answerAutoPlay = savedInstanceState.getBoolean("isAnswerAutoPlay");
        }
    }

    /**
     * A subclass must call this after setting a layout that holds the main title view; until then
     * the title helpers below do nothing because the field is null.
     */
    protected void initTitleView() {
        mainTitleView = (MainTitleView) this.findViewById(R.id.main_title);
        mainTitleView.setClickListener(this);
        // createBackListener returns null here, so a subclass overrides it to supply back
        // handling.
        mainTitleView.setBackListener(createBackListener());
        mainTitleView.setMainTitleBackgroundColor(this.getResources().getColor(ThemeResolver.resolveResId(ThemeColor.bg_title_practise_in)));
    }

    private void initSetData() {
        SetModel setModel = getSetModel();
        masterChecked = setModel.isKnowToast();
        soundChecked = setModel.isSoundEffect();
        answerAutoPlay = setModel.canAnswerWordAutoPlay();
    }

    private ChangeSetDataReceiver changeSetReceiver = null;

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Only the second right image reacts, opening the settings page with target 2.
        if (v.getId() == R.id.iv_right_img2) {
            openSettings(2);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    public void registerHeadsetReceiver(){
    }
    public void setRightImgVisible(boolean visiable) {
        if (mainTitleView != null)
            mainTitleView.setRightImg1Visiable(visiable);
    }

    public void setTitleText(String title){
        if(mainTitleView!=null) mainTitleView.setTitle(title);
    }

    public void setTitleRes(int titleId){
        if(mainTitleView!=null) mainTitleView.setTitle(titleId);
    }

    public void updateProgress(int progress, int total) {
        if (mainTitleView != null) {
            mainTitleView.setProgressWithMax(progress, total);
        }
    }

    public void setProgressVisible(boolean visible){
        if (mainTitleView != null) {
            mainTitleView.setProgressVisible(visible);
        }
    }

    public void hideNavigationBar() {
        // Hide-navigation with immersive sticky lets the bar reappear briefly on a swipe and then
        // hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void hideTitleBar() {
        if (mainTitleView != null) mainTitleView.setVisibility(View.GONE);
    }

    public void setTopLeftButtonVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, hides the back button.
        if (mainTitleView != null) mainTitleView.setShowBack(visibility == View.VISIBLE);
    }

    public void setCloseButtonVisible(boolean visible) {
        setRightImgVisible(visible);
    }

    public void setBottomVisibility(final int visibility) {
        if (bottomHolder != null) {
            bottomHolder.setVisibility(visibility);
        }
    }

    // 参数赋值函数区
    public boolean getMasterChecked() {
        return masterChecked;
    }

    public boolean getSoundChecked() {
        return soundChecked;
    }

    public boolean getAnswerAutoPlay() {
        return answerAutoPlay;
    }

    public void setMasterChecked(final boolean masterChecked) {
        this.masterChecked = masterChecked;
    }

    public void setSoundChecked(final boolean soundChecked) {
        this.soundChecked = soundChecked;
    }

    public void setAnswerAutoPlay(final boolean answerAutoPlay) {
        this.answerAutoPlay = answerAutoPlay;
    }

    protected void openSettings(final int targetPage) {
        Intent intent = new Intent(this, SettingActivity.class);
        // targetPage is passed as the set_flag extra to the settings screen.
        intent.putExtra("set_flag", targetPage);
        startActivity(intent);
    }

    protected MainTitleView.OnBackListener createBackListener() {
        return null;
    }

    private void initReceiver() {
        changeSetReceiver = new SetModelChangeReceiver(this);
        changeSetReceiver.registerActions(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The title view's references are cleared and the field dropped, so the destroyed screen
        // holds no title view.
        curActivityDestoryed = true;
        if (mainTitleView != null) {
            mainTitleView.clearReferences();
            mainTitleView = null;
        }
        bottomHolder = null;
        if (changeSetReceiver != null) {
            // This matches the registration in onCreate; skipping it would leave the receiver
            // attached to a destroyed activity.
            unregisterReceiver(changeSetReceiver);
        }
    }
}

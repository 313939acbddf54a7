/*
 * Settings screen that reads the stored SetModel from DeckService when it opens and shows each
 * on/off option as a TextView whose background and tag, open or close, hold its state. Clicking a
 * toggle goes through ToggleClickListener, which reads the tag and calls enableSetting or
 * disableSetting; both update the view and write the value straight back through DeckService, or
 * GameConfig for game sound, so there is no separate save step. Checkbox groups for auto-play
 * count, video reminder mode and phonetic type are handled in onClick and kept mutually exclusive
 * by hand. When opened from the video page, leaving with back returns a result if auto-play video
 * was switched on during the visit.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.base.data.cache.SystemCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements android.view.View.OnClickListener {

    /**
     * Taken from the isVideoPageStart intent extra, false when absent.
     */
    private boolean isVideoPageStart;
    /**
     * True only when auto-play video was switched on by a click during this visit; the initial
     * load resets it and switching off clears it.
     */
    private boolean autoPlayVideoChanged;
    LinearLayout playTimesLayout, dataControl;
    View remindLayout;
    TextView knowToastView, soundEffectView, synRecordView, wordCardPlayView, wordChineseView,
            autoDownloadView, autoPlayVideoView, playVideoRemindView, spellQuestionView, soundQuestionView, wordFeedbackView, gameSoundView;
    CheckBox check1, check2, check3, videoRemindEveryTime, videoRemindOnce;
    private CheckBox enPhoneticCheck, usPhoneticCheck;


    MainTitleView.OnBackListener backListener = new SettingTitleBackListener(this);


    /**
     * Must run before bindListeners, which uses the views found here.
     */
    private void initViews() {
        MainTitleView mainTitleView = (MainTitleView) findViewById(R.id.mainTitle);

        mainTitleView.setBackListener(backListener);

        check1 = (CheckBox) findViewById(R.id.check1);
        check2 = (CheckBox) findViewById(R.id.check2);
        check3 = (CheckBox) findViewById(R.id.check3);

        // Tags 1 to 3 match the auto-play counts; onClick tells the boxes apart by id.
        check1.setTag(1);
        check2.setTag(2);
        check3.setTag(3);

        wordChineseView = (TextView) findViewById(R.id.study_wordchinese);

        knowToastView = (TextView) findViewById(R.id.study_notice);
        soundEffectView = (TextView) findViewById(R.id.soudEffect);
        synRecordView = (TextView) findViewById(R.id.synRecord);
        wordCardPlayView = (TextView) findViewById(R.id.wordcardplay);
        gameSoundView = (TextView) findViewById(R.id.gameSound);
        playTimesLayout = (LinearLayout) findViewById(R.id.autioplaytimes);
        dataControl = (LinearLayout) findViewById(R.id.ll_datacontrol);
        dataControl.setOnClickListener(this);

        autoDownloadView = (TextView) findViewById(R.id.auto_download);
        autoPlayVideoView = (TextView) findViewById(R.id.auto_play_video);
        remindLayout = findViewById(R.id.play_remind_layout);
        playVideoRemindView = (TextView) findViewById(R.id.play_video_remind);
        spellQuestionView = (TextView) findViewById(R.id.spellQuestion);
        soundQuestionView = (TextView) findViewById(R.id.soundQuestion);
        wordFeedbackView = (TextView) findViewById(R.id.word_feedback);
        videoRemindEveryTime = (CheckBox) findViewById(R.id.video_remind_everytime);
        videoRemindOnce = (CheckBox) findViewById(R.id.video_remind_once);
        usPhoneticCheck = (CheckBox) findViewById(R.id.checkbox_us_phonetic);
        enPhoneticCheck = (CheckBox) findViewById(R.id.checkbox_en_phonetic);

        // Applying each stored value goes through enableSetting or disableSetting, so the same
        // value is also written back. An exception anywhere here is printed and the options not
        // yet applied keep their layout defaults.
        try {
            SetModel settings = DeckService.getInstance().getSettings();

            applySetting(synRecordView, settings.isSyncReocrdWwan());
            applySetting(knowToastView, settings.isKnowToast());
            applySetting(soundEffectView, settings.isSoundEffect());
            applySetting(autoDownloadView, settings.isAutoDownload());
            applySetting(autoPlayVideoView, settings.isAutoPlayVideo());
            // applySetting sets this true when auto-play is on, so it is cleared here to count
            // only later clicks.
            autoPlayVideoChanged = false;
            applySetting(spellQuestionView, settings.isWordSpell());
            applySetting(soundQuestionView, settings.isSoundQuestion());
            applySetting(wordFeedbackView, settings.isWordFeedback());
            applySetting(wordChineseView, settings.isWordChinese());

            boolean gameSoundEnabled = GameConfig.getInstance().isSoundEnabled(getApplicationContext());
            applySetting(gameSoundView, gameSoundEnabled);

            // enableSetting on the word-card view selects count 3, so the stored count is applied
            // right after it. Example: stored 2 first checks check3 and saves 3, then
            // selectAutoPlayCount(2) checks check2 and saves 2. Any other value, such as 0, turns
            // auto-play off and saves 0.
            switch (settings.getAutoPlayCount()) {
                case 1:
                    enableSetting(wordCardPlayView);
                    selectAutoPlayCount(1);
                    break;
                case 2:
                    enableSetting(wordCardPlayView);
                    selectAutoPlayCount(2);
                    break;
                case 3:
                    enableSetting(wordCardPlayView);
                    selectAutoPlayCount(3);
                    break;
                default:
                    disableSetting(wordCardPlayView);
            }

            // Stored modes are 0 off, 1 remind once and 2 remind every time. Cases 1 and 2 set the
            // open state directly instead of calling enableSetting, which would always save mode
            // 1.
            switch (settings.getVideoRemindTimes()) {
                case 0:
                    disableSetting(playVideoRemindView);
                    break;
                case 1:
                    playVideoRemindView.setBackgroundResource(R.drawable.open);
                    playVideoRemindView.setTag("open");
                    videoRemindEveryTime.setChecked(false);
                    videoRemindOnce.setChecked(true);
                    break;
                case 2:
                    playVideoRemindView.setBackgroundResource(R.drawable.open);
                    playVideoRemindView.setTag("open");
                    videoRemindEveryTime.setChecked(true);
                    videoRemindOnce.setChecked(false);
                    break;
            }

            // 0 selects the en phonetic box; any other value selects us.
            switch (settings.getPhoneticType()) {
                case 0:
                    enPhoneticCheck.setChecked(true);
                    usPhoneticCheck.setChecked(false);
                    break;
                default:
                    usPhoneticCheck.setChecked(true);
                    enPhoneticCheck.setChecked(false);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the view as on and persists the matching option. For the word-card view it shows the
     * count row and picks count 3; for the video reminder it shows the mode row and picks remind
     * once, mode 1.
     */
    private void enableSetting(TextView v) {

        v.setBackgroundResource(R.drawable.open);
        v.setTag("open");

        // knowToastView is checked on its own, ahead of the else-if chain below.
        if (v == knowToastView) {
            DeckService.getInstance().setKnowToast(true);
        }
        if (v == soundEffectView) {
            DeckService.getInstance().setSoundEffect(true);
        } else if (v == gameSoundView) {
            GameConfig.getInstance().setSoundEnabled(getApplicationContext(), true);
        } else if (v == wordCardPlayView) {
            playTimesLayout.setVisibility(View.VISIBLE);
            selectAutoPlayCount(3);
        } else if (v == synRecordView) {
            DeckService.getInstance().setSynRecordWwan(true);
        } else if (v == spellQuestionView) {
            DeckService.getInstance().setWordSpell(true);
        } else if (v == soundQuestionView) {
            DeckService.getInstance().setSoundQuestion(true);
        } else if (v == wordFeedbackView) {
            DeckService.getInstance().setWordFeedback(true);
        } else if (v == autoDownloadView) {
            DeckService.getInstance().setAutoDownload(true);
        } else if (v == autoPlayVideoView) {
            autoPlayVideoChanged = true;
            DeckService.getInstance().setAutoPlayVideo(true);
        } else if (v == playVideoRemindView) {
            remindLayout.setVisibility(View.VISIBLE);
            videoRemindEveryTime.setChecked(false);
            videoRemindOnce.setChecked(true);
            DeckService.getInstance().setVideoRemindTimes(1);
        } else if (v == wordChineseView) {
            DeckService.getInstance().setWordChinese(true);
        }
    }

    private void applySetting(TextView view, boolean isEnabled) {
        if (isEnabled) {
            enableSetting(view);
        } else {
            disableSetting(view);
        }
    }

    /**
     * Toggle views share ToggleClickListener; checkboxes and the data-management row go to this
     * activity's onClick.
     */
    private void bindListeners() {
        check1.setOnClickListener(this);
        check2.setOnClickListener(this);
        check3.setOnClickListener(this);
        knowToastView.setOnClickListener(new ToggleClickListener());
        soundEffectView.setOnClickListener(new ToggleClickListener());
        synRecordView.setOnClickListener(new ToggleClickListener());
        wordCardPlayView.setOnClickListener(new ToggleClickListener());
        gameSoundView.setOnClickListener(new ToggleClickListener());
        autoDownloadView.setOnClickListener(new ToggleClickListener());
        autoPlayVideoView.setOnClickListener(new ToggleClickListener());
        playVideoRemindView.setOnClickListener(new ToggleClickListener());
        spellQuestionView.setOnClickListener(new ToggleClickListener());
        soundQuestionView.setOnClickListener(new ToggleClickListener());
        wordFeedbackView.setOnClickListener(new ToggleClickListener());
        videoRemindEveryTime.setOnClickListener(this);
        videoRemindOnce.setOnClickListener(this);
        enPhoneticCheck.setOnClickListener(this);
        usPhoneticCheck.setOnClickListener(this);
        wordChineseView.setOnClickListener(new ToggleClickListener());
    }

    /**
     * Counterpart of enableSetting: marks the view as off and persists false. For the word-card
     * view it hides the count row and saves count 0; for the video reminder it hides the mode row,
     * clears both boxes and saves mode 0.
     */
    private void disableSetting(TextView v) {
        v.setBackgroundResource(R.drawable.check_close);
        v.setTag("close");

        if (v == knowToastView) {
            DeckService.getInstance().setKnowToast(false);
        }
        if (v == gameSoundView) {
            GameConfig.getInstance().setSoundEnabled(getApplicationContext(), false);
        } else if (v == soundEffectView) {
            DeckService.getInstance().setSoundEffect(false);
        } else if (v == wordCardPlayView) {
            playTimesLayout.setVisibility(View.GONE);
            DeckService.getInstance().setAutoPlayCount(0);
        } else if (v == synRecordView) {
            DeckService.getInstance().setSynRecordWwan(false);
        } else if (v == autoDownloadView) {
            DeckService.getInstance().setAutoDownload(false);
        } else if (v == autoPlayVideoView) {
            autoPlayVideoChanged = false;
            DeckService.getInstance().setAutoPlayVideo(false);
        } else if (v == soundQuestionView) {
            DeckService.getInstance().setSoundQuestion(false);
        } else if (v == wordFeedbackView) {
            DeckService.getInstance().setWordFeedback(false);
        } else if (v == spellQuestionView) {
            DeckService.getInstance().setWordSpell(false);
        } else if (v == playVideoRemindView) {
            remindLayout.setVisibility(View.GONE);
            videoRemindEveryTime.setChecked(false);
            videoRemindOnce.setChecked(false);
            DeckService.getInstance().setVideoRemindTimes(0);
        } else if (v == wordChineseView) {
            DeckService.getInstance().setWordChinese(false);
        }
    }

    public class ToggleClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag set by enableSetting or disableSetting is the only state read; any tag other
            // than open counts as off.
            if (v.getTag().toString().equals("open")) {
                disableSetting((TextView) v);
            } else {
                enableSetting((TextView) v);
            }
        }

    }

    /**
     * Sets RESULT_OK with canNoWifiAutoPlay only for a video-page start where auto-play video was
     * switched on by a click during this visit; otherwise no result is set here.
     */
    void saveResult() {
        if (isVideoPageStart && autoPlayVideoChanged) {
            Intent intent = new Intent();
            intent.putExtra("canNoWifiAutoPlay", true);
            this.setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the views are set up so saveResult can use it later.
        isVideoPageStart = getIntent().getBooleanExtra("isVideoPageStart", false);

        setContentView(R.layout.activity_setting);
        initViews();
        bindListeners();
    }

    /**
     * Checks exactly one of the three boxes for 1 to 3 and always saves position; values outside
     * that range leave the boxes untouched but are still saved.
     */
    public void selectAutoPlayCount(int position) {
        switch (position) {
            case 1:
                check1.setChecked(true);
                check2.setChecked(false);
                check3.setChecked(false);
                break;
            case 2:
                check1.setChecked(false);
                check2.setChecked(true);
                check3.setChecked(false);
                break;
            case 3:
                check1.setChecked(false);
                check2.setChecked(false);
                check3.setChecked(true);
                break;
            default:
                break;
        }
        DeckService.getInstance().setAutoPlayCount(position);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        saveResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Puts the string true with the name synRecordRedPoint into SystemCache each time this
        // screen is destroyed.
        SystemCache.getInstance().put("true", "synRecordRedPoint");
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A click has already flipped the checkbox, so each case sets both boxes of its group
        // explicitly; without this, clicking a checked box would leave it unchecked.
        switch (view.getId()) {
            case R.id.check1: {
                selectAutoPlayCount(1);
                break;
            }
            case R.id.check2: {
                selectAutoPlayCount(2);
                break;
            }
            case R.id.check3: {
                selectAutoPlayCount(3);
                break;
            }
            case R.id.video_remind_once: {
                videoRemindEveryTime.setChecked(false);
                videoRemindOnce.setChecked(true);
                DeckService.getInstance().setVideoRemindTimes(1);
                break;
            }
            case R.id.video_remind_everytime: {
                videoRemindEveryTime.setChecked(true);
                videoRemindOnce.setChecked(false);
                DeckService.getInstance().setVideoRemindTimes(2);
                break;
            }
            // Opens data management and records the clickDataMgr event.
            case R.id.ll_datacontrol: {
                ActivityNavigator.openDataManage(this);
                EventTracker.getInstance().trackEvent(this, "clickDataMgr");
                break;
            }
            case R.id.checkbox_us_phonetic:
                usPhoneticCheck.setChecked(true);
                enPhoneticCheck.setChecked(false);
                // Phonetic type 1 is the us box and 0 the en box, matching the values read in
                // initViews.
                DeckService.getInstance().setPhoneticType(1);
                break;
            case R.id.checkbox_en_phonetic:
                enPhoneticCheck.setChecked(true);
                usPhoneticCheck.setChecked(false);
                DeckService.getInstance().setPhoneticType(0);
                break;
        }
    }

}

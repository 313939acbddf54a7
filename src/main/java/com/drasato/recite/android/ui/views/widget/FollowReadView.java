/*
 * Drives the follow-read panel for one word: playing the word's reference pronunciation, recording
 * the user's reading for SpeechEngineManager to score, and replaying that recording with a
 * progress icon. Every tap goes through onClick, which drops taps that come too close together and
 * then dispatches to sound playback, record start/stop, or replay. The visibility of scoreText
 * serves as the mode switch: visible means idle, so the mic tap starts recording, and gone means
 * recording is in progress, so the mic tap stops it. One PlaybackHandler carries three timed
 * messages: an 80 ms playback-progress poll, a delayed progress reset, and a one-second recording
 * countdown. A word must be set through setmWordModel before any tap, because sound, recording and
 * replay all read wordModel.
 */
package com.drasato.recite.android.ui.views.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tt.listener.OnRecordListener;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.theme.ThemeManager;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.login2.FileSelectListener;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.speech.SpeechEngineManager;
import com.drasato.recite.speech.WordSpeakManager;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.dbsync.NetworkTypeHelper;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.audio.AudioPlayer;
import com.drasato.recite.download2.SoundDownloadTask;

import java.io.File;

import com.drasato.recite.util.Logger;

/**
 * @desc 跟读view
 */
@NBSInstrumented
public class FollowReadView extends RelativeLayout implements View.OnClickListener, StudyBaseActivity.OnInterruptRecordListener {
    /** tag */
    private static final String TAG = "ShengTongManger";
    /** default */
    private static final long DEFAULT_LAST_CLICK_TIME = -1;
    /** def */
    private static final int DEF_TIME = -1;
    /** 有录音无评分 */
    private static final int RECORD_BUT_NO_SCORE = -1;
    /** timer */
    protected static final int TIME_LIMIT = 1003;
    /** duration */
    private static final long PLAY_BACK_ANIMATION_DURATION = 80;
    /** duration StartRecord */
    private static final long RECORD_DURATION = 1000;
    /** activity */
    Context hostContext;
    /** soundBtn */
    SoundBtnView soundBtn;
    private RelativeLayout soundLayout;
    private ImageView blueBgImage;
    /**
     * Replay area. updateScoreView makes it clickable only when a real score exists, so a -1 score
     * disables replay.
     */
    FrameLayout recordLayout;
    /** voice */
    VoiceRectView voiceRectView;
    private RippleAnimationView rippleView;
    private TextView hintText;
    private TextView playBackText;
    private TextView scoreText;
    private FrameLayout stopLayout;
    private ImageView playBackImage;

    /** model */
    WordModel wordModel;
    /** 最近一次点击的时间 */
    private long lastClickTime = DEFAULT_LAST_CLICK_TIME;
    /** timeIndex */
    private int countdownSeconds = DEF_TIME;
    /** recording */
    boolean recording = false;
    /** 10S */
    private final int timeLimit = 10000;
    /**
     * Set to -1 in every constructor.
     */
    long lastPlayTime;
    /**
     * Created lazily by playBack and reused across replays. It is released and nulled on detach or
     * on a failed start, and the next replay then builds a new one.
     */
    private MediaPlayer mediaPlayer;
    /** mPlaybackHandler */
    private PlaybackHandler handler;
    /** 播放监听器 */
    OnPlayWordListener playWordListener;
    /** 是否评分 */
    private boolean hasScore;
    /** 下载监听 */
    private FileSelectListener soundDownloadCallback = new FollowReadFileListener(this);

    /**
     * @param context
     * @desc initView
     */
    public FollowReadView(Context context) {
        super(context);
        lastPlayTime = -1;
        hostContext = context;
        // A Handler built with no looper argument binds to the constructing thread's looper, so
        // its timed messages run on that same thread and can touch the views.
        handler = new PlaybackHandler();
    }

    /**
     * @param context
     * @param attrs
     * @desc initView
     */
    public FollowReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastPlayTime = -1;
        hostContext = context;
        handler = new PlaybackHandler();
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     * @desc initView
     */
    public FollowReadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lastPlayTime = -1;
        hostContext = context;
        handler = new PlaybackHandler();
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     * @param defStyleRes
     * @desc initView
     */
    public FollowReadView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        lastPlayTime = -1;
        hostContext = context;
        handler = new PlaybackHandler();
    }

    /**
     * onFinishInflate
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children can only be looked up after inflation has finished, so view binding waits until
        // here rather than running in the constructors.
        initViews();
    }

    /**
     * @desc 初始化试图
     */
    private void initViews() {
        hintText = (TextView) findViewById(R.id.follow_read_hint_txt);
        soundLayout = (RelativeLayout) findViewById(R.id.follow_read_sound_layout);
        soundLayout.setOnClickListener(this);
        soundBtn = (SoundBtnView) findViewById(R.id.sbv_word_play);
        soundBtn.setOnClickListener(this);
        stopLayout = (FrameLayout) findViewById(R.id.stop_layout);
        stopLayout.setOnClickListener(this);
        scoreText = (TextView) findViewById(R.id.las_num_txt);
        blueBgImage = (ImageView) findViewById(R.id.las_blue_bg);
        voiceRectView = (VoiceRectView) findViewById(R.id.voiceRectView);
        rippleView = (RippleAnimationView) findViewById(R.id.rav);
        // The wave view reports the end of its wave through this callback, which keeps a reference
        // to this view.
        voiceRectView.setmOnWaveFinishListener(new FollowReadCallback(this));
        recordLayout = (FrameLayout) findViewById(R.id.follow_read_record_layout);
        recordLayout.setOnClickListener(this);
        playBackImage = (ImageView) findViewById(R.id.las_icon);
        playBackText = (TextView) findViewById(R.id.las_progress_txt);
        // The day or night background set here is replaced when initSoundViews sets soundLayout's
        // background from the resolved skin resource, so that later call decides what is shown.
        if (ThemeManager.getInstance().getTheme() == DayNightMode.night) {
            soundLayout.setBackground(getResources().getDrawable(R.drawable.follow_read_sound_bg_night));
        } else {
            soundLayout.setBackground(getResources().getDrawable(R.drawable.follow_read_sound_bg_day));
        }

        initSoundViews();
    }

    /**
     * 初始化及更新发音按钮
     */
    private void initSoundViews() {
        // ThemeResolver maps each skin key to the resource id for the current skin, so these ids
        // follow the active theme.
        soundLayout.setBackgroundResource(ThemeResolver.resolveResId(SkinResource
                .follow_read_sound));
        blueBgImage.setBackgroundResource(ThemeResolver.resolveResId(SkinResource
                .follow_blue_bg));
        soundBtn.setImageResource(R.drawable.ic_word_sound_horn);
        soundBtn.setSoundPlayResId(R.drawable.ic_word_sound_play);
        soundBtn.setSoundProgressResId(R.drawable.ic_word_sound_progress);
    }

    /**
     * @param v
     * @desc 回调监听
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Debounce: lastClickTime starts at -1, so the first tap always passes. A later tap within
        // 500 ms of the last accepted tap is dropped and does not move the timestamp; for example,
        // with an accepted tap at 1000, a tap at 1400 is dropped and a tap at 1600 is accepted.
        if (lastClickTime > 0) {
            long gapTime = System.currentTimeMillis() - lastClickTime;
            if (gapTime <= 500) {
                Log.e(TAG, " +++++++++++++ gapTime <= 500 --- ");
                // Each early return closes the trace opened by onClickEventEnter, so enter and
                // exit calls stay paired.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            lastClickTime = System.currentTimeMillis();
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        switch (v.getId()) {
            case R.id.follow_read_sound_layout://发音
                // Any replay of the user's recording is stopped first, so the reference sound does
                // not overlap it.
                stopPlayBack();
                playOrDownloadSound();
                break;
            case R.id.sbv_word_play://发音

                stopPlayBack();
                playOrDownloadSound();
                break;
            case R.id.stop_layout:
                // Mic tap: word audio is stopped and the listener told, so nothing plays while the
                // microphone records.
                AudioPlayer.getInstance().stop();
                if (playWordListener != null) {
                    playWordListener.onPlayWordStop();
                }
                soundBtn.refresh();
                stopPlayBack();
                // On API 23 and above, missing runtime permissions are requested and the tap is
                // abandoned. The user has to tap again once they are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && SpeechEngineManager.getInstance().lacksPermissions(hostContext)) {
                    Log.e(TAG, " +++++++++++++ Build.VERSION.SDK_INT >= Build.VERSION_CODES.M --- ");
                    if (hostContext instanceof Activity) {
                        Log.e(TAG, " +++++++++++++ mContext instanceof Activity --- ");
                        SpeechEngineManager.getInstance().requestPermissions((Activity)
                                hostContext);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The engine is initialised with the user id as text, and the same tap then goes
                // on without waiting for it to become ready.
                if (!SpeechEngineManager.getInstance().isEngineReady() && hostContext instanceof Activity) {
                    int uId = UserSession.getInstance().getUid2();
                    SpeechEngineManager.getInstance().initEngine(hostContext, uId + "");
                }
                // Scoring needs a network connection; when offline, a toast is shown and neither
                // recording nor stopping takes place.
                if (!NetworkTypeHelper.isConnected(hostContext)) {
                    UiHelper.showLayoutToast("跟读评分需要联网哦，请联网后重试");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // A visible scoreText means no recording is running, so this tap starts one.
                // Otherwise the tap ends the current recording and moves to scoring.
                if (scoreText.getVisibility() == VISIBLE) {
                    startRecording();
                } else {
                    startScoring();
                }
                break;
            case R.id.follow_read_record_layout://重播

                // This is only reachable when recordLayout is clickable, that is, once a score
                // other than -1 has been shown.
                playBack();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 播放和下载发音
     */
    private void playOrDownloadSound() {
        // The current set's phonetic type selects which sound file of the word to use. The same
        // path is used for the existence check and as the download target.
        int phoneticType = getPhoneticType();
        String fileName = wordModel.getSoundFile(phoneticType);
        String path = FileUtils2.getWordFilePath(fileName, ResourceType.VOICE,
                wordModel.getVocabularyId(), wordModel.getId());
        File soundFile = new File(path);
        // A cached file plays at once, and the completion listener reports back to this view when
        // it ends.
        if (soundFile.exists()) {
            soundBtn.setOnCustomCompleteLisener(new FollowReadSoundListener(this));
            soundBtn.play(soundFile);
        } else {
            if (NetworkTypeHelper.isConnected(hostContext)) {
                String resUrl = DomainConfig.getInstance().getHelpUrl() +
                        wordModel.getSoundFile(phoneticType);
                // When enabled, a timestamp query parameter makes each request URL unique.
                if (ApplicationRecite.getInstance().isResUrlAddTimeEnabled())
                    resUrl += "?t=" + System.currentTimeMillis();
                // The task receives the URL and local path as its two parameters. It is given the
                // sound button and the download callback to report progress and the result.
                NBSAsyncTaskInstrumentation.execute(new SoundDownloadTask(soundBtn, soundDownloadCallback),
                        new String[]{resUrl, path});
            } else {
                UiHelper.showLayoutToastById(R.string.play_voice_failed);
            }
        }
    }

    /**
     * startRecording
     */
    private void startRecording() {
        // Without a word there is no text to evaluate and no file name, so nothing starts.
        if (wordModel == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(hostContext, R.anim.alpha_anim);
        blueBgImage.startAnimation(animation);
        // recording stays false while audio is captured; only showRecordResult sets it to true.
        recording = false;
        scoreText.setVisibility(GONE);
        voiceRectView.setVisibility(VISIBLE);
        rippleView.setVisibility(VISIBLE);
        if (!rippleView.isRunning()) {
            rippleView.startRipple();
        }
        soundLayout.setVisibility(GONE);
        recordLayout.setVisibility(GONE);
        hintText.setTextColor(hostContext.getResources().getColor(ThemeResolver
                .resolveResId(ThemeColor.follow_read_hint_txt)));
        // The recording goes to the user directory under the name "<wordId>.temp".
        String path = WordSpeakManager.getInstance().getUserDir();
        String name = wordModel.getId() + ".temp";

        // Text that contains a space is evaluated as a sentence ("sent.eval.pro"); a single word
        // uses "word.eval.pro".
        if (wordModel.getWord().contains(" ")) {
            SpeechEngineManager.getInstance().startRecording(hostContext, path, name, "sent.eval" +
                    ".pro", wordModel.getWord(), recordListener);
        } else {
            SpeechEngineManager.getInstance().startRecording(hostContext, path, name,
                    "word.eval.pro", wordModel.getWord(), recordListener);
        }

        String text;
        // The countdown starts at 15 and the first tick arrives 1000 ms later. Ticks show 14 down
        // to 1, and the fifteenth tick reaches 0 and calls startScoring, about 15 s after the
        // start.
        countdownSeconds = 15;
        text = "录音剩余" + countdownSeconds + "秒，点击结束";
        hintText.setText(text);
        handler.sendEmptyMessageDelayed(TIME_LIMIT, RECORD_DURATION);
    }

    /**
     * startScoring
     */
    private void startScoring() {
        // This puts the panel back into its idle layout and stops the engine. The score itself is
        // not set here.
        hintText.setText("正在评分");
        recording = false;
        scoreText.setVisibility(VISIBLE);
        voiceRectView.setVisibility(GONE);
        rippleView.setVisibility(INVISIBLE);
        if (rippleView.isRunning()) {
            rippleView.stopRipple();
        }
        soundLayout.setVisibility(VISIBLE);
        recordLayout.setVisibility(VISIBLE);
        // Pending countdown ticks are removed, so a queued tick cannot call startScoring a second
        // time.
        handler.removeMessages(TIME_LIMIT);
        SpeechEngineManager.getInstance().stopRecording(hostContext);
        stopPlayBack();
    }

    /**
     * showRecordResult
     */
    public void showRecordResult() {
        // The layout reset matches startScoring, and it also restores the sound button and shows
        // the stored score for the word.
        recording = true;
        scoreText.setVisibility(VISIBLE);
        voiceRectView.setVisibility(GONE);
        rippleView.setVisibility(INVISIBLE);
        if (rippleView.isRunning()) {
            rippleView.stopRipple();
        }
        soundLayout.setVisibility(VISIBLE);
        recordLayout.setVisibility(VISIBLE);
        handler.removeMessages(TIME_LIMIT);
        SpeechEngineManager.getInstance().stopRecording(hostContext);
        stopPlayBack();
        soundBtn.refresh();
        // The adjusted score is truncated to int, so 87.9 shows as 87. With isInit true, the hint
        // stays at the neutral prompt instead of giving feedback.
        int mScore = (int) WordSpeakManager.getInstance().getAdjustScore(wordModel.getId());
        updateScoreView(mScore, true);
    }

    /**
     * @param stScore
     * @desc showScoreView
     */
    void showScore(int stScore) {
        // Unlike the result path, isInit is false here, so the hint text shows feedback graded by
        // score.
        updateScoreView(stScore, false);
    }

    /**
     * 更新评分view
     *
     * @param stScore
     * @param isInit
     */
    private void updateScoreView(int stScore, boolean isInit) {
        // A score of -1 means a recording exists but has no score. The replay icon and text go to
        // their default look, and replay is disabled.
        if (stScore == RECORD_BUT_NO_SCORE) {//为-1的时候还没有评分
            hasScore = false;
            playBackText.setTextColor(getResources().getColor(ThemeResolver.resolveResId
                    (ThemeColor.getFollow_play_back_num_txt)));
            playBackImage.setImageResource(ThemeResolver.resolveResId(SkinResource.follow_read_back_play_default));
            Drawable animalGreenDrawable1 = getResources().getDrawable(ThemeResolver.resolveResId(SkinResource
                    .follow_read_back_play_anim_def));
            animalGreenDrawable1.setBounds(0, 0, animalGreenDrawable1
                            .getMinimumWidth(), animalGreenDrawable1.getMinimumHeight());
            playBackText.setCompoundDrawables(animalGreenDrawable1, null, null, null);
            hintText.setTextColor(hostContext.getResources().getColor(ThemeResolver
                    .resolveResId(ThemeColor.follow_read_hint_txt)));
            hintText.setText("点击话筒，开始录音");
            playBackText.setText(R.string.follow_record);
            recordLayout.setClickable(false);

        } else {//有评分
            // With a score, the replay text takes the fixed frame drawable, its text turns white,
            // and replay is enabled.
            Drawable animalGreenDrawable1 = getResources().getDrawable(R.drawable.anim_frame_09);
            animalGreenDrawable1.setBounds(0, 0, animalGreenDrawable1
                            .getMinimumWidth(), animalGreenDrawable1.getMinimumHeight());
            playBackText.setCompoundDrawables(animalGreenDrawable1, null, null, null);
            hasScore = true;
            playBackText.setTextColor(getResources().getColor(R.color.white));
            recordLayout.setClickable(true);

            // The progress level is reset to 0, so the level icon starts empty before any replay.
            updateProgress(0, 0);
            playBackText.setText("" + stScore);
            // There are three icon tiers: 90 and above, 80 to 89, and below 80. For example, 85
            // picks the level-2 icon.
            if (stScore >= 90) {//判断一下发音状态
                playBackImage.setImageResource(ThemeResolver.resolveResId(SkinResource.follow_read_play_anim_leve1));
            } else if (stScore >= 80) {
                playBackImage.setImageResource(ThemeResolver.resolveResId(SkinResource.follow_read_play_anim_leve2));
            } else {
                playBackImage.setImageResource(ThemeResolver.resolveResId(SkinResource.follow_read_play_anim_leve3));
            }
            // With isInit, the hint shows the neutral prompt instead of feedback. The feedback has
            // four tiers at 90, 80 and 60; for example, 85 gives the "Good" message in the
            // progress_8 colour.
            if (isInit) {
                hintText.setTextColor(hostContext.getResources().getColor(ThemeResolver
                        .resolveResId(ThemeColor.follow_read_hint_txt)));
                hintText.setText("点击话筒，开始录音");
            } else {
                if (stScore >= 90) {
                    hintText.setTextColor(hostContext.getResources().getColor(ThemeResolver
                            .resolveResId(ThemeColor.follow_play_back_num_progress_9)));
                    hintText.setText("Perfect " + stScore + "分,你的发音很棒");

                } else if (stScore >= 80) {
                    hintText.setTextColor(hostContext.getResources().getColor(ThemeResolver
                            .resolveResId(ThemeColor.follow_play_back_num_progress_8)));
                    hintText.setText("Good " + stScore + "分,再多加练习就完美了");
                } else if (stScore >= 60) {
                    hintText.setTextColor(hostContext.getResources().getColor(ThemeResolver
                            .resolveResId(ThemeColor.follow_play_back_num_progress_7)));
                    hintText.setText(stScore + "分,多练可以让发音更加准确");
                } else {
                    hintText.setTextColor(hostContext.getResources().getColor(ThemeResolver
                            .resolveResId(ThemeColor.follow_play_back_num_progress_7)));
                    hintText.setText(stScore + "分,请根据音标多练习准确性和饱满度");
                }
            }
        }
    }

    /**
     * playBack
     */
    private void playBack() {
        // Word audio is stopped and the listener told, so the reference sound and the replay never
        // play at the same time.
        AudioPlayer.getInstance().stop();
        if (playWordListener != null) {
            playWordListener.onPlayWordStop();
        }
        soundBtn.refresh();
        // The cast needs anim_las_yellow to inflate as an AnimationDrawable.
        AnimationDrawable animalYellowDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_las_yellow);
        animalYellowDrawable.setBounds(0, 0, animalYellowDrawable
                .getMinimumWidth(), animalYellowDrawable.getMinimumHeight());
        playBackText.setCompoundDrawables(animalYellowDrawable, null, null, null);
        animalYellowDrawable.start();

        int name = wordModel.getId();
        String path = WordSpeakManager.getInstance().getRecordPath(name);
        Log.e(TAG, " playBack ++++++++++ path = " + path);
        File file = WordSpeakManager.getInstance().getRecordFile(name);
        // The recording file is looked up by word id; if it does not exist, a toast is shown and
        // the method returns before the player is touched.
        if (!file.exists()) {
            Toast toast = Toast.makeText(hostContext, "录音文件不存在", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // New completion and error listeners are attached on every replay, and both point back to
        // this view.
        mediaPlayer.setOnCompletionListener(new FollowReadCompletionListener(this));
        mediaPlayer.setOnErrorListener(new FollowReadErrorListener(this));
        try {
            // reset returns the player to its idle state, so a new data source can be set on a
            // player that was used before.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            stopPlayBack();
            return;
        }

        playBackImage.setVisibility(VISIBLE);
        // Starts the progress poll; the handler reschedules each tick every 80 ms until the
        // message is removed.
        handler.sendEmptyMessageDelayed(PlaybackHandler.PLAYBACK_UPDATE_CODE,
                PLAY_BACK_ANIMATION_DURATION);
    }

    /**
     * onDetachedFromWindow
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The poll and reset messages are cleared before the player is released, so no queued tick
        // reads a released player.
        handler.removeMessages(PlaybackHandler.PLAYBACK_UPDATE_CODE);
        handler.removeMessages(PlaybackHandler.PLAYBACK_RESET_CODE);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 停止回放并恢复回放按钮图标
     */
    final void stopPlayBack() {
        // When a player exists, polling is cancelled and a reset is queued 80 ms later, which
        // brings the level icon back to 0.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            handler.removeMessages(PlaybackHandler.PLAYBACK_UPDATE_CODE);
            handler.sendEmptyMessageDelayed(PlaybackHandler.PLAYBACK_RESET_CODE,
                    PLAY_BACK_ANIMATION_DURATION);
        }
        playBackText.clearAnimation();
        Drawable stDrawable = null;
        // The idle drawable depends on hasScore: the scored frame, or the skin's default replay
        // drawable.
        if (hasScore) {
            stDrawable = getResources().getDrawable(R.drawable.anim_frame_09);
        } else {
            stDrawable = getResources().getDrawable
                    (ThemeResolver.resolveResId(SkinResource.follow_read_back_play_anim_def));
        }
        stDrawable.setBounds(0, 0, stDrawable
                        .getMinimumWidth(), stDrawable.getMinimumHeight());
        playBackText.setCompoundDrawables(stDrawable, null, null, null);
    }

    /**
     * @param duration
     * @param curProgress
     * @desc updateProgress
     */
    private void updateProgress(int duration, int curProgress) {
        // The null guard covers calls made before the views are bound.
        if (playBackImage == null) {
            return;
        }
        int progress = 0;
        if (duration > 0) {
            // Progress is scaled to the Drawable level range of 0 to 10000; for example, duration
            // 2000 ms at position 500 gives 2500. A duration of 0 leaves the level at 0, and the
            // int product stays in range for positions up to about 214,748 ms.
            progress = curProgress * 10000 / duration;
        }
        Logger.debug("mylog", "====duration: " + duration + " ,progress: " + curProgress + " ,new " + "pg" + ": " + progress);
        Drawable drawable = playBackImage.getDrawable();
        drawable.setLevel(progress);
    }

    /**
     * As an inner class it reads the view's player, countdown and hint text directly, so all three
     * message types act on this view's state.
     */
    private final class PlaybackHandler extends Handler {
        public static final int PLAYBACK_RESET_CODE = 1002;
        public static final int PLAYBACK_UPDATE_CODE = 1001;

        /**
         * @param msg
         * @desc handleMessage
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAYBACK_UPDATE_CODE:
                    // Each poll reads the live position and queues the next poll. The chain only
                    // ends when the message is removed by stopPlayBack or on detach.
                    int duration = mediaPlayer.getDuration();
                    int progress = mediaPlayer.getCurrentPosition();
                    Log.e(TAG, " playBack ++++++++++ duration = " + duration);
                    Log.e(TAG, " playBack ++++++++++ progress = " + progress);
                    updateProgress(duration, progress);
                    sendEmptyMessageDelayed(PLAYBACK_UPDATE_CODE,
                            PLAY_BACK_ANIMATION_DURATION);
                    break;
                case PLAYBACK_RESET_CODE:
                    updateProgress(0, 0);
                    break;
                // The countdown code 1003 is different from 1001 and 1002, so one handler can
                // carry all three message types.
                case TIME_LIMIT:
                    Log.e(TAG, " onRecording ++++++++++ TIME_LIMIT --- ");
                    // The tick that brings the count to 0 or below ends the recording by calling
                    // startScoring instead of queuing another tick.
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        startScoring();
                    } else {
                        String text = "录音剩余" + countdownSeconds + "秒，点击结束";
                        hintText.setText(text);
                        handler.sendEmptyMessageDelayed(TIME_LIMIT, RECORD_DURATION);
                    }
                    break;
            }
        }
    }

    /**
     * 获取SoundBtnView
     */
    public SoundBtnView getmSbvPlay() {
        return soundBtn;
    }

    public void setmSbvPlay(SoundBtnView mSbvPlay) {
        this.soundBtn = mSbvPlay;
    }

    public WordModel getmWordModel() {
        return wordModel;
    }

    /**
     * wordModel must not be null here, because its id is read straight away.
     */
    public void setmWordModel(WordModel mWordModel) {
        this.wordModel = mWordModel;
        // mWordId holds the stored adjusted score truncated to int, not an id. It is shown with
        // isInit true, so only the neutral prompt appears.
        int mWordId = (int) WordSpeakManager.getInstance().getAdjustScore(wordModel.getId());
        updateScoreView(mWordId, true);
    }

    /**
     * 获取音标类型
     *
     * @return 音标类型
     */
    final int getPhoneticType() {
        // The phonetic type comes from DeckService's current set model, so it follows whichever
        // set is active.
        SetModel sm = DeckService.getInstance().getSetModel();
        return sm.getPhoneticType();
    }

    /**
     * 获取播放单词监听器
     *
     * @return 播放单词监听器
     */
    public OnPlayWordListener getmOnPlayWordListener() {
        return playWordListener;
    }

    /**
     * 设置播放单词监听器
     * mOnPlayWordListener
     */
    public void setmOnPlayWordListener(OnPlayWordListener mOnPlayWordListener) {
        this.playWordListener = mOnPlayWordListener;
    }

    /**
     * 播放单词回调接口
     */
    public interface OnPlayWordListener {
        /**
         * playWordStart
         */
        void onPlayWordStart();

        /**
         * playWordStop
         */
        void onPlayWordStop();
    }

    /** recordListener */
    OnRecordListener recordListener = new FollowReadRecordListener(this);

    /**
     * showPlayBackPopup
     */
    void showPlayBackPopup(View anchor) {
        // The popup is sized from the measured natural size of its skin layout and is not
        // focusable. The empty ColorDrawable background lets outside touches dismiss it.
        int layoutId = ThemeResolver.resolveResId(ViewSkinType.pop_follow_read_play_back);
        Context context = anchor.getContext();
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        // The interceptor returns false, so touches go on to the popup's default handling.
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));

        int xPos, yPos;
        int[] loc = calcPopupPosition(anchor, contentView);
        xPos = loc[0];
        yPos = loc[1];
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
        VdsAgent.showAtLocation(popupWindow, anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * calcPopupPosition
     */
    public static int[] calcPopupPosition(final View anchor, final View popupContent) {
        // x is the anchor's screen x plus a quarter of it, using integer division, and y puts the
        // popup's bottom at the anchor's top. For example, an anchor at (400, 900) and a popup 120
        // px tall give (500, 780).
        int[] loc = new int[2];

        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchor.getHeight();

        // The content is measured again here, so this static helper also works for views that were
        // never measured.
        popupContent.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int windowHeight = popupContent.getMeasuredHeight();
        int windowWidth = popupContent.getMeasuredWidth();


        loc[0] = anchorLoc[0] + anchorLoc[0] / 4;
        loc[1] = anchorLoc[1] - windowHeight;

        return loc;
    }

    /**
     * @desc 录音中断监听
     */
    @Override
    public void onInterrupt() {
        // An interrupted recording is handled like a finished one: capture stops and the stored
        // score is shown.
        showRecordResult();
    }
}

/*
 * Full-screen screen for recorded video playback that takes over the shared SDL drawing surface,
 * mirrors the shared play state in ClassConfig.playing and drives the VOD service through seek-bar
 * drags, 60-unit jump buttons and a play/pause button. Opening state (time labels, seek range,
 * current position, loading flag) comes from the launching intent's extras. Later updates arrive
 * as "action.videofullscreen" broadcasts whose "sType" extra chooses the action. Leaving via
 * onBackPressed returns RESULT_OK and hands the SDL container to the app object. onStop pauses a
 * running playback and onResume restarts it from the seek-bar position.
 */
package com.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasato.recite.R;
import com.helper.AnimatorHelper;
import com.helper.LoginUtils;
import com.helper.ResourceUtils;
import com.media.VideoPlayer;
import com.renlania.model.ClassConfig;
import com.renlania.data.InvokeNameMap;

import org.libsdl.app.SDLAdapterJni;
import org.libsdl.app.SDLSurface;

/**
 * 录播视频全屏播放界面
 */
public class KooVodVideoFullSActivity extends Activity implements OnClickListener {
    /**
     * Audio-only placeholder image; it replaces the video views when the video size is zero or
     * playback is over.
     */
    private ImageView ImgVideo;

    //操作
    private RelativeLayout layVideoCtrl;
    private Button leftBtn;
    private Button playBtn;
    private Button rightBtn;

    //画面
    private VideoPlayer videoTeacher;
    private SDLSurface sdlSurface; //画板
    private LinearLayout sdlVideoPlayerId;
    private RelativeLayout shuiyinbk_layout;
    private View shuiyinLayout;
    private TextView labStartTime;
    private TextView labEndTime;
    private SeekBar SeekBarId;
    private RelativeLayout id_forbid_bg;
    private View view_video_loading;
    private ImageView topTools_changeVideo;

    /**
     * Seek-bar upper bound from the "seekMax" extra; the near-end checks compare it with the
     * progress (under 60 disables the forward jump, under 5 counts as finished).
     */
    private int seekMax;
    /**
     * Result intent sent back exactly once; onBackPressed nulls it, so any later back press or
     * exit broadcast does nothing.
     */
    private Intent intentReturn = new Intent();
    private VodVideoFullReceiver videofullReceiver;
    /**
     * Set true by onBackPressed so the following onStop skips pausing; otherwise onStop stores the
     * playing flag here, and refreashSDLVideo consumes it to force a pause and resume.
     */
    private boolean tempVodPlayStatus = false;
    /**
     * Whether playback was running when the activity stopped; onResume reads it once and clears
     * it.
     */
    private boolean wasPlayingOnStop = false;
    private KooData app;

    private AnimatorHelper animatorUtils = new AnimatorHelper();

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vodvideo_layout_);
        // Keeps the screen awake for the whole time this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        app = KooData.getInstance();
        // The surface is published through SDLAdapterJni.mSurface, which is where the native side
        // looks for its drawing target.
        sdlSurface = new SDLSurface(getApplicationContext());
        SDLAdapterJni.mSurface = sdlSurface;
        sdlSurface.enableSensor(Sensor.TYPE_ACCELEROMETER, true);

        this.ImgVideo = (ImageView) findViewById(R.id.ImgView_Video);
        ImgVideo.setImageResource(R.drawable.audioonly);

        this.videoTeacher = (VideoPlayer) this.findViewById(R.id.VideoPlayerId);

        this.topTools_changeVideo = (ImageView) findViewById(R.id.topTools_changeVideo);

        ImgVideo.setVisibility(View.INVISIBLE);
        videoTeacher.setVisibility(View.VISIBLE);

        layVideoCtrl = (RelativeLayout) findViewById(R.id.layVideoVodCtrl);
        layVideoCtrl.setBackgroundColor(0x997F7F7F);
        leftBtn = (Button) layVideoCtrl.findViewById(R.id.left_btn);
        playBtn = (Button) layVideoCtrl.findViewById(R.id.play_btn);
        rightBtn = (Button) layVideoCtrl.findViewById(R.id.right_btn);
        labStartTime = (TextView) layVideoCtrl
                .findViewById(R.id.labStartTime);
        labEndTime = (TextView) layVideoCtrl
                .findViewById(R.id.labEndTime);
        SeekBarId = (SeekBar) layVideoCtrl
                .findViewById(R.id.barSeekCtrl);
        SeekBarId.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
        sdlVideoPlayerId = (LinearLayout) findViewById(R.id.SDLVideoPlayerId);
        // Native playback is paused before the surface is attached; the delayed task posted below
        // resumes it after InvokeNameMap.delay.
        if (ClassConfig.playing) {
            SDLAdapterJni.handlePause();//先暂停再加入视频窗口
        }
        // Empties the container held by the app object, the one the surface was shown in before
        // this screen, ahead of adding the new surface here.
        app.getSdlVideoPlayerId().removeAllViews();
        sdlVideoPlayerId.addView(sdlSurface);

        id_forbid_bg = (RelativeLayout) layVideoCtrl
                .findViewById(R.id.id_forbid_bg);
        id_forbid_bg.setVisibility(View.GONE);
        view_video_loading = findViewById(R.id.id_include_video);
        view_video_loading.setVisibility(View.INVISIBLE);
        //水印
        shuiyinbk_layout = (RelativeLayout) findViewById(R.id.shuiyinbkVideo_layout);
        shuiyinLayout = getLayoutInflater().inflate(R.layout.shuiyin_layout_, null);
        // The watermark starts fully transparent; AnimatorHelper is attached to it at the end of
        // onCreate.
        shuiyinLayout.setAlpha(0);
        shuiyinbk_layout.addView(shuiyinLayout);

        layVideoCtrl.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        videoTeacher.setOnClickListener(this);
        topTools_changeVideo.setOnClickListener(this);
        ImgVideo.setOnClickListener(this);

        videofullReceiver = new VodVideoFullReceiver();
        IntentFilter videointentFilter = new IntentFilter();
        videointentFilter.addAction("action.videofullscreen");
        registerReceiver(videofullReceiver, videointentFilter);
        app.getAvJni().setVideoPlayer(this.videoTeacher);
        // ready is cleared every time the player is handed to AvJni, here and on a "setVideo"
        // broadcast.
        videoTeacher.ready = false;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Width below height means portrait, so true is passed for portrait and false for
        // landscape.
        if (metric.widthPixels < metric.heightPixels) {
            ResourceUtils.adjustOrientation(this, true);
        } else {
            ResourceUtils.adjustOrientation(this, false);
        }
        topTools_changeVideo.setImageResource(R.drawable.tosmall);
        // Extras read here: startTime, endTime, seekMax, visable and curSeek.
        Bundle bundle = getIntent().getExtras();
        String startTime = bundle.getString("startTime");
        String endTime = bundle.getString("endTime");
        seekMax = bundle.getInt("seekMax");
        labStartTime.setText(startTime);
        labEndTime.setText(endTime);
        SeekBarId.setMax(seekMax);
        boolean videoVisable = bundle.getBoolean("visable");
        setLoadingVisable(videoVisable);
        int curseek = bundle.getInt("curSeek");
        SeekBarId.setProgress(curseek);
        if (ClassConfig.playing) {
            playBtn.setBackgroundResource(R.drawable.pause_btn);
        } else {
            playBtn.setBackgroundResource(R.drawable.play_btn);
        }
        // This local Handler hides the handler field; only this one-shot resume uses it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ClassConfig.playing)
                    SDLAdapterJni.handleResume();
            }
        }, InvokeNameMap.delay);
        // Fits the surface to the video size the native adapter already knows; broadcasts can
        // change it later.
        setVideWH(SDLAdapterJni.videoWidth, SDLAdapterJni.videoHeight);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The watermark moves within the full screen size, shifted by the local user's X and Y
        // offsets.
        animatorUtils.attach(shuiyinLayout, this, point, app.getVodService().GetLocalUser().getOffsetX(), app.getVodService().GetLocalUser().getOffsetY());
        if (ClassConfig.autoShow) {
            animatorUtils.play();
        }
    }

    private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example with seekMax 3600: progress 40 greys out the back jump; progress 3560 leaves
            // 40, under 60, so the forward jump is greyed out; progress 3597 leaves 3, under 5, so
            // the play image is shown and the shared flag becomes false.
            if (progress < 60) {
                leftBtn.setEnabled(false);
                leftBtn.setBackgroundResource(R.drawable.left_btn2);
            } else {
                leftBtn.setEnabled(true);
                leftBtn.setBackgroundResource(R.drawable.left_btn);
            }
            if (seekMax - progress < 60) {
                rightBtn.setEnabled(false);
                rightBtn.setBackgroundResource(R.drawable.right_btn2);
            } else {
                rightBtn.setEnabled(true);
                rightBtn.setBackgroundResource(R.drawable.right_btn);
            }
            if ((seekMax - progress < 5)) {
                playBtn.setBackgroundResource(R.drawable.play_btn);
                ClassConfig.playing = false;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            System.out.println("开始拖动,当前值:" + seekBar.getProgress());
            // Stops the service's seek timer so the bar is not moved under the user's finger while
            // dragging.
            app.getVodService().stopSeekTime();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            System.out.println("停止拖动,当前值:" + seekBar.getProgress());
            // A release 5 or more units before the end seeks and plays there. Nearer the end the
            // media is stopped, the bar is pinned to seekMax and the end time is copied into the
            // start label.
            if (seekMax - seekBar.getProgress() >= 5) {
                app.getVodService().SeekPlay(seekBar.getProgress());
                playBtn.setBackgroundResource(R.drawable.pause_btn);
                ClassConfig.playing = true;
            } else {
                app.getVodService().stopSeekTime();//停止拖动,停止计时器
                SDLAdapterJni.StopVodMedia("");
                seekBar.setProgress(seekMax);
                labStartTime.setText(labEndTime.getText());
            }
        }
    }

    /**
     * Handles "action.videofullscreen" broadcasts; the "sType" extra picks the action and other
     * values are ignored.
     */
    public class VodVideoFullReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String acType = bundle.getString("sType");
                // Leaves through the same path as the back key, so the result and the SDL
                // container hand-over happen here too.
                if (acType.equals("exit")) {//退出录播回放
                    onBackPressed();
                } else if (acType.equals("updateSeek")) {//更新进度条
                    String end = bundle.getString("end");
                    String time = bundle.getString("time");
                    labEndTime.setText(end);
                    labStartTime.setText(time);
                    int progress = bundle.getInt("progress");
                    SeekBarId.setProgress(progress);
                } else if ("setVideo".equals(acType)) {
                    app.getAvJni().setVideoPlayer(videoTeacher);
                    videoTeacher.ready = false;
                } else if ("PlayBackOver".equals(acType)) {
                    // At the end of playback the surface is hidden, the placeholder image is shown
                    // and the controls are made visible.
                    sdlVideoPlayerId.setVisibility(View.INVISIBLE);
                    ImgVideo.setVisibility(View.VISIBLE);
                    layVideoCtrl.setVisibility(View.VISIBLE);
                    topTools_changeVideo.setVisibility(View.VISIBLE);
                } else if ("changeVideoWH".equals(acType)) {
                    int w = bundle.getInt("w");
                    int h = bundle.getInt("h");
                    setVideWH(w, h);
                } else if ("loadingVisableChange".equals(acType)) {
                    boolean videoVisable = bundle.getBoolean("visable");
                    setLoadingVisable(videoVisable);
                } else if ("refreashSDLVideo".equals(acType)) {
                    // true forces a pause and resume; "ResumePlayMedia" passes false, which acts
                    // only when the surface is not in this screen's container or a pending flag
                    // from onBackPressed/onStop is set.
                    refreashSDLVideo(true);
                } else if ("ResumePlayMedia".equals(acType)) {
                    refreashSDLVideo(false);
                }
            }
        }
    }

    /**
     * 刷新SDL视频画面
     *
     * @param isPort 为true时强制暂停并重新恢复画面
     */
    private void refreashSDLVideo(Boolean isPort) {
        // A pending status from onBackPressed or onStop turns this call into a forced refresh and
        // is used up.
        if (tempVodPlayStatus) {
            isPort = true;
            tempVodPlayStatus = false;
        }
        // Native drawing is paused now and resumed after InvokeNameMap.delay; if the native
        // library is not loaded, the UnsatisfiedLinkError is only logged.
        if (sdlSurface.getParent() != sdlVideoPlayerId || isPort) {
            tempVodPlayStatus = false;
            SDLAdapterJni.handlePause();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try { SDLAdapterJni.nativeResume(); } catch (UnsatisfiedLinkError e) { android.util.Log.w("SDL", "no native sdl: " + e.getMessage()); }
                }
            }, InvokeNameMap.delay);
        }
    }

    /**
     * 设置加载圈
     */
    private void setLoadingVisable(boolean videoVisable) {
        // The spinner and the blocking background over the controls change together; hiding uses
        // INVISIBLE for the spinner but GONE for the background.
        if (videoVisable) {
            view_video_loading.setVisibility(View.VISIBLE);
            id_forbid_bg.setVisibility(View.VISIBLE);
        } else {
            view_video_loading.setVisibility(View.INVISIBLE);
            id_forbid_bg.setVisibility(View.GONE);
        }
    }

    /**
     * 按视频宽高比调整sdlSurface控件大小以适应屏幕
     */
    private void setVideWH(int w, int h) {
        System.out.println(sdlSurface.getWidth());
        int sdl_w = sdlSurface.getWidth();
        int sdl_h = sdlSurface.getHeight();
        LayoutParams params = sdlSurface.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screen_w = metric.widthPixels;
        int screen_h = metric.heightPixels;

        // Both ratios are height over width, so the wider shape decides which side fills the
        // screen. Video 1280x720 gives 0.5625; a 1080x1920 portrait screen gives about 1.78,
        // larger, so the width becomes 1080 and the height (int)(1080*0.5625) = 607. On a
        // 1920x1080 screen the ratios are equal, so the else branch sets the height to 1080 and
        // the width to 1920.
        double video_wh = h * 1.0 / (w * 1.0);
        double screen_wh = screen_h * 1.0 / (screen_w * 1.0);
        if (screen_wh > video_wh) {
            params.width = screen_w;
            params.height = (int) (screen_w * video_wh);
            sdlSurface.setLayoutParams(params);
        } else {
            params.height = screen_h;
            params.width = (int) (screen_h * (1 / video_wh));
            sdlSurface.setLayoutParams(params);
        }
        // Floating-point division by a zero width does not throw, so layout params are still set
        // before this check swaps in the placeholder image.
        if (w == 0 || h == 0) {
            videoTeacher.setVisibility(View.INVISIBLE);
            sdlVideoPlayerId.setVisibility(View.INVISIBLE);
            ImgVideo.setVisibility(View.VISIBLE);
        } else {
            videoTeacher.setVisibility(View.VISIBLE);
            sdlVideoPlayerId.setVisibility(View.VISIBLE);
            ImgVideo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(videofullReceiver);
        if (animatorUtils != null) {
            animatorUtils.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (intentReturn != null) {
            // Marking the status before finish makes the next onStop skip the pause, and storing
            // sdlVideoPlayerId lets the app object clear this container when the surface is shown
            // elsewhere.
            tempVodPlayStatus = true;
            setResult(Activity.RESULT_OK, intentReturn);
            intentReturn = null;
            app.setSdlVideoPlayerId(sdlVideoPlayerId);
            if (animatorUtils != null) {
                animatorUtils.release();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            // Jumps back 60 units, clamped at 0: progress 200 becomes 140, progress 45 becomes 0.
            // Seeking always restarts playback.
            int progressleft = SeekBarId.getProgress() > 60 ? SeekBarId.getProgress() - 60 : 0;
            SeekBarId.setProgress(progressleft);
            app.getVodService().SeekPlay(progressleft);
            ClassConfig.playing = true;
            playBtn.setBackgroundResource(R.drawable.pause_btn);
        } else if (id == R.id.play_btn) {
            if (!ClassConfig.playing) {
                // Playback starts only if at least one unit remains; the flag is then set true and
                // playback resumes from the bar's position.
                if (seekMax - SeekBarId.getProgress() >= 1) {
                    ClassConfig.playing = !ClassConfig.playing ? true : false;
                    playBtn.setBackgroundResource(R.drawable.pause_btn);
                    app.getVodService().SeekPlay(SeekBarId.getProgress());
                }
            } else {
                // The flag is set false and the service pauses.
                ClassConfig.playing = ClassConfig.playing ? false : true;
                playBtn.setBackgroundResource(R.drawable.play_btn);
                app.getVodService().pauseBackPlay();
            }
        } else if (id == R.id.right_btn) {
            // Jumps forward 60 units, capped at the bar's max: with max 3600, progress 3580
            // becomes 3600.
            int progressright = SeekBarId.getProgress() + 60 < SeekBarId.getMax() ? SeekBarId.getProgress() + 60 : SeekBarId.getMax();
            SeekBarId.setProgress(progressright);
            app.getVodService().SeekPlay(progressright);
            ClassConfig.playing = true;
            playBtn.setBackgroundResource(R.drawable.pause_btn);
        } else if (id == R.id.topTools_changeVideo) {
            onBackPressed();
        } else if (id == R.id.ImgView_Video || id == R.id.VideoPlayerId) {
            if (ResourceUtils.isFeatureEnabled("KooVodVideoFullSActivityVideo", 300, true)) {
                if (!ClassConfig.locked) {
                    LoginUtils.logout();
                    onBackPressed();
                }
            } else {
                // Tapping the video toggles the control bar and the size button together;
                // bringToFront keeps them drawn above the video views.
                if (layVideoCtrl.getVisibility() == View.VISIBLE) {
                    layVideoCtrl.setVisibility(View.GONE);
                    topTools_changeVideo.setVisibility(View.GONE);
                } else {
                    layVideoCtrl.setVisibility(View.VISIBLE);
                    topTools_changeVideo.setVisibility(View.VISIBLE);
                    layVideoCtrl.bringToFront();
                    topTools_changeVideo.bringToFront();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts from the bar's position; the pause image and playing flag are set only
        // if at least one unit remains.
        if (wasPlayingOnStop) {
            app.getVodService().SeekPlay(SeekBarId.getProgress());
            if (seekMax - SeekBarId.getProgress() >= 1) {
                playBtn.setBackgroundResource(R.drawable.pause_btn);
                ClassConfig.playing = true;
            }
        }
        wasPlayingOnStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped when the screen is being left through onBackPressed. Otherwise the playing state
        // is stored in both flags and a running playback is paused.
        if (!tempVodPlayStatus) {
            tempVodPlayStatus = ClassConfig.playing;
            wasPlayingOnStop = ClassConfig.playing;
            if (ClassConfig.playing) {
                playBtn.setBackgroundResource(R.drawable.play_btn);
                app.getVodService().pauseBackPlay();
            }
        }
    }
}

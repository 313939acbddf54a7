/*
 * A sound button: a RelativeLayout holding a progress spinner and an image, switched between the
 * three states kept in status (0 loading, 1 resting image, 2 playing animation). Its size and the
 * image, spinner and animation resource ids come from the sbv_ attributes, and construction ends
 * in refresh, which shows the resting image. play checks the file, switches to the playing
 * animation, and registers this view's completion, error and prepared callbacks on the shared
 * AudioPlayer before it prepares and starts it. The show methods check their child views for null
 * before touching them.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drasato.recite.R;
import com.drasato.recite.audio.AudioPlayer;

import java.io.File;

public class SoundBtnView extends RelativeLayout {

    private ProgressBar progressBar;

    private ImageView imageView;

    private RelativeLayout container;

    /**
     * Resource ids read from the sbv_ attributes. A value of 0 means none was given, so each show
     * method checks for > 0 before using one.
     */
    private int soundViewResId;

    private int soundProgressResId;

    private int soundPlayResId;

    /**
     * Pixel size applied to the inner container in initView. Both stay 0 when the context-only
     * constructor is used.
     */
    private int viewWidth, viewHeight;
    /**
     * 当前状态 0-进度条转动状态 1-静息状态 2-播放状态
     */
    private int status = 0;

    /**
     * Package-private and stored through setOnCustomCompleteLisener. Nothing in this class calls
     * it.
     */
    CompleteListener completeListener;

    /**
     * The three player callbacks are built with this view and handed to the shared AudioPlayer on
     * every play call. release sets all of them to null.
     */
    private AudioPlayer.CompletionCallback progressListener = new SoundBtnCompletionListener(this);

    private AudioPlayer.ErrorCallback readyListener = new SoundBtnErrorListener(this);

    private AudioPlayer.PreparedCallback startListener = new SoundBtnListener(this);

    public interface CompleteListener {
        void onComplete();
    }

    public interface StartListener {
        void onStart();
    }

    public SoundBtnView(Context context) {
        super(context);
        initView();
    }

    public SoundBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoundBtnView);
        soundViewResId = typedArray.getResourceId(R.styleable.SoundBtnView_sbv_sound_image, 0);
        soundProgressResId = typedArray.getResourceId(R.styleable.SoundBtnView_sbv_progress_drawable, 0);
        soundPlayResId = typedArray.getResourceId(R.styleable.SoundBtnView_sbv_play_anim, 0);
        viewWidth = typedArray.getDimensionPixelSize(R.styleable.SoundBtnView_sbv_view_width, 0);
        viewHeight = typedArray.getDimensionPixelSize(R.styleable.SoundBtnView_sbv_view_height, 0);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_sound_btn, this);
        progressBar = (ProgressBar) findViewById(R.id.studyproView);
        imageView = (ImageView) findViewById(R.id.studyimgView);
        container = (RelativeLayout) findViewById(R.id.container);
        // The params are changed in place, without setLayoutParams. This runs during construction,
        // before the first layout.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;
        refresh();
    }

    public void refresh() {
        showDefaultState();
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        setStatus(0);
        if (progressBar != null) {
            // A custom spinner drawable replaces the default one only when sbv_progress_drawable
            // was set.
            if (soundProgressResId > 0) {
                progressBar.setIndeterminate(false);
                progressBar.setIndeterminateDrawable(getResources().getDrawable(soundProgressResId));
            }
            progressBar.setVisibility(VISIBLE);
        }
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
    }

    /**
     * 显示静息图片
     */
    public void showDefaultState() {
        if (imageView != null) {
            imageView.clearAnimation();
            // showImageView returns early when status is already 1, so visibility is left alone on
            // repeated calls. The image resource below is still applied again.
            showImageView();
            if (soundViewResId > 0) {
                imageView.setImageResource(soundViewResId);
            }
        }
    }

    /**
     * 显示播放动画
     */
    public void showPlaying() {
        // This guard stops a second call from restarting the animation while it is already
        // playing.
        if (status == 2) {
            return;
        }
        if (imageView != null) {
            imageView.clearAnimation();
        }
        setStatus(2);
        if (soundPlayResId > 0) {
            // The resource must be an animation-list, or this cast fails.
            AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(soundPlayResId);
            // setImageDrawable goes through showImageView, which sees status 2 and changes it to
            // 1. The next setStatus(2) restores it, so later showPlaying calls are skipped and
            // showDefaultState can still run showImageView.
            setImageDrawable(animationDrawable);
            setStatus(2);
            animationDrawable.start();
        }
    }

    /**
     * 显示imageview
     */
    private void showImageView() {
        if (status == 1) {
            return;
        }
        setStatus(1);
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
        }
    }

    public void setImageResource(int imgResId) {
        this.soundViewResId = imgResId;
        showDefaultState();
    }

    /**
     * 设置图片
     */
    public void setImageDrawable(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        showImageView();
    }

    /**
     * 播放声音
     */
    public void play(File file) {
        // For a null or missing file nothing changes: there is no state switch and no playback.
        if (file == null || !file.exists()) {
            return;
        }
        showPlaying();
        // The player is obtained through getInstance, so the callbacks are set again on every
        // call, before the file is prepared and started.
        AudioPlayer.getInstance().setCompletionCallback(progressListener);
        AudioPlayer.getInstance().setErrorCallback(readyListener);
        AudioPlayer.getInstance().setPreparedCallback(startListener);
        AudioPlayer.getInstance().prepareFile(file);
        AudioPlayer.getInstance().start();

    }

    /**
     * 设置状 态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取状态
     */
    public int getStatus() {
        return status;
    }


    public CompleteListener getOnCustomCompleteLisener() {
        return this.completeListener;
    }

    /**
     * 设置完成播放的回调接口
     */
    public void setOnCustomCompleteLisener(CompleteListener mOnCustomCompleteLisener) {
        this.completeListener = mOnCustomCompleteLisener;
    }


    /**
     * 回收资源
     */
    public void release() {
        // After this, the show methods skip the child views because of their null checks.
        progressBar = null;
        imageView = null;
        container = null;
        startListener = null;
        readyListener = null;
        progressListener = null;
    }

	public int getSoundViewResId() {
        return soundViewResId;
    }

    /**
     * Unlike setImageResource, these setters only store the id. The id is used the next time the
     * matching show method runs.
     */
    public void setSoundViewResId(int soundViewResId) {
        this.soundViewResId = soundViewResId;
    }

    public int getSoundProgressResId() {
        return soundProgressResId;
    }

    public void setSoundProgressResId(int soundProgressResId) {
        this.soundProgressResId = soundProgressResId;
    }

    public int getSoundPlayResId() {
        return soundPlayResId;
    }

    public void setSoundPlayResId(int soundPlayResId) {
        this.soundPlayResId = soundPlayResId;
    }
}

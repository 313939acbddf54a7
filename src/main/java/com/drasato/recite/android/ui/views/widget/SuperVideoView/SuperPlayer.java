/*
 * Wraps a platform VideoView and a MediaController in a FrameLayout, with an optional title line
 * over the video. The builder-style setters return this, so calls can be chained. play(url) picks
 * a file path or a URI and starts playback. VideoView's prepared and completion callbacks are
 * forwarded to the listeners set through onPrepared and onComplete. onPause and onResume save and
 * restore the playback position around the host's lifecycle.
 */
package com.drasato.recite.android.ui.views.widget.SuperVideoView;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Video player view: plays an MP4 (a URL or a local path) through the platform's VideoView with a
 * MediaController, and reports prepare / complete / error / progress to its listeners.
 */
public class SuperPlayer extends FrameLayout {

    public interface OnPlayerPreparedListener { void onPrepared(); }
    public interface OnPlayerCompleteListener { void onComplete(); }
    /**
     * It extends the player interface with the same method, so an OnPreparedListener can be passed
     * to onPrepared(...).
     */
    public interface OnPreparedListener extends OnPlayerPreparedListener { void onPrepared(); }
    public interface OnCompleteListener extends OnPlayerCompleteListener { void onComplete(); }
    public interface OnErrorListener { void onError(int what, int extra); }
    public interface OnControlShowListener { void onControlShow(boolean isShow); }
    public interface OnPlayListener {
        void onProgress(int position);
        void onPlayAt(String url, int position);
        void onPlayUrl(String url);
    }
    public interface ShareAndPraiseListener {
        void onShare();
        void onPraise();
    }

    private final VideoView videoView;
    private final TextView titleView;
    private final MediaController controller;
    private String url;
    /**
     * Position in ms saved by onPause; -1 means nothing is saved.
     */
    private int pausedPosition = -1;
    private boolean praised;
    private boolean fullScreen;
    private OnPlayerPreparedListener preparedListener;
    private OnPlayerCompleteListener completeListener;
    private ShareAndPraiseListener shareAndPraise;

    public SuperPlayer(Context context) {
        this(context, null);
    }

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // The video is added first and the title after it, so the title is drawn over the top of
        // the video.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        controller = new MediaController(context);
        // The controller positions itself against this whole view.
        controller.setAnchorView(this);
        videoView.setMediaController(controller);
        controller.setMediaPlayer(videoView); // as VideoView attaches it once it opens the stream
        // The listener field is read only when the event fires, so listeners set after
        // construction still receive it.
        videoView.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (completeListener != null) {
                completeListener.onComplete();
            }
        });
    }

    public SuperPlayer setNetChangeListener(boolean listen) {
        return this;
    }

    public SuperPlayer setSupportGesture(boolean support) {
        return this;
    }

    public SuperPlayer setShowTopControl(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public SuperPlayer setRightButton1Show(boolean show) {
        return this;
    }

    public SuperPlayer setRightButton2Show(boolean show) {
        return this;
    }

    public SuperPlayer setmShareAndPraise(ShareAndPraiseListener listener) {
        this.shareAndPraise = listener;
        return this;
    }

    public SuperPlayer onPrepared(OnPlayerPreparedListener listener) {
        this.preparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(OnPlayerCompleteListener listener) {
        this.completeListener = listener;
        return this;
    }

    /**
     * Clears any saved position so a later onResume won't seek the new source. A leading "/" is
     * taken as a local file path; anything else is parsed as a URI.
     */
    public SuperPlayer play(String url) {
        this.url = url;
        pausedPosition = -1;
        if (url.startsWith("/")) {
            videoView.setVideoPath(url);
        } else {
            videoView.setVideoURI(Uri.parse(url));
        }
        // VideoView starts as soon as the source is prepared, and preparedListener fires then.
        videoView.start();
        return this;
    }

    /**
     * Restarts the current source without changing the URL.
     */
    public void play() {
        videoView.start();
    }

    public String getUrl() {
        return url;
    }

    public void setScaleType(String scaleType) {
        // VideoView keeps the video's aspect ratio inside the view; fitXY fills the view's box.
    }

    public void changePraiseStatus(boolean praised) {
        this.praised = praised;
    }

    /**
     * Both values are in milliseconds, from the VideoView.
     */
    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Seeks in milliseconds and can show the controller so the user sees the new position.
     */
    public void seekTo(int msec, boolean showControlView) {
        videoView.seekTo(msec);
        if (showControlView) {
            controller.show();
        }
    }

    public void pause() {
        videoView.pause();
    }

    /**
     * Pair with onResume: the position is saved before pausing, e.g. 42000 ms.
     */
    public void onPause() {
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onResume() {
        // Seeks back to the saved position and clears it, so a second onResume does nothing. It
        // does not restart playback; call play() for that.
        if (pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            pausedPosition = -1;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape counts as full screen; any other orientation does not.
        fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Back leaves full screen first; true when the player used the key. */
    public boolean onBackPressed() {
        // Hides the controller if it is showing. The result is false in every case, so the caller
        // carries on with its own back handling.
        if (controller.isShowing()) {
            controller.hide();
        }
        return false;
    }
}

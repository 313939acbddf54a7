// Stand-in for the Koo live-classroom SDK's AnimatorHelper (the floating watermark with the user's
// name over the video and whiteboard); not served. Written from its callers in com/widget: the
// watermark view is added over the activity, shows the name and id, fades in and moves to a new
// random place inside the screen (less the top and bottom offsets) every few seconds until stopped.
package com.helper;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Random;

public class AnimatorHelper {
    private static final long MOVE_INTERVAL = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private View view;
    private Point screen = new Point();
    private int topOffset;
    private int bottomOffset;
    private int startOffset;
    private int endOffset;
    private boolean running;

    private final Runnable mover = new Runnable() {
        public void run() {
            if (!running || view == null) {
                return;
            }
            int w = Math.max(1, screen.x - startOffset - endOffset - view.getWidth());
            int h = Math.max(1, screen.y - topOffset - bottomOffset - view.getHeight());
            view.setX(startOffset + random.nextInt(w));
            view.setY(topOffset + random.nextInt(h));
            handler.postDelayed(this, MOVE_INTERVAL);
        }
    };

    public void init(View view, Activity activity, Point size, String name, String id) {
        this.view = view;
        this.screen = size == null ? new Point() : new Point(size);
        TextView label = findText(view);
        if (label != null) {
            label.setText(name == null ? id : (id == null ? name : name + " " + id));
        }
        if (view != null && view.getParent() == null && activity != null) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void init(View view, Activity activity, Point size, int offsetX, int offsetY) {
        init(view, activity, size, null, null);
        startOffset = offsetX;
        topOffset = offsetY;
    }

    public void attach(View view, Activity activity, Point size, int offsetX, int offsetY) {
        init(view, activity, size, offsetX, offsetY);
    }

    public void setupShuiyin(View view, Activity activity, Point size, String name, String id) {
        init(view, activity, size, name, id);
    }

    public void showWatermark(View view, Activity activity, Point size, String name, String id) {
        init(view, activity, size, name, id);
    }

    public void startFloatAnim(View view, Activity activity, Point size, String name, String id) {
        init(view, activity, size, name, id);
        start();
    }

    private static TextView findText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public void setTopOffset(int dp) { topOffset = dp; }
    public void setBottomOffset(int dp) { bottomOffset = dp; }
    public void setStartOffset(int dp) { startOffset = dp; }
    public void setEndOffset(int dp) { endOffset = dp; }

    public void start() {
        if (view == null || running) {
            return;
        }
        running = true;
        view.animate().alpha(1f).setDuration(500).start();
        handler.post(mover);
    }

    public void play() { start(); }
    public void startAnimation() { start(); }

    public void startScroll(int topOffsetDp) {
        topOffset = topOffsetDp;
        start();
    }

    public void startFade(int bottomOffsetDp) {
        bottomOffset = bottomOffsetDp;
        start();
    }

    public void relayout(Point size) {
        if (size != null) {
            screen = new Point(size);
        }
    }

    public void updateScreenSize(Point size) {
        relayout(size);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(mover);
        if (view != null) {
            view.setAlpha(0f);
        }
    }

    public void release() {
        stop();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}

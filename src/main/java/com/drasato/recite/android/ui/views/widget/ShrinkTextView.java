/*
 * Shows a short fold text and a longer expand text stacked in one layout and switches between them
 * on taps. When setViewClickListener is given null, a tap on the fold text hides it. It then
 * either animates the expand text or shows it and posts message 0 to ShrinkTextHandler after 5000
 * ms. If onClick receives a tap from the expand text, it plays the expand animation on that text.
 * The pending message is dropped when the view leaves the window and posted again when it returns.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

/**
 * 缩放的TextView
 */
@NBSInstrumented
public class ShrinkTextView extends RelativeLayout implements View.OnClickListener {

    /**
     * 展开的TextView
     */
    TextView expandView;
    /**
     * 缩放的TextView
     */
    TextView foldView;
    /**
     * 展开
     */
    boolean expanded = false;
    private OnClickListener clickListener;

    /**
     * ShrinkTextView隐藏的时间
     */
    private final int maxLines = 5;

    /**
     * Created per instance with a reference to this view. Messages with what 0 carry the delayed
     * step posted from onClick.
     */
    Handler handler = new ShrinkTextHandler(this);

    /**
     * Set when the view detaches with message 0 still queued, so onAttachedToWindow can post it
     * again.
     */
    private boolean foldMessagePending = false;


    public ShrinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    public ShrinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The message is posted again with the full 5000 ms, not the time that was left. For
        // example, a view detached 4 seconds after the tap waits another 5 seconds after
        // reattaching.
        if (foldMessagePending) {
            foldMessagePending = false;
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This check must come before removeCallbacksAndMessages, because that call clears the
        // queue and hasMessages would then always be false.
        if (handler.hasMessages(0)) {
            foldMessagePending = true;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shrinktextview_layout, this);
        foldView = (TextView) findViewById(R.id.txtview_fold);
        expandView = (TextView) findViewById(R.id.txtview_expand);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.txtview_fold:
                foldView.setVisibility(View.INVISIBLE);
                if (expanded) {
                    playFoldAnimation(expandView);
                } else {
                    expandView.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 5000);
                }
                break;
            case R.id.txtview_expand:
                playExpandAnimation(v);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /*
     * 折叠动画
     */
    private void playFoldAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shrink_out);
        animation.setAnimationListener(new ShrinkInAnimListener(this, view));
        view.startAnimation(animation);
    }

    /*
     * 伸展动画
     */
    final void playExpandAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shrink_in);
        animation.setAnimationListener(new ShrinkOutAnimListener(this, view));
        view.startAnimation(animation);
    }

    /**
     * 设置折叠的TextView文字
     */
    public void setTxtviewFold(String txt) {
        if (foldView != null)
            foldView.setText(txt);
    }

    /**
     * 设置展开的TextView文字
     */
    public void setTxtviewExpand(String txt) {
        if (expandView != null)
            expandView.setText(txt);
    }

    /**
     * A non-null listener replaces this view's own handling on both texts. Null wires only the
     * fold text to onClick and leaves the expand text's listener unchanged.
     */
    public void setViewClickListener(OnClickListener listener) {
        if (listener != null) {
            clickListener = listener;
            foldView.setOnClickListener(clickListener);
            expandView.setOnClickListener(clickListener);
        } else {
            foldView.setOnClickListener(this);
        }
    }

    /**
     * 设置焦点
     *
     * @param focus true获取焦点
     */
    public void setTxtFocus(boolean focus) {
        if (expandView != null) {
            expandView.setFocusable(focus);
            expandView.setFocusableInTouchMode(focus);
        }
    }

}

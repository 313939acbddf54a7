/*
 * Draws a progress bar from two image children in a frame: a full-width background and, on top, a
 * progress image whose width is the progress share of the width left after the start and end
 * margins. setProgress resizes at once when the view already has a width; otherwise it sets
 * pendingLayout and the next onMeasure with a positive width applies it.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasato.recite.R;

public class AutoProgressView extends FrameLayout {

    private int max;
    private int progress;
    private int progressRes;
    private int backgroundRes;
    private int marginStart;
    private int marginEnd;
    private FrameLayout.LayoutParams progressParams;
    private View backgroundView;
    private View progressView;

    /**
     * 延时等待父容器布局完成后进行计算
     */
    private boolean pendingLayout = false;
    /**
     * Each attribute defaults to 0 when unset. The children must be added before
     * setupLayoutParams, which reads their params.
     */
    public AutoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray tArr = getContext().obtainStyledAttributes(attrs, R.styleable.AutoProgressBar);
        progressRes = tArr.getResourceId(R.styleable.AutoProgressBar_apb_progress_src, 0);
        backgroundRes = tArr.getResourceId(R.styleable.AutoProgressBar_apb_background_src, 0);
        marginStart = tArr.getDimensionPixelSize(R.styleable.AutoProgressBar_apb_margin_start, 0);
        marginEnd = tArr.getDimensionPixelSize(R.styleable.AutoProgressBar_apb_margin_end, 0);

        tArr.recycle();

        // 创建子控件
        addChildViews();

        // 设置布局
        setupLayoutParams();
    }

    private void addChildViews() {

        backgroundView = createChild(backgroundRes, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(backgroundView, 0);

        progressView = createChild(progressRes, 0);
        addView(progressView, 1);
    }

    private void setupLayoutParams() {
        // The cast holds because FrameLayout's addView swaps the LinearLayout params from
        // createChild for its own type.
        progressParams = (FrameLayout.LayoutParams) progressView.getLayoutParams();
        progressParams.leftMargin = marginStart;
        progressParams.rightMargin = marginEnd;
    }

    private View createChild(int resId, int width) {
        ImageView child = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.MATCH_PARENT);
        child.setLayoutParams(params);
        child.setBackgroundResource(resId);
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pendingLayout && getMeasuredWidth() > 0) {
            updateProgressWidth(getMeasuredWidth());
        }
    }

    public void setProgress(int value) {
        progress = value;
        if (getWidth() > 0) {
            pendingLayout = false;
            updateProgressWidth(getWidth());
        } else {
            pendingLayout = true;
        }
    }

    /**
     * Only stores the value; the bar changes on the next setProgress or pending measure. Must be
     * non-zero before a positive progress is applied, as it is the divisor.
     */
    public void setMax(int value) {
        max = value;
    }

    private void updateProgressWidth(int panelWidth) {
        if (progressView == null) {
            return;
        }

        if (progress > 0) {
            if (progressView.getVisibility() != View.VISIBLE) {
                progressView.setVisibility(View.VISIBLE);
            }

            // Example: width 500 with margins 10 and 10 leaves 480; progress 30 of max 120 gives
            // 480 * 30 / 120 = 120 px.
            int useWidth = panelWidth - progressParams.leftMargin - progressParams.rightMargin;
            int currentWidth = useWidth * progress / max;
            progressParams.width = currentWidth;
            progressView.setLayoutParams(progressParams);

        } else {
            // Zero or negative progress hides the bar rather than sizing it to 0.
            progressView.setVisibility(View.INVISIBLE);
        }

        requestLayout();
    }
}

package com.drasato.recite.android.ui.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

/**
 * Expects child ids expandable_text (required) and expand_collapse (optional). Text longer than
 * maxLines is clipped and can be toggled with an animated height change.
 */
@NBSInstrumented
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ExpandableTextView.class.getSimpleName();

    private static final int MAX_LINES = 8;
    private static final int ANIM_DURATION = 300;
    private static final float DEFAULT_MIN_ALPHA = 0.7f;

    /**
     * Use this to retrieve the additional height needed for the text-view.
     */
    int heightOffset;
    /**
     * Expanded/collapsed states stored by position.
     */
    private SparseBooleanArray expandStates;
    private int position;
    /**
     * To indicate current state.
     */
    boolean collapsed = true;
    /**
     * Duration for expand/collapse animation.
     */
    private int animDuration;

    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    /**
     * The content-text-view.
     */
    protected TextView contentView;
    /**
     * Toggle the expandable state of text-view.
     */
    protected ImageButton toggleButton;

    private boolean needsReset;
    int maxLines;

    /**
     * The measured height of this view in collapsed state.
     */
    private int collapsedHeight;
    /**
     * The full height of the text, including its top and bottom padding.
     */
    private int fullHeight;

    /**
     * The alpha value for text-view when collapsed.
     */
    float minAlpha;
    OnExpandStateChangeListener expandStateListener;
    boolean animating;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Override to make sure that ExpandableTextView works only for vertical orientation.
     *
     * @param orientation See [android.widget.LinearLayout.setOrientation].
     */
    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Toggles the expand/collapse state.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        toggle();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Toggles the expand/collapse state.
     */
    public void toggle() {
        // A toggle needs at least maxLines lines and, if the toggle button exists, that button
        // must be visible.
        if (contentView.getLineCount() < maxLines) {
            return;
        }
        if (null != toggleButton && toggleButton.getVisibility() != View.VISIBLE) {
            return;
        }

        collapsed = !collapsed;

        if (null != toggleButton) {
            toggleButton.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        }
        if (null != expandStates) {
            expandStates.put(position, collapsed);
        }

        animating = true;

        // Animate height property of TextView.
        ExpandAnimation expandAnimation;
        if (collapsed) {
            // Collapsing returns to the height recorded by the last collapsed measure.
            expandAnimation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // Expanding grows this layout by the content's hidden height: layout 200, content 160
            // and fullHeight 400 give 440.
            expandAnimation = new ExpandAnimation(this, getHeight(), getHeight() + fullHeight - contentView.getHeight());
        }
        // Keeps the final transformation after the animation ends.
        expandAnimation.setFillAfter(true);
        expandAnimation.setAnimationListener(new ExpandableAnimationListener(this));
        // Cancels any running animation so that two animations never drive the height at once.
        clearAnimation();
        startAnimation(expandAnimation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation is playing, the onClick event of children will not
        // be triggered (i.e, when user clicks on the TextView while the
        // Expand/Collapse animation is playing).
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no change, measure and return.
        if (!needsReset || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Setup with initial state.
        needsReset = false;
        if (null != toggleButton) {
            toggleButton.setVisibility(View.GONE);
        }
        // The first pass measures with unlimited lines so getLineCount() reports the full text.
        contentView.setMaxLines(Integer.MAX_VALUE);

        // Measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the text fits in collapsed mode, we are done.
        if (contentView.getLineCount() <= maxLines) {
            return;
        }

        fullHeight = measureFullHeight(contentView);

        // Doesn't fit in collapsed mode. Collapse text view as needed. Show toggle button.
        if (collapsed) {
            contentView.setMaxLines(maxLines);
        }

        if (null != toggleButton) {
            toggleButton.setVisibility(View.VISIBLE);
        }

        // The second pass applies the collapsed max lines and the now visible toggle button.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collapsed) {
            // Maxlines might have changed. Recompute the height;
            contentView.post(new ExpandableHeightRunnable(this));
            // Recorded only while collapsed, as the target height for the next collapse.
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * A method to register listener to get callback for expanded state change.
     *
     * @param expandStateListener OnExpandStateChangeListener to register.
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }

    /**
     * Set text content.
     *
     * @param text Text to set.
     */
    public void setText(CharSequence text) {
        // Set before the text so the next measure redoes the line count. contentView must already
        // be bound by onFinishInflate. Empty text hides the whole view.
        needsReset = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * @return Content-TextView text.
     */
    public CharSequence getText() {
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    /**
     * Initialize the expandable text view with attribute values.
     *
     * @param attrs AttributeSet from xml view definition.
     */
    private void initAttributes(AttributeSet attrs) {
        // initialize with default values.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        // Defaults are 8 lines, 300 ms and alpha 0.7.
        maxLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, ANIM_DURATION);
        minAlpha = typedArray.getFloat(R.styleable.ExpandableTextView_minAlpha, DEFAULT_MIN_ALPHA);
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        if (null == expandDrawable) {
            expandDrawable = loadDrawable(getContext(), R.drawable.ic_arrow_ios_expand_yellow);
        }
        if (null == collapseDrawable) {
            collapseDrawable = loadDrawable(getContext(), R.drawable.ic_arrow_ios_forward_yellow);
        }

        typedArray.recycle();

        // Force the orientation.
        setOrientation(VERTICAL);
        // Initially hide text-view, i.e., set the visibility to GONE.
        setVisibility(View.GONE);
    }

    /**
     * Find all the required views.
     */
    private void bindViews() {
        // contentView is assumed to be present; only toggleButton is null-checked throughout.
        contentView = (TextView) findViewById(R.id.expandable_text);
        toggleButton = (ImageButton) findViewById(R.id.expand_collapse);
        if (null != toggleButton) {
            toggleButton.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
            toggleButton.setOnClickListener(this);
        }
    }

    private static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static void setViewAlpha(View v, float alpha) {
        // Below Honeycomb, a zero-length AlphaAnimation held with fillAfter stands in for
        // setAlpha.
        if (hasHoneycomb()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            // make it instant.
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            v.startAnimation(alphaAnimation);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable loadDrawable(Context c, int resId) {
        Resources r = c.getResources();
        if (hasLollipop()) {
            return r.getDrawable(resId, c.getTheme());
        } else {
            return r.getDrawable(resId);
        }
    }

    /**
     * Measure the entire height of the text.
     *
     * @param textView The TextView to measure.
     * @return The measured text height.
     */
    private static int measureFullHeight(TextView textView) {
        // Height of all text lines.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        // Total height = the text height + top and bottom padding.
        return textHeight + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    /**
     * Check whether text exceeds maxLines.
     *
     * @return true if the text view can be expandable; otherwise false.
     */
    public boolean isExpandable() {
        // Integer division of fullHeight, which includes padding, by the line height: 400 / 40 =
        // 10 > 8. fullHeight stays 0 until a measure finds overflow, so this is false before then.
        return fullHeight / contentView.getLineHeight() > maxLines;
    }

    /**
     * Listener for the expand/collapse state change.
     */
    public interface OnExpandStateChangeListener {
        /**
         * Implement this method to receive a notification when the
         * expanded state changes.
         *
         * @param textView The text view on animation.
         * @param expanded The expanded state.
         */
        void onExpandStateChanged(TextView textView, boolean expanded);
    }

    /**
     * Animates the height of the given view, together with the max height
     * and the alpha of the text-view.
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View view;

        /**
         * The duration is read once, when the animation is built.
         */
        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(ExpandableTextView.this.animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation: start 200 and end 440 at time 0.5 give 320.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // The content's max height trails the layout height by heightOffset.
            contentView.setMaxHeight(newHeight - heightOffset);
            // Alpha rises from minAlpha to 1 in both directions; a minAlpha of exactly 1 skips the
            // alpha work.
            if (Float.compare(minAlpha, 1.0f) != 0) {
                setViewAlpha(contentView, minAlpha + (1.0f - minAlpha) * interpolatedTime);
            }

            // Writes the layout height directly, so the view's layout params must already exist.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Tells the framework that the view's bounds change during the animation.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}

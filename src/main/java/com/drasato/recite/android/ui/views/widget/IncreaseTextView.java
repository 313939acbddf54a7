/*
 * Compound view that shows a large number on the left, drawn in the impact font from assets,
 * beside a small formatted label on the right. The constructor reads sizes, texts and the
 * itv_animate switch from XML attributes and then inflates the child views. When animation is
 * enabled, playAnimation attaches a slide-in and animatePercent counts the left number up from 0
 * to its target over 1000 ms. Each frame is written by PercentUpdateListener straight into
 * mTextViewLeft. The setters replace the texts and rerun both steps, so every accepted change
 * replays the count-up.
 */
package com.drasato.recite.android.ui.views.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.StringUtils;

/**
 * <p>
 * 左边为大号数字,右边为小号文字的组合视图。<br>
 * 开启动画时,左边的数字会从0递增到目标值<br>
 * 左边文字使用 assets 中的 impact 字体
 * </p>
 */
public class IncreaseTextView extends RelativeLayout {
    private Context context;

    private String leftText;
    private String rightText;
    /**
     * Package-private because PercentUpdateListener sets this view's text on every animation
     * frame.
     */
    TextView mTextViewLeft;
    private TextView mTextViewRight;

    private float leftTextSize;
    private float rightTextSize;

    /**
     * Read once from itv_animate (default false); playAnimation and animatePercent both do nothing
     * while it is false.
     */
    private boolean animateEnabled;

    public IncreaseTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public IncreaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public IncreaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.IncreaseTextView);

        leftText = mTypedArray
                .getString(R.styleable.IncreaseTextView_itv_left_text);
        rightText = mTypedArray
                .getString(R.styleable.IncreaseTextView_itv_right_text);
        // getDimension returns pixels, so the fallbacks 50 and 20 are pixel sizes, matching the
        // COMPLEX_UNIT_PX calls in initViews.
        leftTextSize = mTypedArray.getDimension(
                R.styleable.IncreaseTextView_itv_left_text_size, 50);
        rightTextSize = mTypedArray.getDimension(
                R.styleable.IncreaseTextView_itv_right_text_size, 20);

        animateEnabled = mTypedArray.getBoolean(
                R.styleable.IncreaseTextView_itv_animate, false);

        // All attribute values are already copied into fields, so initViews does not depend on the
        // TypedArray recycled after it.
        initViews();

        mTypedArray.recycle();
    }

    /**
     * 初始化
     */
    private void initViews() {
        LayoutInflater.from(context)
                .inflate(R.layout.view_increase_textview, this, true);

        mTextViewLeft = (TextView) findViewById(R.id.itv_left);
        mTextViewRight = (TextView) findViewById(R.id.itv_right);

        // The right label is built from the itv_right_text string resource with rightText as its
        // format argument; when rightText is empty the layout's own text stays.
        if (!StringUtils.isEmpty(rightText)) {
            mTextViewRight.setText(context.getString(R.string.itv_right_text,
                    rightText));
        }
        mTextViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        mTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
                "font/impact.ttf");
        mTextViewLeft.setTypeface(typeFace);

        // The left text from XML is never set directly here; with animation enabled, the count-up
        // is what first writes it into the left view.
        playAnimation();
        animatePercent();
    }

    /**
     * 执行动画
     */
    private void playAnimation() {
        // Attached with setAnimation rather than started at once, so it plays the next time the
        // view is drawn.
        if (animateEnabled) {
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.lib_slide_in_right);
            animation.setDuration(1000);
            setAnimation(animation);
        }
    }

    /**
     * 执行文字渐变
     */
    private void animatePercent() {
        // Returns without changing sizes or text if animation is off, the view is not inflated, or
        // there is no left text.
        if (!animateEnabled
                || mTextViewLeft == null
                || StringUtils.isEmpty(leftText)) {
            return;
        }

        // Sizing goes by digit count and overrides the pixel sizes from the attributes: "85" gives
        // 75sp with a 10dp bottom margin on the right label, "100" gives 70sp and 9dp, "1000"
        // gives 60sp and 8dp; the right label is 16sp in every case.
        int length = leftText.length();
        if (length < 3) {
            mTextViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 75);
            mTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // The params object is changed in place; the cast assumes the right label sits
            // directly in a RelativeLayout in the inflated layout.
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTextViewRight
                    .getLayoutParams();
            mLayoutParams.setMargins(0, 0, 0,
                    DensityUtils.dp2px(context, 10));
        } else if (length == 3) {
            mTextViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
            mTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTextViewRight
                    .getLayoutParams();
            mLayoutParams.setMargins(0, 0, 0,
                    DensityUtils.dp2px(context, 9));
        } else {
            mTextViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            mTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mTextViewRight
                    .getLayoutParams();
            mLayoutParams.setMargins(0, 0, 0,
                    DensityUtils.dp2px(context, 8));
        }

        // leftText must parse as a decimal int or Integer.valueOf throws NumberFormatException;
        // "85" animates the values 0 through 85.
        int percentInt = Integer.valueOf(leftText);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, percentInt);

        valueAnimator
                .addUpdateListener(new PercentUpdateListener(this));

        // The set gives the single animator its 1000 ms duration; each call builds and starts a
        // new set.
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.playTogether(valueAnimator);
        mAnimatorSet.start();
    }

    /**
     * 强制上升数字,会屏蔽原数字的判断
     * 比如上次是100,这次是100,原有的逻辑会认为是重复数字,则不会触发动画
     */
    public void setTextForce(String text) {
        // Null or empty text is ignored; unlike setText there is no equality check, so passing the
        // current value still replays the count-up.
        if (!TextUtils.isEmpty(text)) {
            this.leftText = text;
            mTextViewLeft.setText(text);

            // The right label is hidden on this path; only setTexts makes it visible again.
            mTextViewRight.setVisibility(View.GONE);
            playAnimation();
            animatePercent();
        }
    }

    /**
     * 设置左边文字
     */
    public void setText(String text) {
        // A null current text always goes ahead; an equal new text returns early, so nothing
        // animates, as in the example of 100 followed by 100.
        if (leftText == null) {
        } else if (leftText != null && leftText.equals(text)) {
            return;
        }

        // A null new text is still stored and shown; animatePercent then returns early because the
        // text is empty.
        this.leftText = text;
        mTextViewLeft.setText(text);

        mTextViewRight.setVisibility(View.GONE);
        playAnimation();
        animatePercent();
    }


    public void setTextColor(int color) {
        if (mTextViewLeft != null) {
            mTextViewLeft.setTextColor(color);
        }
        if (mTextViewRight != null) {
            mTextViewRight.setTextColor(color);
        }
    }

    public void setLeftTextColor(int color) {
        if (mTextViewLeft != null) {
            mTextViewLeft.setTextColor(color);
        }
    }

    public void setRightTextColor(int color) {
        if (mTextViewRight != null) {
            mTextViewRight.setTextColor(color);
        }
    }
    /**
     * 设置左右两边的文字,左大右小
     */
    public void setTexts(String left, String right) {
        // Returns early only when both the current left and right texts are non-null and equal to
        // the new ones; any null current value forces the update.
        if (leftText == null) {
        } else if (leftText != null && leftText.equals(left)) {
            if (rightText == null) {
            } else if (rightText != null && rightText.equals(right)) {
                return;
            }
        }
        this.leftText = left;
        this.rightText = right;
        mTextViewLeft.setText(left);
        mTextViewRight.setText(context.getString(R.string.itv_right_text,
                right));

        mTextViewRight.setVisibility(View.VISIBLE);
        playAnimation();
        animatePercent();
    }
}

/*
 * Animates a set of concentric circles, centred in this layout, that grow and fade in a loop, each
 * starting a fixed step after the one before. Styled attributes read at construction set the
 * count, colour, fill mode, maximum scale, duration, start radius and stroke width. setupRipples
 * then adds one RippleCircleView child per ripple and builds a single AnimatorSet holding every
 * child's scale and alpha animators. startRipple and stopRipple show or hide the children and
 * start or end that set, and the running flag makes repeated calls do nothing.
 */
package com.drasato.recite.android.ui.views.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.drasato.recite.R;

import java.util.ArrayList;
import java.util.Collections;

public class RippleAnimationView extends RelativeLayout {

    private Context context;
    private ArrayList<RippleCircleView> rippleViews = new ArrayList<>();
    private TypedArray typedArray;
    private AnimatorSet animatorSet;

    private int fillMode;
    private int rippleColor;
    private int rippleCount;
    private float maxScale;
    private int duration;

    private float startRadius;
    public float strokeWidth;

    private boolean running = false;
    public Paint paint;

    public RippleAnimationView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RippleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RippleAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // In the layout editor this returns before any attributes are read, so no child circles,
        // paint or animator set are created.
        if (isInEditMode()) return;

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleAnimationView);
        // Mode 0 draws filled circles; any other value draws outlines (see setupRipples).
        fillMode = typedArray.getInt(R.styleable.RippleAnimationView_rapple_fill_mode, 0);
        rippleColor = typedArray.getColor(R.styleable.RippleAnimationView_rapple_color,
                ContextCompat.getColor(context, R.color.colorAccent));
        rippleCount = typedArray.getInt(R.styleable.RippleAnimationView_rapple_count, 5);
        maxScale = typedArray.getFloat(R.styleable.RippleAnimationView_rapple_max_scale, 5f);
        startRadius = typedArray.getDimension(R.styleable.RippleAnimationView_rapple_start_radius,
                getResources().getDimension(R.dimen.start_radius));
        duration = typedArray.getInt(R.styleable.RippleAnimationView_rapple_duration, 2500);
        strokeWidth = typedArray.getDimension(R.styleable.RippleAnimationView_rapple_stroke_width,
                getResources().getDimension(R.dimen.stroke_width));

        typedArray.recycle();

        setupRipples();
    }

    private void setupRipples() {

        // Integer division spreads the start times over one cycle: the default 2500 ms over 5
        // ripples gives 500 ms, so ripple i begins at i * 500 ms. A count of 0 throws
        // ArithmeticException here.
        int delay = duration / rippleCount;
        paint = new Paint();
        paint.setAntiAlias(true);

        if (fillMode == 0) {
            // Filled circles have no outline, so the stroke is zeroed and adds nothing to the
            // child size computed below.
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint.setColor(rippleColor);

        // Each child is a square as wide as the circle's diameter plus stroke. For example, a 10
        // px radius with a 2 px stroke gives (10 + 2) * 2 = 24 px, and the cast drops any
        // fraction.
        int rippleWidth = (int) ((startRadius + strokeWidth) * 2);
        int rippleHeight = (int) ((startRadius + strokeWidth) * 2);

        LayoutParams params = new LayoutParams(rippleWidth, rippleHeight);
        // All children share these params and sit on top of each other at the centre. Because a
        // view scales about its centre by default, they grow outward concentrically.
        params.addRule(CENTER_IN_PARENT, TRUE);
        ArrayList<Animator> animatorList = new ArrayList<>();

        for (int i = 0; i < rippleCount; i++) {

            RippleCircleView rippleView = new RippleCircleView(this ,context);
            addView(rippleView, params);
            rippleViews.add(rippleView);

            // Each child scales from its own size up to maxScale while its alpha runs from 1 to 0,
            // so it fades out as it spreads. INFINITE with RESTART jumps it back to its small,
            // opaque state at the end of each cycle.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, maxScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // The start delay applies only to the first run, so later repeats keep the offsets
            // between ripples fixed.
            scaleXAnimator.setStartDelay(i * delay);
            scaleXAnimator.setDuration(duration);
            animatorList.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, maxScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delay);
            scaleYAnimator.setDuration(duration);
            animatorList.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delay);
            alphaAnimator.setDuration(duration);
            animatorList.add(alphaAnimator);

        }

        animatorSet = new AnimatorSet();
        // An interpolator set on the AnimatorSet is passed to every child animator, so each
        // grow-and-fade eases in and out.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animatorList);
    }

    public void startRipple() {
        if (!isRunning()) {

            for (RippleCircleView rippleCircleView : rippleViews) {
                rippleCircleView.setVisibility(VISIBLE);
            }

            animatorSet.start();
            running = true;
        }
    }

    public void stopRipple() {
        if (isRunning()) {

            // The list is reversed in place on every stop, which changes only the order in which
            // the children are hidden.
            Collections.reverse(rippleViews);

            for (RippleCircleView rippleCircleView : rippleViews) {
                rippleCircleView.setVisibility(INVISIBLE);
            }

            // The circles are hidden before the animators end, and startRipple makes them visible
            // again before restarting the set.
            animatorSet.end();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }


}

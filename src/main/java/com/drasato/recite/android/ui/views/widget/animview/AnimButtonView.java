/*
 * A tappable FrameLayout that inflates an image above a label and shows either a normal or a
 * checked bitmap and text color, depending on the checked flag. Attributes read in the
 * constructor, or setBitmaps and setTextColors called later, fill the fields, and initView,
 * setChecked and playAnimation push them into the child views. A touch shrinks the image while the
 * finger is down, and a release inside the bounds fires performClick. playAnimation runs a short
 * bounce, and ScaleResetListener resets the scale when it ends. The checked flag is saved in a
 * Bundle with the super state and is restored only while the login preference does not report
 * logged out.
 */
package com.drasato.recite.android.ui.views.widget.animview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.personinfo.LoginOutPreferences;

@NBSInstrumented
public class AnimButtonView extends FrameLayout {

    /**
     * Bitmaps
     */
    private Bitmap normalBitmap;
    /**
     * Shown instead of normalBitmap while checked is true; either may be null if never set, which
     * leaves the image empty.
     */
    private Bitmap checkedBitmap;

    /**
     * Text
     */
    private String text;
    /**
     * Both colors stay 0, fully transparent, unless they are set from XML or through
     * setTextColors.
     */
    private int normalTextColor;
    private int checkedTextColor;

    /**
     * 是否选中
     */
    private boolean checked;
    private TextView textView;

    /**
     * ImageView on button
     */
    ImageView imageView;

    /**
     * The bounce from the latest playAnimation call, kept so the next call can cancel it.
     */
    private AnimationSet animationSet;

    /**
     * Shared by all instances for the press and release scale animations.
     */
    private final static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * WordSize
     */
    private int textSize;

    /**
     * Used from code: no attributes are read, so the views start with null text and bitmaps, color
     * 0 and size 0 until the setters are called.
     */
    public AnimButtonView(Context context) {
        super(context);
        initView();
    }

    public AnimButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimButtonView);
        // Only attributes that actually appear in the XML are visited, so any missing one keeps
        // its Java default.
        int n = typedArray.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.AnimButtonView_normalImage:
                    // The drawable must be a BitmapDrawable; any other drawable type throws
                    // ClassCastException here.
                    BitmapDrawable selectDrawable = (BitmapDrawable) typedArray.getDrawable(attr);
                    normalBitmap = selectDrawable.getBitmap();
                    break;

                case R.styleable.AnimButtonView_checkedImage:
                    BitmapDrawable drawable = (BitmapDrawable) typedArray.getDrawable(attr);
                    checkedBitmap = drawable.getBitmap();
                    break;

                case R.styleable.AnimButtonView_text:
                    text = typedArray.getString(attr);
                    break;

                case R.styleable.AnimButtonView_normalTextColor:
                    normalTextColor = typedArray.getColor(attr, 0xff45c01a);
                    break;

                case R.styleable.AnimButtonView_checkedTextColor:
                    checkedTextColor = typedArray.getColor(attr, 0xff45c01a);
                    break;

                case R.styleable.AnimButtonView_textSize:
                    // Stored in pixels, which is why initView and playAnimation apply it with
                    // COMPLEX_UNIT_PX.
                    textSize = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
                    break;
            }
        }
        typedArray.recycle();

        // Must follow the attribute loop so the child views receive the parsed values.
        initView();
    }

    /**
     * Inflates the layout into this view and caches its image and text children; every other
     * method relies on these two references being set.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_anim_button_layout, this, true);

        imageView = (ImageView) findViewById(R.id.button_imageview_id);
        textView = (TextView) findViewById(R.id.button_textview_id);

        textView.setText(text);
        imageView.setImageBitmap(checked ? checkedBitmap : normalBitmap);

        //textColor
        textView.setTextColor(checked ? checkedTextColor : normalTextColor);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * refresh imageview and textview,
     * then play a scale animation on the imageview
     */
    public void playAnimation() {
        textView.setText(text);
        imageView.setImageBitmap(checked ? checkedBitmap : normalBitmap);
        textView.setTextColor(checked ? checkedTextColor : normalTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Cancelling both the previous bounce and any press animator keeps two scale animations
        // from driving the image at once.
        if (animationSet != null) {
            animationSet.cancel();
        }
        imageView.animate().cancel();

        // With true, the three children share the set's interpolator. Start offsets run them back
        // to back, each about the image centre: 1 to 1.1 over 0–100 ms, 1.1 to 0.95 over 100–200
        // ms, and 0.95 to 1 over 200–250 ms.
        animationSet = new AnimationSet(true);
        ScaleAnimation scaleXAnim;
        scaleXAnim = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleXAnim.setDuration(100);
        animationSet.addAnimation(scaleXAnim);

        scaleXAnim = new ScaleAnimation(1.1f, 0.95f, 1.1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleXAnim.setDuration(100);
        scaleXAnim.setStartOffset(100);
        animationSet.addAnimation(scaleXAnim);

        scaleXAnim = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleXAnim.setDuration(50);
        scaleXAnim.setStartOffset(200);
        animationSet.addAnimation(scaleXAnim);

        // When the set ends, the listener puts the image's view scale back to 1.
        animationSet.setAnimationListener(new ScaleResetListener(this));
        imageView.startAnimation(animationSet);
    }

    /**
     * Updates only the image and the text color, with no animation; playAnimation refreshes and
     * also bounces.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        imageView.setImageBitmap(this.checked ? checkedBitmap : normalBitmap);
        textView.setTextColor(this.checked ? checkedTextColor : normalTextColor);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so this view receives the whole gesture; only a release while
        // still pressed counts as a click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指落下button的缩小动画
                imageView.animate().scaleX(0.75f).scaleY(0.75f)
                        .setDuration(150).setInterpolator(decelerateInterpolator);
                setPressed(true);
                break;

            case MotionEvent.ACTION_UP:
                imageView.animate().scaleX(1f).scaleY(1f)
                        .setDuration(100).setInterpolator(decelerateInterpolator);
                // The scale is also written to 1 directly, so the image is at full size at once.
                imageView.setScaleX(1.0f);
                imageView.setScaleY(1.0f);
                if (isPressed()) {
                    performClick();
                    setPressed(false);
                }
                break;

            // Pressed follows whether the finger is strictly inside the view. On a view 100 px
            // wide, x = 0 or x = 100 counts as outside, so a release there does not click.
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                boolean isInBounds = x > 0 && x < getWidth() && y > 0 && y < getHeight();
                if (isPressed() != isInBounds) {
                    setPressed(isInBounds);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                imageView.animate().scaleX(1f).scaleY(1f)
                        .setDuration(100).setInterpolator(decelerateInterpolator);
                imageView.setScaleX(1.0f);
                imageView.setScaleY(1.0f);
                setPressed(false);
                break;
        }
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("instance_status", super.onSaveInstanceState());
        bundle.putBoolean("status_alpha", checked);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // While the preference reports logged out, only the super state is restored, and checked
        // keeps its current value.
        if (!LoginOutPreferences.getInstance().isLoginOut(getContext())) {
            if (state instanceof Bundle) {
                Bundle bundle = (Bundle) state;
                // Only the field is restored; the image and the text color keep what they show
                // until setChecked or playAnimation runs.
                checked = bundle.getBoolean("status_alpha");
                super.onRestoreInstanceState(bundle.getParcelable("instance_status"));
            } else {
                super.onRestoreInstanceState(state);
            }
        } else if (state instanceof Bundle) {
            super.onRestoreInstanceState(((Bundle) state).getParcelable("instance_status"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Takes drawable resource ids and decodes each into a new Bitmap, replacing any set from XML.
     */
    public void setBitmaps(int resSource, int selectResSource) {
        normalBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resSource);
        checkedBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), selectResSource);
        imageView.setImageBitmap(checked ? checkedBitmap : normalBitmap);
    }

    /**
     * Takes color resource ids rather than color values, and the arguments come in the order
     * normal, then checked.
     */
    public void setTextColors(int textColor, int selectTextColor) {
        checkedTextColor = getResources().getColor(selectTextColor);
        normalTextColor = getResources().getColor(textColor);
        textView.setTextColor(checked ? checkedTextColor : normalTextColor);

    }
}

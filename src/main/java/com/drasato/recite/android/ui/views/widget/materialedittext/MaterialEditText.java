/*
 * Draws the hint as a small faded label at the top of the field and checks the text against added
 * validators. The constructor registers EditTextFocusListener through super, while the overridden
 * setOnFocusChangeListener only stores the caller's listener in a field that same-package code can
 * reach. The animator from getLabelFocusAnimator drives setFloatingLabelFraction, which
 * invalidates so that onDraw repaints the label on every frame. Validators run in the order they
 * were added, and the first failure ends the check.
 */
package com.drasato.recite.android.ui.views.widget.materialedittext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.drasato.recite.android.ui.views.widget.materialedittext.validation.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that floats its hint above the text as a label while it has focus
 * (EditTextFocusListener runs the label animation) and can check its text against validators,
 * showing the first failing validator's message as the error.
 */
public class MaterialEditText extends AppCompatEditText {

    /**
     * These flags are package-private, so same-package classes such as EditTextFocusListener can
     * read them.
     */
    boolean floatingLabelEnabled = true;
    boolean floatingLabelAnimated = true;
    boolean validateOnFocusLost = false;
    OnFocusChangeListener onFocusChangeListener;

    /**
     * At 0 the label is not drawn; at 1 it is drawn fully opaque.
     */
    private float floatingLabelFraction;
    private ObjectAnimator labelFocusAnimator;
    private final List<Validator> validators = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The label is three quarters of the text size (16 px text gives 12 px); it is set only
        // here, in the constructor.
        labelPaint.setTextSize(getTextSize() * 0.75f);
        // This calls super because the override below only stores the listener and never registers
        // it with the view.
        super.setOnFocusChangeListener(new EditTextFocusListener(this));
    }

    /** The caller's listener is kept and told after the label and validation are handled. */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Replacing this listener leaves the internal focus listener in place.
        onFocusChangeListener = listener;
    }

    public void setFloatingLabelEnabled(boolean enabled) {
        floatingLabelEnabled = enabled;
        invalidate();
    }

    public void setFloatingLabelAnimated(boolean animated) {
        floatingLabelAnimated = animated;
    }

    public void setValidateOnFocusLost(boolean validate) {
        validateOnFocusLost = validate;
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public float getFloatingLabelFraction() {
        return floatingLabelFraction;
    }

    public void setFloatingLabelFraction(float fraction) {
        floatingLabelFraction = fraction;
        // Invalidating here is what makes each animation frame repaint the label.
        invalidate();
    }

    ObjectAnimator getLabelFocusAnimator() {
        if (labelFocusAnimator == null) {
            // The animator finds get/setFloatingLabelFraction by the property name
            // "floatingLabelFraction", so renaming those methods stops the animation. It is
            // created once on first use and then reused.
            labelFocusAnimator = ObjectAnimator.ofFloat(this, "floatingLabelFraction", 0f, 1f);
            labelFocusAnimator.setDuration(150);
        }
        return labelFocusAnimator;
    }

    /** Runs every validator on the text; the first that fails sets its message as the error. */
    public boolean validate() {
        CharSequence text = getText();
        // Emptiness is worked out once and passed to every validator, so each one decides for
        // itself how empty text counts.
        boolean isEmpty = TextUtils.isEmpty(text);
        for (Validator validator : validators) {
            if (!validator.validate(text, isEmpty)) {
                setError(validator.getErrorMessage());
                return false;
            }
        }
        // When every validator passes, any earlier error is cleared; with no validators, the
        // result is always true.
        setError(null);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence hint = getHint();
        // Nothing is drawn when the feature is off, the fraction is 0 or there is no hint.
        if (floatingLabelEnabled && floatingLabelFraction > 0f && !TextUtils.isEmpty(hint)) {
            labelPaint.setColor(getCurrentHintTextColor());
            // The alpha follows the fraction: 0.5 gives (int) 127.5 = 127.
            labelPaint.setAlpha((int) (255 * floatingLabelFraction));
            // Adding the scroll offsets keeps the label fixed in the visible area while the text
            // scrolls, and a baseline one label size below the top keeps the label inside the
            // view.
            canvas.drawText(hint.toString(), getScrollX() + getPaddingLeft(),
                    getScrollY() + labelPaint.getTextSize(), labelPaint);
        }
    }
}

/*
 * Draws a TextView's content rotated about the view's measured centre by a whole-degree angle read
 * once from the rotate_text_degree attribute.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drasato.recite.R;

/**
 * 用于一些旋转的文字
 */
public class RotateTextView extends TextView {

    private int rotation;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray tArr = getContext().obtainStyledAttributes(attrs, R.styleable.RotateViewStyle);

        // The default 0 means no rotation.
        rotation = tArr.getInt(R.styleable.RotateViewStyle_rotate_text_degree, 0);
        // The TypedArray is returned for reuse here and must not be read afterwards.
        tArr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating the canvas before super.onDraw makes the normal text drawing come out rotated;
        // the view's bounds and touch area stay unrotated.
        canvas.rotate(rotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }

}

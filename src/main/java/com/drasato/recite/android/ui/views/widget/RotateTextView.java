/*
 * A TextView that draws its content tilted by a fixed angle about its centre.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {


	/**
	 * Degrees for Canvas.rotate; negative tilts counter-clockwise.
	 */
	private int rotateAngle = -20;

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
        // Rotating before super.onDraw makes the text draw on the tilted canvas.
        canvas.rotate(rotateAngle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }

}

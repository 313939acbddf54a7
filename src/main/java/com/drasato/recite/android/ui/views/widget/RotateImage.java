/*
 * Draws the image rotated about the view's centre by the degree attribute (default 30 degrees).
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drasato.recite.R;

public class RotateImage extends ImageView {
	int rotation = 30;
	
	public RotateImage(Context context,AttributeSet attrs) {
		super(context, attrs);
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateImage);
		rotation = typedArray.getInt(R.styleable.RotateImage_degree, 30);
		typedArray.recycle();
	
	}
	@Override
	protected void onDraw(Canvas canvas) {
		 // Rotating the canvas before super.onDraw turns only the drawn image; the view's bounds
		 // stay the same. The pivot uses integer halves of the size.
		 canvas.rotate(rotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		 super.onDraw(canvas);
	}
}

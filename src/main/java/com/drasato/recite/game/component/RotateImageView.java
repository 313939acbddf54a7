/*
 * Draws the mask drawable rotated about the bitmap's centre by a stored angle; an angle of exactly
 * 0 draws nothing.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;

@NBSInstrumented
public class RotateImageView extends View {
	private float degree;
	private Bitmap bitmap;

	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * Loads the mask bitmap and its size.
	 */
	public RotateImageView(Context ctx, int degress) {
		super(ctx);

		degree = degress;

		bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.mask);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
	}


	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.mask);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the first constructor sets degree, so a view inflated from XML draws nothing until
		// setDegress gives it a non-zero angle.
		if (degree == 0)
			return;

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));

		// The pivot uses integer halves, so a 101x60 mask pivots at (50, 30); the bitmap is drawn
		// at the view's top-left.
		canvas.rotate(degree, bitmapWidth / 2, bitmapHeight / 2);
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	/**
	 * This only stores the angle; the new rotation appears on the next draw.
	 */
	public void setDegress(float degress) {
		degree = degress;
	}

}

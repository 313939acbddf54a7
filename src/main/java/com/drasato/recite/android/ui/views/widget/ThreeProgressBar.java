/*
 * A View that paints a bar barHeight pixels tall across its full width. While progressSource is
 * null the bar is green. Otherwise it is filled with the three_progress_bar_paint_2 colour from
 * resources.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drasato.recite.R;

import com.drasato.recite.util.Logger;

public class ThreeProgressBar extends View implements Runnable{

	private float barHeight;
	Paint paint;
	int viewWidth = 0;
	Context context;
	/**
	 * The base getProgress always returns 0. Its doc names the value as the completed percentage.
	 */
	public class ProgressSource{
		/**
		 * 
		 * @return 已完成百分比
		 */
		public float getProgress(){
			return 0;
		}
	}
	
	/**
	 * This field is package-visible and null until assigned. onDraw takes its coloured path only
	 * once it is set.
	 */
	ProgressSource progressSource;
	
	public ThreeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ThreeProgressBar);
		// getDimension returns pixels as a float, defaulting to 5 when the attribute is absent.
		// onDraw truncates it, so 5.6 draws a bar 5 pixels tall.
		barHeight = mTypedArray.getDimension(
				R.styleable.ThreeProgressBar_tpb_bar_height, 5);
		Logger.debug("barHight ====" + barHeight);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.GREEN);
		mTypedArray.recycle();
		this.context = context;
	}

	public ThreeProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ThreeProgressBar);
		barHeight = mTypedArray.getDimension(
				R.styleable.ThreeProgressBar_tpb_bar_height, 5);
		Logger.debug("barHight ====" + barHeight);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.GREEN);
		mTypedArray.recycle();
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getWidth();
		Logger.debug("wight 0= " + viewWidth);
		// This path leaves the paint green, as set in the constructor.
		if (progressSource == null) {
			Rect rect = new Rect(0, 0, viewWidth, (int) barHeight);
			canvas.drawRect(rect, paint);
			super.onDraw(canvas);
			return;
		}

		// The colour is set on the shared Paint, so it stays in effect for later frames as well.
		paint.setColor(context.getResources().getColor(R.color.three_progress_bar_paint_2));
		Rect rect = new Rect(0, 0, viewWidth, (int) barHeight);
		canvas.drawRect(rect, paint);

		paint.setColor(context.getResources().getColor(R.color.three_progress_bar_paint));
		progressSource.getProgress();
		
		super.onDraw(canvas);
	}

	@Override
	public void run() {
	}

}

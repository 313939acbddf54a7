/*
 * Shrinks this TextView's font so the text fits on its width. refitText measures the text with a
 * private copy of the view's paint, stepping down 1px at a time from the size read at
 * construction. It runs again whenever the text or the width changes.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.util.Logger;

public class AutoAjustSizeTextView extends TextView {

	private Paint paint;
	private final String TAG = AutoAjustSizeTextView.class.getName();
	private int intervalWidth;
	private float maxTextSize;

	public AutoAjustSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		paint = new Paint();
		// Copying the view's paint keeps its typeface and flags for measuring, while trial sizes
		// never touch the view's own paint.
		paint.set(this.getPaint());
		maxTextSize = this.getTextSize();
		TypedArray a = context.obtainStyledAttributes(
				attrs, R.styleable.AutoAjustSizeTextView);
		intervalWidth = a.getDimensionPixelSize(R.styleable.AutoAjustSizeTextView_aast_interval_width, 0);
		a.recycle();
	}

	/**
	 * 重新计算 Text Size 并重新设置
	 * @param text 文本内容
	 * @param textWidth 文本控件宽度
	 */
	private void refitText(String text, int textWidth) {
		// Before the first layout getWidth() returns 0, so text set early is only fitted once
		// onSizeChanged reports a real width.
		if (textWidth <= 0) {
			return;
		}
		int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
		// Starts from the original text size each time, so short text can grow back. Example: 20px
		// text measuring 130px in a 100px target steps down to about 15px.
		float trySize = maxTextSize;
		paint.setTextSize(trySize);
		while ((paint.measureText(text) > targetWidth)) {
			trySize--;
			paint.setTextSize(trySize);
			Logger.debug(TAG, "refitText============trySize: " + trySize + " ,availableWidth: " + targetWidth + " ,intervalWidth: " + intervalWidth);
		}
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		refitText(text.toString(), this.getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A change in height alone does not refit.
		if (w != oldw) {
			refitText(this.getText().toString(), w);
		}
	}

	public void setIntervalWidth(int intervalWidth) {
		this.intervalWidth = intervalWidth;
		Logger.debug(TAG, "=====setIntervalWidth: " + intervalWidth);
		// postInvalidate only schedules a redraw, so this may be called off the main thread.
		postInvalidate();
	}
}

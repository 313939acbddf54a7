/*
 * Picks a font size so the text, wrapped at a configured measuring width, stays within a
 * configured maximum height. refitText lowers the size in half-pixel steps and measures each try
 * with a throwaway TextView. It may then switch to a fixed size of 15sp plus 1px when the text
 * would span between about one and two lines at that size. It runs again when the text or the
 * width changes.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.util.Logger;

public class AutoSizeTextView extends TextView {

	private Paint paint;
	private final String TAG = AutoSizeTextView.class.getName();
	private int intervalWidth;
	private int maxHeight;//允许的文本最大高度
	private int measureWidth;//测量文本高度时使用的宽度
	private float maxTextSize;

	public AutoSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.set(this.getPaint());
		maxTextSize = this.getTextSize();
		TypedArray a = context.obtainStyledAttributes(
				attrs, R.styleable.AutoAjustSizeTextView);
		intervalWidth = a.getDimensionPixelSize(R.styleable.AutoAjustSizeTextView_aast_interval_width, 0);
		maxHeight = a.getDimensionPixelSize(R.styleable.AutoAjustSizeTextView_aast_max_height,0);
		measureWidth = a.getDimensionPixelSize(R.styleable.AutoAjustSizeTextView_aast_measure_width,0);
		a.recycle();
	}

	/**
	 * 重新计算 Text Size 并重新设置
	 * @param text 文本内容
	 * @param textWidth 文本控件宽度
	 * @param textHeight 文本控件高度
	 */
	private void refitText(String text, int textWidth,int textHeight) {
		if (textWidth <= 0||textHeight<=0) {
			return;
		}
		// Starts from the size read at construction each time, so shorter text can return to the
		// full size.
		float trySize = maxTextSize;
		while ((measureTextHeight(text,trySize,measureWidth)>maxHeight)) {
			trySize=(float) (trySize-0.5);
			paint.setTextSize(trySize);
		}
		//按 15sp 的字号测量单行宽度
		paint.setTextSize(DensityUtils.spToPx(getContext(),15)+1);
		float lineText = paint.measureText(text);
		// Example: with measureWidth 300, trySize 40 and a one-line width of 400 at the 15sp size,
		// 400 is above 340 and below 600, so the size becomes 15sp in pixels plus 1.
		if(lineText>measureWidth+trySize&&lineText<(measureWidth*2)){
			trySize = DensityUtils.spToPx(getContext(),15)+1;
		}
		// Keeps the private paint at the chosen size; the next refit starts again from maxTextSize.
		paint.setTextSize(trySize);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
	}

	/***
	 *通过textview宽度计算高度
	 */
	private int measureTextHeight(String text, float textSize,int deviceWidth){
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// An AT_MOST width with an UNSPECIFIED height lets the text wrap at the given width and
		// report the full height of all its lines.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(widthMeasureSpec, heightMeasureSpec);
		return textView.getMeasuredHeight();
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		refitText(text.toString(), this.getWidth(),this.getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a width change refits; a height change alone does not.
		if (w != oldw) {
			refitText(this.getText().toString(), w,h);
		}
	}

	public void setIntervalWidth(int intervalWidth) {
		this.intervalWidth = intervalWidth;
		Logger.debug(TAG, "=====setIntervalWidth: " + intervalWidth);
		postInvalidate();
	}
}

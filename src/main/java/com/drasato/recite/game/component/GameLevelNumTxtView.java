/*
 * Draws text with an outline. onDraw first paints the same string eight times in a separate stroke
 * paint, each copy offset by strokeWidth in one direction; the normal TextView text is then
 * painted on top. The stroke paint copies the view's text size and a shared typeface at
 * construction, and its font metrics fix the vertical placement. setText keeps a String copy for
 * this drawing, and onMeasure widens the view by strokeWidth so the right edge of the outline is
 * not clipped.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.core.TypefaceLoader;

/**
 * 关卡数字的stroke的效果.
 * 
 */
public class GameLevelNumTxtView extends TextView {

	/**
	 * Outline offset in pixels; the outline and the extra width are applied only for values 1 to
	 * 3.
	 */
	private int strokeWidth = 3;

	/**
	 * baseline holds the font's bottom metric and lineHeight the full bottom-to-top height.
	 */
	private float baseline, lineHeight;

	/** stroke画笔 */
	private Paint strokePaint;

	/** 当前的文字 */
	private String text;

	public GameLevelNumTxtView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public GameLevelNumTxtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		// The text size is copied once here, so a later text size change on the view does not
		// reach the stroke paint.
		strokePaint.setTextSize(getTextSize());

		Typeface tf = TypefaceLoader.loadFont(getContext());
		strokePaint.setTypeface(tf);
		strokePaint.setColor(getResources().getColor(R.color.game_level_num_txt_stroke_paint));

		Paint.FontMetrics fontMetrics = strokePaint.getFontMetrics();
		baseline = fontMetrics.bottom;
		// Example: with top -30 and bottom 8, lineHeight is 38 and baseline 8, so the y used in
		// onDraw is paddingTop + 30, the distance from the line's top to its baseline.
		lineHeight = fontMetrics.bottom - fontMetrics.top;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeWidth > 0 && strokeWidth < 4) {
			float textPosX = 0;
			// The default places the text at the left edge, just under the top padding.
			float textPosY = getPaddingTop() + lineHeight - baseline;

			// Only an exact CENTER gravity is centred here; other values such as CENTER_HORIZONTAL
			// keep the default position.
			if (getGravity() == Gravity.CENTER) {
				float strokeSize = strokePaint.measureText(text);
				// Example: width 100, text width 40, no padding and strokeWidth 3 give 30 - 1 =
				// 29, because 3 / 2 is integer division.
				textPosX = getPaddingLeft() + (getMeasuredWidth() - strokeSize) / 2 - strokeWidth / 2;
				textPosY = getPaddingTop() + lineHeight - baseline + getMeasuredHeight() / 2 - lineHeight / 2;
			}

			// 向八个方向偏移绘制，形成描边
			canvas.drawText(text, textPosX, textPosY - strokeWidth, strokePaint);
			canvas.drawText(text, textPosX, textPosY + strokeWidth, strokePaint);
			canvas.drawText(text, textPosX + strokeWidth, textPosY, strokePaint);
			canvas.drawText(text, textPosX + strokeWidth, textPosY + strokeWidth, strokePaint);
			canvas.drawText(text, textPosX + strokeWidth, textPosY - strokeWidth, strokePaint);
			canvas.drawText(text, textPosX - strokeWidth, textPosY, strokePaint);
			canvas.drawText(text, textPosX - strokeWidth, textPosY + strokeWidth, strokePaint);
			canvas.drawText(text, textPosX - strokeWidth, textPosY - strokeWidth, strokePaint);
		}
		// Painting the normal text last puts the fill over the eight offset copies.
		super.onDraw(canvas);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// A null text becomes an empty string, so measureText and drawText never get null.
		this.text = text == null ? "" : text.toString();
		invalidate();
	}

	public void setStrokeColor(int color) {
		// The view is not invalidated here, so the new colour shows on the next redraw.
		strokePaint.setColor(color);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (strokeWidth > 0 && strokeWidth < 4) {
			// Only the width grows; the height stays as TextView measured it.
			setMeasuredDimension(getMeasuredWidth() + strokeWidth, getMeasuredHeight());
		}
	}
}

/*
 * Gives each line of a TextView extra vertical room and draws a dashed underline beneath it.
 * chooseHeight pushes the line's font metrics out by spacingExtra on both sides. drawBackground
 * then strokes one dashed path for each laid-out line of the bound TextView, using the span's own
 * paint.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.style.LineBackgroundSpan;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

public class DashedUnderlineSpan implements LineBackgroundSpan, LineHeightSpan{
	private float spacingExtra;
	private TextView textView;
	private Paint paint = new Paint();
	private float offsetY;
	
	/**
	 * Dashes and gaps share one length, so a dashLegth of 4 gives a 4-on, 4-off pattern. Colour,
	 * stroke width and dash stay fixed for the life of the span.
	 */
	public DashedUnderlineSpan(TextView textView, int colour, float lineWidth, float dashLegth, float offsetY, float spacingExtra) {
		super();

		paint.setColor(colour);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[]{dashLegth,dashLegth}, 0));
		paint.setStrokeWidth(lineWidth);

		this.textView = textView;
		this.offsetY = offsetY;
		this.spacingExtra = spacingExtra;
	}

	/**
	 * Widens both ends of the line: with spacingExtra 6, an ascent of -20 becomes -26 and a
	 * descent of 5 becomes 11.
	 */
	@Override
	public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
		fm.ascent -= spacingExtra;
		fm.top -= spacingExtra;
		fm.descent += spacingExtra;
		fm.bottom += spacingExtra;
	}

	@Override
	public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
			CharSequence text, int start, int end, int lnum) {
		// Uses the TextView's own layout and line count, not the per-line arguments; at most the
		// first two characters are measured.
		int lineNum = textView.getLineCount();
		// the first line's underline starts after the first two characters
		float f = textView.getPaint().measureText(text, 0, Math.min(2, text.length()));
		for(int i=0; i<lineNum; i++) {
			Layout layout = textView.getLayout();
			Path path = new Path();
			// The y value sits spacingExtra above the padded line bottom and then moves by
			// offsetY, so a bottom of 100 with spacing 6 and offset 2 gives 96.
			if(i == 0){
				path.moveTo(layout.getLineLeft(i)+f, layout.getLineBottom(i) - spacingExtra + offsetY);
			}else {
				path.moveTo(layout.getLineLeft(i), layout.getLineBottom(i) - spacingExtra + offsetY);
			}
			path.lineTo(layout.getLineRight(i), layout.getLineBottom(i) - spacingExtra + offsetY);
			// Strokes with the span's own paint; the paint passed in by the layout is not used.
			canvas.drawPath(path, this.paint);
		}
	}
}

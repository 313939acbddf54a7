/*
 * Draws a download progress ring: a full track circle, a coloured arc that starts at the top and
 * sweeps clockwise over progress/max of a turn, and the whole-number percentage centred inside.
 * Each setter stores its value and calls invalidate, so the next onDraw picks it up. All sizes
 * scale from the shorter side of the view.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 词书下载进度圆环：底圈、进度弧和居中的百分比文字（DeckAdapter2 的每行）
 */
public class DownloadProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Track colour, drawn as the full circle under the progress arc.
     */
    private int cricleColor = 0xFFDDDDDD;
    private int cricleProgressColor = 0xFF3CB371;
    private int textColor = 0xFF666666;
    private int max = 100;
    private int progress;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCricleColor(int color) {
        this.cricleColor = color;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        this.cricleProgressColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes come from the shorter side so the ring fits a non-square view, e.g. a 120px side
        // gives a 10px stroke and a radius of 50, so the stroke's outer edge sits at 55, inside
        // the 60px half-side.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(cricleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(cricleProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Zero degrees is 3 o'clock, so -90 starts at the top; 30 of 120 sweeps 90 degrees. A max
        // of 0 or less draws no arc instead of dividing by zero.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Integer division truncates, so 2 of 3 shows 66%.
        int percent = max > 0 ? progress * 100 / max : 0;
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits on cy.
        canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

/*
 * Draws round download progress inside the drawable's bounds. First comes a filled centre circle
 * with an outline of the same radius. Then a progress arc is stroked along the bounds' edge,
 * starting at the top. Every colour's own alpha is scaled by the drawable's alpha in applyColor.
 * Only setCircleColor and setProgress invalidate; the other setters take effect at the next draw.
 */
package com.drasato.recite.android.ui.views.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Round download progress (OfflineDownloadActivity): an arc along the edge that grows from the top
 * clockwise with the progress (0..1), around a filled centre circle with its own outline.
 */
public class RoundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fraction of a full turn, 0..1; 0.25 sweeps 90 degrees.
     */
    private float progress;
    private int strokeWidth;
    private int strokeColor;
    private int circleStrokeWidth;
    private int circleStrokeColor;
    private int circleRadius;
    private int circleColor;
    /**
     * Drawable-level alpha 0..255 that scales each colour's own alpha at draw time.
     */
    private int alpha = 255;

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setCircleStrokeWidth(int circleStrokeWidth) {
        this.circleStrokeWidth = circleStrokeWidth;
    }

    public void setCircleStrokeColor(int circleStrokeColor) {
        this.circleStrokeColor = circleStrokeColor;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();

        // Fill first, then the outline on top at the same radius; the outline stroke straddles
        // that radius, half inside and half outside.
        paint.setStyle(Paint.Style.FILL);
        applyColor(circleColor);
        canvas.drawCircle(cx, cy, circleRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleStrokeWidth);
        applyColor(circleStrokeColor);
        canvas.drawCircle(cx, cy, circleRadius, paint);

        // The arc's box is inset by half the stroke so the thick stroke stays within the bounds:
        // with 100px bounds and an 8px stroke, the box runs from 4 to 96.
        float half = strokeWidth / 2f;
        RectF arc = new RectF(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
        // The style is still STROKE from the outline above, so only the width and colour change
        // here.
        paint.setStrokeWidth(strokeWidth);
        applyColor(strokeColor);
        canvas.drawArc(arc, -90, 360 * progress, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // applyColor resets the paint's alpha before each shape, so what matters is the stored
        // field, not this paint call.
        paint.setAlpha(alpha);
    }

    private void applyColor(int color) {
        paint.setColor(color);
        // Combines both alphas: a colour alpha of 128 at drawable alpha 255 stays 128, and at 128
        // becomes 64.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the arc leaves parts of the bounds undrawn and colours
        // may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}

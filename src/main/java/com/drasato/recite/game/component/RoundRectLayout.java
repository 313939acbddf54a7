/*
 * Clips its children to a rounded rectangle with fixed corner radii in pixels and draws them with
 * anti-aliasing and bitmap filtering.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角矩形的布局
 * 
 */
public class RoundRectLayout extends RelativeLayout {

    private Path clipPath = null;

    private RectF clipRect = null;

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        clipPath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 绘制控件为圆角矩形
        if (clipRect == null) {

            clipRect = new RectF(getScrollX(), getScrollY(), getScrollX() + getWidth(),
                    getScrollY() + getHeight());

            // Radii pairs run top-left, top-right, bottom-right, bottom-left, giving 330, 360, 440
            // and 440 pixels. These are raw pixels, not density-scaled.
            clipPath.addRoundRect(clipRect, new float[] { 330f, 330f, 360f, 360f, 440f, 440f,
                    440f, 440f }, Path.Direction.CW);
        }

        // 重新裁切控件
        canvas.clipPath(clipPath);
        // 重新设置为抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        super.dispatchDraw(canvas);
    }
}

// Stand-in for the XSelector library's ShadowHelper (com.android.xselector, JitPack only; the code named it
// by its shrunk name a.a_2): builds a rounded background with a drop shadow and sets it on a view.
// Shadow sides are bit flags: LEFT 0x0001, TOP 0x0010, RIGHT 0x0100, BOTTOM 0x1000.
package com.android.xselector.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowHelper {
    public static final int LEFT = 0x0001;
    public static final int TOP = 0x0010;
    public static final int RIGHT = 0x0100;
    public static final int BOTTOM = 0x1000;

    private int bgColor;
    private int shapeRadius;
    private int shadowColor;
    private int shadowRadius;
    private int shadowSide = LEFT | TOP | RIGHT | BOTTOM;
    private int offsetX;
    private int offsetY;

    public ShadowHelper setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public ShadowHelper setShapeRadius(int radius) {
        this.shapeRadius = radius;
        return this;
    }

    public ShadowHelper setShadowColor(int color) {
        this.shadowColor = color;
        return this;
    }

    public ShadowHelper setShadowRadius(int radius) {
        this.shadowRadius = radius;
        return this;
    }

    public ShadowHelper setShadowSide(int side) {
        this.shadowSide = side;
        return this;
    }

    public ShadowHelper setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public ShadowHelper setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** Draws the shadow in software (setShadowLayer) and makes it the view's background. */
    public void into(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(this));
    }

    private static final class ShadowDrawable extends Drawable {
        private final ShadowHelper spec;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF shape = new RectF();

        ShadowDrawable(ShadowHelper spec) {
            this.spec = spec;
            paint.setColor(spec.bgColor);
            paint.setShadowLayer(spec.shadowRadius, spec.offsetX, spec.offsetY, spec.shadowColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            int r = spec.shadowRadius;
            shape.set(bounds.left + ((spec.shadowSide & LEFT) != 0 ? r - spec.offsetX : 0),
                    bounds.top + ((spec.shadowSide & TOP) != 0 ? r - spec.offsetY : 0),
                    bounds.right - ((spec.shadowSide & RIGHT) != 0 ? r + spec.offsetX : 0),
                    bounds.bottom - ((spec.shadowSide & BOTTOM) != 0 ? r + spec.offsetY : 0));
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(shape, spec.shapeRadius, spec.shapeRadius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

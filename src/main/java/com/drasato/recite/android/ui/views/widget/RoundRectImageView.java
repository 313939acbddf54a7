/*
 * Draws the view's bitmap stretched into a rounded rectangle instead of using the normal ImageView
 * drawing. Corner radii come from the rriv_x_radius and rriv_y_radius layout attributes, which
 * default to 5 pixels, or from the setters. A constructor can also set a horizontal padding. On
 * every frame onDraw builds a bitmap shader scaled to the inset area, and it falls back to the
 * stock ImageView drawing if that fails.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drasato.recite.R;

public class RoundRectImageView extends ImageView {
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    private int padding = 0;

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Padding is assigned after the chained constructor has finished. It shortens the drawn area
     * by this many pixels on both the left and the right.
     */
    public RoundRectImageView(final Context context, int padding) {
        this(context, null);
        this.padding = padding;
    }

    public RoundRectImageView(final Context context) {
        this(context, null);
    }

    public RoundRectImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int xRadius = 5;
    private int yRadius = 5;

    private void initAttributes(final Context context, final AttributeSet attrs) {
        // The scale type only affects the fallback super.onDraw path, because the rounded path
        // stretches the bitmap itself.
        super.setScaleType(defaultScaleType);
        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundRectImgView, 0, 0);
            xRadius = a.getDimensionPixelSize(R.styleable.RoundRectImgView_rriv_x_radius, xRadius);
            yRadius = a.getDimensionPixelSize(R.styleable.RoundRectImgView_rriv_y_radius, yRadius);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // A drawable that is not a BitmapDrawable throws on this cast and is drawn by
            // ImageView instead. A null drawable draws nothing.
            BitmapDrawable drawable = (BitmapDrawable) getDrawable();
            if (drawable != null) {
                BitmapShader shader = new BitmapShader(drawable.getBitmap(), Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);
                // Example: a 200x100 view with padding 10 gives the rect 10,0 to 190,100. FILL
                // maps a 360x200 bitmap onto it at 0.5 in both axes. Each axis is scaled on its
                // own, so the aspect ratio is not kept.
                RectF rect = new RectF(padding, 0, getWidth() - padding, getHeight());
                int bWidth = drawable.getBitmap().getWidth();
                int bHeight = drawable.getBitmap().getHeight();
                RectF src = new RectF(0, 0, bWidth, bHeight);
                Matrix mMatrix = new Matrix();
                mMatrix.setRectToRect(src, rect, Matrix.ScaleToFit.FILL);
                shader.setLocalMatrix(mMatrix);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setShader(shader);
                canvas.drawRoundRect(rect, xRadius, yRadius, paint);
            }
        } catch (Exception e) {
            try {
                super.onDraw(canvas);
            } catch (Exception localException) {
            }
        }
    }

    public int getxRadius() {
        return xRadius;
    }

    public void setxRadius(int xRadius) {
        this.xRadius = xRadius;
    }

    public int getyRadius() {
        return yRadius;
    }

    public void setyRadius(int yRadius) {
        this.yRadius = yRadius;
    }

}

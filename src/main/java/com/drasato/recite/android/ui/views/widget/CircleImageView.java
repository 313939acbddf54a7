/*
 * Shows its image cropped to a circle, with an optional ring around it, by filling a circle with a
 * BitmapShader made from the current content. Each image setter, a border width change and a size
 * change turn the content into a Bitmap and call updateShader. updateShader rebuilds the shader,
 * the paints, both radii and the centre-crop matrix, then invalidates, so onDraw only has to draw
 * two circles. A setter called while the ImageView constructor runs comes before this class's
 * attributes and final fields are ready, so updateShader only sets setupPending then, and the
 * constructor replays it at its end.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drasato.recite.R;

/**
 * 圆角图片，方法,属性参考ImageView
 */
public class CircleImageView extends ImageView {

    /**
     * The only scale type: getScaleType always reports it and setScaleType throws for any other,
     * since updateShaderMatrix always computes a centre crop.
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * imageBounds is the view rectangle inset by borderWidth on every side, and the image circle
     * is fitted into it.
     */
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    /**
     * Has no initializer, so a bitmap assigned while the superclass constructor runs is kept for
     * the replayed updateShader.
     */
    private Bitmap image;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * circleRadius is the radius of the filled image circle; borderRadius is the centre line of
     * the ring stroke.
     */
    private float circleRadius;
    private float borderRadius;

    /**
     * initialized turns true only at the end of the three-argument constructor; setupPending
     * records that updateShader was asked for before that.
     */
    private boolean initialized;
    private boolean setupPending;

    public CircleImageView(Context context) {
        this(context, null, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Calls the superclass directly because this class's setScaleType override never passes
        // the value on.
        super.setScaleType(defaultScaleType);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);

        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);

        a.recycle();
        initialized = true;

        // Replays a setup that a setter requested during superclass construction, now that
        // borderWidth, borderColor and the final fields exist.
        if (setupPending) {
            updateShader();
            setupPending = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    // 只支持CENTER_CROP
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Passing CENTER_CROP is accepted but does nothing, since it is already set.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, neither the image nor the ring is drawn.
        if (getDrawable() == null) {
            return;
        }
        // Example: a 100x100 view with border 4 gives borderRadius = 96 / 2 = 48, so the 4 px
        // stroke covers radii 46 to 50 and meets the view edge; imageBounds is 4..96, so
        // circleRadius = 46 and the image meets the ring's inner edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // Only the colour changes, so the paint is updated without rebuilding the shader.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The width changes both radii and the image inset, so a full rebuild is needed.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The superclass resolves the resource, so the resulting drawable is read back from
        // getDrawable.
        image = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * Returns a BitmapDrawable's own bitmap, draws a ColorDrawable into a 1x1 bitmap and any other
     * drawable at its intrinsic size; null input or running out of memory gives null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }


        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }


        try {
            // ColorDrawable没有固有尺寸，使用1x1的Bitmap
            Bitmap bitmap;


            if(drawable instanceof ColorDrawable) {
                // With CLAMP tiling this single pixel spreads over the whole circle, filling it
                // with the colour.
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds match the bitmap, so the drawable fills all of it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        if (!initialized) {
            setupPending = true;
            return;
        }

        // Without a bitmap, the paints and the matrix are left as they were.
        if (image == null) {
            return;
        }

        // CLAMP repeats edge pixels wherever the circle reaches past the scaled bitmap.
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        // The border settings are applied here each time, so the constructor's attribute values
        // and setBorderWidth take effect.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);


        bitmapHeight = image.getHeight();
        bitmapWidth = image.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // A stroke is centred on its path, so the width is subtracted before halving, which keeps
        // the outer half of the ring inside the view.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2, (viewBounds.width() - borderWidth) / 2);

        imageBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        circleRadius = Math.min(imageBounds.height() / 2, imageBounds.width() / 2);


        // Must follow the lines above, because the matrix reads bitmapWidth, bitmapHeight and
        // imageBounds.
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. Example: a 300x100 bitmap in 92x92 bounds
        // is relatively wider, so scale = 92 / 100 = 0.92, the scaled width is 276 and dx = (92 -
        // 276) / 2 = -92, which crops both sides equally. A taller bitmap is scaled to the width
        // instead and cropped top and bottom through dy.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / (float) bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offsets are cast to whole pixels and shifted by borderWidth, so the bitmap lines up
        // with imageBounds rather than the view origin.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }
}

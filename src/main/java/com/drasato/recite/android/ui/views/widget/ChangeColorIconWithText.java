/*
 * A tab-style icon with a label that cross-fades from an unselected to a selected look as a float
 * alpha from 0 to 1 is set. Each draw paints the normal icon and then the label twice: grey at the
 * inverse opacity, and in the text colour at the given opacity. It then builds a view-sized
 * overlay holding the selected icon at that opacity and draws it on top. Measurement centres a
 * square icon above the label, and alpha survives saved instance state except while logged out.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.personinfo.LoginOutPreferences;

public class ChangeColorIconWithText extends View {

    /**
     * Default selected colour, used for the selected label and the overlay paint unless the colour
     * attribute overrides it.
     */
    private int textColor = 0xff45C01A;
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
            getResources().getDisplayMetrics());
    private String text = "首页";
    private int textMargin;

    private Paint textPaint;
    private Rect textBounds;

    private Bitmap bitmap;
    private Rect iconRect;

    private Bitmap targetBitmap;
    private Paint targetPaint;
    /**
     * Selection progress from 0 to 1, which onDraw turns into a 0 to 255 opacity.
     */
    private float alpha;
    private Canvas targetCanvas;
    private Bitmap selectBitmap;

    public ChangeColorIconWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText);
        int n = array.getIndexCount();
        // The cases are index positions within R.styleable.ChangeColorIconWithText: 0 colour, 1
        // normal icon, 2 selected icon, 3 label, 4 label margin, 5 label size. Attributes that are
        // absent keep the field defaults.
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 1:
                    // The icon attributes must be bitmap drawables, since they are cast to
                    // BitmapDrawable.
                    BitmapDrawable bmDrawable = (BitmapDrawable) array.getDrawable(attr);
                    bitmap = bmDrawable.getBitmap();
                    break;
                case 2:
                    BitmapDrawable sBmDrawable = (BitmapDrawable) array.getDrawable(attr);
                    selectBitmap = sBmDrawable.getBitmap();
                    break;
                case 0:
                    textColor = array.getColor(attr, 0xff45C01A);
                    break;
                case 3:
                    text = array.getString(attr);
                    break;
                case 4:
                    textMargin = (int) array.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                            .getDisplayMetrics()));
                    break;
                case 5:
                    textSize = (int) array.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                            getResources().getDisplayMetrics()));
                    break;
            }
        }
        array.recycle();

        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff555555);
        // The label metrics used by measure and draw are fixed from here on.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The icon is a square as large as both the padded width and the height left over after
        // the label allow. Example: a 100x120 view without padding and a 20px-tall label gives
        // min(100, 100) = 100.
        int iconWidth = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textBounds.height());
        int left = getMeasuredWidth() / 2 - iconWidth / 2;
        // Centres icon plus label vertically; in the example top is 60 - (20 + 100) / 2 = 0 and
        // left is 50 - 50 = 0.
        int top = (getMeasuredHeight() / 2 - (textBounds.height() + iconWidth) / 2);
        iconRect = new Rect(left, top, left + iconWidth, top + iconWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, iconRect, null);
        // Example: alpha 0.5 gives ceil(127.5) = 128.
        int antArg = (int) Math.ceil(255 * alpha);
        setupTargetBitmap(antArg);
        // The grey label fades out at 255 minus the opacity while the coloured one fades in, so
        // the two opacities always add up to 255.
        drawUnselectedText(canvas, antArg);
        drawSelectedText(canvas, antArg);
        canvas.drawBitmap(targetBitmap, 0, 0, null);
    }

    private void drawSelectedText(Canvas canvas, int alpha) {
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
        int x = getMeasuredWidth() / 2 - textBounds.width() / 2;
        // y is the text baseline, below the icon by the label height plus the margin.
        int y = iconRect.bottom + textBounds.height() + textMargin;
        canvas.drawText(text, x, y, textPaint);
    }

    private void drawUnselectedText(Canvas canvas, int alpha) {
        textPaint.setColor(0xff9c9c9c);
        textPaint.setAlpha(255 - alpha);
        int x = getMeasuredWidth() / 2 - textBounds.width() / 2;
        int y = iconRect.bottom + textBounds.height() + textMargin;
        canvas.drawText(text, x, y, textPaint);
    }

    private void setupTargetBitmap(int alpha) {
        // A new bitmap the size of the view is allocated on every draw.
        targetBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), bitmap.getConfig());
        targetCanvas = new Canvas(targetBitmap);
        targetPaint = new Paint();
        targetPaint.setColor(textColor);
        targetPaint.setAntiAlias(true);
        targetPaint.setDither(true);
        targetPaint.setAlpha(alpha);
        targetCanvas.drawBitmap(targetBitmap, null, iconRect, targetPaint);
        // DST_OVER draws the selected icon beneath whatever the overlay already holds in the icon
        // area.
        targetPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        targetPaint.setAlpha(alpha);
        targetCanvas.drawBitmap(selectBitmap, null, iconRect, targetPaint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_status", super.onSaveInstanceState());
        // alpha is stored under status_alpha alongside the superclass state, so a recreated view
        // keeps its selection look.
        bundle.putFloat("status_alpha", alpha);
        return bundle;
    }

    /**
     * Keys must match those written in onSaveInstanceState; while logged out only the superclass
     * state is restored.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!LoginOutPreferences.getInstance().isLoginOut(getContext())) {//退出登录状态不运行
            if (state instanceof Bundle) {
                Bundle bundle = (Bundle) state;
                alpha = bundle.getFloat("status_alpha");
                super.onRestoreInstanceState(bundle.getParcelable("instance_status"));
            } else {
                super.onRestoreInstanceState(state);
            }
        } else {
            super.onRestoreInstanceState(state instanceof Bundle
                    ? ((Bundle) state).getParcelable("instance_status") : state);
        }
    }

    public void setIconAlpha(float alpha) {
        this.alpha = alpha;
        invalidateView();
    }

    private void invalidateView() {
        // invalidate only works on the main thread, so other threads go through postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.targetBitmap = mBitmap;
    }

    public void setBitmap(Bitmap desmBitmap) {
        this.bitmap = desmBitmap;
        invalidateView();
    }

    public void setSelectBitmap(Bitmap mIconBitmap) {
        this.selectBitmap = mIconBitmap;
        invalidateView();
    }
}

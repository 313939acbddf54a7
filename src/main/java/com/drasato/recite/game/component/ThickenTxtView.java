/*
 * Draws a TextView's text twice: first a copy in a stroke colour shifted down by strokeWidth
 * pixels, then the normal text on top, giving a thickened look. The copy uses its own Paint, with
 * the view's text size and the game font from TypefaceLoader. onMeasure widens the view by
 * strokeWidth whenever the copy is drawn.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.core.TypefaceLoader;

/**
 * 加粗字体效果
 * 
 */
public class ThickenTxtView extends TextView {

    private String text; // 显示的文本

    private int strokeColor; // 边框颜色

    private Paint strokePaint; // 画笔。

    /**
     * Fixed at 3; onDraw and onMeasure act only while it is between 1 and 3.
     */
    private int strokeWidth = 3; // 边框宽度

    private float textHeight;// 字体高度

    private float baseline; // 文字基准线

    public ThickenTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(attrs);
    }

    public ThickenTxtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(attrs);
    }

    private void initPaint(AttributeSet attrs) {
        // 属性解析
        if (attrs != null) {

            TypedArray tArr = getContext().obtainStyledAttributes(attrs, R.styleable.ThickenTxtViewStyle);

            // /////////////////////////初始化属性/////////////////////////////////
            strokeColor = tArr.getColor(R.styleable.ThickenTxtViewStyle_thicken_stroke_color, 0x00000000);
            tArr.recycle();
        }

        // 属性初始化
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true); // 抗锯齿
        // The text size is copied once here, so a later setTextSize leaves the copy at the old
        // size.
        strokePaint.setTextSize(getTextSize());

        // 指定当前控件的字体库
        final Typeface tf = TypefaceLoader.loadFont(getContext());
        strokePaint.setTypeface(tf);

        // A colour of exactly 0, whether from the attribute or from its absence, falls back to
        // color_4f4f4f.
        if (strokeColor != 0x00000000) {
            strokePaint.setColor(strokeColor);
        }else{
            strokePaint.setColor(getResources().getColor(R.color.color_4f4f4f));
        }
        Paint.FontMetrics fm = strokePaint.getFontMetrics();
        // baseline holds fm.bottom, the extent below the baseline, and textHeight holds the full
        // line height; for example, top -30 and bottom 8 give textHeight 38.
        baseline = fm.bottom;
        textHeight = fm.bottom - fm.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && strokeWidth < 4) {

            float x = 0;
            // This equals paddingTop minus fm.top, so with top -30 the copy's baseline sits 30 px
            // below the top padding.
            float y = getPaddingTop() + (textHeight - baseline);
            // 针对某些必须要居中文字
            if (getGravity() == Gravity.CENTER) {
                // Only gravity exactly equal to CENTER is centred. strokeWidth / 2 is integer
                // division, so 3 shifts left by 1; for example, width 200 and text 120 wide with
                // no padding give x = 40 - 1 = 39.
                x = getPaddingLeft() + (getMeasuredWidth() - strokePaint.measureText(text)) / 2
                        - strokeWidth / 2;
                y += (getMeasuredHeight() / 2 - textHeight / 2);
            }

            // Drawn before super.onDraw so the normal text covers it, leaving strokeWidth pixels
            // of the copy visible below.
            canvas.drawText(text, x, y + strokeWidth, strokePaint);
        }

        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Keeps a String copy for drawText; a null text becomes empty.
        this.text = text == null ? "" : text.toString();

        // 重绘
        invalidate();
    }

    public void setStrokeColor(int color) {
        // Changes only the paint and does not redraw.
        strokePaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (strokeWidth > 0 && strokeWidth < 4) {
            // Adds strokeWidth (3) pixels of width and leaves the height unchanged.
            int width = getMeasuredWidth() + strokeWidth;
            int height = getMeasuredHeight();
            setMeasuredDimension(width, height);
        }
    }
}

/*
 * A TextView that outlines its text. Before the normal draw it paints the same string eight times
 * in the stroke colour, each copy shifted by strokeWith around the baseline. setText keeps a copy
 * of the string for this, and onMeasure widens the view to fit the shift.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;
import com.drasato.recite.R;

/**
 * 描述：给TextView描边
 */
public class StrokeTextView extends TextView {
    private Paint strokePaint;//画线的画笔
    private float textHeight;//这是字体的的高度
    private float descent;//Descent：是这个字体的排列的下部距基线的距离
    private int strokeWith = 2;//画线的线宽
    private String text;//要显示的特定文本

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
    private void initPaint() {
        // 设置画线的画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize(getTextSize());
        strokePaint.setColor(getResources().getColor(R.color.paint_color_night));//这是文字笔导色（描边色）
        // 计算文字高度
        Paint.FontMetrics fm = strokePaint.getFontMetrics();
        descent = fm.bottom;
        textHeight = fm.bottom - fm.top;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        //先画出周围得线段，最后画出文字在上面
        if (strokeWith > 0 && strokeWith < 4) {
            // The baseline is paddingTop + (bottom - top) - bottom, which equals paddingTop - top.
            // For example, top -24 and bottom 6 give paddingTop + 24.
            float textBaseY = getPaddingTop() + textHeight - descent;
            // The copies sit at the four sides and four corners. super.onDraw then paints the
            // normal text over them.
            canvas.drawText(text, 0, textBaseY - strokeWith, strokePaint);
            canvas.drawText(text, 0, textBaseY + strokeWith, strokePaint);
            canvas.drawText(text, 0 + strokeWith , textBaseY, strokePaint);
            canvas.drawText(text, 0 + strokeWith , textBaseY + strokeWith, strokePaint);
            canvas.drawText(text, 0+ strokeWith, textBaseY - strokeWith, strokePaint);
            canvas.drawText(text, 0 - strokeWith , textBaseY, strokePaint);
            canvas.drawText(text, 0 - strokeWith , textBaseY + strokeWith, strokePaint);
            canvas.drawText(text, 0 - strokeWith , textBaseY -strokeWith, strokePaint);
        }
        super.onDraw(canvas);
    }
    @Override
    public void setText(CharSequence charset, BufferType type) {
        super.setText(charset, type);
        // A null argument is stored as an empty string, so onDraw always has a string to draw.
        text = charset == null ? "" : charset.toString();
        invalidate();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (strokeWith > 0 && strokeWith < 4) {
            // The extra width equals the rightward shift of the outline copies. The height stays
            // as measured.
            setMeasuredDimension(getMeasuredWidth() + strokeWith, getMeasuredHeight());
        }
    }
}

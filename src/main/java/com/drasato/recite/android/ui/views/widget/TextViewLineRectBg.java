/*
 * Paints a white background and two rounded rectangles filled with one diagonal gradient behind
 * this TextView's text: a blurred one inset from the sides first, then a full-width one over it.
 * Both rectangles are shortened at the bottom by the blur radius. Because the gradient and
 * rectangles are rebuilt from the measured size on each onDraw, no size bookkeeping is kept.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drasato.recite.R;

public class TextViewLineRectBg extends TextView {

    private final String logTag="TextViewLineRectBg";
    private int startColor;
    private int endColor;
    private Paint borderPaint;
    private Paint blurPaint;
    private int blurRadius=30;
    private int padding=25;



    public TextViewLineRectBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        //设置线条的样式
        blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setStrokeWidth(20);
        // With SOLID the shape stays opaque inside its edge and blurs up to 30 pixels beyond it.
        BlurMaskFilter bmf = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID);
        blurPaint.setMaskFilter(bmf);
        //设置线条的样式
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(20);
        //线条渐变颜色
        startColor = getContext().getResources().getColor(R.color.color_ff3c4f);
        endColor = getContext().getResources().getColor(R.color.color_ffab1a);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //设置背景颜色
        canvas.drawColor(Color.WHITE);
        //定义线性渐变
        LinearGradient mShader = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        //渐变添加到画笔中
        blurPaint.setShader(mShader);
        borderPaint.setShader(mShader);
        //定义一个圆角的矩形
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()-blurRadius);
        RectF rectFBottom = new RectF(0 + padding, 0, getMeasuredWidth()-padding, getMeasuredHeight()-blurRadius);
        canvas.drawRoundRect(rectFBottom, 100, 100, blurPaint);//先画的阴影
        canvas.drawRoundRect(rectF, 100, 100, borderPaint);//后画的，会覆盖在阴影上
        // Drawn last, so the text sits above both shapes.
        super.onDraw(canvas);
    }
}

/*
 * Draws the tab indicator as a rounded bar in one solid colour, with its horizontal span set from
 * outside through setRange. Construction builds a single anti-aliased fill paint whose shader
 * spans the screen width. onMeasure fixes the view height, and each onDraw turns the stored startX
 * and stopX into a rectangle lineHeight tall. The colour-taking constructor replaces the default
 * shader with one built from its own colour.
 */
package com.drasato.recite.android.ui.views.widget.tabline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Scroller;

/**
 * 自定义动态线条view
 */
public class DynamicLine extends View {

    private RectF rect = new RectF(this.startX,0,this.stopX,0);
    private Paint paint;
    private float startX,stopX;
    int scrollDelta = 0;
    private int scrollOrigin;
    private int scrollBase;

    private Scroller scroller;

    private boolean scrollAbsolute;
	private int lineColor;
	private float  lineHeight = 10;
	private float  lineWidth;
    public DynamicLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DynamicLine(Context context,int lineColor,float lineHeight,float lineWidth) {
        // Runs initView through the three-argument constructor, so paint already exists when its
        // shader is replaced below.
        this(context,null);
        this.lineColor=lineColor;
        // Both gradient stops use lineColor, so the fill is one flat colour; the cast needs an
        // Activity context to read the screen width.
        paint.setShader(new LinearGradient(0, 100, getScreenWidth((Activity) getContext()), 100, lineColor, lineColor, Shader.TileMode.MIRROR));
        this.lineHeight=lineHeight;
        this.lineWidth=lineWidth;
        
    }

    public DynamicLine(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * 初始化画笔
     */
    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);//防止边缘的锯齿

        paint.setStyle(Paint.Style.FILL);//实心填充
        paint.setStrokeWidth(5);//宽度
        // Same flat two-stop gradient with a fixed default colour, which stays in effect when only
        // the attribute constructors are used.
        paint.setShader(new LinearGradient(0, 100, getScreenWidth((Activity) getContext()), 100, Color.parseColor("#458bff"), Color.parseColor("#458bff"), Shader.TileMode.MIRROR));

        scroller = new Scroller(getContext());
    }

    /**
     * 获得屏幕宽度
     */
    public int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Keeps the parent's height mode but forces the size to 20 pixels. Under EXACTLY or AT_MOST
     * the view ends up 20 pixels tall, while under UNSPECIFIED the default measuring falls back to
     * the suggested minimum height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量初始值
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(20, MeasureSpec.getMode(heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画矩形
        rect.set(startX, 0, stopX, lineHeight);
        // The bar is lineHeight tall with a corner radius of half that, so both ends are drawn as semicircles.
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);
    }

    /**
     * 经过外部拖动系数算出来的坐标值进行赋值
     * @param startX
     * @param stopX
     */
    public void setRange(float startX,float stopX){
        // For example, setRange(100, 160) with a lineHeight of 10 gives a 60 by 10 pixel bar
        // starting 100 pixels from the left; invalidate schedules that redraw.
        this.startX = startX;
        this.stopX = stopX;
        this.invalidate();
    }

    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            //scroll absolute x or deltaX
            if (scrollAbsolute)
                startX = scroller.getCurrX();
            else {
                scrollDelta = scroller.getCurrX() - scrollBase;
                stopX = scrollOrigin-scrollDelta;//=スクロール過程で変化する量を原点から減算
            }
            postInvalidate();//重描画
        }
    }
}

/*
 * Draws a line chart with several layers: horizontal grid lines labelled with multiples of a step
 * value, text labels along the X axis, a smooth curve through the data with a gradient-filled area
 * beneath it, point markers with their values, and a vertical line from the plot bottom up to each
 * point. setAxisScale must come before setData, because setData pads the values against maxValue
 * and both methods divide by averageValue. setData adds one helper value at each end of the data.
 * On every onDraw, getPoints turns the padded values into pixel points, with the helpers at the
 * left and right plot edges and the real values at indices 1 to n. onSizeChanged sets the plot
 * size and the vertical gradient shared by the fill and the last drop line.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.drasato.recite.util.Logger;
import com.drasato.recite.R;

/**
 * 曲线图
 */
public class CurveView extends View {
    
    private final String tag = "CurveView";
    
    private Paint gridPaint;// 网格线画笔
    private Paint dashedLinePaint;// 虚线画笔
    private Paint axisLabelPaint;// X,Y坐标轴刻度文字画笔
    private Paint valueLabelPaint;// 点上值文本画笔
    private Paint pointPaint;// 点画笔
    private Paint curvePaint;// 曲线画笔
    private Paint highlightLinePaint;// 高亮线画笔
    /**
     * Fills the area under the curve with the gradient set in onSizeChanged.
     */
    private Paint fillPaint;

    /**
     * The value drawn at the top of the plot; larger values are clamped there and labelled "60+".
     */
    private int    maxValue; // 最大坐标
    /**
     * The step between Y labels; gridLineCount is maxValue / averageValue, so this must not be
     * zero.
     */
    private int    averageValue;// 间隔值
    private int    valueTextSize; // 值文本字号
    private int    lineWidth;
    private int    axisTextColor;// 坐标刻度文本颜色
    private int    gridColor;// 网格线颜色
    private int    dashedLineColor;// 虚线颜色
    private int    gridLineCount;// 网格线数
    private int    gridLineWidth;// 网格线宽
    private int    dashedLineWidth;// 虚线线宽
    private int    marginLeft;// 左边距
    private int    marginTop;// 上边距
    private int    marginBottom;// 下边距
    private int    marginRight;// 右边距
    private int    plotWidth; // 绘图区宽
    private int    plotHeight; // 绘图区高
    private int    labelOffsetX;// 坐标刻度文字横向偏移量
    private int    axisTextSize;// 坐标刻度文字字号
    private int    lineColor;// 曲线颜色
    private int    highlightLineWidth;// 高亮线宽度
    private int    xLabelCount;// x轴单位数量
    private int    pointRadius;// 点半径
    private int    valueTextColor;
    /**
     * Padded by padValues, so it holds two more entries than there are labels.
     */
    private int[]  dataValues;	// 数值
    /**
     * Rebuilt on each draw with the same layout as dataValues: helper, real points, helper.
     */
    private Point[] points;	// 坐标点
    private int viewWidth, viewHeight;
    private String[] xAxisLabels;
    private int gradientStartColor;// 渐变起始颜色
    private int gradientEndColor;
    private int fillAlpha;

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
    
    /**
     * 设置坐标轴显示刻度值
     * @param maxValue	最大值
     * @param averageValue	间隔值
     * @param data X轴值
     */
    public void setAxisScale(int maxValue, int averageValue, String[] data) {
        this.maxValue = maxValue;
        this.averageValue = averageValue;

        xAxisLabels = data;
        // Unlike setData, this neither relayouts nor invalidates, so the new scale shows at the
        // next draw.
        xLabelCount = xAxisLabels.length;
        gridLineCount = maxValue / averageValue;
    }

    /**
     * yAxisValues needs at least one entry and no fewer entries than xAxisLabels, because the draw
     * methods read dataValues[i + 1] for each label index.
     */
    public void setData(String[] xAxisLabels, int[] yAxisValues) {
        this.xAxisLabels = xAxisLabels;
        // padValues reads maxValue, so the scale has to be set first.
        this.dataValues = padValues(yAxisValues);
        xLabelCount = xAxisLabels.length;
        gridLineCount = maxValue / averageValue;
        requestLayout();
        invalidate();
    }

    private void readAttributes(AttributeSet attrs) {
        // Without an AttributeSet (the view made in code) every attribute takes its default below,
        // and the paints are still created.
        TypedArray attributesArray = getContext().obtainStyledAttributes(attrs, R.styleable.CurveView);

        marginLeft = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_margin_left, 0);
        marginTop = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_margin_top, 0);
        marginBottom = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_margin_bottom, 0);
        marginRight = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_margin_right, 0);
        labelOffsetX = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_label_offset_x, 0);
        valueTextSize = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_value_text_size, 0);
        lineWidth = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_line_width, 0);
        highlightLineWidth = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_highlight_line_width, 0);
        axisTextSize = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_axis_text_size, 0);
        pointRadius = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_point_radius, 0);

        axisTextColor = attributesArray.getColor(R.styleable.CurveView_cv_axis_text_color, 0);
        // Replaces the colour just read from the attribute with the colour resource; both
        // axis-label methods also set it again before drawing.
        axisTextColor = getResources().getColor(R.color.curve_axis_text_color);
        valueTextColor = attributesArray.getColor(R.styleable.CurveView_cv_value_text_color, 0);
        gridColor = attributesArray.getColor(R.styleable.CurveView_cv_grid_color, 0);
        dashedLineColor = attributesArray.getColor(R.styleable.CurveView_cv_dashed_line_color, 0);
        gridLineWidth = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_grid_line_width, 0);
        dashedLineWidth = attributesArray.getDimensionPixelSize(R.styleable.CurveView_cv_dashed_line_width, 0);
        lineColor = attributesArray.getColor(R.styleable.CurveView_cv_line_color, 0);
        gradientStartColor = attributesArray.getColor(R.styleable.CurveView_cv_gradient_start_color, 0);
        gradientEndColor =  attributesArray.getColor(R.styleable.CurveView_cv_gradient_end_color, 0);
        fillAlpha = attributesArray.getColor(R.styleable.CurveView_cv_fill_alpha, 0);

        attributesArray.recycle();

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(gridLineWidth);

        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setColor(dashedLineColor);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setStrokeWidth(dashedLineWidth);
        // Set after setColor, which resets alpha, so dashed lines always draw at 70 of 255
        // whatever dashedLineColor's own alpha is.
        dashedLinePaint.setAlpha(70);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);

        axisLabelPaint = new Paint();
        axisLabelPaint.setColor(axisTextColor);
        axisLabelPaint.setTextSize(axisTextSize);
        axisLabelPaint.setAntiAlias(true);

        valueLabelPaint = new Paint();
        valueLabelPaint.setColor(valueTextColor);
        valueLabelPaint.setTextSize(valueTextSize);
        valueLabelPaint.setAntiAlias(true);

        curvePaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        curvePaint.setColor(lineColor);
        curvePaint.setStrokeWidth(lineWidth);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        // No colour is set here; the gradient shader from onSizeChanged supplies it.
        highlightLinePaint = new Paint();
        highlightLinePaint.setAntiAlias(true);
        highlightLinePaint.setStyle(Paint.Style.STROKE);
        highlightLinePaint.setStrokeWidth(highlightLineWidth);

        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        this.plotWidth = viewWidth - marginLeft  - marginRight;
        this.plotHeight = viewHeight - marginBottom - marginTop;

        // The gradient runs from the top of the view down to plotHeight + marginTop, and CLAMP
        // keeps the end colour below that.
        LinearGradient lg = new LinearGradient(
                0, 0,
                0, plotHeight + marginTop,
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.CLAMP);

        highlightLinePaint.setShader(lg);
        fillPaint.setShader(lg);

        // A value of 0 keeps the alpha of the gradient colours.
        if(fillAlpha != 0){
            fillPaint.setAlpha(fillAlpha);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stays null until setData has run, and every draw step that uses points then does
        // nothing.
        points = this.getPoints();
        // The call order is the painting order: grid and drop lines come first, so labels, curve,
        // points and values lie on top.
        drawGridLines(canvas);
        drawHighlightLines(canvas);

        drawXAxisLabels(canvas);
        drawYAxisLabels(canvas);
        drawCurve(canvas);
        drawPoints(canvas);
        drawValueLabels(canvas);
    }

    private void drawValueLabels(Canvas canvas) {
        if (points == null)
            return;

		// Covers only the real values at indices 1 to xLabelCount, skipping the two helpers.
		for (int i = 0; i < xLabelCount; i++) {

			int value = dataValues[i + 1];
			// The point itself is clamped at maxValue in getPoints, so this text marks values
			// beyond the top.
			String text = value > maxValue ? "60+" : String.valueOf(value);
			
			int w = (int)measureTextWidth(valueLabelPaint, text);
			// Centres the text on the point (w >> 1 is half its width) and puts the baseline half
			// a text size above it.
			int x = points[i+1].x - (w >>1);
			int y = points[i+1].y - valueTextSize/2;
			canvas.drawText(text, x, y, valueLabelPaint);
		}
    }

    private void drawPoints(Canvas canvas) {
        if (points == null)
            return;

        int len = points.length;

        // 注意，从第二个点开始号，一直到倒数第二个点
        for (int i = 1; i < len - 1; i++) {
            Point point = points[i];
            pointPaint.setColor(getResources().getColor(R.color.curve_point_paint));
            pointPaint.setStyle(Paint.Style.FILL);
            // The inner fill has radius pointRadius minus a fifth, e.g. 10 - 2 = 8, and sits under
            // an outer ring of radius 10 stroked in the curve colour and width.
            canvas.drawCircle(point.x, point.y, pointRadius-(pointRadius/5), pointPaint);

            //画点外圈
            pointPaint.setColor(lineColor);
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setStrokeWidth(lineWidth);
            canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);
        }
    }

    private void drawCurve(Canvas canvas) {
    	
    	if(points == null)
    		return;
    	
        // The path starts at the left helper, passes through each real point and ends at the right
        // helper.
        Path curvePath = new Path();
        curvePath.moveTo(points[0].x, points[0].y);
        int len = points.length;
        
        for (int i = 0; i < len - 1; i++) {

            Point startp = points[i];
            Point endp = points[i + 1];
			
			// 控制点取两点横坐标中点，形成平滑曲线
			int wt = (startp.x + endp.x) / 2;
			// Both control points sit at the midpoint x, at the start and end heights, so each
			// segment leaves and reaches its points level. Example: (0, 100) to (40, 60) uses
			// controls (20, 100) and (20, 60).
			Point p3 = new Point();
			Point p4 = new Point();
			p3.y = startp.y;
			p3.x = wt;
			p4.y = endp.y;
			p4.x = wt;
			curvePath.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
        }
        // Stroked before the path is extended, so the bottom edges of the fill area are not
        // stroked.
        canvas.drawPath(curvePath, curvePaint);

        // The same path is closed along the plot bottom back to the first point and then filled;
        // the fill is drawn after the stroke and paints over it.
        curvePath.lineTo(plotWidth + marginLeft, plotHeight + marginTop);
        curvePath.lineTo(marginLeft, plotHeight + marginTop);
        curvePath.lineTo(points[0].x, points[0].y);
        curvePath.close();
        canvas.drawPath(curvePath,fillPaint);
    }

    private void drawYAxisLabels(Canvas canvas) {
        // Labels run from averageValue up to gridLineCount * averageValue, and 0 gets none.
        // Example: maxValue 60 and averageValue 20 give 20, 40 and 60.
        for (int i = 1; i <= gridLineCount; i++) {
            String sclaeVaule = String.valueOf(averageValue * i);
            // Uses the same y as grid line i in drawGridLines, lowered by a quarter text size so
            // the text sits roughly centred on the line.
            int y = this.plotHeight - (this.plotHeight / gridLineCount) * i + marginBottom;
            y += axisTextSize >> 2;
            axisLabelPaint.setColor(getResources().getColor(R.color.curve_axis_text_color));
            // An x of 0 puts the labels at the view's left edge, inside the left margin.
            drawLabel(sclaeVaule, 0, y, canvas, axisLabelPaint);
        }
    }

    private void drawXAxisLabels(Canvas canvas) {

    	if(xAxisLabels == null)
    		return;		
    	
        int y = viewHeight - (axisTextSize >> 2);

        for (int i = 0; i < xLabelCount; i++) {
            // Uses the same slot x as the real points in getPoints; after subtracting half the
            // text width and adding marginLeft and labelOffsetX, the label is centred under its
            // point.
            int x = (this.plotWidth / xLabelCount) * i;
            String text = xAxisLabels[i];

            //需要知道当前坐标长度等居中
            float textWidth = measureTextWidth(axisLabelPaint, text);
            x = x - (int) textWidth / 2 + marginLeft + labelOffsetX;
            
			// The last label gets a separate colour, like the solid drop line on the last point.
			if (i == xLabelCount - 1) {
				axisLabelPaint.setColor(getResources().getColor(R.color.curve_axis_label_paint));
			} else {
				axisLabelPaint.setColor(getResources().getColor(R.color.curve_axis_text_color));
			}

            drawLabel(text, x, y, canvas, axisLabelPaint);
        }
    }

    private void drawGridLines(Canvas canvas) {
        
        // Draws nothing when maxValue is below averageValue, which also avoids dividing by zero
        // below.
        if(gridLineCount == 0)
            return;
        
        int sX = marginLeft, sY = marginBottom;
        int startX = sX, stopX = sX + this.plotWidth;
        int startY, stopY;

        // Draws gridLineCount + 1 lines: i = 0 is the plot bottom and the last is the top.
        // Example: plotHeight 300 with 3 steps gives a spacing of 100, and integer division leaves
        // any remainder above the top line.
        for (int i = 0; i < gridLineCount + 1; i++) {
            startY = stopY = this.plotHeight - (this.plotHeight / gridLineCount) * i + sY;
            canvas.drawLine(startX, startY, stopX, stopY, gridPaint);
        }
    }

    /**
     * 绘制高亮线
     */
    private void drawHighlightLines(Canvas canvas) {

        if(points == null)
            return;

        int len = points.length;

        // Draws one line per real point, from the plot bottom up to the point.
        for (int i = 1; i < len - 1; i++) {

            int sX = labelOffsetX, sY = marginBottom;
            // 均分坐标X轴
            final int offsetX = (this.plotWidth / xLabelCount) * (i - 1) + marginLeft;
            int startX = offsetX + sX;
            int startY = this.plotHeight + sY;
            int stopX = startX;
            int stopY = points[i].y;

            //最后面一个画实线，其他画虚线
            if (i == len - 2) {
                canvas.drawLine(startX, startY, stopX, stopY, highlightLinePaint);
            } else {
                canvas.drawLine(startX, startY, stopX, stopY, dashedLinePaint);
            }
        }
    }

    /**
     * 根据值，得到对应坐标点
     * 
     * @return 坐标数组
     */
    private Point[] getPoints() {

        if (dataValues == null)
            return null;

        int sX = marginLeft, sY = marginBottom;

        // Adds two extra slots for the helper points at each end.
        int nowLen = xLabelCount + 2;	//当前曲线图长度

        Point[] points = new Point[nowLen];

        // 计算首尾点作为辅助坐标点,因为是从1开始所以需要记录两个点
        int numFirX = sX;
        // The left helper sits at the left plot edge, and padValues keeps its value between 0 and
        // maxValue.
        int numFristY = this.plotHeight - (dataValues[0] * this.plotHeight) / maxValue + sY;
        points[0] = new Point(numFirX, numFristY);

        int numEndX = sX + this.plotWidth;
        int numEndY = this.plotHeight - (dataValues[dataValues.length-1] * this.plotHeight) / maxValue + sY;
        points[nowLen - 1] = new Point(numEndX, numEndY);

        for (int i = 0; i < xLabelCount; i++) {
            // Real points are plotWidth / xLabelCount apart starting from marginLeft +
            // labelOffsetX, so the last one sits a slot before the right helper. Example:
            // plotWidth 700 with 7 labels puts them at offsets 0 to 600 and the helper at 700.
            int cx = (this.plotWidth / xLabelCount) * i + marginLeft + labelOffsetX;
            int value = dataValues[i + 1];
            // 设置曲线最大值
            if (value > maxValue) {
                value = maxValue;
            }
            // Multiplies before dividing to keep integer precision. Example: plotHeight 300, value
            // 40 and maxValue 60 give 300 - 200 = 100, plus marginBottom.
            int cy = this.plotHeight - (this.plotHeight * value) / maxValue + sY;

            Logger.debug("mylog","getPoint========cx: "+cx+" ,cy: "+cy);
            points[i + 1] = new Point(cx, cy);
        }

        return points;
    }

    /**
     * 绘制坐标刻度文字
     * 
     * @param text	刻度文字
     * @param x	起始横坐标
     * @param y	起始纵坐标
     * @param canvas 画布
     * @param paint 画笔
     */
    private void drawLabel(String text, int x, int y, Canvas canvas, Paint paint) {
        // Left alignment makes x the text's left edge, and callers centre the text themselves.
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, x, y, paint);
    }
    
	/**
	 * 计算文本宽度
	 */
	private float measureTextWidth(Paint paint, String text) {
        float textWidth = paint.measureText(text);
        return textWidth;
    }
    
	/**
	 * 首尾各加一个辅助点：取首/尾值减5（超过最大值+5时取最大值减5），小于0时取0
	 */
    private int[] padValues(int[] primevalues){
        // Example with maxValue 60: a first value of 30 pads to 25, 63 to 58, 70 (above 65) to 55,
        // and 3 to 0. An empty array fails at index 0.
        int prelen = primevalues.length;
        int nowlen = prelen + 2;
        int[] nowvalues = new int[nowlen];
        
        int start = primevalues[0];
        start = start > maxValue + 5 ? maxValue - 5 : start - 5;
        if(start < 0)
            start = 0;
        nowvalues[0] = start;
        
        int end = primevalues[prelen-1];
        end = end > maxValue + 5 ? maxValue - 5 : end - 5;
        if(end < 0)
            end = 0;
        nowvalues[nowlen-1] = end;
        
        // The real values move up one index, between the two helpers.
        for(int i=1; i<=prelen; i++){
            nowvalues[i] = primevalues[i-1];
        }
        return nowvalues;
    }
}

/*
 * Draws a row of dots for the banner pager, one per banner, with the dot at currentIndex in the
 * selected color and the rest in the normal color. init fixes the sizes and colors. setPageInfo
 * sets the index and count, works out where the row starts horizontally and requests a redraw.
 */
package com.drasato.recite.android.ui.views.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.DensityUtils;

/**
 * @Description: banner 小圆点指示器
 */
public class DotView extends View {


    private Paint paint;

    private int screenWidth;
    private float radius;
    private float density;
    private float startX;
    private float dotSpacing;
    private int selectedColor;
    private int normalColor;

    private int currentIndex;
    private int dotCount;

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;
        radius = DensityUtils.dpToPx(context, 3f);
        // Gap between dots, taken as the radius scaled once more by screen density.
        dotSpacing = radius * density;
        paint = new Paint();

        selectedColor = getResources().getColor(R.color.app_yellow);
        normalColor = getResources().getColor(R.color.transparency0);

    }

    public void setPageInfo(int currentIndex, int dotCount) {
        this.currentIndex = currentIndex;
        this.dotCount = dotCount;
        float totalWidth = dotCount * radius * 2 + (dotCount - 1) * dotSpacing;
        // Centers the row against the screen width, not this view's width. Example: 3 dots, radius
        // 9, density 3 gives a gap of 27 and a total of 3*18 + 2*27 = 108, so on a 1080-pixel
        // screen startX = 486.
        startX = (screenWidth - totalWidth) / 2f;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < dotCount; i++) {
            if (currentIndex == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            // Each center moves right by one gap plus one diameter, so with the numbers above the
            // centers fall at 486, 531 and 576. y = radius puts the dots flush with the top.
            // Before setPageInfo, dotCount is 0 and nothing is drawn.
            canvas.drawCircle(startX + i * dotSpacing + i * 2 * radius, radius, radius, paint);
        }

    }
}

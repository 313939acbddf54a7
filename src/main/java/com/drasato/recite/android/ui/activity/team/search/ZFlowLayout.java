/*
 * Lays children out left to right and wraps to a new row when the next child, margins included,
 * would pass the available width. onMeasure sizes the view from that wrapping: the width of the
 * widest row and the sum of row heights, unless the parent fixes a dimension exactly. onLayout
 * redoes the row grouping into rows and rowHeights using the final width, then places each child
 * at a running left and top offset. Children must carry MarginLayoutParams, which
 * generateLayoutParams supplies for inflated children.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ZFlowLayout extends ViewGroup {
    /**
     * Rows of children and their heights, rebuilt on every layout pass; index i of both lists
     * refers to the same row.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();

    public ZFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZFlowLayout(Context context) {
        this(context, null);
    }

    public ZFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度的确定：取每行宽度最大的一行
        //高度的确定：增加每行的高度
        int widthSizeParent = MeasureSpec.getSize(widthMeasureSpec);
        int widthModeParent = MeasureSpec.getMode(widthMeasureSpec);
        int heightSizeParent = MeasureSpec.getSize(heightMeasureSpec);
        int heightModeParent = MeasureSpec.getMode(heightMeasureSpec);

        int w = 0; //表示该ZFlowLayout布局的宽度
        int h = 0; //表示该ZFlowLayout布局的高度

        int lineW = 0;
        int lineH = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each child is measured against this view's own specs, so its measured size is ready
            // for the row arithmetic below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // Example: width 300 with child widths 120, 120 and 100 gives 120, then 240, then 340
            // > 300, so the third child starts row two and w becomes 240.
            if (lineW + childWidth > widthSizeParent) {
                w = Math.max(w, lineW);
                h += lineH; //最新一行的高度
                lineW = childWidth;
                lineH = childHeight;
            } else {
                lineW += childWidth;
                lineH = Math.max(lineH, childHeight);
            }
            // No wrap ever closes the last row, so it is added here; with no children the loop
            // does not run and both stay 0.
            if (i == childCount - 1) {
                w = Math.max(w, lineW);
                h += lineH;
            }
        }
        // Only EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED use the content size
        // computed above.
        setMeasuredDimension(widthModeParent == MeasureSpec.EXACTLY ? widthSizeParent : w,
                heightModeParent == MeasureSpec.EXACTLY ? heightSizeParent : h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both lists must be cleared here because onLayout runs repeatedly, and rows from earlier
        // passes would otherwise pile up.
        rows.clear();
        rowHeights.clear();

        //得到ZFlowLayout的windowWidth
        int width = getWidth();
        int lineW = 0;
        int lineH = 0;

        List<View> viewList = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            if (childW + lineW + params.leftMargin + params.rightMargin > width) {
                //另起一行
                rowHeights.add(lineH);
                rows.add(viewList);
                lineW = 0;
                lineH = params.topMargin + child.getMeasuredHeight() + params.bottomMargin;
                viewList = new ArrayList<>();
            }
            //累加起来的lineW
            lineW += (childW + params.leftMargin + params.rightMargin);
            lineH = Math.max(lineH, childH + params.topMargin + params.bottomMargin);
            viewList.add(child);
        }
        // Closes the final row, which the loop leaves open.
        rowHeights.add(lineH);
        rows.add(viewList);
        //定位ZFlowLayout中的子元素的位置
        int left = 0;
        int top = 0;
        int rowCount = rows.size();
        //循环遍历每一行的数据
        for (int i = 0; i < rowCount; i++) {
            List<View> rowList = rows.get(i);
            lineH = rowHeights.get(i);
            for (int j = 0; j < rowList.size(); j++) {
                View child = rowList.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int leftL = left + params.leftMargin;
                int topT = top + params.topMargin;
                int rightR = leftL + child.getMeasuredWidth();
                int bottomB = topT + child.getMeasuredHeight();
                child.layout(leftL, topT, rightR, bottomB);
                left += (child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
            }
            // Each row restarts at the left edge and moves down by that row's height, margins
            // included.
            left = 0;
            top += lineH;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returns margin-aware params so that the MarginLayoutParams casts in measuring and layout
        // succeed for inflated children.
        return new MarginLayoutParams(getContext(), attrs);
    }
}

/*
 * Adds a gap the size of a drawable before each item except the first and draws the drawable into
 * that gap, above items for a vertical list and to their left for a horizontal one.
 */
package com.drasato.recite.android.ui.views.widget.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 项目间分割线ItemDecoration，第一项之前不留间距
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Every constructor overwrites this default; an orientation other than VERTICAL or HORIZONTAL
     * yields no gap and no drawing.
     */
    private int orientation = LinearLayout.HORIZONTAL;
    private Drawable divider;
    private int horizontalOffset;

    public DividerItemDecoration(Context context, int dividerId, int orientation, int horizontalOffset)
    {
        divider = context.getResources().getDrawable(dividerId);
        this.orientation = orientation;
        this.horizontalOffset = horizontalOffset;
    }

    public DividerItemDecoration(Context context, int dividerId)
    {
        this(context, dividerId, LinearLayout.VERTICAL);
    }

    public DividerItemDecoration(Context context, int dividerId, int orientation)
    {
        this(context, dividerId, orientation, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // A null drawable turns off both offsets and drawing.
        if (divider == null) {
            return ;
        }
        // Position 0 and NO_POSITION (-1) both fall below 1, so neither gets a gap.
        if (parent.getChildAdapterPosition(view) < 1) { return; }

        if (orientation == LinearLayout.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else if (orientation == LinearLayout.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return ;
        }
        int childCount = parent.getChildCount();
        if (orientation == LinearLayout.VERTICAL) {
            int right = parent.getWidth();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // horizontalOffset insets both ends; with offset 16, no padding and a 1080 px wide
                // parent the divider spans x 16 to 1064, ending at the outer edge of the child's
                // top margin.
                int left = parent.getPaddingLeft() + view.getPaddingLeft() + horizontalOffset;
                int bottom = view.getTop() - params.topMargin;
                int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right - horizontalOffset, bottom);
                divider.draw(c);
            }
        } else if (orientation == LinearLayout.HORIZONTAL) {
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

                // The horizontal divider's bottom is the child's height plus the parent's top
                // padding, and its right edge is the start of the child's left margin.
                int top = parent.getPaddingTop() + view.getPaddingTop();
                int bottom = view.getHeight() + parent.getPaddingTop();
                int right = view.getLeft() - params.leftMargin;
                int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

            }
        }
    }
}

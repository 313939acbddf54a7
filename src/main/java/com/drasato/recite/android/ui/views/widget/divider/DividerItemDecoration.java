/*
 * Draws a drawable as a separator between RecyclerView items, above each item in vertical mode or
 * to its left in horizontal mode. getItemOffsets reserves space the size of the drawable's
 * intrinsic height or width, and onDrawOver paints the drawable over the children into that space.
 * Nothing is reserved or drawn when the drawable is null.
 */
package com.drasato.recite.android.ui.views.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分隔线
 *
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation = RecyclerView.HORIZONTAL;
    /**
     * Inset applied to both ends of vertical dividers; horizontal dividers do not use it.
     */
    private int offset;/**分割线左右的偏移距离*/

    public DividerItemDecoration(Context context, int resId, int hori, int dpOffset) {
        divider = context.getResources().getDrawable(resId);
        orientation = hori;
        offset = dpOffset;
    }

    /**
     * Defaults to vertical orientation with no inset.
     */
    public DividerItemDecoration(Context context, int resId) {
        this(context, resId, RecyclerView.VERTICAL);
    }

    public DividerItemDecoration(Context context, int resId, int hori) {
        this(context, resId, hori, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int pos = parent.getChildAdapterPosition(view);
        // Views for which getChildAdapterPosition returns below 1 get no extra space.
        if (pos < 1) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            // Any orientation other than these two reserves no space.
            outRect.top = divider.getIntrinsicHeight();
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        int childCount = parent.getChildCount();
        if (orientation == RecyclerView.VERTICAL) {
            int dbRight = parent.getWidth();
            // Starts at index 1, so no line is drawn above the first visible child.
            for (int len = 1; len < childCount; len++) {
                final View child = parent.getChildAt(len);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = parent.getPaddingLeft() + child.getPaddingLeft() + offset;
                final int top = child.getTop() - params.topMargin;
                // Despite its name, bottom is the upper edge: the rectangle is the divider's
                // height and ends at the child's margin edge. A top of 96 and a height of 2 give a
                // span from 94 to 96.
                final int bottom = top - divider.getIntrinsicHeight();
                divider.setBounds(left, bottom, dbRight - offset, top);
                divider.draw(c);
            }
        } else if (orientation == RecyclerView.HORIZONTAL) {
            // Draws left of every visible child, starting at index 0, from the padded top down to
            // the child's height below the parent's top padding.
            for (int len = 0; len < childCount; len++) {
                final View child = parent.getChildAt(len);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = parent.getPaddingTop() + child.getPaddingTop();
                final int bottom = child.getHeight() + parent.getPaddingTop();
                final int right = child.getLeft() - params.leftMargin;
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}

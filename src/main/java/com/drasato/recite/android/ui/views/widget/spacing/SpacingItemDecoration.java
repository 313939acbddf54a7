/*
 * Adds the same fixed inset to all four sides of every RecyclerView item, so neighbouring items
 * sit two spacings apart while outer edges get one.
 */
package com.drasato.recite.android.ui.views.widget.spacing;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @decription RecyclerView均衡分割线器
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * RecyclerView calls this for each child during layout and pads the view by outRect's values.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}

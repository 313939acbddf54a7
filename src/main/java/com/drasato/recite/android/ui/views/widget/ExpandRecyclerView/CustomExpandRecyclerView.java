/*
 * A RecyclerView that accepts only an ExpandAdapter and passes the adapter's child-row clicks on
 * to a listener set on the view. setAdapter gives the adapter a forwarding listener that reads
 * itemClickListener only when a click arrives. Because of that, setOnExpandItemClickListener works
 * whether it is called before or after setAdapter.
 */
package com.drasato.recite.android.ui.views.widget.ExpandRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扩展的recyclerview，只支持二级展开列表，适配器必须是ExpandAdapter
 */

public class CustomExpandRecyclerView extends RecyclerView {
    private ExpandAdapter adapter;
    private ExpandItemClickListener itemClickListener;

    public CustomExpandRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ExpandAdapter) {
            this.adapter = (ExpandAdapter) adapter;
            // Replaces any click listener already set on the adapter, so child clicks reach the
            // view's listener only through this path.
            this.adapter.setItemClickListener(new ExpandItemClickListener() {
                @Override
                public void onItemClick(View view, int groupIndex, int childIndex) {
                    // Clicks that arrive while no listener is set are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, groupIndex, childIndex);
                    }
                }
            });
        } else {
            // A null adapter also ends up here, because instanceof is false for null.
            throw new IllegalArgumentException("Adapter must use ExpandAdapter!");
        }
    }

    public void setOnExpandItemClickListener(ExpandItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

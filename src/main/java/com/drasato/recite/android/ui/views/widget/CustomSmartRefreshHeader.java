/*
 * Extends the SmartRefreshLayout classic pull-down header and keeps its Context, so setNoDataView
 * can later inflate an extra layout into the header.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class CustomSmartRefreshHeader extends ClassicsHeader {

    private Context context;
    public CustomSmartRefreshHeader(Context context) {
        super(context);
        this.context = context;
    }

    public CustomSmartRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomSmartRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    public void setNoDataView(int layoutId){
        // Width matches the header and the height of 90 is in pixels. Each call appends another
        // inflated view, and earlier ones stay.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 90);
        View view = View.inflate(context, layoutId, null);
        addView(view, lp);
    }

}

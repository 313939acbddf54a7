// Stand-in for donkingliang's GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), served
// only from JitPack, not Maven Central: the view holder, with the setters the app calls on it. The
// view lookup, setText and setTextColor are the BaseRecyclerViewAdapterHelper stand-in's holder's.
package com.donkingliang.groupedadapter.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T get(int viewId) {
        return getView(viewId);
    }

    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = get(viewId);
        view.setTypeface(typeface);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        get(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        get(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** visible: VISIBLE, else GONE. */
    @Override
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        get(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}

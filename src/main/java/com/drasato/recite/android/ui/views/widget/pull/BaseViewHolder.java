/*
 * Holder base whose bind receives the header-adjusted position from
 * BaseLoadMoreAdapter.onBindViewHolder; FooterViewHolder binds nothing.
 */
package com.drasato.recite.android.ui.views.widget.pull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item布局绑定基类，
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}

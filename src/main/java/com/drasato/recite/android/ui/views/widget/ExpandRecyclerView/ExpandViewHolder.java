/*
 * Holder type shared by group and child rows. ExpandAdapter casts every holder it binds to this
 * type.
 */
package com.drasato.recite.android.ui.views.widget.ExpandRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 扩展的视图绑定器（Group对应组，Child对应组中的子项类型）
 */

public class ExpandViewHolder extends RecyclerView.ViewHolder {

    public ExpandViewHolder(View itemView) {
        super(itemView);
    }

}

/*
 * Receives child-row clicks, with the group index and the zero-based child index.
 */
package com.drasato.recite.android.ui.views.widget.ExpandRecyclerView;

import android.view.View;

/**
 * 扩展列表的点击事件
 */

public interface ExpandItemClickListener {
    void onItemClick(View view, int groupIndex, int childIndex);
}

package com.drasato.recite.android.ui.views.widget;

import android.view.View;

/**
 * Told when a RootItemView row is clicked; the row carries its model and, as its tag, its RootView.
 */
public interface ItemClickListener {

    void onRootItemClick(RootItemView sender);

    void click(View view);
}

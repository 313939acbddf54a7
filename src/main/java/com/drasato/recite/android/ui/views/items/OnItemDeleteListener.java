/*
 * Callback a row uses to report a delete tap along with its adapter position.
 */
package com.drasato.recite.android.ui.views.items;

import android.view.View;

public interface OnItemDeleteListener {
    void onDeleteClick(View v, int position);
}

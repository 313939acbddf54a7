/*
 * Callback reporting a clicked view together with its position index.
 */
package com.drasato.recite.login2;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}

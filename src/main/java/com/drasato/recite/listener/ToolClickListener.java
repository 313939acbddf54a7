package com.drasato.recite.listener;

import android.view.View;

/**
 * Told which row of a tools list was tapped.
 */
public interface ToolClickListener {

    void onItemClick(View view, int pos);
}

/*
 * Hooks for a file chosen inside a view and for item clicks.
 */
package com.drasato.recite.login2;

import android.view.View;

import java.io.File;

public interface FileSelectListener {
    void onFileSelected(View parent, File file, boolean isDir);

    void onItemClick(final View view);
}

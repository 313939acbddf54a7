/*
 * A test screen whose onClick asks DataVersionManager to check for updates through a callback
 * holding this activity; the method is public and takes a View, as layout-declared click handlers
 * require.
 */
package com.drasato.recite.android.ui.activity.test;

import android.os.Bundle;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.service.DataVersionManager;

public class TestUpdateResActivity extends BaseActivity {

    public void onClick(View view) {
        DataVersionManager.getInstance().checkUpdate(new UpdateCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testupdateres);
    }


}

/*
 * Shows a yes/no dialog asking whether to update the app, after reading the update address from
 * the starting intent. No closes the activity; Yes hands the click to a DownloadClickListener
 * built with this activity.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.service.ServiceDownLoadApk;
import com.drasato.recite.dbsync.StringUtils;

/**
 * 升级弹窗
 */
public class UpdateActivity extends Activity {

    String updateUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Read from the "updateUrl" extra before the views are set up; it is null if the extra is
        // absent.
        updateUrl = getIntent().getStringExtra("updateUrl");
        setupViews();
    }

    private void setupViews() {
        TextView title = (TextView) findViewById(R.id.title);
        // The title joins the app name with the update question string.
        title.setText(getString(R.string.app_name) + getString(R.string.ifUpdateNewVersion));
        TextView cancelButton = (TextView) findViewById(R.id.cancelBtn);
        cancelButton.setText(R.string.No);

        TextView submitButton = (TextView) findViewById(R.id.submitBtn);
        submitButton.setText(R.string.Yes);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        submitButton.setOnClickListener(new DownloadClickListener(this));

    }
}

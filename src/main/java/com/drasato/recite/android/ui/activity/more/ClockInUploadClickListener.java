/*
 * Click handler that logs the tap and makes the system cache putString call with "true" and
 * "is_upload_local_db". It does not start an upload or close any dialog itself.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;
import android.view.View;

import app.core.base.data.cache.SystemCache;

class ClockInUploadClickListener implements View.OnClickListener {
    final ClockInActivity activity;

    ClockInUploadClickListener(ClockInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("dev_user", " ++++++++  left showDownloadDialog --- ");
        SystemCache.getInstance().putString("true", "is_upload_local_db");
    }
}

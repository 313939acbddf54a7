/*
 * Applies data-update messages to DataManageActivity. Message 0 sets the progress bar's maximum
 * from arg1, 1 sets its progress, 2 marks success and 3 reports failure; any other code is
 * ignored.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.manager.DataUpdateManager;
import com.drasato.recite.dbsync.UiHelper;

class DataManageHandler extends Handler{
    final DataManageActivity activity;

    DataManageHandler(DataManageActivity activity){
        this.activity=activity;
    }

    @Override public void dispatchMessage(Message msg) {
      // Calling super first keeps any posted Runnable or handleMessage path working before the
      // switch applies its own updates.
      super.dispatchMessage(msg);
      switch (msg.what) {
        case 0:
          activity.progressView.setMax(msg.arg1);
          break;
        case 1:
          activity.progressView.setProgress(msg.arg1);
          break;
        case 2:
          activity.updateButton.setText(R.string.update_success);
          activity.updateButton.setEnabled(false);
          activity.updateItem.setClickable(false);
          activity.dismissDialog();
          UiHelper.showResourceToastOnce(R.string.tip_phase_selecte_index_more_deal_data_manage_update);
          // Success disables both the update button and the item so the update cannot be started
          // again. It then records the cached success in DataUpdateManager.
          DataUpdateManager.getInstance().markCachedSuccess();
          break;
        case 3:
          activity.dismissDialog();
          UiHelper.showResourceToastOnce(R.string.tip_update_data_failed);
          break;
      }
    }
}

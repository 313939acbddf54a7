package com.drasato.recite.android.ui.activity.login;

import android.app.Dialog;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.utils.view.SecurityCodeTimer;

/**
 * What this package's phone and check-code screens share: the loading dialog (DialogView's calls)
 * and the check code's countdown, both closed with the screen.
 */
abstract class LoginBaseActivity extends BaseActivity {
    Dialog loadingDialog;
    /** The countdown on the gain-check-code button; null where the screen has none. */
    SecurityCodeTimer securityTimer;

    public void showDialog() {
        if (loadingDialog == null) {
            DialogEntity progressBuilder = new DialogEntity();
            progressBuilder.setStyle(DialogType.RoundProgressDialog);
            progressBuilder.setMessage(getString(R.string.data_loading));
            loadingDialog = DialogFactory.getInstance().createDialog(progressBuilder, this);
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return loadingDialog;
    }

    @Override
    protected void onDestroy() {
        if (securityTimer != null) {
            securityTimer.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}

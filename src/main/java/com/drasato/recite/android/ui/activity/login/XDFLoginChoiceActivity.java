/*
 * Sends a partner-account user to one of two login screens and then closes itself. Both paths pass
 * on the isBind extra, which is false when absent.
 */
package com.drasato.recite.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.dbsync.ActivityNavigator;

/**
 * 合作账号登录方式选择: online students sign in with phone and name, offline students with name
 * and student number.
 */
public class XDFLoginChoiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xdf_login_choice);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvon_line)
    public void xdfOnLine() {
        Intent intent = new Intent(this, XDFLoginActivity.class);
        // The flag is copied onto the new Intent; XDFLoginActivity reads it under the same key.
        intent.putExtra("isBind", getIntent().getBooleanExtra("isBind", false));
        startActivity(intent);
        // finish takes this screen off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @OnClick(R.id.tvin_line)
    public void xdfInLine() {
        // The offline path opens its screen through ActivityNavigator instead of a direct Intent.
        ActivityNavigator.openLoginForBind(this, getIntent().getBooleanExtra("isBind", false));
        finish();
    }

    @OnClick(R.id.close_page)
    public void finishPage() {
        finish();
    }
}

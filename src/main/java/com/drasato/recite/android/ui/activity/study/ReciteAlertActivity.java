package com.drasato.recite.android.ui.activity.study;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.more.ReciteAlertManager;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.models.model.ReciteAlertPack;
import com.drasato.recite.utils.app.AppContextHolder;

/**
 * Study reminders (MeFragment, the plan setting's reminder button): the local daily reminder set
 * on this device, and the WeChat reminder the server keeps for the user (GET_USER_REMIND_CONFIG,
 * answered into ReciteAlertCallback; the last answer is cached for offline use).
 */
public class ReciteAlertActivity extends BaseActivity implements MainTitleView.OnBackListener {

    View wechatLayout;
    TextView wechatText;
    ReciteAlertPack wechatPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_alert);
        ((MainTitleView) findViewById(R.id.main_title)).setBackListener(this);
        wechatLayout = findViewById(R.id.wechat_layout);
        wechatText = (TextView) findViewById(R.id.wechat_text);

        String localTime = ReciteAlertManager.getInstance().getAlertTimeText();
        ((TextView) findViewById(R.id.alert_time_text)).setText(localTime == null ? "未设置" : localTime);

        HomeContentApi.getInstance().requestUserRemindConfig(String.valueOf(AppContextHolder.getUserId()),
                new ReciteAlertCallback(this));
    }

    /** Shows the server's reminder: its time, and whether it is on. */
    void setWechatInfo(ReciteAlertPack pack) {
        if (pack == null || pack.getData() == null) {
            wechatLayout.setVisibility(View.GONE);
            return;
        }
        wechatLayout.setVisibility(View.VISIBLE);
        wechatText.setText(pack.getData().getHours() + ":" + pack.getData().getMinutes());
    }

    @Override
    public void onBackClick() {
        finish();
    }
}

/*
 * Shows a WeChat group's name, WeChat id and QR code image in a full-width dialog built like the
 * QQ dialog. The constructor sets the layout, stores its arguments and calls initViews, which
 * sizes the window, hides empty text fields and loads the QR image from qrUrl. Only the close icon
 * reacts to clicks.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.util.image.GlideUtils;
import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
public class AddWechatGroupDialog extends Dialog implements View.OnClickListener {

    private String modeName;
    private String modeNo;
    private String qrUrl;
    private Activity activity;

    private TextView nameView,numberView;
    private ImageView qrView,closeView;

    public AddWechatGroupDialog(Activity activity, String modeNo, String modeName,String qrUrl) {

        super(activity, R.style.transparentDialogStyle);
        // The layout must be set before initViews, because findViewById there searches this
        // content view.
        setContentView(R.layout.dialog_add_wechat_group);
        this.activity = activity;
        this.modeName = modeName;
        this.modeNo = modeNo;
        this.qrUrl = qrUrl;
        initViews();
    }

    private void initViews(){

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // The y offset equals the display height, paired with full width and wrap-content height.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        nameView = (TextView) findViewById(R.id.tv_add_wechat_name);
        numberView = (TextView) findViewById(R.id.tv_add_wechat_no);
        qrView = (ImageView) findViewById(R.id.iv_add_wechat_qr);
        closeView = (ImageView) findViewById(R.id.iv_add_wechat_cancel);

        // An empty or null name makes the view INVISIBLE, so it still takes up its layout space.
        if (StringUtils.isEmpty(modeName)) {
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(modeName);
        }

        if (StringUtils.isEmpty(modeNo)) {
            numberView.setVisibility(View.INVISIBLE);
        } else {
            numberView.setVisibility(View.VISIBLE);
            // The id is shown after a fixed WeChat-id label.
            numberView.setText("微信号：" + modeNo);
        }
        // The same drawable is passed in both of the last two slots, so either fallback image
        // looks the same.
        GlideUtils.loadImage(activity,qrUrl,qrView, R.drawable.program_model,R.drawable.program_model);
        // Only the close icon gets a listener, so tapping the QR image does nothing.
        closeView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.iv_add_wechat_cancel:
                dismiss();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

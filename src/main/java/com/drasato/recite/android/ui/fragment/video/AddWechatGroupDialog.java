package com.drasato.recite.android.ui.fragment.video;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.util.image.GlideUtils;
import com.drasato.recite.dbsync.StringUtils;

/**
 * Bottom-sheet style dialog that shows a WeChat group's name, number and QR image. Its only action
 * is closing.
 */
@NBSInstrumented
public class AddWechatGroupDialog extends Dialog implements View.OnClickListener {

    private String modeName;
    private String modeNo;
    private String qrUrl;
    private Activity activity;

    private TextView nameView,numberView;
    private ImageView qrView,closeView;

    /**
     * The argument order matches AddQQGroupDialog: modeNo comes before modeName.
     */
    public AddWechatGroupDialog(Activity activity, String modeNo, String modeName,String qrUrl) {

        super(activity, 2131690087);
        setContentView(2131493098);
        this.activity = activity;
        this.modeName = modeName;
        this.modeNo = modeNo;
        this.qrUrl = qrUrl;
        initViews();
    }

    private void initViews(){

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(2131690054);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Uses the same placement as AddQQGroupDialog: full width, content height, and y set to
        // the display height.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        nameView = (TextView) findViewById(2131297812);
        numberView = (TextView) findViewById(2131297813);
        qrView = (ImageView) findViewById(2131296881);
        closeView = (ImageView) findViewById(2131296880);

        // INVISIBLE keeps the empty row's space, so the other views do not move.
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
            numberView.setText("微信号：" + modeNo);
        }
        GlideUtils.loadImage(activity,qrUrl,qrView, 2131231192,2131231192);
        closeView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Only the close icon has this listener attached, so it is the only id that reaches this
        // switch.
        switch (v.getId()) {

            case 2131296880:
                dismiss();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Shows a QQ group's name and number in a full-width dialog, with a button that tries to open the
 * QQ app at that group through a deep link built from androidQQKey. The constructor sets the
 * layout, stores its arguments and then runs initViews, which sizes the window, binds views and
 * hides empty fields. onClick either dismisses the dialog or starts the join path. The join path
 * shows a toast when the key is null, and openQqGroup catches a failed launch and reports it.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dbsync.StringUtils;

@NBSInstrumented
public class AddQQGroupDialog extends Dialog implements View.OnClickListener {

    private String modeName;
    private String modeNo;
    private String androidQQKey;
    private Activity activity;

    private TextView nameView,numberView;
    private TextView addButton;
    private ImageView closeIcon;

    public AddQQGroupDialog(Activity activity,String modeNo, String modeName,String androidQQKey) {

        super(activity, R.style.transparentDialogStyle);
        // The layout must be set before initViews, because findViewById there searches this
        // content view.
        setContentView(R.layout.dialog_add_qq_group);
        this.activity = activity;
        this.modeName = modeName;
        this.modeNo = modeNo;
        this.androidQQKey = androidQQKey;
        // initViews runs after the fields are assigned, since it reads activity, modeName and
        // modeNo.
        initViews();
    }

    private void initViews(){

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // The y offset equals the display height, and together with full width and wrap-content
        // height this sets where and how the window appears.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The edited attributes are pushed to the window through this call.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        nameView = (TextView) findViewById(R.id.tv_add_qq_name);
        numberView = (TextView) findViewById(R.id.tv_add_qq_no);
        addButton = (TextView) findViewById(R.id.tv_add_qq_fast_into);
        closeIcon = (ImageView) findViewById(R.id.iv_add_qq_cancel);

        if (StringUtils.isEmpty(modeName)) {
            // INVISIBLE keeps the view's space in the layout, so a null or empty name leaves a
            // blank gap rather than shifting the other views.
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(modeName);
        }

        if (StringUtils.isEmpty(modeNo)) {
            numberView.setVisibility(View.INVISIBLE);
        } else {
            numberView.setVisibility(View.VISIBLE);
            // The number is shown after a fixed group-number label.
            numberView.setText("群号：" + modeNo);
        }

        addButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.iv_add_qq_cancel:
                dismiss();
                break;

            case R.id.tv_add_qq_fast_into:

                joinQqGroup();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    private void joinQqGroup(){
        // Only null is tested here, so an empty key still goes to openQqGroup.
        if (androidQQKey!=null){
            openQqGroup(androidQQKey);
        }else{
            // The toast says the join failed because of a backend configuration error.
            Toast toast = Toast.makeText(activity,"添加失败,后台配置错误",Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public boolean openQqGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded as the final value of the already-encoded query inside the
        // deep link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws when no installed app handles this scheme. The exception is caught,
        // a toast says the QQ app is missing or too old, and the method returns false; joinQqGroup
        // ignores that result.
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast toast = Toast.makeText(activity, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return false;
        }
    }
}

/*
 * A centred loading dialog with an optional message line. Its layout comes from the skin resolver
 * or from a fixed layout, and its show and dismiss calls swallow any exception they throw.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import com.drasato.recite.R;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;

public class RunProgressDialog extends Dialog {
    private Context context = null;
    static Animation animation = null;

    public RunProgressDialog(Context context,boolean haveTheme) {
        super(context, R.style.CustomDialog);
        // With haveTheme set, the layout id comes from the skin resolver for the dialog view type.
        // Otherwise the fixed run-progress layout is used.
        if(haveTheme){
            int resId = ThemeResolver.resolveResId(ViewSkinType.view_dialog);
            setContentView(resId);
        }else{
            setContentView(R.layout.dialog_run_progress);
        }
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        // A touch outside the dialog does not close it, so only code can dismiss it.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the text of the view with id id_tv_loadingmsg. If the inflated layout has no such view,
     * the message is dropped without error. Returns this, so new RunProgressDialog(ctx,
     * false).setMessage(text).show() can be chained.
     */
    public RunProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) this.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }

    @Override
    public void show() {
        // Any exception from showing is printed and swallowed, so callers never see a failure from
        // show. When super.show throws, the tracking call after it is skipped.
        try{
            super.show();
            VdsAgent.showDialog(this);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss() {
        // As with show, any exception from dismissing is printed and swallowed rather than passed
        // to the caller.
        try{
            super.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

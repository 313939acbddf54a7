/*
 * Copies the invite code shown in TeamGroupChatFragment's inviteCodeView to the system clipboard
 * on tap and confirms with a toast. When there is nothing to copy, it shows a different toast.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InviteCodeCopyClickListener implements View.OnClickListener {
    final TeamGroupChatFragment fragment;

    InviteCodeCopyClickListener(TeamGroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The code is taken from the rendered text rather than from a model object, and trimmed so
        // surrounding spaces never reach the clipboard.
        String inviteCode = fragment.inviteCodeView.getText().toString().trim();
        // The literal text "null" is treated like an empty value, so a view showing "null" copies
        // nothing and gets the empty-value toast instead.
        if (!TextUtils.isEmpty(inviteCode) && inviteCode != null && !TextUtils.equals(inviteCode, "null")) {
            ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(inviteCode);
            Toast mToast = Toast.makeText(fragment.getActivity(), "微信号码复制到剪切板", Toast.LENGTH_SHORT);
            mToast.show();
            VdsAgent.showToast(mToast);
        } else {
            Toast mToast = Toast.makeText(fragment.getActivity(), "微信号码为空", Toast.LENGTH_SHORT);
            mToast.show();
            VdsAgent.showToast(mToast);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Handles the reply to a request for the invitation clock-in pack. On error it shows a toast and
 * dismisses the dialog. On success it dismisses the dialog and passes the cast pack to the
 * activity for display. The other callbacks do nothing except log the raw JSON.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;

import com.drasato.recite.android.ui.views.widget.ToastUtil;
import com.drasato.recite.models.vmodel.InvitationClockInPack;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

class InvitationClockInPackCallback implements RequestCallback
{
    final InvitationClockInActivity activity;

    InvitationClockInPackCallback(InvitationClockInActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart2()
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onError(Exception exception)
    {
        // The dialog is dismissed on failure too, so it does not stay open after an error.
        ToastUtil.show(activity, "\u52a0\u8f7d\u5931\u8d25");
        activity.dissDialog();
    }

    @Override
    public void onSuccess(Serializable bean) throws Exception
    {
        // The dialog is dismissed before the cast, so it still closes if bean is not an
        // InvitationClockInPack and the cast throws.
        activity.dissDialog();
        InvitationClockInPack invitationClockInPack = (InvitationClockInPack) bean;
        activity.showInvitationClockInPack(invitationClockInPack);
    }

    @Override
    public void onListSuccess(List<Serializable> list)
    {
    }

    @Override
    public void onJson(String json)
    {
        // Logs the raw response at error level under the dev tag.
        Log.e("dev", " ++++++++++++++++ json = " + json);
    }
}

/*
 * Request callback for renaming the user in TeamModifyUserNameActivity. It shows a loading
 * indicator on start and dismisses it on finish. A successful response toasts, returns the new
 * nickname to the caller as a RESULT_OK extra and finishes the screen. A non-success response
 * toasts a retry message and keeps the screen open so the user can try again.
 */
package com.drasato.recite.android.ui.activity.team;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

 class ModifyUserNameCallback implements RequestCallback {

    final TeamModifyUserNameActivity activity;
    /**
     * The nickname that was sent with the request, kept so it can be handed back to the caller.
     * The response body itself is never read for the name.
     */
    final String nickName;

    ModifyUserNameCallback(TeamModifyUserNameActivity _activity, String _nickName) {
        this.activity = _activity;
        this.nickName = _nickName;
    }

    @Override
    public void onStart2() {
        activity.showLoading();
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
    }

    @Override
    public void onError(Exception error) {

    }

    @Override
    public void onSuccess(Serializable response) {
        BaseModel model = (BaseModel) response;
        if (model.isSuccess()) {
            Toast toast =  Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            // The caller reads the new name from the "user_nick_name" extra when the result
            // arrives. setResult must run before finish for the result to be delivered.
            Intent intent = new Intent();
            intent.putExtra("user_nick_name", nickName);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast toast =  Toast.makeText(activity, "修改失败，请重试", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> models) {

    }

    @Override
    public void onJson(String json) {

    }
}

/*
 * Receives the result of deleting one memory method from a word card. On failure it shows an error
 * toast. On a zero result code it shows a success toast, removes the method locally and redraws
 * the method list. Local removal happens only after the server reports success, so the shown list
 * follows the server.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;
import com.drasato.recite.models.vmodel.MethodSingleModel;

import java.io.Serializable;
import java.util.List;

class MethodDeleteCallback implements RequestCallback {

    final WordCardController fragment;
    final MethodSingleModel model;

    MethodDeleteCallback(WordCardController fragment, MethodSingleModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception ex) {
        // Any request failure shows the delete-failed toast and leaves the local list untouched.
        ToastUtils.showToast(fragment.context, "记忆法删除失败");
    }

    @Override
    public void onSuccess(Serializable serializable) {
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) serializable;
        int code = mBaseInfoPack.getCode();
        // Nonzero codes end silently, with no toast and no local change.
        if (code == 0) {
            Toast toast = Toast.makeText(fragment.context, "记忆法删除成功", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            // The local removal comes before showMethods, so the redraw no longer includes the
            // deleted method.
            fragment.removeLocalMethod(model);
            fragment.showMethods();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String json) {

    }

}

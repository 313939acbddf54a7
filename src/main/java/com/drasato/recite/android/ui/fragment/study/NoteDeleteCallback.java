/*
 * Receives the result of deleting the note at a fixed position in the controller's notes list.
 * Failure shows an error toast. A zero code shows a success toast, removes that index and redraws
 * the notes.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;

import java.io.Serializable;
import java.util.List;

class NoteDeleteCallback implements RequestCallback {

    final WordCardController fragment;
    /**
     * Index into fragment.notes taken when the delete was requested; it must still point at the
     * same note when the reply arrives.
     */
    final int position;

    NoteDeleteCallback(WordCardController fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception ex) {
        ToastUtils.showToast(fragment.context, "笔记删除失败");
    }

    @Override
    public void onSuccess(Serializable serializable) {
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) serializable;
        int code = mBaseInfoPack.getCode();
        if (code == 0) {
            Toast toast = Toast.makeText(fragment.context, "笔记删除成功", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            // Removes by index. For example, with notes [a, b, c] and position 1, the list becomes
            // [a, c] before showNotes redraws it.
            fragment.notes.remove(position);
            fragment.showNotes();
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String json) {

    }

}

/*
 * Receives the result of saving an edited note. On a zero code it shows a success toast, writes
 * the new text into the note at the captured position and redraws the notes. The local note
 * changes only after the server confirms, so a failed save leaves the old text shown.
 */
package com.drasato.recite.android.ui.fragment.study;

import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;

import java.io.Serializable;
import java.util.List;

class NoteEditCallback implements RequestCallback {

    final WordCardController fragment;
    final int position;
    final String noteText;

    NoteEditCallback(WordCardController fragment, int position, String noteText) {
        this.fragment = fragment;
        this.position = position;
        this.noteText = noteText;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Errors are not shown to the user and leave the local note unchanged.
     */
    @Override
    public void onError(Exception ex) {

    }

    @Override
    public void onSuccess(Serializable serializable) {
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) serializable;
        int code = mBaseInfoPack.getCode();
        if (code == 0) {
            Toast toast = Toast.makeText(fragment.context, "笔记修改成功", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            // Updates the existing note object in place. For example, position 0 with text "x"
            // sets the first note's text to "x".
            fragment.notes.get(position).setNote(noteText);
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

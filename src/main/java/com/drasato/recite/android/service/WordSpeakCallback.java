/*
 * Request callback for a pronunciation upload. On a successful reply it records the uploaded word
 * ids for the current user and clears the service's word list. On success or error it ends the
 * upload through the service. The start, finish, list and JSON hooks do nothing.
 */
package com.drasato.recite.android.service;

import com.drasato.recite.service.UserSession;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.speech.WordSpeakManager;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：发音上传回调类
 ***/
class WordSpeakCallback implements RequestCallback {
    final WordSpeakULService service;

    WordSpeakCallback(WordSpeakULService service) {
        this.service = service;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        service.stopUpload();
    }

    @Override
    public void onSuccess(Serializable obj) {
        // A null reply, or one whose isSuccess is false, skips the recording step, but the upload
        // is still ended below.
        BaseModel bm = (BaseModel) obj;
        if (bm != null && bm.isSuccess()) {
            int uId = UserSession.getInstance().getUid2();
            int[] wIds = service.getWordIds();
            WordSpeakManager.getInstance().updateWordIds(uId, wIds);
            // 删除内存中的wordList
            service.wordList = null;
        }
        service.stopUpload();
    }

    @Override
    public void onListSuccess(List<Serializable> objs) {

    }

    @Override
    public void onJson(String json) {

    }
}

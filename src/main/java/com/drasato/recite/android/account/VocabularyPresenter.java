/*
 * Loads exam tags into an ExamTagView and opens vocabulary screens. openVocabulary checks the user
 * session. With either openid, it downloads all vocabulary and opens the detail screen. That
 * screen gets the list, or null when the list is missing or empty. Without an openid it opens the
 * special page instead. Tag load errors reach the view, while vocabulary errors only show a toast.
 * The constructor's context is used for every screen opened, including from callbacks.
 */
package com.drasato.recite.android.account;

import android.content.Context;

import com.drasato.recite.R;
import com.drasato.recite.android.view.callback.ExamTagView;
import com.drasato.recite.manager.ExamFacade;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.ExamTag;
import com.drasato.recite.models.model.XDFVocabularyModel;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class VocabularyPresenter {

    private Context context;
    private ExamTagView view;

    public VocabularyPresenter(Context context, ExamTagView view) {
        this.context = context;
        this.view = view;
    }

    public void loadExamTags() {
        // The reply arrives on ExamTagCallback.
        ExamFacade.getInstance().uploadExamTags(new ExamTagCallback());
    }

    public void openVocabulary() {
        // Vocabulary is fetched only with an XDF or Ixleria openid; otherwise the special page
        // opens instead.
        if (UserSession.getInstance().hasOpenidXdf() || UserSession.getInstance().hasOpenidIxleria()) {
            VocabularyDownloadManager.create().fetchAllVocabulary(new VocabularyCallback());
        } else {
            ActivityNavigator.openXDFSpecial(context);
        }
    }

    private class ExamTagCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception error) {
            view.onLoadFailed();
        }

        @Override
        public void onSuccess(Serializable bean) {
            ExamTag examTag = (ExamTag) bean;
            // A null data list gives the view no call, not even onLoadFailed.
            if (examTag.getData() != null) {
                view.showExamTags(examTag.getData());
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }
    }

    private class VocabularyCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception error) {
            // A vocabulary failure shows a toast and opens no screen.
            UiHelper.showToastRes(R.string.get_info_fail);
        }

        @Override
        public void onSuccess(Serializable bean) {
            XDFVocabularyModel vocabularyModel = (XDFVocabularyModel) bean;
            // Both branches open the detail screen with the same argument 1. A null or empty list
            // is sent as null instead. The list is cast to Serializable, so at runtime it must be
            // a serializable List, or a ClassCastException is thrown.
            if (vocabularyModel.getData() != null && !ListUtils.isEmpty(vocabularyModel.getData().getVocabularys())) {
                ActivityNavigator.openXDFVocabularyDetail(context, (Serializable) vocabularyModel.getData().getVocabularys()
                        , 1);
            } else {
                ActivityNavigator.openXDFVocabularyDetail(context, null, 1);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }

        @Override
        public void onJson(String message) {

        }
    }
}

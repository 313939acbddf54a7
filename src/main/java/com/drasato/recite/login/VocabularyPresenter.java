/*
 * Loads exam tags into an ExamTagView and opens vocabulary lists. loadVocabulary queries all
 * vocabularies only when the session has either kind of openid; otherwise it opens the special
 * page. Every successful reply opens the vocabulary detail screen with the fixed argument 1,
 * passing the list, or null when ListUtils reports the list empty.
 */
package com.drasato.recite.login;

import android.content.Context;

import com.drasato.recite.R;
import com.drasato.recite.manager.ExamFacade;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.ExamTag;
import com.drasato.recite.models.model.XDFVocabularyModel;
import com.drasato.recite.view.ExamTagView;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.ListUtils;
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
        ExamFacade.getInstance().loadExamTags(new ExamTagCallback());
    }

    public void loadVocabulary() {
        // Either openid is enough. With neither, no request is made and only the special page
        // opens.
        if (UserSession.getInstance().hasXdfOpenid() || UserSession.getInstance().hasIxleriaOpenid()) {
            VocabularyDownloadManager.getInstance().queryAll(new VocabularyCallback());
        } else {
            ActivityNavigator.openXDFSpecial(context);
        }
    }

    private class ExamTagCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            ExamTag examTag = (ExamTag) result;
            // A null data shows nothing; only the error path calls showLoadError.
            if (examTag.getData() != null) {
                view.showExamTags(examTag.getData());
            }
        }

        @Override
        public void onListSuccess(List<Serializable> result) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(Exception e) {
            view.showLoadError();
        }

        @Override
        public void onJson(String json) {
        }
    }

    private class VocabularyCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
            XDFVocabularyModel model = (XDFVocabularyModel) result;
            if (model.getData() != null && !ListUtils.isEmpty(model.getData().getVocabularys())) {
                // The list is cast to Serializable for the navigator, so its runtime type must
                // implement Serializable or this throws ClassCastException.
                ActivityNavigator.openXDFVocabularyDetail(context, (Serializable) model.getData().getVocabularys(), 1);
            } else {
                ActivityNavigator.openXDFVocabularyDetail(context, null, 1);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {
            // Shows its toast through showResourceToastOnce and opens no screen.
            UiHelper.showResourceToastOnce(R.string.vocabulary_load_error_tip);
        }

        @Override
        public void onJson(String json) {

        }
    }

}

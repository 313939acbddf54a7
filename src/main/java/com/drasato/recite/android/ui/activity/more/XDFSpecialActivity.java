/*
 * Takes a code typed by the user, looks up the matching vocabulary through VocabularyFetcher, and
 * opens XDFVocabularyDetailActivity with the result. Each submit click sends the field's text with
 * a new SubmitCallback, which either forwards the vocabulary list under the "dataVocabulary" extra
 * that the detail screen reads, or marks the field as wrong; network errors show a message through
 * UiHelper.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.materialedittext.MaterialEditText;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.VocabularyFetcher;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

public class XDFSpecialActivity extends BaseActivity implements View.OnClickListener {

    private MaterialEditText inputEditText;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.special_submit_bt:
                try {
                    // The text is sent as typed; an exception while starting the request is
                    // printed and the click then has no further effect.
                    VocabularyFetcher.getInstance().fetchVocabularyByCode(new SubmitCallback(), inputEditText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xdf_special);
        findViewById(R.id.special_submit_bt).setOnClickListener(this);
        inputEditText = (MaterialEditText) findViewById(R.id.special_materialedittext);
    }

    /**
     * 查询回调
     */
    public class SubmitCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable data) {
            VocabularyListModel vocabularyListModel = (VocabularyListModel) data;
            // getData() is checked first because the payload may come without it; dataCode 0 means
            // the code matched.
            if (vocabularyListModel.getData() != null && vocabularyListModel.getData().getDataCode() == 0) {
                List<VocabularyListModel.DataEntity.VocabularyEntity> vocabulary = vocabularyListModel.getData().getDataVocabulary();
                Intent intent = new Intent(XDFSpecialActivity.this, XDFVocabularyDetailActivity.class);
                // The cast needs the list's runtime class to implement Serializable, or it throws
                // ClassCastException; the key must match the one XDFVocabularyDetailActivity
                // reads.
                intent.putExtra("dataVocabulary", (Serializable) vocabulary);
                startActivity(intent);
            } else if (vocabularyListModel.getData() != null
                    && !TextUtils.isEmpty(vocabularyListModel.getData().getDataMessage())) {
                // A non-zero dataCode with a non-empty message shows a fixed error text on the
                // field, not the server message; with no data or no message nothing is shown.
                inputEditText.setError(getString(R.string._is_incorrect_please_reenter));
            }
        }

        @Override
        public void onError(Exception e) {
            UiHelper.show(getResources().getString(R.string.net_error));
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onJson(String message) {

        }

        @Override
        public void onListSuccess(List<Serializable> list) {

        }
    }


}

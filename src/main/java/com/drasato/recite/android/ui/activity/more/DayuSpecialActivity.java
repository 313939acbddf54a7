/*
 * Lets the user redeem a code for word books. The screen starts with the warning and the delete
 * icon hidden and submit disabled, and a text watcher on the field decides when submit may be
 * pressed. Pressing submit shows a loading dialog and asks VocabularyFetcher for the code.
 * FetchCodeCallback closes the dialog and either opens the returned vocabulary list or shows a
 * warning under the field. CodeChangeWatcher holds the enabling rules: any edit hides the warning,
 * and submit needs at least 6 trimmed characters.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.HelpDialog;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.service.VocabularyFetcher;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 提取码领取词库: the entered code (6 characters or more) is sent to DAYU_VOCABULARY_FETCH_CODE;
 * the word books it unlocks open in XDFVocabularyDetailActivity.
 */
public class DayuSpecialActivity extends BaseActivity {
    @BindView(R.id.code)
    EditText codeView;
    @BindView(R.id.delete_icon)
    ImageView deleteIcon;
    @BindView(R.id.warning)
    TextView warningView;
    @BindView(R.id.submit)
    Button submitView;
    @BindView(R.id.warning_layout)
    View warningLayout;
    @BindView(R.id.help)
    TextView helpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayu_special);
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE keeps the warning's space, so showing it later does not shift
        // the field and the button.
        warningLayout.setVisibility(View.INVISIBLE);
        deleteIcon.setVisibility(View.INVISIBLE);
        // Submit stays disabled until the field's watcher enables it, so an untouched screen
        // cannot send a request.
        submitView.setEnabled(false);
        codeView.addTextChangedListener(new CodeTextWatcher(this));
    }

    @OnClick(R.id.delete_icon)
    public void deleteCode() {
        // Setting empty text fires the field's text watcher, so the same update that follows
        // typing also runs for the cleared field.
        codeView.setText("");
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The code is trimmed before it is sent, so surrounding spaces never reach the request; an
        // empty result returns before any dialog or request.
        String code = codeView.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            return;
        }
        // FetchCodeCallback closes this dialog on success, list success or error; its onStart2 and
        // onFinish leave the dialog alone.
        showDialog(getString(R.string.data_loading));
        VocabularyFetcher.getInstance().fetchDayuVocabularyByCode(new FetchCodeCallback(), code);
    }

    /**
     * 帮助: a dialog with the service phone.
     */
    @OnClick(R.id.help)
    public void help() {
        HelpDialog dialog = new HelpDialog(this);
        dialog.setTitleText(getString(R.string.dayu_help_title));
        dialog.setContentText(getString(R.string.dayu_help_content));
        dialog.setLeftText(getString(R.string.dayu_help_close));
        dialog.setLeftClickListener(new HelpDialogDismissClickListener(this, dialog));
        dialog.setRightText(getString(R.string.dayu_help_call));
        dialog.setRightClickListener(new DialPhoneClickListener(this));
        dialog.show();
    }

    /**
     * The message text is set before the layout is made visible; CodeChangeWatcher hides the
     * layout again on the next edit.
     */
    private void showWarning(String message) {
        warningView.setText(message);
        warningLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 提取码结果
     */
    class FetchCodeCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            // The dialog is closed before the cast and the checks, so it goes away whichever
            // branch follows, and even if the cast throws.
            dissDialog();
            VocabularyListModel model = (VocabularyListModel) data;
            // There are three outcomes. A dataCode of 0 opens the vocabulary list in the detail
            // screen, with 1 as the extra argument. Any other reply with a non-empty dataMessage
            // shows that message. A null model, null data or an empty message shows the generic
            // re-enter text.
            if (model != null && model.getData() != null && model.getData().getDataCode() == 0) {
                List<VocabularyListModel.DataEntity.VocabularyEntity> vocabulary = model.getData().getDataVocabulary();
                ActivityNavigator.openXDFVocabularyDetail(DayuSpecialActivity.this, (Serializable) vocabulary, 1);
            } else if (model != null && model.getData() != null && !StringUtils.isEmpty(model.getData().getDataMessage())) {
                showWarning(model.getData().getDataMessage());
            } else {
                showWarning(getString(R.string._is_incorrect_please_reenter));
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
            // A list reply only closes the dialog and leaves the screen unchanged.
            dissDialog();
        }

        @Override
        public void onError(Exception e) {
            dissDialog();
            // A network failure shows a toast instead of the warning, so the entered code stays
            // and submit keeps its enabled state for a retry.
            UiHelper.show(getResources().getString(R.string.net_error));
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onJson(String json) {
        }
    }

    /**
     * Re-evaluates the code field on every edit. It hides the warning, shows the delete icon only for
     * non-empty text, and enables submit only at 6 or more trimmed characters.
     */
    static class CodeChangeWatcher implements TextWatcher
    {
        final DayuSpecialActivity activity;

        CodeChangeWatcher(DayuSpecialActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // 4 is View.INVISIBLE, which keeps the layout space. The 0 below is View.VISIBLE.
            activity.warningLayout.setVisibility(View.INVISIBLE);
            // The text is read through VdsAgent.trackEditTextSilent and tested for emptiness
            // before any trim; only the length rule below uses the trimmed text.
            String code = VdsAgent.trackEditTextSilent(activity.codeView).toString();
            if (StringUtils.isEmpty(code))
            {
                activity.deleteIcon.setVisibility(View.INVISIBLE);
                // An empty field hides the delete icon and disables submit, the same state
                // onCreate sets up.
                activity.submitView.setEnabled(false);
            }
            else
            {
                String trimCode = code.trim();
                activity.deleteIcon.setVisibility(View.VISIBLE);
                // Length is counted after trim: "12345 " gives 5 and stays disabled, while "123456"
                // enables submit.
                if (trimCode.length() < 6)
                {
                    activity.submitView.setEnabled(false);
                }
                else
                {
                    activity.submitView.setEnabled(true);
                }
            }
        }
    }
}

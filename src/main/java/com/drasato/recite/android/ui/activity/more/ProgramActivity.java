/*
 * Lists the user's programs in a RecyclerView, fetching them through ProgramRepository on every
 * onResume and again when the reload button is pressed. ProgramCallback shows the progress dialog
 * on start, hides it on finish, and on success either shows the empty notice or fills the adapter,
 * which is created once and refreshed afterwards. The adapter reports a chosen program into
 * selectedProgram, and the download handler given to the adapter opens plan setting for that
 * program's vocabulary once a download completes. Leaving by the title back button or the back key
 * sends the campaign_refresh broadcast.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.StudyBaseActivity;
import com.drasato.recite.adapter.ProgramAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.callback.DownloadListener;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.manager.app.ProgramRepository;
import com.drasato.recite.models.model.ProgramModel;
import com.drasato.recite.models.model.ProgramModelList;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.io.Serializable;
import java.util.List;

public class ProgramActivity extends StudyBaseActivity implements View.OnClickListener {

    private MainTitleView titleView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgramAdapter adapter;
    private Dialog progressDialog;
    private View reloadButton;
    private TextView noticeText;
    private RelativeLayout failView;
    private List<ProgramModel> programs;
    /**
     * Set by the adapter's callback and read when a download completes, so it must hold a program
     * before onComplete runs.
     */
    ProgramModel selectedProgram;

    /**
     * No dialog is shown here; the callback's onStart2 does that.
     */
    private void loadPrograms() {
        ProgramRepository.getInstance().fetchPrograms(new ProgramCallback());
    }

    private void openPlanSetting(int vocabularyId) {
        Bundle bundle = new Bundle();
        // Plan setting receives the vocabulary id, isSaveActivity set to true and the
        // my_program_plan_setting_hint string under overloadHint.
        bundle.putInt("vocabularyId", vocabularyId);
        bundle.putBoolean("isSaveActivity", true);
        bundle.putString("overloadHint", getResources().getString(R.string.my_program_plan_setting_hint));
        ActivityNavigator.openPlanSetting(ProgramActivity.this, bundle);
    }

    private void initViews() {
        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        failView = (RelativeLayout) findViewById(R.id.mPayFailViewLin);
        noticeText = (TextView) findViewById(R.id.notice);
        reloadButton = findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(ProgramActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        titleView.setBackListener(new MainTitleView.OnBackListener() {

            @Override
            public void onBackClick() {
                //关闭
                ProgramActivity.this.sendBroadcast(new Intent("campaign_refresh"));
                finish();
            }
        });
    }

    private void showLoadingDialog() {
        // Created once and reused across the reloads triggered by onResume.
        if (progressDialog == null) {
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setMessage(getString(R.string.data_loading));
            progressDialog = DialogFactory.getInstance().create(builder, ProgramActivity.this);
        }
        if (!(progressDialog instanceof Dialog)) {
            progressDialog.show();
        } else {
            VdsAgent.showDialog(progressDialog);
        }
    }

    /**
     * 关闭弹出层
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Not dismissed while the activity is finishing.
            if (!isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_reload:
                // Only the reload button is registered with this listener; it retries the fetch,
                // and a successful response hides failView again.
                loadPrograms();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_programmer);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the broadcast and still lets super handle the key, so the back behaviour itself is
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.sendBroadcast(new Intent("campaign_refresh"));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the list after returning from plan setting or any
        // other screen.
        loadPrograms();
    }

    private class ProgramCallback implements RequestCallback {
        @Override
        public void onStart2() {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(Serializable t) {
            // Hidden before the null check, so any successful retry clears the failure view.
            failView.setVisibility(View.GONE);
            ProgramModelList result = (ProgramModelList) t;
            // A null result or null data leaves the list and notice as they were.
            if (result == null) {
                return;
            }
            if (result.getData() != null) {
                programs = result.getData();

                // An empty list shows the notice and clears any items the adapter already holds.
                if (programs.size() == 0) {
                    noticeText.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.refreshPrograms(programs);
                    }
                } else {
                    noticeText.setVisibility(View.GONE);
                    // The adapter and its download handler are built once; later responses only
                    // pass the new list in.
                    if (adapter == null) {
                        DownloadProgressHandler downloadTask = new DownloadProgressHandler(ProgramActivity.this, new DownloadListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onComplete() {
                                // Opens plan setting for whichever program the adapter last
                                // reported through setCallback.
                                openPlanSetting(selectedProgram.getVocabularyID());
                            }
                        });
                        adapter = new ProgramAdapter(programs, ProgramActivity.this, downloadTask);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.refreshPrograms(programs);
                    }
                    // Registered again on every non-empty response, replacing the previous
                    // callback.
                    adapter.setCallback(new ProgramAdapter.ResultCallback() {
                        @Override
                        public void accept(Object model) {
                            selectedProgram = (ProgramModel) model;
                        }
                    });
                }
            }
        }

        @Override
        public void onListSuccess(List<Serializable> result) {
        }

        @Override
        public void onError(Exception e) {
            // Shows the reload view; any list already shown is left in place.
            failView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onJson(String msg) {
        }

        @Override
        public void onFinish() {
            dismissDialog();
        }
    }
}

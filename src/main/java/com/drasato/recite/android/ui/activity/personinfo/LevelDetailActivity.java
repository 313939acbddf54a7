/*
 * Shows the user's level, experience progress and two tables, one listing help events and one
 * listing group levels. onCreate shows a loading dialog and then starts two independent requests
 * through LevelEventManager. LevelHelpCallback fills both tables, and UserLevelCallback fills the
 * level and experience views. Each callback's onFinish sets its own flag, and the dialog is
 * dismissed only once both flags are true. Each table's list begins with a header row of view type
 * 0, followed by data rows of view type 1 that carry the same header array.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import com.drasato.recite.model.DialogType;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasato.recite.util.Logger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.adapter.LevelAdapter;
import com.drasato.recite.adapter.HelpEventAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.LevelEventManager;
import com.drasato.recite.models.model.GroupLevelModel;
import com.drasato.recite.models.model.HelpEvents;
import com.drasato.recite.models.model.LevelHelpModel;
import com.drasato.recite.models.model.UserLevelModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LevelDetailActivity extends BaseActivity {

    View pointProgress;
    View pointHighest;
    TextView expText;
    TextView startPointText;
    TextView endPointText;
    TextView levelTitleText;
    TextView levelText;
    TextView currentExpText;
    TextView totalExpText;
    ListView obtainListView;
    ListView rankListView;
    ScrollView scrollView;
    HelpEventAdapter obtainAdapter;
    LevelAdapter rankAdapter;
    ProgressBar expProgressBar;
    /**
     * Backing lists for the two adapters. Both are cleared and rebuilt on each successful help
     * response.
     */
    List<HelpEvents> helpEvents = new ArrayList<>();
    List<GroupLevelModel> groupLevels = new ArrayList<>();

    private Dialog loadingDialog;
    /**
     * eventsLoaded is set by LevelHelpCallback and levelLoaded by UserLevelCallback, each from its
     * onFinish.
     */
    private boolean eventsLoaded = false;
    private boolean levelLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        initViews();
        loadLevelDetail();
        loadHelpInfo();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.layout_sv);
        pointProgress = findViewById(R.id.point_progress);
        pointHighest = findViewById(R.id.point_highest);
        expText = (TextView) findViewById(R.id.exp);
        startPointText = (TextView) findViewById(R.id.startPoint);
        endPointText = (TextView) findViewById(R.id.endPoint);
        levelTitleText = (TextView) findViewById(R.id.lvtitle);
        levelText = (TextView) findViewById(R.id.level);
        currentExpText = (TextView) findViewById(R.id.currentexp);
        totalExpText = (TextView) findViewById(R.id.totalexp);
        obtainListView = (ListView) findViewById(R.id.obtainlv);
        rankListView = (ListView) findViewById(R.id.ranklevel);

        obtainAdapter = new HelpEventAdapter(this);
        rankAdapter = new LevelAdapter(this);
        rankListView.setAdapter(rankAdapter);
        obtainListView.setAdapter(obtainAdapter);
        expProgressBar = (ProgressBar) findViewById(R.id.expprv);

        // Keeps the screen at the top while the lists have not yet been measured.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        DialogEntity builder = new DialogEntity();
        builder.setDialogType(DialogType.RoundProgressDialog);
        builder.setMessage(getString(R.string.data_loading));
        // Created and shown before either request starts. It is closed by dismissLoadingIfReady
        // or, failing that, in onDestroy.
        loadingDialog = DialogFactory.getInstance().createDialog(builder, LevelDetailActivity.this);
        if (!(loadingDialog instanceof Dialog)) {
            loadingDialog.show();
        } else {
            VdsAgent.showDialog(loadingDialog);
        }
    }

    private void loadLevelDetail() {
        try {
            LevelEventManager.getInstance().getLevelHelp(new LevelHelpCallback());
        } catch (Exception e) {
            Logger.debug("=============" + e.getLocalizedMessage());
        }
    }

    /**
     * Needs both requests to have reached onFinish. If a request is never issued because its call
     * threw and was caught, the dialog stays up until onDestroy. The isFinishing check avoids
     * dismissing while the activity is closing.
     */
    private void dismissLoadingIfReady() {
        if (eventsLoaded && levelLoaded) {
            if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here avoids leaking the dialog's window when the activity closes with a
        // request still pending.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private class LevelHelpCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onJson(String error) {
        }

        @Override
        public void onFinish() {
            eventsLoaded = true;
            dismissLoadingIfReady();
        }

        @Override
        public void onError(Exception e) {
            com.drasato.recite.dbsync.UiHelper.show(R.string.get_info_fail);
        }

        @Override
        public void onListSuccess(List<Serializable> results) {
        }

        @Override
        public void onSuccess(Serializable result) {
            LevelHelpModel levelHelpModel = (LevelHelpModel) result;
            String[] eventHeaders = levelHelpModel.getEventHeader();
            String[] groupHeader = levelHelpModel.getGroupHeader();
            List<HelpEvents> helpEventses = levelHelpModel.getHelpEventses();
            List<GroupLevelModel> resultGroupLevels = levelHelpModel.getGroupLevelModels();
            // Rebuilds the list with a header row first. For example, three help events produce
            // four items, a view-type-0 header and three view-type-1 rows, all sharing
            // eventHeaders.
            helpEvents.clear();
            HelpEvents headerEvent = new HelpEvents();
            headerEvent.setViewType(0);
            headerEvent.setEventHeader(eventHeaders);
            helpEvents.add(headerEvent);
            Logger.debug("---" + helpEventses.size());
            for (HelpEvents model : helpEventses) {
                model.setEventHeader(eventHeaders);
                model.setViewType(1);
                helpEvents.add(model);
            }

            // Built the same way as the events list, with the groupHeader array copied onto each
            // level row.
            groupLevels.clear();
            GroupLevelModel headerModel = new GroupLevelModel();
            headerModel.setViewType(0);
            headerModel.setGroupHeader(groupHeader);
            groupLevels.add(headerModel);
            for (GroupLevelModel model : resultGroupLevels) {
                model.setGroupHeader(groupHeader);
                model.setViewType(1);
                groupLevels.add(model);
            }
            Logger.debug("====gs====" + groupLevels.size());

            obtainAdapter.setItems(helpEvents);


            rankAdapter.setItems(groupLevels);

            // Sizes each ListView to fit all its rows, since both sit inside the ScrollView.
            // Scrolling back to the top afterwards undoes any jump the height change caused.
            com.common.android.util.ListViewUtil.fitHeightToItems(obtainListView);

            com.common.android.util.ListViewUtil.fitHeightToItems(rankListView);

            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    void loadHelpInfo() {
        try {
            LevelEventManager.getInstance().getUserLevel(new UserLevelCallback());
        } catch (Exception e) {
            Logger.debug("=============" + e.getLocalizedMessage());
        }
    }

    private class UserLevelCallback implements RequestCallback {


        @Override
        public void onStart2() {
        }

        @Override
        public void onJson(String error) {
        }

        @Override
        public void onFinish() {
            levelLoaded = true;
            dismissLoadingIfReady();
        }

        @Override
        public void onError(Exception e) {
            com.drasato.recite.dbsync.UiHelper.show(R.string.get_info_fail);
        }

        @Override
        public void onListSuccess(List<Serializable> results) {
        }

        @Override
        public void onSuccess(Serializable result) {
            UserLevelModel levelHelpModel = (UserLevelModel) result;
            // With no next level, or a next level numbered 0, the remaining experience is shown
            // only while exp is below the threshold. Otherwise the progress marker is replaced by
            // the highest-level marker. For example, threshold 500 and exp 320 show 181.
            if (levelHelpModel.getNextLevel() == null || levelHelpModel.getNextLevel().getLevel() == 0) {
                if (levelHelpModel.getCurrentLevel().getExpThreshold() - levelHelpModel.getExp() > 0) {
                    expText.setText(String.valueOf(levelHelpModel.getCurrentLevel().getExpThreshold() - levelHelpModel.getExp() + 1));
                } else {
                    pointProgress.setVisibility(View.GONE);
                    pointHighest.setVisibility(View.VISIBLE);
                }
            } else {
                // When a next level exists, the remaining count is always threshold − exp + 1,
                // with no check for going negative.
                expText.setText(String.valueOf(levelHelpModel.getCurrentLevel().getExpThreshold() - levelHelpModel.getExp() + 1));
            }
            startPointText.setText(String.valueOf(levelHelpModel.getCurrentLevel().getExpStart()));
            // The end label and the bar maximum both use threshold + 1. For example, threshold 500
            // gives a maximum of 501, and exp 320 fills the bar to 320 of 501.
            endPointText.setText(String.valueOf(levelHelpModel.getCurrentLevel().getExpThreshold() + 1));
            levelText.setText(String.valueOf(levelHelpModel.getCurrentLevel().getLevel()));
            levelTitleText.setText(levelHelpModel.getCurrentLevel().getGroupName());

            currentExpText.setText(String.valueOf(levelHelpModel.getExp()));

            // The total label shows the bare threshold, which is one less than the end label.
            totalExpText.setText(String.valueOf(levelHelpModel.getCurrentLevel().getExpThreshold()));
            expProgressBar.setMax(levelHelpModel.getCurrentLevel().getExpThreshold() + 1);
            expProgressBar.setProgress(levelHelpModel.getExp());

            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }
}

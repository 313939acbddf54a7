/*
 * Shows a screen where the user picks a study target from categories grouped under expandable
 * headers in a two-column grid. onCreate binds views and reads the intent extras. loadData then
 * shows a reused loading dialog, asks for a sign-up tip only when the session is a guest, and
 * requests the category list. CategoryCallback turns the result into ExpandGroup entries in
 * categoryList, which both the adapter and the item-click listener read, so a header/child
 * position maps straight to a tag whose id and name open the detail screen. Failures swap the list
 * for an error layout whose reload button runs loadData again.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.adapters.TargetChoiceAdapter;
import com.drasato.recite.android.ui.views.widget.ExpandRecyclerView.CustomExpandRecyclerView;
import com.drasato.recite.android.ui.views.widget.ExpandRecyclerView.ExpandAdapter.ExpandGroup;
import com.drasato.recite.android.ui.views.widget.ExpandRecyclerView.ExpandItemClickListener;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.service.VocabularyManager;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.models.model.CategoryModel;
import com.drasato.recite.models.model.CategoryModel.CategoryTagChoice;
import com.drasato.recite.models.vmodel.TipsInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 目标选择页面
 */
public class TargetSelectActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout tipLayout;
    private TextView tipText;

    private TextView registButton;
    private CustomExpandRecyclerView recyclerView;
    private RelativeLayout errorLayout;
    private TextView reloadButton;

    private Dialog loadingDialog;
    private RelativeLayout specialLayout;

    private TargetChoiceAdapter adapter;
    /**
     * Rebuilt on each successful load; the adapter is given this same list, so click positions
     * index it directly.
     */
    private ArrayList<ExpandGroup<CategoryTagChoice, ArrayList<CategoryTagChoice.CategoryTag>>> categoryList;

    MainTitleView titleView;

    /**
     * Category whose group opens expanded, read from the "expandCategoryId" extra with 1 when that
     * extra is absent; if no loaded category has this id, the group at position 0 is expanded.
     */
    private int categoryId;

    private void initViews() {
        specialLayout = (RelativeLayout) findViewById(R.id.rl_xdf_special);
        specialLayout.setOnClickListener(this);
        tipLayout = (LinearLayout) findViewById(R.id.ll_regist_tip);
        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        tipText = (TextView) findViewById(R.id.tv_rigist_tip);
        registButton = (TextView) findViewById(R.id.tv_go_regist);
        registButton.setOnClickListener(this);
        //注册下划线
        registButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        errorLayout = (RelativeLayout)findViewById(R.id.error_target);
        recyclerView = (CustomExpandRecyclerView) findViewById(R.id.custom_expand_recyclerView);
        reloadButton = (TextView) findViewById(R.id.btn_reload);
        Intent intent = getIntent();
        // With no "isBack" extra the back button is shown.
        boolean isShowTitle =  intent.getBooleanExtra("isBack", true);
        categoryId =intent.getIntExtra("expandCategoryId", 1);
        titleView.setShowBack(isShowTitle);
        reloadButton.setOnClickListener(this);
    }

    
    private void loadData() {
        // The dialog is built once and reused, so a reload from the error screen shows the same
        // instance again.
        if (null == loadingDialog) {
            DialogEntity progressDialogBuilder = new DialogEntity();
            progressDialogBuilder.setStyle(DialogType.RoundProgressDialog);
            progressDialogBuilder.setMessage(this.getString(R.string.data_loading));
            loadingDialog = DialogFactory.getInstance().createDialog(progressDialogBuilder, this);

        }
        VdsAgent.showDialog(loadingDialog);
        if (UserSession.getInstance().isGuest()) {
            // A failure while requesting tips is only printed, so the category request below still
            // runs.
            try {
                TipsManager.getInstance().requestTipsInfo(TipsManager.SELECT_TARGET, new TipsCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //注册提示
            tipLayout.setVisibility(View.GONE);
        }
        VocabularyManager.getInstance().requestCategories(new CategoryCallback());
    }

    private void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, and not while the activity is
        // finishing, so a callback landing then does not touch it.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 数据回调
     */
    private class CategoryCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }
        
        @Override
        public void onSuccess(final Serializable result) {
            dismissDialog();
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            // A null result still hides the error layout and shows the list, and leaves the
            // special entry's visibility unchanged.
            if (result == null) {
                return;
            }
            CategoryModel categoryModel = (CategoryModel) result;
            List<CategoryTagChoice>  list = categoryModel.getData();
            // An empty category list is handled like a failure: the list and the special entry are
            // hidden and the error layout with its reload button is shown.
            if (list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                specialLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                int expandPosition=0;
                categoryList = new ArrayList<>();
                Iterator<CategoryModel.CategoryTagChoice> iterator = list.iterator();
                while (iterator.hasNext()) {
                  CategoryTagChoice  item =iterator.next();
                    // indexOf runs on the list after earlier id-11 items have been removed from
                    // it, so it yields the position in categoryList; e.g. ids [3, 11, 5] with
                    // categoryId 5 leave the list as [3, 5] at that point and give expandPosition
                    // 1, the index of group 5.
                    if (item.getCategoryId()==categoryId) {
                        expandPosition =list.indexOf(item);
                    }
                    // Category 11 is removed from the list getData returned and gets no group;
                    // this check comes after the expand match, so the match still sees it.
                    if (item.getCategoryId()==11) {
                        iterator.remove();
                        continue;
                    }
                    ArrayList<CategoryModel.CategoryTagChoice.CategoryTag> categoryTags = new ArrayList<>();
                    // Tags are copied into a fresh ArrayList to fit the group's ArrayList child
                    // type.
                    for (int j = 0; j < item.getCategoryTag().size(); j++) {
                        categoryTags.add(item.getCategoryTag().get(j));
                    }
                    ExpandGroup<CategoryModel.CategoryTagChoice, ArrayList<CategoryModel.CategoryTagChoice.CategoryTag>> group=new ExpandGroup<>(item,categoryTags);
                    categoryList.add(group);
                }
                adapter = new TargetChoiceAdapter(TargetSelectActivity.this,categoryList,expandPosition);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(TargetSelectActivity.this,2);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Zero add and change durations make added and changed items appear without
                // animation.
                recyclerView.getItemAnimator().setAddDuration(0L);
                recyclerView.getItemAnimator().setChangeDuration(0L);
                recyclerView.setOnExpandItemClickListener(new ExpandItemClickListener() {
                    @Override
                    public void onItemClick(View v, int headerPosition, int childPosition) {
                        // Both positions index categoryList, the same list the adapter shows, so
                        // the chosen tag's id and name go to the detail screen.
                        int id = categoryList.get(headerPosition).getChildList().get(childPosition).getId();
                        String name = categoryList.get(headerPosition).getChildList().get(childPosition).getName();
                        ActivityNavigator.openTargetDetail(TargetSelectActivity.this, id, name);
                    }
                });
                recyclerView.setAdapter(adapter);
                // The special entry is shown only once a non-empty category list has loaded.
                specialLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(Exception e) {
            // A failed request hides the list and shows the error layout, whose reload button
            // calls loadData.
            dismissDialog();
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onJson(final String errorMessage) {
        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the value the register click passes; the tip is hidden only when the
        // result is RESULT_OK and the user is no longer a guest.
        if (resultCode == RESULT_OK && requestCode == 1 && !UserSession.getInstance().isGuest()) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 返回上一个页面
     */
    public void onBack(final View view) {
        finish();
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_xdf_special:
                EventTracker.getInstance().onEvent(this, "dictXdfOnly");

                ActivityNavigator.openXDFSpecial(this);
                break;
            case R.id.btn_reload:
                // Reload repeats the whole load, including the loading dialog and, for guests, the
                // tip request.
                loadData();
                break;
            case R.id.tv_go_regist:
                EventTracker.getInstance().onEvent(this, "regGoFromSelDict");
                ActivityNavigator.startBindPhoneWithTypeForResult(this, 1, TipsManager.SELECT_TARGET, 1);
                break;
            default:
                break;
        }
    }

    class TipsCallback implements RequestCallback {

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(final Serializable result) {
            // The tip layout is shown only for a non-empty tip; a null model, null data or empty
            // text all hide it.
            TipsInfoModel tipsInfoModel = (TipsInfoModel) result;

            if (null != tipsInfoModel) {
                if (null != tipsInfoModel.getData() && !TextUtils.isEmpty(tipsInfoModel.getData().getTip())) {
                    tipLayout.setVisibility(View.VISIBLE);
                    String tip = tipsInfoModel.getData().getTip();
                    tipText.setText(tip);
                } else {
                    tipLayout.setVisibility(View.GONE);
                }
            } else {
                tipLayout.setVisibility(View.GONE);
            }


        }

        /**
         * Tip errors change nothing, so the tip layout keeps whatever visibility it already had.
         */
        @Override
        public void onError(final Exception e) {

        }

        @Override
        public void onJson(final String errorMessage) {
        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initViews must run before
        // loadData, which reads tipLayout and categoryId and relies on the views the callbacks
        // change.
        setContentView(R.layout.activity_select_target);
        initViews();
        loadData();
    }

}

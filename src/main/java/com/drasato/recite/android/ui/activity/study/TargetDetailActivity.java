/*
 * Lists the vocabulary books of one study target and lets each row start a download dialog or a
 * purchase. The list is loaded through VocabularyDownloadManager with this activity as the
 * RequestCallback. The activity's own callback methods show the loading dialog, fill the
 * RecyclerView and an optional notice bar or else the error panel, and dismiss the dialog when the
 * request finishes. Purchases report to PayCallback, which opens the payment screen or broadcasts
 * campaign_refresh depending on the order state. selectedPosition links the purchase, the login
 * result and VocabularyCallback, which replaces just that row.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.resource.cache.manager.ResourceCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.views.adapter.VocabularyAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.dbsync.DialogUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：单个学习目标的词库详情界面
 */
public class TargetDetailActivity extends BaseActivity implements View.OnClickListener, VocabularyAdapter.VocabularyItemListener, RequestCallback {
    /**
     * Read from the intent with -1 as the default and passed unchanged to loadVocabulary on create
     * and on reload.
     */
    int targetId;
    private TextView noticeView;
    private MainTitleView titleView;
    private VocabularyAdapter vocabularyAdapter;

    private RecyclerView recyclerView;
    private TextView reloadButton;
    private RelativeLayout errorView;
    /**
     * The list handed to the adapter, null until the first successful onSuccess.
     * VocabularyCallback edits it in place and onActivityResult reads from it.
     */
    private List<VocabularyListModel.DataEntity.VocabularyEntity> vocabularyList;
    private List<UserDeck> userDecks;
    private Dialog loadingDialog;
    /**
     * Set by purchaseItem, then read by onActivityResult and by VocabularyCallback to find the row
     * to act on.
     */
    private int selectedPosition;
    // A targetId of 0 skips the reload; the answer goes to VocabularyCallback.
    private BroadcastReceiver refreshReceiver = new TargetDetailReceiver(this);

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The same action PayCallback broadcasts, so order state changes reach this screen's
        // receiver.
        intentFilter.addAction("campaign_refresh");
        registerReceiver(refreshReceiver, intentFilter);
    }

    private void initViews() {
        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        errorView = (RelativeLayout) findViewById(R.id.error_target);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noticeView = (TextView) findViewById(R.id.target_detail_notice);
        reloadButton = (TextView) findViewById(R.id.btn_reload);
        //设置标题是否显示返回键
        titleView.setShowBack(Boolean.parseBoolean(getIntent().getStringExtra("isBack")));
        reloadButton.setOnClickListener(this);
        titleView.setTitle(getIntent().getStringExtra("name"));
        titleView.setShowBack(true);
        targetId = getIntent().getIntExtra("targetId", -1);
    }

    /**
     * The start hook for the activity's own list requests; the loading dialog is shown through
     * VdsAgent.
     */
    @Override public void onStart2() {
        if (loadingDialog instanceof Dialog) {
            VdsAgent.showDialog(loadingDialog);
        } else {
            loadingDialog.show();
        }
    }

    @Override public void startDownload(VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
        // Each tap builds a new dialog bound to the tapped vocabulary.
        TargetDownloadDialog dialog = new TargetDownloadDialog(this);
        dialog.setVocabularyEntity(vocabulary);
        dialog.show();

        EventTracker.getInstance().trackItemClick(getApplicationContext());
    }

    /**
     * The position is stored before branching so that onActivityResult can repeat this call for
     * the same row. When UserSession reports a login, the bind-phone screen opens with request
     * code 1; otherwise the order request is sent.
     */
    @Override public void purchaseItem(VocabularyListModel.DataEntity.VocabularyEntity vocabulary, int position) {
        // 判断是否登录
        selectedPosition = position;
        //如果未登录，跳转登录界面，登录成功后开始购买流程
        if (UserSession.getInstance().isLoggedIn()) {
            // 打开登录界面
            ActivityNavigator.startBindPhoneWithTypeForResult(this, 1, TipsManager.PURCHASE, 1);
        } else {
            //开始购买流程
            try {
                // A product id of 0 counts as no product: an error toast is shown and no request
                // is made. The id is sent to PayApi as a string.
                if (vocabulary.getProductId() != 0) {
                    PayCallback purchaseCallback = new PayCallback(vocabulary);
                    PayApi.getInstance().requestVocabularyPay(purchaseCallback, vocabulary.getProductId() + "");
                } else {
                    UiHelper.show(getResources().getString(R.string.product_error));
                }
                //跟踪按钮点击事件
                EventTracker.getInstance().trackItemClick(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the tapped entity so the payment screen gets its name and product id along with the
     * order data from the response.
     */
    public class PayCallback implements RequestCallback {
        private final VocabularyListModel.DataEntity.VocabularyEntity entity;

        public PayCallback(VocabularyListModel.DataEntity.VocabularyEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable model) {
            PayModel payModel = (PayModel) model;
            // Code 0 is handled by order state, code 1 shows the server message, and any other
            // code is ignored.
            if (payModel.getCode() == 0) {
                // The order state arrives as a string; a non-numeric value makes Integer.parseInt
                // throw NumberFormatException.
                int state = Integer.parseInt(payModel.getData().getOrderState());
                switch (state) {
                    // States 0 and 6 open LeciPayActivity. States 1 to 5 broadcast
                    // campaign_refresh, and 2, 3 and 5 also clear PayActivityManager. Any other
                    // state does nothing.
                    case 0:
                    case 6:
                        // 拉起支付界面
                        Intent intent = new Intent(TargetDetailActivity.this, LeciPayActivity.class);
                        intent.putExtra("orderId", payModel.getData().getOrderID());
                        intent.putExtra("productName", entity.getName());
                        intent.putExtra("productId", entity.getProductId());
                        intent.putExtra("remainingTime", payModel.getData().getRemainingTime());
                        intent.putExtra("type", "2");
                        intent.putExtra("price", payModel.getData().getPrice() + "");
                        startActivity(intent);
                        break;

                    case 1:
                        sendBroadcast(new Intent("campaign_refresh"));
                        break;
                    case 2:
                        //发送刷新广播
                        sendBroadcast(new Intent("campaign_refresh"));
                        //取消订单
                        PayActivityManager.getInstance().clear();
                        break;
                    case 3:
                        sendBroadcast(new Intent("campaign_refresh"));
                        PayActivityManager.getInstance().clear();
                        break;
                    case 4:
                        sendBroadcast(new Intent("campaign_refresh"));
                        break;
                    case 5:
                        sendBroadcast(new Intent("campaign_refresh"));
                        PayActivityManager.getInstance().clear();
                        break;
                    default:
                        break;
                }
            } else if (payModel.getCode() == 1) {
                UiHelper.show(payModel.getMessage());
            }
        }

        @Override
        public void onListSuccess(List<Serializable> modelList) {

        }

        @Override
        public void onError(Exception error) {
            // A failed order request only shows a network error toast; nothing is retried.
            UiHelper.show(getResources().getString(R.string.net_error));
        }

        @Override
        public void onJson(String msg) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Handles the full list load. A new adapter is built on each success, so a reload replaces the
     * whole list.
     */
    @Override public void onSuccess(Serializable model) {
        VocabularyListModel data = (VocabularyListModel) model;

        if (data.getCode() == 0 && data.getData() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            String tagDes = data.getData().getTagDes();//标签详情

            // Both null and empty descriptions hide the notice bar here.
            if (TextUtils.isEmpty(tagDes)) {
                noticeView.setVisibility(View.GONE);
            } else {
                noticeView.setText(getString(R.string.notice) + tagDes);
                noticeView.setBackgroundColor(ApplicationRecite.getInstance().getResources().getColor(R.color.color_ffe87f));
                noticeView.setTextColor(ApplicationRecite.getInstance().getResources().getColor(R.color.color_232323));
                noticeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //统计点击标签点击量
                        EventTracker.getInstance().trackEvent(getApplicationContext(), "clicktagNotice");
                        // Opens the androidgroupkey URL from the same response that built the
                        // notice.
                        openUrl(data.getData().getAndroidgroupkey());
                    }
                });
                noticeView.setVisibility(View.VISIBLE);
            }
            vocabularyList = data.getData().getDataVocabulary();
            // userDecks is fetched in onCreate before the request starts, so it is set by the time
            // the adapter receives it.
            vocabularyAdapter = new VocabularyAdapter(this, userDecks);
            vocabularyAdapter.setItemListener(this);
            vocabularyAdapter.setData(vocabularyList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(vocabularyAdapter);
        } else {
            // Reached on a non-zero code or a null data block; the list and notice are hidden and
            // the error panel with the reload button is shown.
            recyclerView.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onError(Exception error) {
        recyclerView.setVisibility(View.GONE);
        noticeView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override public void onJson(String msg) {

    }

    @Override public void onListSuccess(List<Serializable> modelList) {

    }

    /**
     * 用浏览器方式打开url
     */
    public boolean openUrl(String url) {
        boolean result = false;

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            Uri uri = Uri.parse(url);
            intent.setData(uri);

            try {
                startActivity(intent);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * On success, swaps the element at selectedPosition for the element at the same index of the
     * freshly loaded list, so both lists need that index. With selectedPosition 2, loaded element
     * 2 replaces element 2. Errors are ignored.
     */
    class VocabularyCallback implements RequestCallback {
        @Override public void onStart2() {

        }

        @Override public void onSuccess(Serializable model) {
            VocabularyListModel vocabularyListModel = (VocabularyListModel) model;
            if (vocabularyListModel.getCode() == 0 && vocabularyListModel.getData() != null) {
                List<VocabularyListModel.DataEntity.VocabularyEntity> loadedList = vocabularyListModel.getData().getDataVocabulary();
                recyclerView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                String tagDes = vocabularyListModel.getData().getTagDes();
                // Only null hides the notice here; an empty description still shows the bar with
                // just the notice prefix.
                if (tagDes == null) {
                    noticeView.setVisibility(View.GONE);
                } else {
                    noticeView.setText(getString(R.string.notice) + tagDes);
                    noticeView.setBackgroundColor(ApplicationRecite.getInstance().getResources().getColor(R.color.color_ffe87f));
                    noticeView.setTextColor(ApplicationRecite.getInstance().getResources().getColor(R.color.color_232323));
                    noticeView.setVisibility(View.VISIBLE);
                }
                // 用新加载的数据替换所选条目
                vocabularyList.remove(selectedPosition);
                vocabularyList.add(selectedPosition, loadedList.get(selectedPosition));
                // Refreshes the existing adapter instead of building a new one, so the other rows
                // stay as they were.
                vocabularyAdapter.notifyDataChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                noticeView.setVisibility(View.GONE);
            }
        }

        @Override public void onListSuccess(List<Serializable> modelList) {

        }

        @Override public void onError(Exception error) {

        }

        @Override public void onJson(String msg) {

        }

        @Override public void onFinish() {

        }
    }

    /**
     * Dismisses the loading dialog once the activity's own list request ends, whether it succeeded
     * or failed.
     */
    @Override public void onFinish() {
        DialogUtils.dismiss(this, loadingDialog);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //登录成功后继续购买流程
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {
            // Request code 1 matches the one passed to ActivityNavigator.startBindPhoneWithTypeForResult in purchaseItem,
            // so only that screen's RESULT_OK re-enters the purchase.
            purchaseItem(vocabularyList.get(selectedPosition), selectedPosition);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.btn_reload:
                // Reloads the same target with this activity as the callback, so a success
                // rebuilds the whole list through onSuccess.
                VocabularyDownloadManager.getInstance().loadVocabulary(targetId, this);
                break;
        }
    }

    /**
     * The loading dialog is created before the first request because onStart2 shows it. userDecks
     * is loaded before the request because onSuccess passes it to the adapter.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_detail);
        DialogEntity builder = new DialogEntity();
        builder.setStyle(DialogType.RoundProgressDialog);
        loadingDialog = DialogFactory.getInstance().createDialog(builder, this);
        initViews();
        userDecks = DeckService.getInstance().getUserDecks();
        VocabularyDownloadManager.getInstance().loadVocabulary(targetId, this);
        registerRefreshReceiver();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the shared ResourceCache whenever this screen is destroyed.
        ResourceCache.getInstance().clear();

        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);
    }

    @Override protected void onStop() {
        super.onStop();
        // Dismisses the loading dialog when the screen stops, so it is not left showing in the
        // background.
        DialogUtils.dismiss(this, loadingDialog);
    }
}

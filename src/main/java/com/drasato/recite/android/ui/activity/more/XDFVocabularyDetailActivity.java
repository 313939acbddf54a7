/*
 * Lists the vocabulary entries passed in the "dataVocabulary" extra and handles the adapter's
 * download and purchase actions. Purchases go through PayApi with a PayCallback, which either
 * opens LeciPayActivity for an order still to be paid or broadcasts "campaign_refresh", the action
 * this activity's own receiver listens for. The receiver is registered from onCreate through
 * initViews and unregistered in onDestroy. selectedPosition carries the chosen item across the
 * bind-phone round trip that onActivityResult completes.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.common.lib.resource.cache.manager.ResourceCache;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.study.TargetDownloadDialog;
import com.drasato.recite.android.ui.views.adapter.VocabularyAdapter;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.manager.TipsManager;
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

public class XDFVocabularyDetailActivity extends BaseActivity implements VocabularyAdapter.VocabularyItemListener {
    private MainTitleView titleView;
    private RecyclerView recyclerView;
    private VocabularyAdapter adapter;
    //传进来的词汇列表数据
    private List<VocabularyListModel.DataEntity.VocabularyEntity> vocabularyList;

    /**
     * The user's decks, read once in onCreate and handed to the adapter.
     */
    private List<UserDeck> userDecks;

    private Bundle extraBundle;

    //传递过来的词汇ID
    int targetId;

    //当前点击购买的下标
    private int selectedPosition;

    //进度框
    private Dialog loadingDialog;

    /**
     * 初始化视图
     */
    private void initViews() {
        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        titleView.setShowBack(Boolean.parseBoolean(getIntent().getStringExtra("isBack")));
        titleView.setTitle(getResources().getString(R.string.ac_more_xdf_special));
        titleView.setShowBack(true);
        extraBundle = new Bundle();
        // Unchecked cast of the extra written by XDFSpecialActivity; a missing extra gives null,
        // which onCreate checks before building the adapter.
        vocabularyList = (List<VocabularyListModel.DataEntity.VocabularyEntity>) getIntent().getSerializableExtra("dataVocabulary");
        registerRefreshReceiver();
    }

    //刷新广播
    private void registerRefreshReceiver(){
        IntentFilter filter = new IntentFilter();
        // Same action string that PayCallback broadcasts for order states 1 to 5.
        filter.addAction("campaign_refresh");
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * OnCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_detail);
        DialogEntity builder = new DialogEntity();
        builder.setStyle(DialogType.RoundProgressDialog);
        // Round-progress loading dialog; onStop dismisses it through DialogUtils.
        loadingDialog = DialogFactory.getInstance().createDialog(builder, this);
        initViews();
        if (vocabularyList != null) {
            // The first entry supplies targetId, so a non-null list must hold at least one entry
            // or get(0) throws.
            targetId = vocabularyList.get(0).getTargetId();
            userDecks = DeckService.getInstance().getDecks();
            adapter = new VocabularyAdapter(this,
                    userDecks);
            adapter.setItemListener(this);
            adapter.setData(vocabularyList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 卸载receiver
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ResourceCache.getInstance().clear();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void startDownload(VocabularyListModel.DataEntity.VocabularyEntity vocabulary) {
        // Each tap opens a new TargetDownloadDialog for the tapped entry, then records a tracking
        // event.
        TargetDownloadDialog dialog = new TargetDownloadDialog(this);
        dialog.setVocabularyEntity(vocabulary);
        dialog.show();
        EventTracker.getInstance().track(getApplicationContext());
    }

    /**
     * 购买按钮监听
     */
    @Override
    public void purchaseItem(VocabularyListModel.DataEntity.VocabularyEntity vocabulary, int position) {
        // Stored because the bind-phone flow returns later through onActivityResult, which replays
        // the purchase for this position.
        selectedPosition = position;
        //若为登录，弹出登录页面
        if (UserSession.getInstance().isLoggedIn()) {
            // Request code 1 is the value onActivityResult matches to resume the purchase.
            ActivityNavigator.startBindPhoneWithTypeForResult(this, 1, TipsManager.PURCHASE, 1);
        } else {
            try {
                // A productId of 0 means there is no product to request; otherwise the id is sent
                // as a decimal string, e.g. 17 becomes "17".
                if (vocabulary.getProductId() != 0) {
                    PayApi.getInstance().requestVocabularyPay(new PayCallback(vocabulary), "" + vocabulary.getProductId());
                } else {
                    UiHelper.show(getResources().getString(R.string.product_error));
                }
                // The tracking call runs whether or not a pay request was sent.
                EventTracker.getInstance().track(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * activity回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Replays purchaseItem with the stored position, so vocabularyList must still hold
            // that index.
            purchaseItem(vocabularyList.get(selectedPosition), selectedPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed on every stop so the loading dialog does not stay up after the screen leaves
        // the foreground.
        DialogUtils.dismissDialog(this, loadingDialog);
    }

    /**
     * 刷新回调
     */
    class RefreshCallback implements RequestCallback {
        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable data) {
            VocabularyListModel result = (VocabularyListModel) data;
            // The top-level code is checked here, unlike the dataCode that XDFSpecialActivity
            // reads.
            if (result.getCode() == 0 && result.getData() != null) {
                List<VocabularyListModel.DataEntity.VocabularyEntity> list = result.getData().getDataVocabulary();
                // The list is emptied and refilled with just the first returned entry, then the
                // adapter is told to redraw.
                vocabularyList.clear();
                vocabularyList.add(list.get(0));
                adapter.notifyDataChanged();
            }
        }

        @Override
        public void onError(Exception e) {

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

    /**
     * 购买回调
     */
    public class PayCallback implements RequestCallback {
        private final VocabularyListModel.DataEntity.VocabularyEntity product;
        public PayCallback (VocabularyListModel.DataEntity.VocabularyEntity product) {
            this.product = product;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable data) {
            PayModel payModel = (PayModel) data;
            int code = payModel.getCode();
            if (code == 0) {
                // orderState arrives as a string; a non-numeric value makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                int orderState = Integer.parseInt(payModel.getData().getOrderState());
                // States 0 and 6 open the payment screen with the order id, product name and id,
                // remaining time, type "2" and the price turned into a string.
                if (orderState == 0 || orderState == 6) {//跳转支付页面
                    Intent intent = new Intent(XDFVocabularyDetailActivity.this, LeciPayActivity.class);
                    intent.putExtra("orderId", payModel.getData().getOrderID());
                    intent.putExtra("productName", product.getName());
                    intent.putExtra("productId", product.getProductId());
                    intent.putExtra("remainingTime", payModel.getData().getRemainingTime());
                    intent.putExtra("type", "2");
                    intent.putExtra("price", payModel.getData().getPrice() + "");
                    startActivity(intent);
                } else if (orderState == 1) {
                    // States 1 and 4 only broadcast the refresh, states 2, 3 and 5 also clear
                    // PayActivityManager, and any other state does nothing.
                    sendBroadcast(new Intent("campaign_refresh"));
                } else if (orderState == 2) {
                    sendBroadcast(new Intent("campaign_refresh"));
                    PayActivityManager.getInstance().clear();
                } else if (orderState == 3) {
                    sendBroadcast(new Intent("campaign_refresh"));
                    PayActivityManager.getInstance().clear();
                } else if (orderState == 4) {
                    sendBroadcast(new Intent("campaign_refresh"));
                } else if (orderState == 5) {
                    sendBroadcast(new Intent("campaign_refresh"));
                    PayActivityManager.getInstance().clear();
                }
            } else if (code == 1) {
                UiHelper.show(payModel.getMessage());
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

    /**
     * Set when the instance is constructed, before onCreate registers it, so it is non-null for
     * both registerReceiver and unregisterReceiver.
     */
    private BroadcastReceiver refreshReceiver = new XdfVocabularyDetailReceiver(this);
}

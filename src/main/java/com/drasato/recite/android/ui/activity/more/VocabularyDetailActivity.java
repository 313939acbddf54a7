/*
 * Loads one word book's details from the server and lets the user download or buy it. onCreate
 * registers a refresh receiver and, for a non-zero id, starts a query. QueryCallback hands the
 * entries to VocabularyStatusSubscriber, which runs on an io thread, and passes its result to
 * VocabularyDetailSubscriber on the main thread. Tapping an item opens the download dialog, while
 * the position action requests a purchase. PayCallback then either opens the payment screen or
 * broadcasts campaign_refresh, which this screen also listens for. The receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.adapter.VocabularyListAdapter;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.study.TargetDownloadDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.service.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * 词库详情 (extra "vocabularyId", from notices): the word book is queried from the server, marked
 * for download or not, and can be downloaded or bought. "campaign_refresh" queries it again.
 */
public class VocabularyDetailActivity extends BaseActivity implements VocabularyListAdapter.OnItemActionListener {
    /**
     * Zero means the intent carried no id. In that case no query runs and the list is never
     * filled.
     */
    int vocabularyId;
    /**
     * Taken once in onCreate and not reloaded in this class.
     */
    List<UserDeck> ownedVocabularies;
    List vocabularyList;
    VocabularyListAdapter adapter;
    ListView recyclerView;

    private MainTitleView titleView;
    private VocabularyDetailReceiver refreshReceiver;
    private TargetDownloadDialog downloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_detail);
        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        titleView.setTitle(getString(R.string.vocabulary_detail_title));
        titleView.setShowBack(true);
        recyclerView = (ListView) findViewById(R.id.recyclerView);
        vocabularyId = getIntent().getIntExtra("vocabularyId", 0);
        // A snapshot of the user's decks at the moment the screen opens.
        ownedVocabularies = DeckService.getInstance().listAllUserDecks();
        refreshReceiver = new VocabularyDetailReceiver(this);
        // Registered before the query starts. It must stay paired with the unregister in
        // onDestroy, or the receiver outlives the screen.
        registerReceiver(refreshReceiver, new IntentFilter("campaign_refresh"));
        if (vocabularyId != 0) {
            // The loading dialog is closed by the onSuccess, onListSuccess and onError branches of
            // QueryCallback.
            showDialog(getString(R.string.data_loading));
            VocabularyDownloadManager.getInstance().queryById(vocabularyId, new QueryCallback());
        }
    }

    /**
     * Whether one of the user's decks is the word book with this id.
     */
    boolean isVocabularyOwned(List<UserDeck> decks, int id) {
        // A null deck list counts as not owned.
        if (decks == null) {
            return false;
        }
        // Linear scan in which the first deck with a matching book id returns true, so duplicate
        // decks change nothing.
        for (UserDeck deck : decks) {
            if (deck.getBookId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity) {
        // A new dialog is built on each tap, and the field keeps only the latest one.
        downloadDialog = new TargetDownloadDialog(this);
        downloadDialog.setVocabularyEntity(vocabularyEntity);
        downloadDialog.show();
    }

    @Override
    public void onItemPositionClick(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity, int position) {
        // A session with only a device passport is sent to bind a phone first, and no purchase is
        // requested.
        if (UserSession.getInstance().hasDevicePassportOnly()) {
            ActivityNavigator.startBindPhoneWithTypeForResult(this, 1, TipsManager.TYPE_3, 1);
            return;
        }
        try {
            // Product id 0 means there is nothing to buy. A non-zero id is sent to the pay API as
            // a string.
            if (vocabularyEntity.getProductId() != 0) {
                PayApi.getInstance().requestVocabularyPay(new PayCallback(vocabularyEntity), vocabularyEntity.getProductId() + "");
            } else {
                UiHelper.show(getResources().getString(R.string.product_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 词库查询回调: marks each entry in the background, then shows the list.
     */
    class QueryCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            // Dismissed before the checks, so the dialog closes even when the answer is unusable.
            dissDialog();
            // The cast assumes the answer is a VocabularyListModel, and any other type throws
            // ClassCastException here.
            VocabularyListModel model = (VocabularyListModel) data;
            if (model == null || model.getData() == null) {
                UiHelper.show(getString(R.string.get_info_fail));
                return;
            }
            // Marking runs on a Schedulers.io thread. The subscriber then receives the result on
            // the Android main thread, where it can touch views.
            Observable.create(new VocabularyStatusSubscriber(VocabularyDetailActivity.this, model.getData().getDataVocabulary()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VocabularyDetailSubscriber(VocabularyDetailActivity.this));
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
            // A list answer only closes the dialog, and nothing is shown.
            dissDialog();
        }

        @Override
        public void onError(Exception e) {
            dissDialog();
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
     * 购买回调: order states 0 and 6 go to payment; the others refresh this screen.
     */
    class PayCallback implements RequestCallback {
        private final VocabularyListModel.DataEntity.VocabularyEntity product;

        PayCallback(VocabularyListModel.DataEntity.VocabularyEntity product) {
            this.product = product;
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            // Code 0 means the order exists, and code 1 carries a server message to show. Any
            // other code does nothing.
            PayModel payModel = (PayModel) data;
            int code = payModel.getCode();
            if (code == 0) {
                // The order state arrives as a string, so parseInt throws on a non-numeric value.
                int orderState = Integer.parseInt(payModel.getData().getOrderState());
                // States 0 and 6 open LeciPayActivity for this order. For example, state 6 lands
                // here, while state 3 falls to the next branch.
                if (orderState == 0 || orderState == 6) {
                    Intent intent = new Intent(VocabularyDetailActivity.this, LeciPayActivity.class);
                    intent.putExtra("orderId", payModel.getData().getOrderID());
                    intent.putExtra("productName", product.getName());
                    intent.putExtra("productId", product.getProductId() + "");
                    intent.putExtra("remainingTime", payModel.getData().getRemainingTime());
                    // Price and productId go out as strings, with type "2". The product name comes
                    // from the tapped entry, and the other values come from the order.
                    intent.putExtra("type", "2");
                    intent.putExtra("price", payModel.getData().getPrice() + "");
                    startActivity(intent);
                } else if (orderState >= 1 && orderState <= 5) {
                    // States 1 to 5 broadcast campaign_refresh, which this screen's own receiver
                    // also gets. States above 6 or below 0 do nothing.
                    sendBroadcast(new Intent("campaign_refresh"));
                    if (orderState == 2 || orderState == 3 || orderState == 5) {
                        // Of these, states 2, 3 and 5 also clear PayActivityManager, while 1 and 4
                        // only refresh.
                        PayActivityManager.getInstance().clear();
                    }
                }
            } else if (code == 1) {
                UiHelper.show(payModel.getMessage());
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
        }

        @Override
        public void onError(Exception e) {
            UiHelper.show(getResources().getString(R.string.net_error));
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onJson(String json) {
        }
    }
}

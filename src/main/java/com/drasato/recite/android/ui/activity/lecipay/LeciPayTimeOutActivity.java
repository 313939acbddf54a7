/*
 * Shows a timed-out order's price and message, taken from intent extras, and offers two choices:
 * go back or pay again. Paying again opens a loading dialog and asks PayApi to repay the order,
 * using the vocabulary request for types 2–4 and the general one otherwise. PayOrderCallback then
 * routes on the returned order state: back to the pay page, to the success page, or closed with a
 * toast or broadcast. The activity registers with PayActivityManager so that finishActivities
 * calls elsewhere close it along with the rest of the pay flow.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.models.payModel.PayModel;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 支付超时页面
 */
public class LeciPayTimeOutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private RelativeLayout againLayout;
    private TextView priceText;
    private TextView messageText;
    private Dialog loadingDialog;
    private String orderId;
    private String price;
    private String payMessage;
    /**
     * Product type from the "type" extra; it picks the repay request and is forwarded when the pay
     * page is reopened.
     */
    private String payType;
    private String productName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_timeout);
        // Registered so that finishActivities, called here or from the success page, also closes
        // this screen.
        PayActivityManager.getInstance().addActivity(this);
        orderId = getIntent().getStringExtra("orderId");
        price = getIntent().getStringExtra("price");
        payMessage = getIntent().getStringExtra("payMessage");
        payType = getIntent().getStringExtra("type");
        productName = getIntent().getStringExtra("productName");
        backLayout = (RelativeLayout) findViewById(R.id.mPayTimeOutbackRl);
        againLayout = (RelativeLayout) findViewById(R.id.mPayTimeOutAgainRl);
        priceText = (TextView) findViewById(R.id.mPayTimeOutPriceTv);
        messageText = (TextView) findViewById(R.id.mPayTimeOutMessage);
        backLayout.setOnClickListener(this);
        againLayout.setOnClickListener(this);
        // The price uses a font loaded from assets and is prefixed with a yen sign, so a price
        // extra of "12.5" shows as ¥12.5.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Arial.ttf");
        priceText.setTypeface(typeface);
        priceText.setText("¥"+price);
        messageText.setText(payMessage);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.mPayTimeOutbackRl:
                // Going back tells campaign listeners to refresh and closes without contacting the
                // server.
                sendBroadcast(new Intent("campaign_refresh"));
                finish();
                break;
            case R.id.mPayTimeOutAgainRl:
                try {
                    showLoading();
                    //商品类型，1：活动；2：词库；3：课程；4：直播课
                    if ("2".equals(payType) || "3".equals(payType) || "4".equals(payType)) {
                        PayApi.getInstance().requestRepayForVocabulary(new PayOrderCallback(), orderId);
                    } else {
                        PayApi.getInstance().requestRepay(new PayOrderCallback(), orderId);
                    }
                } catch (Exception e) {
                    // A request that throws before any callback would otherwise leave the loading
                    // dialog showing, so it is dismissed here.
                    e.printStackTrace();
                    dismissLoading();
                }
                break;
        }
    }

    private class PayOrderCallback implements RequestCallback {
        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable result) {
            // Dismisses loading before handling the result. Code 0 carries an order state, code 1
            // shows the server's message, and any other code does nothing.
            dismissLoading();
            PayModel payModel = (PayModel) result;
            int code = payModel.getCode();
            if (code == 0) {
                int state = Integer.parseInt(payModel.getData().getOrderState());
                //订单待支付，重新进入支付页
                if (state == 0 || state == 6) {
                    PayActivityManager.getInstance().finishActivities();
                    Intent intent = new Intent(LeciPayTimeOutActivity.this, LeciPayActivity.class);
                    intent.putExtra("orderId", payModel.getData().getOrderID());
                    intent.putExtra("remainingTime", payModel.getData().getRemainingTime());
                    intent.putExtra("price", "" + payModel.getData().getPrice());
                    intent.putExtra("type", payType);
                    if ("2".equals(payType) && productName != null) {
                        intent.putExtra("productName", productName);
                    }
                    startActivity(intent);
                    finish();
                } else if (state == 1) { //订单不存在
                    if ("2".equals(payType) || "3".equals(payType)) { //词库、课程商品
                        UiHelper.show(getResources().getString(R.string.historical_order_is_lost_please_re_purchase));
                    } else {
                        sendBroadcast(new Intent("campaign_refresh"));
                    }
                    finish();
                } else if (state == 2) { //商品已下架
                    if ("2".equals(payType) || "3".equals(payType)) { //词库、课程商品
                        UiHelper.show(getResources().getString(R.string.the_goods_have_been_off_the_shelf_can_not_buy));
                        sendBroadcast(new Intent("video_pay_success"));
                    } else {
                        sendBroadcast(new Intent("campaign_refresh"));
                        PayActivityManager.getInstance().finishActivities();
                    }
                    finish();
                } else if (state == 3) { //商品已售罄
                    if ("2".equals(payType) || "3".equals(payType)) { //词库、课程商品
                        UiHelper.show(getString(R.string.the_goods_have_been_sold_out));
                    } else {
                        sendBroadcast(new Intent("campaign_refresh"));
                        PayActivityManager.getInstance().finishActivities();
                    }
                    finish();
                } else if (state == 4) { //已支付
                    // The success page reads the order from PayPrefs, so no extras are passed
                    // here.
                    Intent intent = new Intent(LeciPayTimeOutActivity.this, LeciPaySuccessActivity.class);
                    startActivity(intent);
                    PayActivityManager.getInstance().finishActivities();
                    finish();
                } else if (state == 5) {
                    if ("2".equals(payType) || "3".equals(payType)) { //词库、课程商品
                        sendBroadcast(new Intent("campaign_refresh"));
                        PayActivityManager.getInstance().finishActivities();
                    }
                    finish();
                }
            } else if (code == 1) {
                UiHelper.show(payModel.getMessage());
            }
        }

        @Override
        public void onJson(String statusCode) {

        }

        @Override
        public void onListSuccess(List<Serializable> result) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {
            // On failure only the loading dialog is dismissed, so the user can tap pay again.
            dismissLoading();
        }
    }

    /**
     * Creates the progress dialog once and reuses it on repeated attempts.
     */
    private void showLoading() {
        if (null == loadingDialog) {
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setMessage(getString(R.string.data_loading));
            loadingDialog = DialogFactory.getInstance().createDialog(builder, this);
        }
        Dialog dialog = loadingDialog;
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Skips hidden dialogs and does nothing while the activity is finishing.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }


}

package com.drasato.recite.android.ui.activity.lecipay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.DiscountListModel;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.service.UserAddressApi;
import com.drasato.recite.service.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pays an order for a video course or a campaign book set (from BookPayCallback and
 * OrderCreateCallback): extras orderId, remainingTime, price, type, productName, ori_price. Shows the
 * shipping address, the user's coupons and a countdown; pays through Alipay (the stand-in answers
 * unpaid). Leaving asks first and cancels the order.
 */
public class LeciVideoPayActivity extends BaseActivity {
    MainTitleView titleView;
    TextView countDownText;
    View addressLayout;
    TextView receiverNameView;
    TextView receiverPhoneView;
    TextView receiverAddressView;
    TextView discountNameText;
    View discountPanel;
    private TextView priceText;
    private TextView oriPriceText;
    Dialog dialog;

    String orderId;
    String price;
    String productId;
    String productType;
    String productName;
    String courseType;
    String channel;
    String source;
    /** "1": the price is already discounted and no coupon may be chosen. */
    String discounted;
    int discountId = -1;
    List<DiscountListModel.DiscountInfo> discountList = new ArrayList<>();
    boolean countDownFinished;
    boolean paying;
    private LeciVideoPayCountDownTimer countDownTimer;
    private final LeciVideoPayResultHandler payHandler = new LeciVideoPayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leci_video_pay);
        PayActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        price = intent.getStringExtra("price");
        productName = intent.getStringExtra("productName");
        productType = intent.getStringExtra("type");
        productId = intent.getStringExtra("productId");
        String oriPrice = intent.getStringExtra("ori_price");

        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        titleView.setTitle(getString(R.string.stringPay));
        titleView.setBackListener(new LeciVideoTitleBackListener(this));
        countDownText = (TextView) findViewById(R.id.tv_video_pay_countdown);
        addressLayout = findViewById(R.id.ll_video_pay_address);
        receiverNameView = (TextView) findViewById(R.id.tv_video_pay_receiver);
        receiverPhoneView = (TextView) findViewById(R.id.tv_video_pay_phone);
        receiverAddressView = (TextView) findViewById(R.id.tv_video_pay_address);
        discountNameText = (TextView) findViewById(R.id.tv_video_pay_discount);
        discountPanel = findViewById(R.id.lv_video_pay_discount);
        priceText = (TextView) findViewById(R.id.tv_video_pay_price);
        oriPriceText = (TextView) findViewById(R.id.tv_video_pay_ori_price);
        ((TextView) findViewById(R.id.tv_video_pay_product)).setText(productName);
        discounted = !TextUtils.isEmpty(oriPrice) && !oriPrice.equals("¥" + price) ? "1" : "0";
        updatePrice(TextUtils.isEmpty(oriPrice) ? price : oriPrice.replace("¥", ""), price);

        discountNameText.setOnClickListener(new LeciVideoDiscountToggleListener(this));
        ((ListView) discountPanel).setOnItemClickListener(new LeciVideoDiscountItemClickListener(this));
        ((Button) findViewById(R.id.btn_video_pay)).setOnClickListener(new LeciVideoPayRefreshListener(this));
        addressLayout.setOnClickListener(new LeciVideoShippingAddressClickListener(new LeciVideoAddressFetchCallback(this)));

        long seconds = 0;
        try {
            seconds = Long.parseLong(intent.getStringExtra("remainingTime"));
        } catch (Exception e) {
            seconds = 0;
        }
        countDownTimer = new LeciVideoPayCountDownTimer(this, seconds * 1000, 1000);
        countDownTimer.start();
        fetchAddress();
        try {
            PayApi.getInstance().requestDiscountList(new DiscountCallback(), "", orderId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchAddress() {
        try {
            UserAddressApi.getInstance().fetchUserAddress(new LeciVideoAddressFetchCallback(this), "" + UserSession.getInstance().getUid2());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {
            fetchAddress();
        }
    }

    /** Shows the price to pay, and the original one beside it when they differ. */
    void updatePrice(String originalPrice, String nowPrice) {
        priceText.setText("¥" + nowPrice);
        if (!TextUtils.isEmpty(originalPrice) && !TextUtils.equals(originalPrice, nowPrice)) {
            oriPriceText.setVisibility(View.VISIBLE);
            oriPriceText.setText("¥" + originalPrice);
        } else {
            oriPriceText.setVisibility(View.GONE);
        }
    }

    void showLoading() {
        showDialog(getString(R.string.stringPay));
    }

    /** Places the Alipay pre-order; the pay result comes back to LeciVideoPayResultHandler. */
    void pay() {
        if (paying || countDownFinished) {
            return;
        }
        paying = PayApi.getInstance().payByAlipay(this, orderId, price, discountId, payHandler, new PayFailed());
    }

    /** The pre-order brought no pay string: another tap may try again. */
    private class PayFailed implements Runnable {
        @Override
        public void run() {
            paying = false;
        }
    }

    /** Asks before leaving: leaving cancels the order. */
    void finishPage() {
        ConfirmDialog confirm = ConfirmDialog.createDialog(this, true);
        confirm.setTitleText(getString(R.string.pay_cancel_confirm));
        confirm.setSubmitText(getString(R.string.pay_give_up));
        confirm.setCancelText(getString(R.string.pay_continue));
        confirm.setSubmitListener(new LeciVideoPayConfirmListener(this));
        confirm.setCancelListener(new LeciVideoDialogDismissListener(this));
        dialog = confirm;
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        new LeciVideoTitleBackListener(this).onBackClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    class CancelOrderCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            dissDialog();
        }

        @Override
        public void onListSuccess(List<Serializable> datalist) {
        }

        @Override
        public void onError(Exception error) {
            dissDialog();
        }

        @Override
        public void onJson(String json) {
        }

        @Override
        public void onFinish() {
        }
    }

    private class DiscountCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
            discountList = PayApi.discountsOf(data);
            List<String> names = new ArrayList<>();
            for (DiscountListModel.DiscountInfo info : discountList) {
                names.add(info.getDiscountName());
            }
            ((ListView) discountPanel).setAdapter(new ArrayAdapter<>(LeciVideoPayActivity.this, android.R.layout.simple_list_item_1, names));
        }

        @Override
        public void onListSuccess(List<Serializable> datalist) {
        }

        @Override
        public void onError(Exception error) {
        }

        @Override
        public void onJson(String json) {
        }

        @Override
        public void onFinish() {
        }
    }
}

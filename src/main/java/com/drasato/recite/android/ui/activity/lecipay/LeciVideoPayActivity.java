/*
 * The course and book-set pay screen, built on OrderPayActivity. onCreate reads the order from the
 * Intent, binds the views, decides whether the price is already discounted and shows it. It then
 * starts the pay countdown, fetches the shipping address and asks for coupons. Listeners created
 * here call back into pay, finishPage and the address fetch, and every pay answer goes to the one
 * payHandler. The address is fetched again when a result with request code 10002 comes back.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.models.vmodel.DiscountListModel;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.service.UserAddressApi;
import com.drasato.recite.service.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays an order for a video course or a campaign book set (from BookPayCallback and
 * OrderCreateCallback): extras orderId, remainingTime, price, type, productName, ori_price. Shows the
 * shipping address, the user's coupons and a countdown; pays through Alipay (the stand-in answers
 * unpaid). Leaving asks first and cancels the order.
 */
public class LeciVideoPayActivity extends OrderPayActivity {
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

    String courseType;
    String channel;
    String source;
    /**
     * -1 means no coupon is chosen; pay passes it on as is.
     */
    int discountId = -1;
    /**
     * One handler for the life of the screen, so every pay attempt reports to the same place.
     */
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
        // Read as a String extra here, whereas the word-book screen reads an int.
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
        // discounted is "1" when ori_price is given and differs from the price with a ¥ prefix:
        // price "99" with ori_price "¥129" gives "1", while "¥99" or no ori_price gives "0".
        discounted = !TextUtils.isEmpty(oriPrice) && !oriPrice.equals("¥" + price) ? "1" : "0";
        // The ¥ is stripped from the original price because updatePrice adds its own. Without
        // ori_price both arguments are the price, so only one figure shows.
        updatePrice(TextUtils.isEmpty(oriPrice) ? price : oriPrice.replace("¥", ""), price);

        discountNameText.setOnClickListener(new LeciVideoDiscountToggleListener(this));
        ((ListView) discountPanel).setOnItemClickListener(new LeciVideoDiscountItemClickListener(this));
        ((Button) findViewById(R.id.btn_video_pay)).setOnClickListener(new LeciVideoPayRefreshListener(this));
        addressLayout.setOnClickListener(new LeciVideoShippingAddressClickListener(new LeciVideoAddressFetchCallback(this)));

        // Counts down from remainingTime, converted to ms, ticking once a second; without a
        // readable extra, timeLeft gives 0.
        countDownTimer = new LeciVideoPayCountDownTimer(this, timeLeft(), 1000).start();
        fetchAddress();
        // Coupons are requested with empty book and product ids, while the word-book screen passes
        // its product id for both.
        requestDiscounts("", "");
    }

    private void fetchAddress() {
        // If the request cannot be started, the exception is printed and the address views stay as
        // the layout left them.
        try {
            UserAddressApi.getInstance().fetchUserAddress(new LeciVideoAddressFetchCallback(this), "" + UserSession.getInstance().getUid2());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10002 triggers a new address fetch; other results are ignored here.
        if (requestCode == 10002) {
            fetchAddress();
        }
    }

    /** Shows the price to pay, and the original one beside it when they differ. */
    void updatePrice(String originalPrice, String nowPrice) {
        priceText.setText("¥" + nowPrice);
        // The original price shows only when it is given and differs as text: "129" against "99"
        // shows both, while "99" against "99" hides it. "99.0" against "99" would also count as
        // different.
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
        // No new pre-order starts while one is running or after the countdown has ended. paying
        // goes back to false only through OrderPayActivity's failure callback.
        if (paying || countDownFinished) {
            return;
        }
        payByAlipay(discountId, payHandler);
    }

    /** Asks before leaving: leaving cancels the order. */
    void finishPage() {
        confirmLeave(new LeciVideoPayConfirmListener(this), new LeciVideoDialogDismissListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same listener as the title's back button, so both routes ask
        // before leaving.
        new LeciVideoTitleBackListener(this).onBackClick();
    }

    @Override
    void showDiscounts() {
        // The names keep discountList's order, so a row's position is also its coupon's index.
        List<String> names = new ArrayList<>();
        for (DiscountListModel.DiscountInfo info : discountList) {
            names.add(info.getDiscountName());
        }
        ((ListView) discountPanel).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}

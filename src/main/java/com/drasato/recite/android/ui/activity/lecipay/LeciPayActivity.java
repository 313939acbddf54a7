/*
 * Runs the checkout screen for one pending order: it reads the order id, price, product, type and
 * remaining time from the launching intent, loads the discount options and lets the user pay
 * through WeChat or Alipay. Picking a discount recomputes payPrice and selectedDiscountId, and
 * both are used when a payment row is tapped and the order request is sent. Server replies come
 * back through the inner RequestCallback classes, which save the last order details in PayPrefs
 * and then call the payment SDK; Alipay's result returns through payHandler. A countdown, started
 * only when a remaining time was passed in, opens the timeout screen when it runs out. Back
 * presses ask for confirmation before the order is cancelled.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.adapter.DiscountAdapter;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DiscountDialog;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.pay.AlipayPayResult;
import com.drasato.recite.pay.WechatManager;
import com.drasato.recite.game.util.NetworkUtils;
import com.drasato.recite.models.payModel.DiscountModel;
import com.drasato.recite.models.payModel.ProOrderModel;
import com.drasato.recite.models.vmodel.DiscountListModel;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, but only the WeChat and Alipay rows are registered to
 * it, so onClick handles just those two ids.
 */
public class LeciPayActivity extends BaseActivity implements View.OnClickListener {
    String productId;
    private Dialog progressDialog;
    private CountDownTimer countDownTimer;
    ConfirmDialog confirmDialog;
    private MainTitleView mainTitleView;
    DiscountAdapter discountAdapter;
    private GridView discountGridView;
    private RelativeLayout wechatLayout;
    private RelativeLayout alipayLayout;
    private TextView warningTextView;
    private TextView productNameTextView;
    private TextView payPriceTextView;
    private DiscountDialog discountDialog;
    /**
     * Seconds left to pay, as the text passed in the intent; null means no countdown is shown.
     */
    private String remainingTime;
    /**
     * Price from the intent. It is never reassigned after onCreate, so every discount is computed
     * from this base and discounts do not stack.
     */
    String originalPrice;
    /**
     * Amount currently shown as the price to pay. It starts equal to originalPrice, is overwritten
     * by discount selection or a verified code, and is stored in PayPrefs and passed to the
     * timeout screen.
     */
    String payPrice;
    /**
     * Checked when the countdown ends: the timeout screen opens only while this is false.
     * payHandler sets it back to false after a failed or cancelled Alipay attempt.
     */
    boolean payInProgress = false;
    String productName;
    private String userId;
    String orderId;
    /**
     * Purchase category "1" to "4"; it selects the analytics event names and the countdown text
     * format.
     */
    String type;
    /**
     * Backing list for the discount grid. DiscountListCallback replaces the reference with the
     * server list, so the adapter is handed the new list again there.
     */
    List<DiscountListModel.DiscountInfo> discountList = new ArrayList<>();
    private TextView originalPriceTextView;
    private TextView cutPriceTextView;
    private View originalPriceLayout;
    private View discountListLayout;
    /**
     * Set once the countdown finishes. An Alipay failure that arrives after this jumps straight to
     * the timeout screen instead of letting the user retry.
     */
    boolean timedOut = false;
    /**
     * Server id of the chosen discount, sent with the order request; -1 means none, and also
     * covers the manual discount code entry.
     */
    private int selectedDiscountId = -1;

    /**
     * Must run before initPriceAndDiscounts and setListeners, which both use the views and the
     * adapter bound here.
     */
    private void initViews() {
        mainTitleView = (MainTitleView) findViewById(R.id.mainTitle);
        discountListLayout = findViewById(R.id.layout_discount_list);
        discountGridView = (GridView) findViewById(R.id.gv_discount_list);
        // The adapter starts on the empty list; the real entries arrive later through
        // setDiscounts.
        discountAdapter = new DiscountAdapter(discountList);
        discountGridView.setAdapter(discountAdapter);
        warningTextView = (TextView) findViewById(R.id.mLeciPayWarningTv);
        productNameTextView = (TextView) findViewById(R.id.mLeciPayProductNameTv);
        payPriceTextView = (TextView) findViewById(R.id.mPayTimeOutPriceTv);
        wechatLayout = (RelativeLayout) findViewById(R.id.mLeciPayWechatRl);
        alipayLayout = (RelativeLayout) findViewById(R.id.mLeciPayAlipayRl);
        originalPriceTextView = (TextView) findViewById(R.id.original_price);
        cutPriceTextView = (TextView) findViewById(R.id.cut_price);
        // Strikes through the original price so that it reads as the old price next to the
        // discounted one.
        originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceLayout = findViewById(R.id.layout_original_price);
    }

    private void logEvent(String event) {
        EventTracker.getInstance().trackEvent(getApplicationContext(), event);
    }

    /**
     * Shows the full price straight away, then asks the server for the discounts for this user,
     * order and product. The loading dialog stays up until DiscountListCallback.onFinish dismisses
     * it.
     */
    private void initPriceAndDiscounts() {
        Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "font/Arial.ttf");
        payPriceTextView.setTypeface(typeFace);
        payPriceTextView.setText("¥" + originalPrice);
        try {
            showLoading();
            PayApi.getInstance().requestDiscountList(new DiscountListCallback(), userId, orderId, productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        // Selecting a grid cell marks it in the adapter and then recomputes the price. The last
        // cell, named other_discount, is the manual-code entry and is recognised by its display
        // name, not by an id.
        discountGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (discountList != null) {
                    discountAdapter.setSelectedPosition(position);
                    discountAdapter.notifyDataSetChanged();
                    DiscountListModel.DiscountInfo info = discountList.get(position);
                    // The code entry never carries a server discount id, so selectedDiscountId is
                    // reset to -1 even when a verified code price is shown.
                    if (getResources().getString(R.string.other_discount).equals(info.getDiscountName())) {
                        selectedDiscountId = -1;
                        // A nonzero type means DiscountCheckCallback already stored a verified
                        // code price in this entry, so reselecting it restores that price without
                        // reopening the dialog.
                        if (info.getType() != 0) {
                            String priceString = String.valueOf(info.getDisCount());
                            updatePriceDisplay(originalPrice, priceString);
                        } else {
                            // No code verified yet: hide the struck-through price, go back to full
                            // price and ask for a code.
                            originalPriceLayout.setVisibility(View.INVISIBLE);
                            payPrice = originalPrice;
                            payPriceTextView.setText("¥" + originalPrice);
                            showDiscountCodeDialog();
                        }
                    } else {
                        if (info != null) {
                            selectedDiscountId = info.getId();
                            // 优惠类型，1=折扣，2=固定金额
                            if (info.getType() == 1) {
                                // Percentage discount: for originalPrice "100" and discPro 0.8
                                // this gives 80.0, formatted as "80.00".
                                Double disCountPro = Float.valueOf(originalPrice) * info.getDiscPro();
                                String priceString = new DecimalFormat("0.00").format(disCountPro);
                                updatePriceDisplay(originalPrice, priceString);
                            } else if (info.getType() == 2) {
                                // Fixed-amount discount: for originalPrice "100" and discAom "15"
                                // this gives 85.0, shown as "85.00". A negative result is clamped
                                // to zero later in updatePriceDisplay.
                                Float disCountAom = Float.valueOf(originalPrice) - Float.valueOf(info.getDiscAom());
                                String priceString = new DecimalFormat("0.00").format(disCountAom);
                                updatePriceDisplay(originalPrice, priceString);
                            }
                        }
                    }
                }
            }
        });
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        // The title bar back button behaves the same as the hardware back key in onKeyDown: it
        // closes an open confirm dialog, otherwise it asks before cancelling.
        mainTitleView.setBackListener(new MainTitleView.OnBackListener() {
            @Override
            public void onBackClick() {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                } else {
                    showCancelConfirm();
                }
            }
        });
    }

    /**
     * Logs the WeChat click under an event name chosen by type; any other type logs nothing.
     */
    private void trackWechatPay() {
        if ("1".equals(type)) {
            logEvent("activitypayWeixin");
        } else if ("2".equals(type)) {
            logEvent("wordbankpayWeixin");
        } else if ("3".equals(type)) {
            logEvent("coursepayWeixin");
        } else if ("4".equals(type)) {
            logEvent("LivecoursepayWeixin");
        }
    }

    private void trackAlipayPay() {
        if ("1".equals(type)) {
            logEvent("activitypayAlipay");
        } else if ("2".equals(type)) {
            logEvent("wordbankpayAlipay");
        } else if ("3".equals(type)) {
            logEvent("coursepayAlipay");
        } else if ("4".equals(type)) {
            logEvent("LivecoursepayAlipay");
        }
    }

    /**
     * Builds a new confirm dialog on each call. Its cancel button keeps the user on the page; its
     * submit button logs the cancel, asks the server to cancel the order, broadcasts
     * campaign_refresh and closes the screen.
     */
    private void showCancelConfirm() {
        confirmDialog = ConfirmDialog.createDialog(this, true);
        confirmDialog.setTitleRes(this, R.string.cancelPay, 0);
        confirmDialog.setCancelText(getString(R.string.continue_pay));
        confirmDialog.setSubmitText(getString(R.string.cancel_order));
        confirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    trackCancelPay();
                    // The cancel request uses EmptyCallback, so its outcome is ignored and
                    // finish() runs without waiting for it.
                    PayApi.getInstance().cancelOrder(new EmptyCallback(), orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendBroadcast(new Intent("campaign_refresh"));
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Creates the round progress dialog once and reuses it on later calls; it is shared by the
     * discount load and both order requests.
     */
    void showLoading() {
        if (progressDialog == null) {
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setMessage(getString(R.string.data_loading));
            progressDialog = DialogFactory.getInstance().create(builder, this);
        }
        progressDialog.show();
    }

    private void startCountDown() {
        // Fallback of one second; startCountDown is only called from onCreate when remainingTime
        // is non-null, so the parsed value is the one normally used.
        long time = 1;
        if (remainingTime != null) {
            time = Long.parseLong(remainingTime);
        }

        // Type "1" uses the Chinese-style format and types "2" to "4" the plain one; any other
        // type leaves the warning text unchanged.
        if ("1".equals(type)) {
            warningTextView.setText(DateUtils.formatCountdownCn(time));
        } else if ("2".equals(type)) {
            warningTextView.setText(DateUtils.formatCountdown(time));
        } else if ("3".equals(type)) {
            warningTextView.setText(DateUtils.formatCountdown(time));
        } else if ("4".equals(type)) {
            warningTextView.setText(DateUtils.formatCountdown(time));
        }


        // remainingTime is in seconds and the timer in milliseconds: "90" gives a 90000 ms timer
        // ticking every 1000 ms, with each tick showing millis / 1000 whole seconds.
        countDownTimer = new CountDownTimer(time * 1000L, 1000L) {
            @Override
            public void onTick(long millis) {
                if ("1".equals(type)) {
                    warningTextView.setText(DateUtils.formatCountdownCn(millis / 1000));
                } else if ("2".equals(type)) {
                    warningTextView.setText(DateUtils.formatCountdown(millis / 1000));
                } else if ("3".equals(type)) {
                    warningTextView.setText(DateUtils.formatCountdown(millis / 1000));
                } else if ("4".equals(type)) {
                    warningTextView.setText(DateUtils.formatCountdown(millis / 1000));
                }
            }

            @Override
            public void onFinish() {
                timedOut = true;
                if (!payInProgress) {
                    ActivityNavigator.openLeciPayTimeOut(LeciPayActivity.this, orderId, payPrice, getResources().getString(R.string.pay_timeout), type, productName);
                    if (productName != null) {
                        PayPrefs.getInstance().setLastProductName(LeciPayActivity.this, productName);
                    }
                    sendBroadcast(new Intent("campaign_refresh"));
                    finish();
                }
            }
        }.start();
    }

    /**
     * Skips the dismiss when the dialog was never created, is hidden, or the activity is
     * finishing.
     */
    private void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is created once and kept, but its confirm listener is set again on each show, and
     * it sends the typed code for this order to the server for checking.
     */
    private void showDiscountCodeDialog() {
        if (discountDialog == null) {
            discountDialog = new DiscountDialog(this, R.style.CustomDialog);
            discountDialog.setTitleText(getString(R.string.discount_code_title));
        }
        discountDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PayApi.getInstance().checkDiscountCode(new DiscountCheckCallback(), orderId, discountDialog.getInput());
                } catch (Exception e) {
                    Logger.error("LeciPayActivity", e);
                }
            }
        });
        discountDialog.show();
    }

    /**
     * Uses the same type-to-event scheme as the other tracking methods; only one branch can match
     * because type holds a single value.
     */
    private void trackCancelPay() {
        if ("1".equals(type)) {
            logEvent("cancelactivitypay");
        } else if ("2".equals(type)) {
            logEvent("cancelwordbankpay");
        }
        if ("3".equals(type))
            logEvent("cancelcoursepay");
        if ("4".equals(type))
            logEvent("CancelLivecoursepay");
    }

    /**
     * Shows the struck-through original price and the new pay price, and stores the new value in
     * payPrice. Any price at or below zero is clamped to "0.00", and the saving shown is then the
     * whole original price.
     */
    public void updatePriceDisplay(String originalPrice, String price) {
        Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "font/Arial.ttf");
        originalPriceTextView.setTypeface(typeFace);
        // The label is taken from the field, while the saving in the zero branch uses the
        // parameter; every caller passes the field, so both hold the same value.
        originalPriceTextView.setText("¥" + this.originalPrice);
        originalPriceLayout.setVisibility(View.VISIBLE);
        payPriceTextView.setTypeface(typeFace);
        if (Float.valueOf(price) <= 0f) {
            this.payPrice = "0.00";
            payPriceTextView.setText("¥0.00");
            cutPriceTextView.setText(getString(R.string.cut_price, originalPrice));
        } else {
            this.payPrice = price;
            payPriceTextView.setText("¥" + price);
            String subtractPriceString = "";
            try {
                // Saving = original minus new price: "100" and "85.00" give 15.0, shown as
                // "15.00". If parsing fails, the saving text stays empty.
                Float subtractPrice = Float.valueOf(this.originalPrice) - Float.valueOf(price);
                subtractPriceString = new DecimalFormat("0.00").format(subtractPrice);
            } catch (Exception e) {
                Logger.error("LeciPayActivity", e);
            }
            cutPriceTextView.setText(getString(R.string.cut_price, subtractPriceString));
        }
    }

    @Override
    public void onClick(View view) {
        // Both branches need the device's local IP address and an order id before they request a
        // payment order; otherwise they show a network error toast.
        switch (view.getId()) {
            case R.id.mLeciPayWechatRl:
                try {
                    trackWechatPay();
                    String sId = NetworkUtils.getLocalIpAddress();
                    if (!TextUtils.isEmpty(sId) && orderId != null) {
                        // Registers with the WeChat SDK before checking whether it is installed
                        // and supported; the order request is sent only when both checks pass.
                        WechatManager.getInstance().register(this);
                        if (WechatManager.getInstance().isInstalled()) {
                            if (WechatManager.getInstance().isSupported()) {
                                // Pay mode "1" means WeChat. The discount grid is hidden right
                                // after the request so the discount cannot change once the order
                                // has been priced.
                                PayApi.getInstance().createOrder(new WechatOrderCallback()
                                        , orderId, sId, "1", selectedDiscountId);
                                discountListLayout.setVisibility(View.GONE);
                            } else {
                                UiHelper.show(getString(R.string.wechat_no_support));
                            }
                        } else {
                            UiHelper.show(getString(R.string.wechat_unInstall));
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mLeciPayAlipayRl:
                try {
                    trackAlipayPay();
                    String sId = NetworkUtils.getLocalIpAddress();
                    if (!TextUtils.isEmpty(sId) && orderId != null) {
                        // Pay mode "2" means Alipay; it uses the same discount id and also hides
                        // the grid.
                        PayApi.getInstance().createOrder(new AlipayOrderCallback()
                                , orderId, sId, "2", selectedDiscountId);
                        discountListLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with PayActivityManager, along with the other payment screens it
        // tracks.
        PayActivityManager.getInstance().addActivity(this);
        userId = String.valueOf(DeckService.getInstance().getUserId());
        orderId = getIntent().getStringExtra("orderId");
        remainingTime = getIntent().getStringExtra("remainingTime");
        productName = getIntent().getStringExtra("productName");
        productId = getIntent().getStringExtra("productId");
        payPrice = getIntent().getStringExtra("price");
        // The intent price becomes both the starting pay price and the fixed base for every
        // discount calculation.
        originalPrice = payPrice;
        type = getIntent().getStringExtra("type");

        // Stores the purchase type before any payment starts, so later payment screens can read
        // where the purchase came from.
        PayPrefs.getInstance().setLastFrom(LeciPayActivity.this, type);

        setContentView(R.layout.activity_leci_pay);
        if ("1".equals(type)) {
            logEvent("activitypayPage");
        } else if ("2".equals(type)) {
            logEvent("wordbankpayPage");
        } else if ("3".equals(type)) {
            logEvent("coursepayPage");
        } else if ("4".equals(type)) {
            logEvent("LivecoursepayPage");
        }
        // The order matters: the views must exist before the price is shown and the discounts are
        // requested, and the listeners attach to views that initViews created.
        initViews();
        initPriceAndDiscounts();
        setListeners();
        if (remainingTime != null) {
            startCountDown();
        } else {
            warningTextView.setText("");
        }
        if (!TextUtils.isEmpty(productName)) {
            productNameTextView.setText(productName);
            productNameTextView.setVisibility(View.VISIBLE);
        } else {
            productNameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelling the timer stops onFinish from opening the timeout screen after this screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it never closes the screen directly; leaving is only possible
        // through the cancel confirm dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            } else {
                showCancelConfirm();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the loading dialog whenever the screen is no longer visible, for example while the
     * payment app is in front.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissLoading();
    }

    /**
     * Handles the WeChat order reply. Code 0 saves the order details and opens WeChat Pay with the
     * returned prepay fields; code 2 is treated as already paid and goes to the success screen;
     * any other code shows the server message.
     */
    private class WechatOrderCallback implements RequestCallback {
        @Override
        public void onStart2() {
            showLoading();
        }

        @Override
        public void onSuccess(Serializable result) {
            if (result != null) {
                ProOrderModel responseModel = (ProOrderModel) result;
                if (responseModel.getCode() == 0) {
                    ProOrderModel.DataEntity model = responseModel.getData();
                    if (model != null) {
                        // The last order id, price, pay mode "1" and product name are saved before
                        // WeChat opens; the loading dialog stays up here until onStop hides it.
                        PayPrefs.getInstance().setLastOrderId(LeciPayActivity.this, responseModel.getData().getOrderID());
                        PayPrefs.getInstance().setLastPrice(LeciPayActivity.this, payPrice);
                        PayPrefs.getInstance().setLastPaymode(LeciPayActivity.this, "1");
                        if (productName != null) {
                            PayPrefs.getInstance().setLastProductName(LeciPayActivity.this, productName);
                        }
                        PayApi.getInstance().wxPay(LeciPayActivity.this, model.getPrepayId(), ("" + model.getPartnerId()), model.getNonceStr(), model.getTimeStamp());
                    }
                } else if (responseModel.getCode() == 2) {
                    Toast.makeText(LeciPayActivity.this, R.string.pay_sucessed, Toast.LENGTH_SHORT).show();
                    PayPrefs.getInstance().setLastOrderId(LeciPayActivity.this, responseModel.getData().getOrderID());
                    PayPrefs.getInstance().setLastPrice(LeciPayActivity.this, payPrice);
                    PayPrefs.getInstance().setLastPaymode(LeciPayActivity.this, "1");
                    if (productName != null) {
                        PayPrefs.getInstance().setLastProductName(LeciPayActivity.this, productName);
                    }
                    // REORDER_TO_FRONT brings an existing success screen forward instead of
                    // stacking a new one; campaign_refresh is broadcast before this screen closes.
                    Intent intent = new Intent(LeciPayActivity.this, LeciPaySuccessActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    sendBroadcast(new Intent("campaign_refresh"));
                    dismissLoading();
                    finish();
                } else {
                    Toast.makeText(LeciPayActivity.this, responseModel.getMassage(), Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            }
        }

        @Override
        public void onError(Exception e) {
            dismissLoading();
            UiHelper.show(getString(R.string.error_network));
        }

        @Override
        public void onJson(String errorMsg) {

        }

        @Override
        public void onListSuccess(List<Serializable> resultList) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Handles the Alipay order reply. It hides the loading dialog first, then on code 0 saves the
     * details with pay mode "2" and starts Alipay with the signed request data. The result is
     * posted back to payHandler.
     */
    private class AlipayOrderCallback implements RequestCallback {
        @Override
        public void onStart2() {
            showLoading();
        }

        @Override
        public void onSuccess(Serializable result) {
            dismissLoading();
            if (result != null) {
                ProOrderModel responseModel = (ProOrderModel) result;
                if (responseModel.getCode() == 0) {
                    ProOrderModel.DataEntity model = responseModel.getData();
                    if (model != null) {
                        PayPrefs.getInstance().setLastOrderId(LeciPayActivity.this, responseModel.getData().getOrderID());
                        PayPrefs.getInstance().setLastPrice(LeciPayActivity.this, payPrice);
                        PayPrefs.getInstance().setLastPaymode(LeciPayActivity.this, "2");
                        if (productName != null) {
                            PayPrefs.getInstance().setLastProductName(LeciPayActivity.this, productName);
                        }
                        PayApi.getInstance().aliPay(LeciPayActivity.this, model.getRequestData(), payHandler);
                    }
                } else {
                    Toast.makeText(LeciPayActivity.this, responseModel.getMassage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(Exception e) {
            dismissLoading();
            UiHelper.show(getString(R.string.error_network));
        }

        @Override
        public void onJson(String errorMsg) {

        }

        @Override
        public void onListSuccess(List<Serializable> resultList) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Callback that ignores every event, used only for the fire-and-forget cancel order request.
     */
    class EmptyCallback implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable result) {
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onJson(String errorMsg) {

        }

        @Override
        public void onListSuccess(List<Serializable> resultList) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the thread that builds
     * the activity. It receives the Alipay outcome with what = 1 and msg.obj holding the raw
     * result text.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlipayPayResult payResult = new AlipayPayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // "9000" opens the success screen and closes this one; unlike the WeChat
                    // success path, no campaign_refresh is broadcast here.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Intent intent = new Intent(LeciPayActivity.this, LeciPaySuccessActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        if (timedOut) {
                            if (productName != null) {
                                PayPrefs.getInstance().setLastProductName(LeciPayActivity.this, productName);
                            }
                            ActivityNavigator.openLeciPayTimeOut(LeciPayActivity.this, orderId, payPrice, getResources().getString(R.string.pay_timeout), type, productName);
                            sendBroadcast(new Intent("campaign_refresh"));
                            finish();
                        } else {
                            payInProgress = false;
                        }
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        Toast.makeText(LeciPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultInfo, "6002")) {
                        Toast.makeText(LeciPayActivity.this, "网络错误！无法打开支付宝页面……", Toast.LENGTH_SHORT).show();
                    } else {
                        if (timedOut) {
                            if (productName != null) {
                                PayPrefs.getInstance().setLastProductName(LeciPayActivity.this, productName);
                            }
                            ActivityNavigator.openLeciPayTimeOut(LeciPayActivity.this, orderId, payPrice, getResources().getString(R.string.pay_timeout), type, productName);
                            sendBroadcast(new Intent("campaign_refresh"));
                            finish();
                        } else {
                            payInProgress = false;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Fills the discount grid. On success the server list replaces discountList; on success or
     * error a manual-code entry named other_discount is added at the end, so the grid always ends
     * with that entry.
     */
    private class DiscountListCallback implements RequestCallback {
        @Override
        public void onStart2() {
            showLoading();
        }

        @Override
        public void onSuccess(Serializable result) {
            // Clearing first empties the old list; if the reply is not code 0 or has no data, the
            // grid shows only the manual-code entry.
            discountList.clear();
            DiscountListModel discountListModel = (DiscountListModel) result;
            if (discountListModel != null && discountListModel.getCode() == 0) {
                DiscountListModel.Data data = discountListModel.getData();
                if (data != null) {
                    discountList = data.getDiscountList();
                }
            }
            DiscountListModel.DiscountInfo discountInfo = new DiscountListModel.DiscountInfo();
            discountInfo.setDiscountName(getResources().getString(R.string.other_discount));
            if (discountList != null) {
                // The null check covers a server reply whose discount list is null; in that case
                // the adapter receives null and no code entry is added.
                discountList.add(discountInfo);
            }
            discountAdapter.setDiscounts(discountList);
        }

        @Override
        public void onError(Exception e) {
            DiscountListModel.DiscountInfo discountInfo = new DiscountListModel.DiscountInfo();
            discountInfo.setDiscountName(getResources().getString(R.string.other_discount));
            if (discountList != null) {
                discountList.add(discountInfo);
            }
            discountAdapter.setDiscounts(discountList);
        }

        @Override
        public void onJson(String errorMsg) {

        }

        @Override
        public void onListSuccess(List<Serializable> resultList) {

        }

        @Override
        public void onFinish() {
            // onFinish is the only place the loading dialog opened by initPriceAndDiscounts is
            // closed, apart from onStop.
            dismissLoading();
        }
    }

    /**
     * Checks a typed discount code. A success with a price sets payPrice and stores it in the last
     * grid entry as type 2, so reselecting that entry brings the price back. Failures keep the
     * dialog open and show a tip inside it.
     */
    private class DiscountCheckCallback implements RequestCallback {
        @Override
        public void onStart2() {

        }

        @Override
        public void onSuccess(Serializable result) {
            if (result != null) {
                DiscountModel discountModel = (DiscountModel) result;
                if (discountModel.getCode() == 0) {
                    DiscountModel.PriceEntity priceEntity = discountModel.getData();
                    if (priceEntity != null && !StringUtils.isEmpty(priceEntity.getDiscountPrice())) {
                        payPrice = priceEntity.getDiscountPrice();
                        if (discountList != null && discountList.size() > 0) {
                            // The last entry is the manual-code item added by
                            // DiscountListCallback, so the verified price is written onto it.
                            DiscountListModel.DiscountInfo discountInfo = discountList.get(discountList.size() - 1);
                            //优惠类型，1=折扣，2=固定金额
                            discountInfo.setType(2);
                            discountInfo.setDisCount(payPrice);
                            discountList.set(discountList.size() - 1, discountInfo);
                        }
                        updatePriceDisplay(originalPrice, payPrice);
                        UiHelper.show(R.string.discount_check_success);
                        discountDialog.dismiss();
                    } else {
                        discountDialog.showTip(getString(R.string.discount_check_fail));
                    }
                } else {
                    // Shows the server message when there is one; otherwise it falls back to the
                    // generic failure text.
                    if (StringUtils.isEmpty(discountModel.getMessage())) {
                        discountDialog.showTip(getString(R.string.discount_check_fail));
                    } else {
                        discountDialog.showTip(discountModel.getMessage());
                    }
                }
            }
        }

        /**
         * Network errors are ignored here, so the code dialog stays open with no tip shown.
         */
        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onJson(String errorMsg) {

        }

        @Override
        public void onListSuccess(List<Serializable> resultList) {

        }

        @Override
        public void onFinish() {

        }
    }
}

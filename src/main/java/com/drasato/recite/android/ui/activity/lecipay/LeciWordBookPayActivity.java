/*
 * The word-book pay screen, built on OrderPayActivity. onCreate reads the order and the word book
 * from the Intent, binds the views and a coupon grid, and shows the list price. It then starts the
 * countdown, asks for the book's product videos when a book was passed, and requests coupons by
 * product id. A tap on the pay button places the pre-order unless one is running or the time is
 * out, and the answer goes to payHandler. onPayCancel and finishPage handle giving up.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.adapter.DiscountAdapter;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.models.vmodel.DiscountListModel;
import com.drasato.recite.models.vmodel.VocabularyAssembleDetailModel;
import com.drasato.recite.models.model.VocabularyListModel;


/**
 * Pays an order for a word book (from EvaluateVocabularyFragment): extras orderId, productName,
 * productId, remainingTime, type, price, vocabularyEntity, discountFlag. Coupons, countdown and
 * Alipay (the stand-in answers unpaid); leaving asks first and cancels the order.
 */
public class LeciWordBookPayActivity extends OrderPayActivity {
    TextView countDownTextView;
    TextView priceView;
    TextView startPriceView;
    View discountTagView;
    DiscountAdapter discountAdapter;
    Dialog payDialog;

    String payType;
    /**
     * -1 means no coupon is chosen; the pay click passes it on as is.
     */
    int selectedDiscountId = -1;
    VocabularyListModel.DataEntity.VocabularyEntity vocabulary;
    /**
     * Both fields are set to the same entity in onCreate.
     */
    VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity;
    boolean timeOut;
    boolean payFinished;
    private final LeciWordBookPayResultHandler payHandler = new LeciWordBookPayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leci_wordbook_pay);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        // productId arrives as an int and is kept as a String; a missing extra gives "0".
        productId = String.valueOf(intent.getIntExtra("productId", 0));
        productType = intent.getStringExtra("type");
        payType = productType;
        price = intent.getStringExtra("price");
        // The discount flag comes straight from the caller instead of being worked out from the
        // prices.
        discounted = intent.getStringExtra("discountFlag");
        vocabulary = (VocabularyListModel.DataEntity.VocabularyEntity) intent.getSerializableExtra("vocabularyEntity");
        vocabularyEntity = vocabulary;

        MainTitleView titleView = (MainTitleView) findViewById(R.id.mainTitle);
        titleView.setTitle(getString(R.string.stringPay));
        titleView.setBackListener(new LeciWordBookTitleBackListener(this));
        countDownTextView = (TextView) findViewById(R.id.tv_wordbook_pay_countdown);
        priceView = (TextView) findViewById(R.id.tv_wordbook_pay_price);
        startPriceView = (TextView) findViewById(R.id.tv_wordbook_pay_start_price);
        discountTagView = findViewById(R.id.tv_wordbook_pay_discount_tag);
        ((TextView) findViewById(R.id.tv_wordbook_pay_product)).setText(productName);
        // The adapter starts with the list object discountList holds now. The coupon answer later
        // replaces that object, which is why showDiscounts hands the new list over again.
        discountAdapter = new DiscountAdapter(discountList);
        GridView grid = (GridView) findViewById(R.id.gv_wordbook_pay_discount);
        grid.setAdapter(discountAdapter);
        grid.setOnItemClickListener(new LeciWordBookDiscountItemClickListener(this));
        findViewById(R.id.btn_wordbook_pay).setOnClickListener(new WordBookPayClickListener());
        resetPrice();

        // Counts down from remainingTime in ms and ticks once a second; with no readable extra, it
        // starts at 0.
        countDownTimer = new PayCountDownTimer(this, timeLeft(), 1000).start();
        // Product videos are requested only when a word book came with the Intent.
        if (vocabulary != null) {
            VideoManager.getInstance().getProductVideos(String.valueOf(vocabulary.getProductId()), new LeciWordBookDetailCallback(this));
        }
        // The product id is passed both as the book id and as the product id.
        requestDiscounts(productId, productId);
    }

    /** The word book's assembled detail (its videos); only its outcome is logged here. */
    void showVocabularyDetail(VocabularyAssembleDetailModel model) {
    }

    /** Shows the list price, with the word book's start price beside it when it has one. */
    void resetPrice() {
        SpannableString text = new SpannableString("¥" + price);
        // The span shrinks only character 0, the ¥, to 60 percent: "¥39" shows a small ¥ next to a
        // full-size 39.
        text.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(text);
        // The start price shows only when the book has a non-empty one. Otherwise the view becomes
        // INVISIBLE, which keeps its space so the layout does not shift.
        if (vocabulary != null && !TextUtils.isEmpty(vocabulary.getStartPrice())) {
            startPriceView.setVisibility(View.VISIBLE);
            startPriceView.setText("¥" + vocabulary.getStartPrice());
        } else {
            startPriceView.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows the coupon price against the list price. */
    void updatePrice(String originalPrice, String nowPrice) {
        SpannableString text = new SpannableString("¥" + nowPrice);
        text.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(text);
        // Unlike resetPrice, the second view now shows the list price passed in as originalPrice,
        // and the discount tag appears; nothing in this class hides the tag again.
        startPriceView.setVisibility(View.VISIBLE);
        startPriceView.setText("¥" + originalPrice);
        discountTagView.setVisibility(View.VISIBLE);
    }

    /** Marks the payment as given up so the countdown no longer opens the timeout screen. */
    void onPayCancel() {
        payFinished = true;
        // The timer stops ticking here; onDestroy cancels it once more, which CountDownTimer
        // allows.
        countDownTimer.cancel();
    }

    /** Asks before leaving: leaving cancels the order. */
    void finishPage() {
        // The dialog is kept in payDialog as well as in the base class's dialog field.
        payDialog = confirmLeave(new PayConfirmClickListener(this), new DismissDialogClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same listener as the title's back button, so both routes ask
        // before leaving.
        new LeciWordBookTitleBackListener(this).onBackClick();
    }

    private class WordBookPayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // No new pre-order starts while one is running or once timeOut is set.
            if (paying || timeOut) {
                return;
            }
            payByAlipay(selectedDiscountId, payHandler);
        }
    }

    @Override
    void showDiscounts() {
        // A "no coupon" entry is appended after the server's coupons, so it always shows as the
        // last cell.
        DiscountListModel.DiscountInfo none = new DiscountListModel.DiscountInfo();
        none.setDiscountName(getString(R.string.stringNoDiscount));
        discountList.add(none);
        // The adapter gets the list again because DiscountCallback replaced discountList with a
        // new object after the adapter was built.
        discountAdapter.setDiscounts(discountList);
        discountAdapter.notifyDataSetChanged();
    }
}

/*
 * Applies the discount tapped in the word-book pay page's list: it marks the row selected in the
 * adapter, then either restores the undiscounted price display or stores the discount id and
 * computes a new price. A row counts as the no-discount choice when its name equals the
 * stringNoDiscount resource text. When the activity's discounted flag is "1", nothing happens
 * beyond logging.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.models.vmodel.DiscountListModel;

import java.text.DecimalFormat;

@NBSInstrumented
class LeciWordBookDiscountItemClickListener implements AdapterView.OnItemClickListener{
    final LeciWordBookPayActivity activity;

    /**
     * Build a new instance of LeciWordBookDiscountItemClickListener.
     *
     * @param activity {@link LeciWordBookPayActivity}
     */
    LeciWordBookDiscountItemClickListener(LeciWordBookPayActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        VdsAgent.onItemClick(this, parent, view, position, id);

        if (TextUtils.equals(activity.discounted, "1")) {
            Log.e("ocean", " +++++++++++  已经是打折商品 ----- ");
            // Exit is called before every return so the item-click trace stays balanced.
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        if (activity.discountList != null) {
            // Selection is updated and redrawn before the branch, so the highlight moves even for
            // the no-discount row.
            activity.discountAdapter.setSelectedPosition(position);
            activity.discountAdapter.notifyDataSetChanged();
            DiscountListModel.DiscountInfo discountInfo = activity.discountList.get(position);
            if (activity.getResources().getString(R.string.stringNoDiscount).equals(discountInfo.getDiscountName())) {
                // -1 records that no discount is selected.
                activity.selectedDiscountId = -1;

                activity.discountTagView.setVisibility(View.INVISIBLE);

                // The start price view is shown only when the vocabulary has a non-empty start
                // price.
                if (TextUtils.isEmpty(activity.vocabulary.getStartPrice())) {
                    activity.startPriceView.setVisibility(View.INVISIBLE);
                } else {
                    activity.startPriceView.setVisibility(View.VISIBLE);
                }

                // Example: price "30" becomes "¥30", and the span over index 0 to 1 draws just the
                // ¥ sign at 60% of the text size.
                SpannableString spannableString = new SpannableString("¥" + activity.price);
                spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                activity.priceView.setText(spannableString);
                activity.resetPrice();
            } else if (discountInfo != null) {

                activity.selectedDiscountId = discountInfo.getId();

                if (discountInfo.getType() == 1) {
                    //折扣减免
                    double basePrice = Float.valueOf(activity.price).floatValue();

                    // discPro multiplies the parsed price; for example, price "100" with 0.85
                    // gives 85.0, shown as "85".
                    double discountRate = discountInfo.getDiscPro();

                    Double discountedPrice = basePrice * discountRate;
                    // Keeps at most two fraction digits and no trailing zeros before updatePrice
                    // gets the original and the new price.
                    DecimalFormat df = new DecimalFormat("###################.##");
                    String nowPrice = df.format(discountedPrice);

                    activity.updatePrice(activity.price, nowPrice);
                } else if (discountInfo.getType() == 2) {
                    double basePrice = Float.valueOf(activity.price).floatValue();

                    double discountRate = discountInfo.getDiscPro();

                    Double discountedPrice = basePrice * discountRate;
                    DecimalFormat df = new DecimalFormat("###################.##");
                    String nowPrice = df.format(discountedPrice);

                    activity.updatePrice(activity.price, nowPrice);

                }
            }

        }
        NBSEventTraceEngine.onItemClickExit();
    }
}

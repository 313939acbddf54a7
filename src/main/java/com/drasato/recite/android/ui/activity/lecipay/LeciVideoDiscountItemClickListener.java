/*
 * When a row in the video pay page's discount list is tapped, it records the chosen discount,
 * shows its name, recomputes the displayed price and hides the discount panel. Nothing changes
 * when the product is already marked discounted. The price is parsed from the activity's price
 * string and formatted to at most two decimals, then updatePrice receives both the original and
 * the new price.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.vmodel.DiscountListModel;

import java.text.DecimalFormat;

@NBSInstrumented
class LeciVideoDiscountItemClickListener implements AdapterView.OnItemClickListener{
    final LeciVideoPayActivity activity;

    /**
     * Build a new instance of LeciVideoDiscountItemClickListener.
     *
     * @param activity {@link LeciVideoPayActivity}
     */
    LeciVideoDiscountItemClickListener(LeciVideoPayActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);

        VdsAgent.onItemClick(this, adapterView, view, i, l);

        // Each early return calls onItemClickExit first so the trace enter and exit stay paired.
        if (TextUtils.equals(activity.discounted, "1")) {
            Log.e("ocean", " +++++++++++  已经是打折商品 ----- ");
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        if (activity.discountList != null) {
            // The row position is used directly as the list index, so rows must follow
            // discountList order.
            DiscountListModel.DiscountInfo discountInfo = activity.discountList.get(i);
            if (discountInfo != null) {
                activity.discountId = discountInfo.getId();
                activity.discountNameText.setText(discountInfo.getDiscountName());

                if (discountInfo.getType() == 1) {
                    // Example: price "99.9" parses as the float nearest 99.9; with discPro 0.8 the
                    // product is about 79.92, formatted "79.92".
                    double basePrice = Float.valueOf(activity.price).floatValue();

                    double discountRate = discountInfo.getDiscPro();

                    Double discountedPrice = basePrice * discountRate;
                    // The pattern keeps up to two fraction digits and drops trailing zeros, so
                    // 85.0 prints as "85".
                    DecimalFormat df = new DecimalFormat("###################.##");
                    String nowPrice = df.format(discountedPrice);

                    activity.updatePrice(activity.price, nowPrice);
                } else if (discountInfo.getType() == 2) {
                    // Example: price "50" and an amount of 10 give 40.0, formatted "40".
                    Float discountedPrice = Float.valueOf(activity.price) - Float.valueOf(discountInfo.getDiscAom());
                    DecimalFormat df = new DecimalFormat("###################.##");
                    String nowPrice = df.format(discountedPrice);

                    activity.updatePrice(activity.price, nowPrice);
                }
            }

            // The panel is hidden whenever the list exists, even if the tapped row held null.
            activity.discountPanel.setVisibility(View.GONE);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}

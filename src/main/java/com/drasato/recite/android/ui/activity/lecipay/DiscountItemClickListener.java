/*
 * Reacts to a tap in the discount list of a LeciPayActivity. It marks the tapped row as selected,
 * sets the activity's discountId and recomputes the shown price from originalPrice. The default
 * entry, matched by its display name, resets discountId to -1. It then either shows its own
 * discount value or hides the discount layout and asks the activity to requery the price. Other
 * entries compute a new price by ratio (type 1) or by subtracting an amount (type 2).
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.models.vmodel.DiscountListModel;

import java.text.DecimalFormat;

/**
 * 优惠处理、刷新数据、选择优惠时界面改变
 */
@NBSInstrumented
class DiscountItemClickListener implements AdapterView.OnItemClickListener {
    final LeciPayActivity activity;

    /**
     * Instantiates a new Discount item click listener.
     *
     * @param activity the activity
     */
    DiscountItemClickListener(LeciPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Nothing happens when the list is null. Position is used directly as an index into
        // discountList, so it must lie within that list.
        if (activity.discountList != null) {
            //在数据发生改变前调用
            activity.discountAdapter.setSelectedPosition(position);
            activity.discountAdapter.notifyDataSetChanged();
            DiscountListModel.DiscountInfo discountInfo = activity.discountList.get(position);
            // The default entry is recognized by comparing its name with a string resource. A
            // renamed entry or a different translation therefore takes the generic branch.
            if (activity.getResources().getString(R.string.campaign_discount_default).equals(discountInfo.getDiscountName())) {
                // -1 marks that no specific discount is selected.
                activity.discountId = -1;
                if (discountInfo.getType() != 0) {
                    String nowPrice = String.valueOf(discountInfo.getDisCount());
                    activity.showDiscountPrice(activity.originalPrice, nowPrice);
                } else {
                    activity.discountLayout.setVisibility(View.INVISIBLE);
                    activity.priceText.setText("¥" + activity.originalPrice);
                    //当点击默认优惠时，重新查询价格
                    activity.refreshPrice();
                }
            } else if (discountInfo != null) {
                // discountId is set before the type is checked, so an entry of any other type
                // keeps this id while the shown price stays unchanged.
                activity.discountId = discountInfo.getId();
                //优惠类型，0：无，1：折扣，2：优惠金额
                if (discountInfo.getType() == 1) {
                    // Ratio discount: originalPrice is parsed as a float, which throws
                    // NumberFormatException if it is not numeric. For example, "20" with discPro
                    // 0.8 gives about 16.0, formatted as "16.00".
                    double floatNowPrice = Float.valueOf(activity.originalPrice) * discountInfo.getDiscPro();
                    DecimalFormat df = new DecimalFormat("0.00");
                    String nowPrice = df.format(floatNowPrice);
                    //获取优惠后价格
                    activity.showDiscountPrice(activity.originalPrice, nowPrice);
                } else if (discountInfo.getType() == 2) {
                    // Amount discount: for example, "20" minus "5" gives 15.0, formatted as
                    // "15.00" with two decimal places.
                    Float floatNowPrice = Float.valueOf(activity.originalPrice) - Float.valueOf(discountInfo.getDiscAom());
                    DecimalFormat df = new DecimalFormat("0.00");
                    String nowPrice = df.format(floatNowPrice);
                    //获取优惠后价格
                    activity.showDiscountPrice(activity.originalPrice, nowPrice);
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}

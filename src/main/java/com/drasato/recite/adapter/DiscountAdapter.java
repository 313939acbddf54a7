/*
 * Supplies a ListView-style list of discount names and highlights at most one row. The row whose
 * position equals the selected index gets blue text and a blue marker icon, and every other row is
 * grey. The caller swaps in both the list and the selection.
 */
package com.drasato.recite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.models.vmodel.DiscountListModel;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {

    private List<DiscountListModel.DiscountInfo> discounts;
    /**
     * -1 matches no row position, so nothing is highlighted until a selection is set.
     */
    private int selectedPosition = -1;


    public DiscountAdapter(List<DiscountListModel.DiscountInfo> pOrders) {

        discounts = pOrders;
    }

    /**
     * Does not notify the list; the caller must call notifyDataSetChanged before the new highlight
     * is drawn.
     */
    public void setSelectedPosition(int positon) {

        selectedPosition = positon;
    }

    /**
     * Replaces the whole list by reference and redraws at once; a null list yields zero rows.
     */
    public void setDiscounts(List<DiscountListModel.DiscountInfo> discountList) {

        discounts = discountList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        return discounts != null ? discounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DiscountViewHolder viewHolder;
        // Each view is inflated once and its two child lookups are cached in the tag holder, which
        // recycled views reuse.
        if (convertView == null) {
            viewHolder = new DiscountViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_discount, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.history_elipse);
            viewHolder.name = (TextView) convertView.findViewById(R.id.discount_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DiscountViewHolder) convertView.getTag();
        }
        DiscountListModel.DiscountInfo pOrder = discounts.get(position);
        viewHolder.name.setText(pOrder.getDiscountName());

        // Both branches set the colour and the icon, because a recycled view may still carry the
        // other state.
        if (selectedPosition == position) {
            viewHolder.name.setTextColor(parent.getContext().getResources().getColor(R.color.color_blue_2697f9));
            viewHolder.icon.setImageResource(R.drawable.history_elipse_blue);
        } else {
            viewHolder.name.setTextColor(parent.getContext().getResources().getColor(R.color.text_color_3));
            viewHolder.icon.setImageResource(R.drawable.history_elipse_gray);
        }
        return convertView;
    }

    public class DiscountViewHolder {
        ImageView icon;
        TextView name;
    }
}

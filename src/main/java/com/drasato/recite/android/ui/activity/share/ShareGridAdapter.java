/*
 * Feeds the share grid six platform labels from one fixed array. Each position also serves as the
 * index that ShareItemClickListener switches on, so the two must keep the same order.
 */
package com.drasato.recite.android.ui.activity.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;

/**
 * ActivityShare's grid of platforms, in the order ShareItemClickListener reads the positions:
 * WeChat, moments, Weibo, QQ, QQ zone, Renren.
 */
class ShareGridAdapter extends BaseAdapter {

    /**
     * Reordering or adding entries changes which share action a position triggers. The grid's
     * count follows this array's length.
     */
    static final int[] PLATFORM_NAMES = {R.string.text_weixintv, R.string.text_wechat_moments,
            R.string.text_weibotv, R.string.text_qqtv, R.string.text_qzone, R.string.text_renrentv};

    final Context context;
    final ActivityShare activity;

    ShareGridAdapter(Context context, ActivityShare activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PLATFORM_NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label text. A position outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return context.getString(PLATFORM_NAMES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise a new one is built. Text and padding are set on
        // every call, so a reused view never keeps an old label.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(PLATFORM_NAMES[position]);
        // These padding values are raw pixels, not dp.
        view.setPadding(16, 24, 16, 24);
        return view;
    }
}

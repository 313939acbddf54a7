/*
 * Lists UserDb records, each row showing the device name and upload time. Rows are recycled
 * through convertView, with a RecordViewHolder kept in the view tag. Every row's item layout
 * shares one click listener, which gets the tapped record from that layout's tag.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.login2.TrackedClickListener;
import com.drasato.recite.models.vmodel.UserDb;

import java.util.ArrayList;
import java.util.List;

public class UserRecordAdapter extends BaseAdapter {

    Context context;
    List<UserDb> records = new ArrayList<UserDb>();
    TrackedClickListener clickListener;

    public UserRecordAdapter(Context context, TrackedClickListener clickListener, List<UserDb> mRecordList) {
        this.context = context;
        this.clickListener = clickListener;
        this.records = mRecordList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such check.
        if (records == null) {
            return 0;
        } else {
            return records.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. A recycled row without a holder tag gets a
        // new holder below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_record, null);
        }

        // 容错
        RecordViewHolder holder = (RecordViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new RecordViewHolder(convertView);
            convertView.setTag(holder);
        }

        // 数据容错
        if(records != null && position < records.size()) {
            // Rows are filled only when the position is inside the list; otherwise the row keeps
            // the text it had before.
            holder.deviceText.setText("来自"+records.get(position).getDeviceName());
            holder.createdText.setText("记录上传时间" + records.get(position).getCreatedAt());
            // The record goes on the item layout's tag so the shared listener can tell which
            // record was tapped.
            holder.itemLayout.setTag(records.get(position));
        }
        // The listener is set on every row, including rows whose data was skipped above.
        holder.itemLayout.setOnClickListener(clickListener);

        return convertView;
    }

    class  RecordViewHolder {

        public TextView deviceText;
        public TextView createdText;
        public View itemLayout;


        /**
         * Finds the three row views once per inflated row, so recycled rows skip findViewById.
         */
        public RecordViewHolder(View v) {
            this.deviceText = (TextView) v.findViewById(R.id.devicename);
            this.createdText = (TextView) v.findViewById(R.id.uploadtime);
            this.itemLayout = v.findViewById(R.id.recordll);
        }
    }
}

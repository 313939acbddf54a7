/*
 * List adapter for recent search strings. It shows at most five of its records, each row with a
 * name and a delete icon wired to HistoryDeleteListener. The records list, the SearchHistoryDao
 * and the change listener are package-visible so the listener classes can edit them directly.
 */
package com.drasato.recite.android.ui.activity.team.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private final Context context;
	List<String> records;
	SearchHistoryDao historyDao;
	OnHistoryChangedListener listener;

	public SearchHistoryAdapter(Context context) {
		this.context = context;
		records = new ArrayList<String>();
		historyDao = new SearchHistoryDao(context);
	}

	@Override
	public int getCount() {
		// Caps the row count at five. For example, 7 records show 5 rows and 3 records show 3.
		if (records.size() < 5) {
			return records.size();
		}
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the index into records, which HistoryItemClickListener relies on to map a
		// click back to its string.
		return position;
	}

	class ViewHolder{
		TextView nameView;
		ImageView deleteButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder() ;
			convertView = View.inflate(context, R.layout.com_item_history, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.ITEM_NAME);
			viewHolder.deleteButton = (ImageView)convertView.findViewById(R.id.HISTORY_DELETE);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(records.get(position));
		// A new delete listener is attached on every bind because recycled row views move between
		// positions and each listener must carry the current one.
		viewHolder.deleteButton.setOnClickListener(new HistoryDeleteListener(this, position));
		return convertView;
	}

	public void setRecords(List<String> datas){
		records = datas;
		
		notifyDataSetChanged();
	}

	public List<String> getRecords() {
		return records;
	}

	public interface OnHistoryChangedListener {
		
		public void onChanged();
	}
}

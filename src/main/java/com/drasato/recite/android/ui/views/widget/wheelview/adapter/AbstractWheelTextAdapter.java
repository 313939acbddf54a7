/*
 * Builds each wheel row by inflating itemResource, or reusing the view passed in, and putting the
 * text into the TextView with the id itemTextResource. Subclasses supply the text through
 * getItemText. getEmptyItem returns the same layout with blank text, and WheelView uses it for
 * positions outside the item range.
 */
package com.drasato.recite.android.ui.views.widget.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器: 每一项从 itemResource 布局生成, 文字填进其中的 itemTextResource.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResource;
	protected int itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside the range returns null instead of a row.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			// The parent is passed only so the layout's params are resolved; the row is not
			// attached to it.
			convertView = inflater.inflate(itemResource, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(itemTextResource);
		// When the layout has no such TextView, the row is returned without text being set.
		if (textView != null) {
			CharSequence text = getItemText(index);
			// A null text is shown as an empty string.
			textView.setText(text == null ? "" : text);
		}
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(itemResource, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(itemTextResource);
		if (textView != null) {
			textView.setText("");
		}
		return convertView;
	}
}

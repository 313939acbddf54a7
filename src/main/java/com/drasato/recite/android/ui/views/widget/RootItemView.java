/*
 * A clickable word root item. The context-only constructor inflates the skinned layout, binds the
 * text and triangle views, and makes the whole view its own click listener. Each click passes this
 * view to the ItemClickListener, so the listener can read the model back from it. setRes stores
 * the model and shows its content and color, while setModel only stores it; the attribute-set
 * constructor binds no views.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.models.vmodel.WordRootViewModel;

public class RootItemView extends RelativeLayout implements View.OnClickListener  {

	ItemClickListener itemClickListener;
	WordRootViewModel model;
	ImageView triangleView;
	TextView contentView;

	public RootItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RootItemView(Context context) {
		super(context);
		View rootView = UiHelper.inflate(context, this, ViewSkinType.view_root_item);
		contentView = (TextView) rootView.findViewById(R.id.rootItemText);
		triangleView = (ImageView) rootView.findViewById(R.id.rootItemTri);
		this.setOnClickListener(this);
	}

	public void setItemClick(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public ItemClickListener getItemClick() {
		return itemClickListener;
	}

	public void setModel(WordRootViewModel model) {
		this.model = model;
	}

	public WordRootViewModel getModel() {
		return model;
	}

	/**
	 * Unlike setModel, this also updates the text and its color from the model.
	 */
	public void setRes(WordRootViewModel wordRoot) {
		model = wordRoot;
		contentView.setText(wordRoot.getContent());
		contentView.setTextColor(wordRoot.getColor());
	}

	@Override
	public void onClick(View v) {
		// A click does nothing until a listener has been set.
		if(itemClickListener != null) {
			itemClickListener.onRootItemClick(this);
		}
	}

	public void setTriangleVisiable(boolean vis) {
		// Hiding uses GONE, so the triangle also gives up its space in the layout.
		triangleView.setVisibility(vis ? View.VISIBLE : View.GONE);
	}
}

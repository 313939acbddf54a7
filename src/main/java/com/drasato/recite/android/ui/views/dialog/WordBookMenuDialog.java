/*
 * Builds a vertical menu in code for a group, with three labels whose positions pick the callback:
 * set default, edit or delete. Any tap closes the menu first and then calls the matching
 * MenuListener method, if a listener is set.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.models.model.EtcGroupModel;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class WordBookMenuDialog extends Dialog {
	private static WordBookMenuDialog instance = null;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}

	protected WordBookMenuDialog() {
		super(null);
	}

	private EtcGroupModel group;
	/**
	 * Receives the chosen action. Without a listener, a tap only closes the menu.
	 */
	private MenuListener listener;

	protected WordBookMenuDialog(Context context) {
		super(context);
	}

	/** A group's menu: 设为默认, 编辑, 删除; each closes the menu and tells the listener. */
	public static WordBookMenuDialog create(Context context, EtcGroupModel group) {
		final WordBookMenuDialog dialog = new WordBookMenuDialog(context);
		dialog.group = group;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The array order is the callback mapping: index 0 calls onSetDefault, 1 calls onEdit, and
		// any other index calls onDelete.
		String[] labels = {"设为默认", "编辑", "删除"};
		for (int i = 0; i < labels.length; i++) {
			// A final copy of the loop index, so each click handler keeps its own position.
			final int item = i;
			TextView entry = new TextView(context);
			entry.setText(labels[i]);
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu is dismissed before the listener check, so it closes even with no
					// listener.
					dialog.dismiss();
					if (dialog.listener == null) {
						return;
					}
					// For example, a tap on "编辑" has item 1 and calls onEdit.
					if (item == 0) {
						dialog.listener.onSetDefault();
					} else if (item == 1) {
						dialog.listener.onEdit();
					} else {
						dialog.listener.onDelete();
					}
				}
			});
			root.addView(entry);
		}
		dialog.setContentView(root);
		return dialog;
	}

	public void setGroup(EtcGroupModel group) {
		this.group = group;
	}

	public void setListener(MenuListener listener) {
		this.listener = listener;
	}

	public interface MenuListener {
		void onSetDefault();

		void onEdit();

		void onDelete();
	}

	@Override
	public void show() {
		super.show();
		VdsAgent.showDialog(WordBookMenuDialog.this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}

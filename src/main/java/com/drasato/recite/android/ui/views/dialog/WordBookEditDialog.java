/*
 * Builds a name-entry dialog in code: a header, a text field, and cancel and confirm labels
 * stacked in a LinearLayout. Confirm trims the entry and ignores it if empty. Otherwise it
 * dismisses the dialog and hands the name to the EditListener. setMode records whether the name is
 * for a new book or an edit, and clears the field for a new one.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class WordBookEditDialog extends Dialog {
	private static WordBookEditDialog instance = null;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}

	protected WordBookEditDialog() {
		super(null);
	}

	private TextView headerText;
	private EditText nameEdit;
	/**
	 * Receives the confirmed name. When it is null, confirm only closes the dialog.
	 */
	private EditListener listener;
	/** "add" or "update": what the entered name is for. */
	private String mode;

	protected WordBookEditDialog(Context context) {
		super(context);
	}

	/** A name dialog: header, name field, 取消 / 确定 (确定 hands a non-empty name to the listener). */
	public static WordBookEditDialog create(Context context) {
		// Views are created in code rather than inflated, and kept in fields so setTitle, setName
		// and setMode can reach them.
		final WordBookEditDialog dialog = new WordBookEditDialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		dialog.headerText = new TextView(context);
		root.addView(dialog.headerText);
		dialog.nameEdit = new EditText(context);
		root.addView(dialog.nameEdit);
		LinearLayout buttons = new LinearLayout(context);
		TextView cancel = new TextView(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog without telling the listener.
				dialog.dismiss();
			}
		});
		buttons.addView(cancel);
		TextView confirm = new TextView(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means a field holding only spaces counts as empty. For example, "
				// Verbs " becomes "Verbs", while "   " becomes "" and is rejected.
				String name = dialog.nameEdit.getText().toString().trim();
				if (name.length() == 0) {
					// An empty name leaves the dialog open and calls nothing.
					return;
				}
				// The dialog is dismissed before the listener runs, so the callback sees it
				// closed.
				dialog.dismiss();
				if (dialog.listener != null) {
					dialog.listener.onBookNameEntered(name);
				}
			}
		});
		buttons.addView(confirm);
		root.addView(buttons);
		dialog.setContentView(root);
		return dialog;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Writes into the header view rather than the window title.
		headerText.setText(title);
	}

	public void setName(String name) {
		nameEdit.setText(name);
	}

	/**
	 * Call order matters. With mode "add", any name set earlier is cleared, so setName must follow
	 * setMode to take effect. Any other mode, such as "update", leaves the field as it is.
	 */
	public void setMode(String mode) {
		this.mode = mode;
		// a new book starts from an empty name
		if ("add".equals(mode)) {
			nameEdit.setText("");
		}
	}

	public String getMode() {
		// Returns the last value passed to setMode, or null if it was never set.
		return mode;
	}

	public void setListener(EditListener listener) {
		this.listener = listener;
	}

	/**
	 * Called once per confirmed, non-empty, trimmed name.
	 */
	public interface EditListener {
		void onBookNameEntered(String name);
	}

	@Override
	public void show() {
		super.show();
		VdsAgent.showDialog(WordBookEditDialog.this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}

/*
 * A Dialog subclass built through a chained Builder. The Builder collects a layout id, optional
 * hint string ids and a click listener, and build() inflates the layout and applies them. It also
 * attaches the key listener and wires the OK button. setLayout and setClickListener must both be
 * called before build(), because build reads them once.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;

/**
 * 自定义Dialog
 * 
 */
public class GroupCustomDialog extends Dialog {

	public GroupCustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds settings until build(); cancelable decides whether touching outside closes the dialog.
	 */
	public static class Builder {
		private Context context;
		private boolean cancelable = true;
		boolean keepOpen = true;
		private View contentView;
		private int hitText1Id;
		private int hitText2Id;
		private int okTextId;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setHitText1(int txtId) {
			this.hitText1Id = txtId;
			return this;
		}

		public Builder setHitText2(int txtId) {
			this.hitText2Id = txtId;
			return this;
		}

		private int layoutId;

		/**
		 * Required: build() inflates this id, so it must be a valid layout.
		 */
		public Builder setLayout(int layoutId) {
			this.layoutId = layoutId;
			return this;
		}

		/**
		 * Each call inflates a new view and creates a new dialog styled custom_dialog; the key
		 * listener receives this builder.
		 */
		public GroupCustomDialog build() {
			LayoutInflater inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(layoutId, null);
			final GroupCustomDialog dialog = new GroupCustomDialog(context,
					R.style.custom_dialog);
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setOnKeyListener(new GroupDialogKeyListener( this));
			dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button
			if (clickListener != null) {
				// The OK button is wired only if a listener was set before build; a listener set
				// later does not reach this dialog.
				contentView.findViewById(R.id.btn_alert_ok).setOnClickListener(new GroupCustomDialogClickListener( this,dialog));
			}
			final TextView txtHit1 = (TextView) contentView
					.findViewById(R.id.txt_hit1);
			// An id of 0, the unset value, leaves the hint view in its layout state; the same
			// holds for the second hint and the OK text.
			if (txtHit1 != null && hitText1Id > 0) {
				txtHit1.setVisibility(View.VISIBLE);
				txtHit1.setText(context.getString(hitText1Id));
			}
			final TextView txtHit2 = (TextView) contentView
					.findViewById(R.id.txt_hit2);
			if (txtHit2 != null && hitText2Id > 0) {
				txtHit2.setVisibility(View.VISIBLE);
				txtHit2.setText(context.getString(hitText2Id));
			}
			final TextView txtOk = (TextView) contentView
					.findViewById(R.id.btn_alert_ok);
			if (txtOk != null && okTextId > 0) {
				txtOk.setText(context.getString(okTextId));
			}

			dialog.setContentView(contentView);
			return dialog;
		}

		ViewClickListener clickListener;

		/**
		 * Returns void, so it cannot be chained and must be called before build().
		 */
		public void setClickListener(ViewClickListener vClickListener) {
			this.clickListener = vClickListener;
		}

	}

	/**
	 * Callback that receives the clicked view and the dialog it belongs to.
	 */
	public interface ViewClickListener {
		public void onClick(View view, Dialog currDialog);
	}
}

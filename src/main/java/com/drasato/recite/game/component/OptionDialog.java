/*
 * Builds a themed dialog from the game_option_dialog layout. A Builder collects title, messages,
 * button texts, listeners, backgrounds and sizes, and create inflates the layout, makes visible
 * each part whose value was set and wires the buttons. Clicks go to OptionPositiveClickListener,
 * OptionNegativeClickListener and OptionButtonClickListener, each built from the builder and the
 * dialog.
 */
package com.drasato.recite.game.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.core.TypefaceLoader;

public class OptionDialog extends Dialog {

	public OptionDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Setters store values and return the builder for chaining; nothing is inflated until create.
	 * Listener fields are package-private, so the click listener classes given this builder can
	 * read them.
	 */
	public static class Builder {
		// 场景对象
		private Context context;
		/**
		 * A String message fills R.id.message and a CharSequence fills R.id.message_text; a String
		 * argument picks the String overload, so only other CharSequence types such as spanned
		 * text reach messageText, and both views can show at once.
		 */
		private String message;
		private String title;
		private String positiveText;
		private String negativeText;
		private CharSequence messageText;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;
		View.OnClickListener cancelListener;
		private View contentView;
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 按钮文字颜色,背景
		private int positiveBackground = -1;
		/**
		 * Color resource ids, looked up with getColor in create; -1 keeps the layout's color. The
		 * positive background is applied only for ids above 0, while the negative one is applied
		 * for any id but -1.
		 */
		private int positiveTextColor = -1;
		/**
		 * Defaults to -1, so create keeps the negative button's inflated background unless
		 * one is set.
		 */
		private int negativeBackground = -1;
		private int negativeTextColor = -1;
		// 标题文字的尺寸
		private float titleTextSize = -1;
		// 是否显示取消按钮
		private boolean showCancelButton;
		// 按钮的宽和高
		private int width;
		/**
		 * Button width and height in pixels for LinearLayout params; both must be above 0, so a
		 * width of 300 with the default height 0 keeps the layout's sizes.
		 */
		private int height;
		private View contentLayout = null;

		/**
		 * Only passed to setCanceledOnTouchOutside.
		 */
		private boolean cancelable = true;
		private float progressCurrentTextLeftPercent = -1;

		private int titleTextColor = -1;

		private int gravity;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Sets the message text.
		 */
		public Builder message(String message) {
			this.message = message;
			return this;
		}

		public Builder message(CharSequence messageText) {
			this.messageText = messageText;
			return this;
		}

		/**
		 * Sets the title.
		 */
		public Builder title(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Whether touching outside the dialog closes it.
		 */
		public Builder cancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Sets the positive button's text and click listener.
		 */
		public Builder positiveButton(String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Sets the negative button's text and click listener.
		 */
		public Builder negativeButton(String negativeText, DialogInterface.OnClickListener listener) {

			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * 设置Positive按钮背景
		 * 
		 * @param res
		 *            background resource id
		 */
		public Builder positiveBackground(int res) {
			this.positiveBackground = res;
			return this;
		}

		/**
		 * 设置Negative按钮背景
		 * 
		 * @param res
		 *            background resource id
		 */
		public Builder negativeBackground(int res) {
			this.negativeBackground = res;
			return this;
		}

		/**
		 * 设置按钮大小, 宽和高都大于0时生效
		 * 
		 * @param width
		 *            the width of the buttons
		 * @param height
		 *            the height of the buttons
		 */
		public Builder size(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * 设置是否显示取消按钮
		 * 
		 * @param isShowCancelBtn
		 *            whether to display the cancel button
		 * @param cancelListener
		 *            cancel button click listener
		 */
		public Builder cancelButton(boolean isShowCancelBtn, View.OnClickListener cancelListener) {
			this.showCancelButton = isShowCancelBtn;
			this.cancelListener = cancelListener;
			return this;
		}

		/**
		 * Each call inflates a fresh layout and builds a new dialog with the Dialog style, then
		 * fills only the parts whose values were set; the rest keep the layout's own visibility.
		 */
		public OptionDialog create() {

			LayoutInflater inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(R.layout.game_option_dialog, null);
			OptionDialog dialog = new OptionDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.addContentView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// 设置标题
			if (title != null) {
				TextView titleTextView = (TextView) contentView.findViewById(R.id.title);
				if (titleTextView != null) {
					titleTextView.setVisibility(View.VISIBLE);
					titleTextView.setText(title);
					Typeface tf = TypefaceLoader.loadFont(context);
					titleTextView.setTypeface(tf);
				}
				// Size is in pixels and only a value above 0 is applied; the default -1 keeps the
				// layout's size.
				if (titleTextSize > 0) {
					titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
				}
			}

			// 设置描述文字
			if (message != null) {
				TextView titleTextView = (TextView) contentView.findViewById(R.id.message);
				if (titleTextView != null) {
					titleTextView.setVisibility(View.VISIBLE);
					titleTextView.setText(message);
				}
			}
			if (messageText != null) {
				TextView msgTextView = (TextView) contentView.findViewById(R.id.message_text);
				if (msgTextView != null) {
					msgTextView.setVisibility(View.VISIBLE);
					msgTextView.setText(messageText);
				}
			}

			// 设置取消按钮
			if (showCancelButton) {
				// Clicks go to OptionButtonClickListener with this builder and the dialog, through
				// which it can reach cancelListener.
				contentView.findViewById(R.id.cancel_btn).setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.cancel_btn).setOnClickListener(
						new OptionButtonClickListener(this, dialog));
			}

			// 设置Positive按钮
			if (positiveText != null) {
				TextView j_btn = (TextView) contentView.findViewById(R.id.positiveButton);
				if (j_btn != null) {
					j_btn.setVisibility(View.VISIBLE);
					j_btn.setText(positiveText);
					if (positiveBackground > 0) {
						j_btn.setBackgroundResource(positiveBackground);
					}
					if (width > 0 && height > 0) {
						j_btn.setLayoutParams(new LinearLayout.LayoutParams(width, height));
					}
					if (positiveTextColor != -1) {
						j_btn.setTextColor(context.getResources().getColor(positiveTextColor));
					}
					j_btn.setOnClickListener(new OptionPositiveClickListener(this, dialog));

				}
			}

			// 设置Negative按钮
			if (negativeText != null) {
				TextView q_btn = (TextView) contentView.findViewById(R.id.negativeButton);
				if (q_btn != null) {
					q_btn.setVisibility(View.VISIBLE);
					q_btn.setText(negativeText);
					if (negativeBackground != -1) {
						q_btn.setBackgroundResource(negativeBackground);
					}
					if (negativeTextColor != -1) {
						q_btn.setTextColor(context.getResources().getColor(negativeTextColor));
					}
					if (width > 0 && height > 0) {
						q_btn.setLayoutParams(new LinearLayout.LayoutParams(width, height));
					}
					q_btn.setOnClickListener(new OptionNegativeClickListener(this, dialog));
				}
			}
			dialog.setContentView(contentView);

			return dialog;
		}
	}

}

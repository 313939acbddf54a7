/*
 * Builds the unlock or result dialog from a layout id supplied by the caller. create inflates that
 * layout and shows only the parts whose builder values are set: the title with the shared
 * typeface, two message views, a perfect-text line, a close icon, and primary and secondary
 * buttons. Parts with no value keep whatever visibility the layout gives them. Button clicks go to
 * listener classes built from the builder and the dialog, and the click listeners they may need
 * sit in package-visible builder fields. The setters return the builder for chaining, and create
 * must come after them.
 */
package com.drasato.recite.game.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.core.TypefaceLoader;

/**
 * 解锁对话框.
 * 
 */
public class GameUnlockDialog extends Dialog {

	public GameUnlockDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;

		private String message1, message2;

		private String title;

		private CharSequence perfectText;

		/** 下方按钮 x2 */
		private String primaryButtonText;

		/**
		 * -1 means keep the size from the layout; only positive sizes are applied, in pixels.
		 */
		private float titleTextSize, messageTextSize;
		private View contentView;

		private int primaryTextColor;

		/**
		 * -1 means keep the layout's background; only positive resource ids are applied.
		 */
		private int primaryButtonBg;

		DialogInterface.OnClickListener primaryListener;

		private String secondaryButtonText;

		private int secondaryButtonBg;

		DialogInterface.OnClickListener secondaryListener;

		private int messageColor;

		private int secondaryTextColor;

		private int messageGravity;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		/**
		 * When true, create shows the close icon and wires it to an UnlockButtonClickListener.
		 */
		private boolean showCancelButton;

		View.OnClickListener cancelClickListener;

		/** 单击对话框以外的区域，是否可以关闭对话框 */
		private boolean cancelable = true;

		/** 布局id */
		private int layoutId;

		public Builder(Context context) {
			this.context = context;

			// White is the default for the message and the button text colours.
			messageColor = Color.WHITE;

			primaryTextColor = Color.WHITE;
			primaryButtonBg = -1;

			secondaryTextColor = Color.WHITE;

			messageGravity = Gravity.NO_GRAVITY;

			// -1 marks both text sizes as unset.
			titleTextSize = messageTextSize = -1;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPerfectText(CharSequence perfectTxt) {
			this.perfectText = perfectTxt;
			return this;
		}

		/**
		 * 主要message.
		 * 
		 * @param msg1
		 *        为null时不显示消息区域
		 */
		public Builder setMessage(final String msg1) {
			// A null message leaves the message view at its layout visibility.
			this.message1 = msg1;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPrimaryButton(String text, DialogInterface.OnClickListener listener) {
			this.primaryButtonText = text;
			this.primaryListener = listener;
			return this;
		}

		public Builder setPrimaryButtonBackground(int resId) {
			this.primaryButtonBg = resId;
			return this;
		}

		public Builder setCancelButton(boolean isShowCancelBtn, View.OnClickListener clickListener) {
			this.showCancelButton = isShowCancelBtn;
			this.cancelClickListener = clickListener;
			return this;
		}

		public Builder setLayoutId(int layoutId) {
			this.layoutId = layoutId;
			return this;
		}

		public GameUnlockDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(layoutId, null);

			final GameUnlockDialog dialog = new GameUnlockDialog(context, R.style.Dialog);
			// Only taps outside the dialog are tied to this flag here.
			dialog.setCanceledOnTouchOutside(cancelable);

			dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// title
			if (null != title) {
				TextView titleView = (TextView) contentView.findViewById(R.id.txt_title);
				if (titleView != null) {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(title);
					Typeface tf = TypefaceLoader.loadFont(context);
					titleView.setTypeface(tf);
				}

				if (titleTextSize > 0)
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			}

			// 消息1
			if (message1 != null) {
				// Each optional view is looked up and null-checked, so a layout may leave it out.
				TextView txt = (TextView) contentView.findViewById(R.id.txt_word_meaning);
				if (txt != null) {
					txt.setVisibility(View.VISIBLE);
					txt.setText(message1);
				}
			}

			// 消息2
			if (message2 != null) {
				TextView txt = (TextView) contentView.findViewById(R.id.txt_word_name);
				if (txt != null) {
					txt.setVisibility(View.VISIBLE);
					txt.setText(message2);
				}
			}

			// 副消息
			if (null != perfectText) {
				TextView txt = (TextView) contentView.findViewById(R.id.txt_perfect_text);
				if (txt != null) {
					txt.setVisibility(View.VISIBLE);
					txt.setText(perfectText);
				}
			}

			// 显示取消
			if (showCancelButton) {
				// This lookup is not null-checked, so a layout used with the cancel button must
				// contain img_close_dialog.
				View view = contentView.findViewById(R.id.img_close_dialog);
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener(new UnlockButtonClickListener(this, dialog));
			}

			// button
			if (primaryButtonText != null) {
				TextView btn = (TextView) contentView.findViewById(R.id.btn_play_continue);
				if (btn != null) {
					btn.setVisibility(View.VISIBLE);
					btn.setText(primaryButtonText);

					if (primaryButtonBg > 0) {
						btn.setBackgroundResource(primaryButtonBg);
					}

					// Color.WHITE is -1 as an int, so the default colour fails this check and the
					// layout's text colour is kept.
					if (primaryTextColor != -1) {
						int resColor = context.getResources().getColor(primaryTextColor);
						btn.setTextColor(resColor);
					}

					// The primary button's click goes to a listener built from this builder and
					// the dialog.
					btn.setOnClickListener(new UnlockPositiveClickListener(this, dialog));
				}
			}

			if (secondaryButtonText != null) {
				TextView btn = (TextView) contentView.findViewById(R.id.btn_exit_game);
				if (btn != null) {
					btn.setVisibility(View.VISIBLE);
					btn.setText(secondaryButtonText);

					if (secondaryButtonBg != -1) {
						btn.setBackgroundResource(secondaryButtonBg);
					}

					// Same check as for the primary button: the white default is -1 and leaves the
					// layout's colour.
					if (secondaryTextColor != -1) {
						int resColor = context.getResources().getColor(secondaryTextColor);
						btn.setTextColor(resColor);
					}

					// The secondary button's click goes to a listener built from this builder and
					// the dialog.
					btn.setOnClickListener(new UnlockNegativeClickListener(this, dialog));
				}
			}

			// Runs after every optional part is set up, so the dialog shows the configured view.
			dialog.setContentView(contentView);

			return dialog;
		}
	}

}

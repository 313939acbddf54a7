/*
 * Builds a themed loading dialog. Builder.create inflates the loading layout, makes it the
 * dialog's content, starts the frame animation held by its image view and returns the dialog. Key
 * events go to a LoadingDialogKeyListener that is handed the builder.
 */
package com.drasato.recite.game.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drasato.recite.R;

/**
 * 游戏加载对话框.
 * 
 */
public class GameLoadingDialog extends Dialog {
	public GameLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;

		private View contentView;

		/**
		 * Passed to setCanceledOnTouchOutside; it starts as true and no setter is shown.
		 */
		private boolean cancelOnTouchOutside = true;

		/**
		 * Package-visible flag set to true; the key listener is given this builder.
		 */
		boolean dismissable = true;

		public Builder(Context context) {
			this.context = context;
		}

		public GameLoadingDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(R.layout.game_loading_dialog, null);

			final GameLoadingDialog dialog = new GameLoadingDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
			// The listener is given the builder, not the dialog.
			dialog.setOnKeyListener(new LoadingDialogKeyListener(this));

			dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// setContentView leaves contentView as the dialog's content with the theme's layout.
			dialog.setContentView(contentView);

			ImageView imgviewAnim = (ImageView) contentView.findViewById(R.id.img_anim);
			// The image's drawable must be an AnimationDrawable, or this cast throws
			// ClassCastException.
			AnimationDrawable animDrawable = (AnimationDrawable) imgviewAnim.getDrawable();
			// The frames start when the dialog is created, before it is shown.
			animDrawable.start();

			return dialog;
		}

	}
}

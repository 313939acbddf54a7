/*
 * Builds the pause menu from a layout id supplied by the caller. create inflates that layout,
 * applies the shared typeface to the title and, only if a ButtonClickListener is already set,
 * gives the resume, restart, back-to-level-list and settings buttons click handlers built from the
 * builder and the dialog. The settings view is kept on the builder, so setSoundButtonBackground
 * can change its background after the dialog exists. The order that works is setters first,
 * setClickListener next, create last.
 */
package com.drasato.recite.game.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.core.TypefaceLoader;

/**
 * 游戏暂停对话框.
 * 
 */
public class GamePauseDialog extends Dialog {
	public GamePauseDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;

		/**
		 * Must be set before create; the default 0 is not a resource that can be inflated.
		 */
		private int layoutId;

		/**
		 * Checked in create; if it is null there, none of the buttons gets a click handler.
		 */
		ButtonClickListener clickListener;

		/**
		 * Assigned only inside create and only when a click listener is set; until then
		 * setSoundButtonBackground does nothing.
		 */
		private View soundButton;

		private View contentView;

		/**
		 * The default 0, and any other value that is not positive, keeps the layout's own
		 * background.
		 */
		private int buttonBackground;

		private boolean cancelOnTouchOutside = true;

		boolean showExtras = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
			this.cancelOnTouchOutside = cancelOnTouchOutside;
			return this;
		}

		public Builder setButtonBackground(int soundBtnBg) {
			this.buttonBackground = soundBtnBg;
			return this;
		}

		public Builder setShowExtras(boolean showExtras) {
			this.showExtras = showExtras;
			return this;
		}

		public Builder setLayoutId(int layoutId) {
			this.layoutId = layoutId;
			return this;
		}

		public GamePauseDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(layoutId, null);

			final GamePauseDialog dialog = new GamePauseDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
			// Key events are handled by a listener given this builder.
			dialog.setOnKeyListener(new PauseDialogKeyListener(this));

			dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView txtview = (TextView) contentView.findViewById(R.id.txt_title);
			Typeface tf = TypefaceLoader.loadFont(context);
			// The title gets the same shared typeface used by the other game views.
			txtview.setTypeface(tf);

			if (null != clickListener) {
				// 继续游戏
				contentView.findViewById(R.id.btn_resume_game).setOnClickListener(new PauseResumeClickListener(this, dialog));

				// 重来
				contentView.findViewById(R.id.btn_restart_game).setOnClickListener(new PauseRestartClickListener(this, dialog));

				// 回到选关列表
				contentView.findViewById(R.id.btn_back_to_levellist).setOnClickListener(new PauseExitClickListener(this, dialog));

				// 设置按钮
				soundButton = contentView.findViewById(R.id.btn_set_game);
				if (buttonBackground > 0) {
					soundButton.setBackgroundResource(buttonBackground);
				}

				soundButton.setOnClickListener(new PauseActionClickListener(this, dialog));
			}

			// Runs after the buttons are wired, so the dialog shows the fully configured view.
			dialog.setContentView(contentView);

			return dialog;
		}

		public void setClickListener(ButtonClickListener vClickListener) {
			// Must be called before create, because the buttons are wired only there.
			this.clickListener = vClickListener;
		}

		public void setSoundButtonBackground(int bg) {
			if (null != soundButton) {
				soundButton.setBackgroundResource(bg);
			}
		}
	}

	/** 提示框按钮点击监听 */
	public interface ButtonClickListener {
		void onButtonClick(View view, Dialog dialog);
	}
}

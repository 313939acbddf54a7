/*
 * Builds Android dialogs from a DialogEntity that supplies their text, type and click listeners.
 * createDialog and its four aliases pick a builder from the entity type, and the other builders
 * can also be called directly. Most builders create a transparent, untitled Dialog and load a
 * layout chosen through ThemeResolver or a fixed day or night layout. They copy entity text into
 * the views and hand the factory, the dialog and the entity to separate listener objects. Every
 * builder returns the dialog without showing it, so the caller must call show().
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.manager.WordCardAnimator;

import java.util.Timer;

/**
 * 自定义弹框工厂
 * 
 */
public class DialogFactory {
	/**
	 * The shared factory; it stays null until the first getInstance call.
	 */
	private static DialogFactory instance;

	/**
	 * Creates the factory on the first call and returns that same object on every later call.
	 */
	public static DialogFactory getInstance() {
		if (instance == null) {
			instance = new DialogFactory();
		}
		return instance;
	}

	/**
	 * Returns null for a null entity. Otherwise it picks the builder from entity.getType():
	 * Normal_Dialog and Title_Default_Dialog both build the two-button dialog, and any type not
	 * listed falls back to the image dialog.
	 */
	public Dialog createDialog(final DialogEntity entity, Context con) {
		if (entity == null) {
			return null;
		}
		
		switch (entity.getType()) {
		case Normal_Dialog:
			return createTwoButtonDialog(entity, con);
		case Title_Default_Dialog:
			return createTwoButtonDialog(entity, con);
		case ImageDialog:
			return createImageDialog(entity, con);
		case ButtonDialog:
			return createAlertButtonDialog(entity, con);
		case SureDialog:
			return createSureDialog(entity, con);
		case AnimaImageDialog:
			return createAnimaImageDialog(entity, con);
		case RoundProgressDialog:
			// Only the title and the two flags are taken from the entity; a blank title is
			// replaced by a default string in createProgressDialog.
			return createProgressDialog(con, entity.getTitle(),
					entity.isHaveTheme(), entity.isTranslucent());
		case ToastImagaeDialog:
			return createToastImageDialog(entity, con);
		case ToastTextDialog:
			return createToastTextDialog(entity, con);
		case TranslucentProgressDialog:
			// haveTheme is always true on this path, so the skin-resolved layout is used whatever
			// the entity holds.
			return createTranslucentProgressDialog(con, true);
		default:
			return createImageDialog(entity, con);
		}
		
	}
	
	/**
	 * Other names callers use for createDialog.
	 */
	public Dialog create(DialogEntity entity, Context con) {
		return createDialog(entity, con);
	}

	/**
	 * Despite its name this only builds the dialog; the caller still has to show it.
	 */
	public Dialog show(DialogEntity entity, Context con) {
		return createDialog(entity, con);
	}

	public Dialog showDialog(DialogEntity entity, Context con) {
		return createDialog(entity, con);
	}

	public Dialog createTypedDialog(DialogEntity entity, Context con) {
		return createDialog(entity, con);
	}

	/**
	 * 创建带标题和输入框的弹框
	 * 
	 * @param entity 
	 * @param con
	 * @return
	 */
	public Dialog createNormalDialog(final DialogEntity entity,final Context con) {
		// Unlike createAlertDialog, visibility is fixed here: the title and input stay visible and
		// the message and both hint lines stay hidden, whatever the entity holds. Text is replaced
		// only when the entity value is non-empty, so the layout's own text remains otherwise. A
		// null entity is allowed and leaves every default in place.
		final Dialog dialog = new Dialog(con, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(ThemeResolver
				.resolveResId(ViewSkinType.dialog_normal_dialog));
		
		TextView message = (TextView) dialog
				.findViewById(R.id.tv_message);
		TextView leftButton = (TextView) dialog
				.findViewById(R.id.tv_left_button);
		TextView rightButton = (TextView) dialog
				.findViewById(R.id.tv_right_button);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		final EditText etInput = (EditText) dialog.findViewById(R.id.et_input);
		final TextView tvAlert = (TextView) dialog.findViewById(R.id.tv_alert);
		TextView tvAlertInfo = (TextView) dialog.findViewById(R.id.tv_alert_info);
		
		// The message view is hidden, so the message text set below is never seen.
		message.setVisibility(View.GONE);
		tvTitle.setVisibility(View.VISIBLE);
		etInput.setVisibility(View.VISIBLE);
		tvAlert.setVisibility(View.GONE);
		tvAlertInfo.setVisibility(View.GONE);
		
		// Tapping the hint line flips its selected state; it starts selected, and the same view is
		// passed to the confirm listener together with the input field.
		tvAlert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvAlert.setSelected(!tvAlert.isSelected());
			}
		});
		
		tvAlert.setSelected(true);
		
		if (entity != null && !TextUtils.isEmpty(entity.getTitle())) {
			tvTitle.setText(entity.getTitle());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getMessage())) {
			message.setText(entity.getMessage());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getInputMessage())) {
			etInput.setText(entity.getInputMessage());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getLeftButtonText())) {
			leftButton.setText(entity.getLeftButtonText());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getRightButtonText())) {
			rightButton.setText(entity.getRightButtonText());
		}
		// The left button gets a listener holding the dialog and entity; the right button also
		// gets the input field and hint view.
		leftButton.setOnClickListener(new DismissThenLeftClickListener3(this, dialog, entity));
		rightButton.setOnClickListener( new InputDialogConfirmListener(this, dialog, entity, etInput, tvAlert));
		return dialog;
	}
	
	/**
	 * 创建Alert弹框
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	public Dialog createAlertDialog(final DialogEntity entity,
			final Context con) {
		
		// Each part is shown only when its entity value is non-empty and is hidden otherwise, so a
		// null entity leaves only the empty frame.
		final Dialog dialog = new Dialog(con, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(ThemeResolver
				.resolveResId(ViewSkinType.dialog_normal_dialog));

		TextView message = (TextView) dialog.findViewById(R.id.tv_message);
		TextView leftButton = (TextView) dialog
				.findViewById(R.id.tv_left_button);
		TextView rightButton = (TextView) dialog
				.findViewById(R.id.tv_right_button);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		EditText etInput = (EditText) dialog.findViewById(R.id.et_input);
		final TextView tvAlert = (TextView) dialog.findViewById(R.id.tv_alert);
		TextView tvAlertInfo = (TextView) dialog.findViewById(R.id.tv_alert_info);
		
		if (entity != null && !TextUtils.isEmpty(entity.getHintMsg1())) {
			tvAlert.setText(entity.getHintMsg1());
			tvAlert.setVisibility(View.VISIBLE);
			// A colour of 0 counts as unset, so the layout's colour is kept.
			if (entity.getHintMsg1Color() != 0) {
				tvAlert.setTextColor(entity.getHintMsg1Color());
			}
		} else {
			tvAlert.setVisibility(View.GONE);
		}
		if(entity != null && entity.isAutoDismiss()){
			// The cast requires the hint view's parent to be a LinearLayout; the extra bottom
			// margin comes from a dimension resource.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvAlert.getLayoutParams();
			lp.bottomMargin = con.getResources().getDimensionPixelSize(R.dimen.dialog_confirm_layout_padding);
			tvAlert.setLayoutParams(lp);
		}
		
		if (entity != null && !TextUtils.isEmpty(entity.getHintMsg2())) {
			tvAlertInfo.setText(entity.getHintMsg2());
			tvAlertInfo.setVisibility(View.VISIBLE);
		} else {
			tvAlertInfo.setVisibility(View.GONE);
		}
		
		tvAlert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvAlert.setSelected(!tvAlert.isSelected());
			}
		});
		tvAlert.setSelected(true);
		
		if (entity != null && !TextUtils.isEmpty(entity.getTitle())) {
			tvTitle.setText(entity.getTitle());
			tvTitle.setVisibility(View.VISIBLE);
			// Cancelable entities get a bold title and the others get regular weight.
			if(entity.isCancelable()){
				tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				tvTitle.setTypeface(Typeface.DEFAULT);
			}
			// The size is applied in pixels, and a value of 0 or less keeps the layout size.
			if(entity.getTitleSize() > 0){
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, entity.getTitleSize());
			}
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		if (entity != null && !TextUtils.isEmpty(entity.getMessage())) {
			message.setText(entity.getMessage());
			message.setVisibility(View.VISIBLE);
		} else {
			message.setVisibility(View.GONE);
		}
		if (entity != null && !TextUtils.isEmpty(entity.getInputMessage())) {
			etInput.setText(entity.getInputMessage());
			etInput.setVisibility(View.VISIBLE);
		} else {
			etInput.setVisibility(View.GONE);
		}
		// This ends up true only when both button texts are non-empty, because a missing right
		// text resets it. For example, left "Cancel" with an empty right text gives false, and the
		// divider is hidden.
		boolean showBothBtn = false;
		if (entity != null && !TextUtils.isEmpty(entity.getLeftButtonText())) {
			leftButton.setText(entity.getLeftButtonText());
			leftButton.setVisibility(View.VISIBLE);
			showBothBtn = true;
		} else {
			leftButton.setVisibility(View.GONE);
		}
		if (entity != null && !TextUtils.isEmpty(entity.getRightButtonText())) {
			rightButton.setText(entity.getRightButtonText());
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
			showBothBtn = false;
		}
		if(!showBothBtn){
			// Some skins may lack this divider, so a missing view is skipped.
			View bottomLine = dialog.findViewById(R.id.bottom_line);
			if(bottomLine != null){
				bottomLine.setVisibility(View.GONE);
			}
		}
		// The left button only gets a dismiss listener, while the right one also receives the
		// input field and hint view, even when the input is hidden.
		leftButton
				.setOnClickListener(new DismissClickListener(this, dialog, entity));
		rightButton
				.setOnClickListener(new InputConfirmClickListener(this, dialog, entity, etInput, tvAlert)); 
		return dialog;
	}
	
	/**
	 * 创建带输入框和提示的弹框
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	public Dialog createConfirmDialog(final DialogEntity entity, Context con) {
		// Uses the same layout as createNormalDialog, but both hint lines are visible and
		// different listeners handle the buttons.
		final Dialog dialog = new Dialog(con, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(ThemeResolver
				.resolveResId(ViewSkinType.dialog_normal_dialog));
		TextView message = (TextView) dialog
				.findViewById(R.id.tv_message);
		TextView leftButton = (TextView) dialog
				.findViewById(R.id.tv_left_button);
		TextView rightButton = (TextView) dialog
				.findViewById(R.id.tv_right_button);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
		final EditText etInput = (EditText) dialog.findViewById(R.id.et_input);
		final TextView tvAlert = (TextView) dialog.findViewById(R.id.tv_alert);
		TextView tvAlertInfo = (TextView) dialog.findViewById(R.id.tv_alert_info);
		
		message.setVisibility(View.GONE);
		tvTitle.setVisibility(View.VISIBLE);
		etInput.setVisibility(View.VISIBLE);
		tvAlert.setVisibility(View.VISIBLE);
		tvAlertInfo.setVisibility(View.VISIBLE);
		
		tvAlert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvAlert.setSelected(!tvAlert.isSelected());
			}
		});
		
		tvAlert.setSelected(true);
		
		if (entity != null && !TextUtils.isEmpty(entity.getTitle())) {
			tvTitle.setText(entity.getTitle());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getMessage())) {
			message.setText(entity.getMessage());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getInputMessage())) {
			etInput.setText(entity.getInputMessage());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getLeftButtonText())) {
			leftButton.setText(entity.getLeftButtonText());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getRightButtonText())) {
			rightButton.setText(entity.getRightButtonText());
		}
		leftButton.setOnClickListener(new CancelClickListener(this, dialog, entity));
		rightButton.setOnClickListener( new InputSubmitClickListener(this, dialog, entity, etInput, tvAlert));
		return dialog;
	}

	/**
	 * 创建不同主题的弹框 (确定/取消)
	 * 
	 * @param entity
	 * @param con
	 * @param theme
	 *            true 为 白天的主题，false为黑夜主题
	 * @return
	 */
	public Dialog createThemedDialog(final DialogEntity entity, Context con,
			final boolean theme) {
		// theme true selects the fixed day layout and false the night layout, bypassing
		// ThemeResolver.
		final Dialog dialog = new Dialog(con, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		if (theme)
			dialog.setContentView(R.layout.dialog_point_task);
		else {
			dialog.setContentView(R.layout.dialog_night_point_task);
		}
		TextView message = (TextView) dialog
				.findViewById(R.id.tv_message);
		TextView leftButton = (TextView) dialog
				.findViewById(R.id.tv_left_button);
		TextView rightButton = (TextView) dialog
				.findViewById(R.id.tv_right_button);

		// Only the message and the button texts are filled; empty values keep the layout text.
		if (entity != null && !TextUtils.isEmpty(entity.getMessage())) {
			message.setText(entity.getMessage());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getLeftButtonText())) {
			leftButton.setText(entity.getLeftButtonText());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getRightButtonText())) {
			rightButton.setText(entity.getRightButtonText());
		}
		leftButton.setOnClickListener(new DismissThenLeftClickListener(this, dialog, entity));
		rightButton
				.setOnClickListener(new DismissThenRightClickListener(this, dialog, entity));
		return dialog;
	}

	/**
	 * 创建两个按键的提示弹框
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	public Dialog createTwoButtonDialog(final DialogEntity entity, Context con) {
		// Fills only the message and the button texts; the title, input and hint views keep their
		// layout state.
		final Dialog dialog = new Dialog(con, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(ThemeResolver
				.resolveResId(ViewSkinType.dialog_normal_dialog));

		TextView message = (TextView) dialog
				.findViewById(R.id.tv_message);
		TextView leftButton = (TextView) dialog
				.findViewById(R.id.tv_left_button);
		TextView rightButton = (TextView) dialog
				.findViewById(R.id.tv_right_button);

		if (entity != null && !TextUtils.isEmpty(entity.getMessage())) {
			message.setText(entity.getMessage());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getLeftButtonText())) {
			leftButton.setText(entity.getLeftButtonText());
		}
		if (entity != null && !TextUtils.isEmpty(entity.getRightButtonText())) {
			rightButton.setText(entity.getRightButtonText());
		}
		leftButton.setOnClickListener(new DismissThenLeftClickListener2(this, dialog, entity));
		rightButton
				.setOnClickListener(new DismissThenRightClickListener2(this, dialog, entity));
		return dialog;
	}

	/**
	 * 创建显示后自动消失的图片提示框
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	private Dialog createToastImageDialog(DialogEntity entity, Context con) {
		// Builds on the image dialog and gives one new Timer to both the show listener and the
		// dismiss listener, so each dialog has its own timer.
		Dialog dialog = createImageDialog(entity,
				con);
		final Timer timer = new Timer();
		dialog.setOnShowListener(new ShowAutoDismissListener(this, timer, con));
		dialog.setOnDismissListener(new CancelTimerOnDismissListener(this, timer));
		return dialog;
	}

	/**
	 * 创建文字提示框
	 * @param entity
	 * @param context
	 * @return
	 */
	private Dialog createToastTextDialog(DialogEntity entity, Context context) {
		// Needs a non-null entity, because the title is read without a check; it becomes the toast
		// text.
		Dialog dialog = new Dialog(context,  R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// With TOP gravity, y is the offset in pixels down from the top of the window.
		layoutParams.y = 360;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.textdialog));
		TextView toast = (TextView) dialog.findViewById(R.id.edittext);
		toast.setText(entity.getTitle());
		return dialog;
	}
	
	/**
	 * 创建加入笔记的dialog
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	public Dialog createEditNoteDialog(DialogEntity entity, Context con) {
		// Needs a non-null entity. The title pre-fills the field and the cursor is moved to its
		// end; for example "abc" gives selection 3.
		final Context context = con;
		final Dialog dialog = new Dialog(context, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.edit_word_note));

		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		TextView commit = (TextView) dialog.findViewById(R.id.commit);
		EditText dialog_edit = (EditText) dialog.findViewById(R.id.dialog_edit);

		cancel.setText(entity.getLeftButtonText());
		commit.setText(entity.getRightButtonText());
		dialog_edit.setText(entity.getTitle());
		dialog_edit.setSelection(dialog_edit.getText().length());

		// The cancel view's listener holds the context, dialog and edit field; the commit listener
		// holds the entity and edit field.
		cancel.setOnClickListener(new  EditTextConfirmListener(this, context, dialog,  dialog_edit));
		commit.setOnClickListener(new EditTextRightClickListener(this, entity, dialog_edit));
		return dialog;
	}

	/**
	 * 创建添加笔记的dialog
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	public Dialog createAddNoteDialog(DialogEntity entity, Context con) {
		// Same as the edit-note dialog, except the field starts empty and different listener
		// classes are used.
		final Context context = con;
		final Dialog dialog = new Dialog(context, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.add_word_note));

		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		TextView commit = (TextView) dialog.findViewById(R.id.commit);
		EditText dialog_edit = (EditText) dialog.findViewById(R.id.dialog_edit);

		cancel.setText(entity.getLeftButtonText());
		commit.setText(entity.getRightButtonText());

		cancel.setOnClickListener(new EditTextConfirmListener2(this, context, dialog, dialog_edit));
		commit.setOnClickListener(new EditTextRightClickListener2(this, entity, dialog_edit));
		return dialog;
	}

	/**
	 * 创建意见反馈的dialog
	 * 
	 * @param con
	 * @return
	 */
	public Dialog createFeedbackDialog(Context con) {
		// Only the cancel view is wired; its listener holds the context, dialog and edit field.
		final Context context = con;
		final Dialog dialog = new Dialog(context, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.addfeedbackdialog));

		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		EditText dialog_edit = (EditText) dialog.findViewById(R.id.dialog_edit);

		cancel.setOnClickListener(new  EditTextConfirmListener3(this, context, dialog, dialog_edit));
		return dialog;
	}

	/**
	 * 创建意见反馈成功的dialog
	 * 
	 * @param con
	 * @return
	 */
	public Dialog createFeedbackSuccessDialog(Context con) {
		// Touching outside does not close it, and no view in it is wired.
		final Context context = con;
		final Dialog dialog = new Dialog(context, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);

		dialog.setCanceledOnTouchOutside(false);

		dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.addfeedbacksuccessdialog));

		return dialog;
	}
	
	/**
	 * Hides the soft keyboard with two calls that both use the field's window token.
	 */
	public static void hideKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Service.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromInputMethod(editText.getWindowToken(), 0);  
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 进度条弹框
	 * 
	 * @param con
	 * @return
	 */
	private Dialog createProgressDialog(Context con, String title,
			boolean haveTheme, boolean translucent) {
		// A blank title falls back to the default progress message. When translucent is false the
		// dim flag is cleared, so the screen behind is dimmed only when translucent is true.
		RunProgressDialog dialog = new RunProgressDialog(con, haveTheme);
		
		if(StringUtils.isEmpty(title)){
			dialog.setMessage(con.getString(R.string.dialog_progress_message));
		} else {
			dialog.setMessage(title);
		}
		dialog.setCanceledOnTouchOutside(false);
		if (!translucent) {
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		return dialog;
	}
	
	/**
	 * haveTheme picks the skin-resolved layout or the fixed no-theme one. Dimming is always
	 * cleared and touching outside never cancels.
	 */
	private Dialog createTranslucentProgressDialog(Context con, boolean haveTheme) {
		Dialog dialog = new Dialog(con, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		if (haveTheme) {
			dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.view_translucent_dialog));
		} else {
			dialog.setContentView(R.layout.view_translucent_dialog_no_theme);
		}
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return dialog;
	}

	/**
	 * 创建动画提示框
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	private Dialog createAnimaImageDialog(DialogEntity entity, Context con) {
		// Needs a non-null entity. isHaveTheme picks the skinned or night layout. The handler
		// holds the context and dialog, and the one animator built from the entity items is shared
		// by the show and dismiss listeners.
		final Context context = con;
		final Dialog dialog = new Dialog(context, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		if (entity.isHaveTheme()) {
			dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.newanim));
		} else {
			dialog.setContentView(R.layout.dialog_night_newanim);
		}
		TextView successimage = (TextView) dialog
				.findViewById(R.id.successimage);
		TextView successtext = (TextView) dialog.findViewById(R.id.successtext);
		Handler mHandler = new DismissAfterMessageHandler(this, context, dialog);
		final WordCardAnimator manager = new WordCardAnimator(entity.getItems(),
				successimage, successtext, mHandler);

		dialog.setOnShowListener(new ShowCallbackListener(this, manager));
		dialog.setOnDismissListener(new DismissCallbackListener(this, manager));
		return dialog;
	}

	/**
	 * 创建图片提示框
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	private Dialog createImageDialog(DialogEntity entity, Context con) {
		// Places the dialog at the top centre, 360 pixels down. The value from getDialogWidth is
		// passed as a drawable resource id for the image view, and the title becomes the text.
		Dialog dialog = new Dialog(con, R.style.transparent_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		layoutParams.y = 360;
		dialog.getWindow().setAttributes(layoutParams);
		if (entity.isHaveTheme()) {
			dialog.setContentView(ThemeResolver.resolveResId(ViewSkinType.newanim));
		} else {
			dialog.setContentView(R.layout.dialog_night_newanim);
		}
		TextView successimage = (TextView) dialog
				.findViewById(R.id.successimage);
		TextView successtext = (TextView) dialog.findViewById(R.id.successtext);

		successimage.setBackgroundResource(entity.getDialogWidth());
		successtext.setText(entity.getTitle());
		return dialog;
	}

	/**
	 * 创建自定义按钮的确认框
	 * 
	 * @param entity
	 * @param con
	 * @return
	 */
	private Dialog createAlertButtonDialog(DialogEntity entity, Context con) {
		// The left text and listener become the positive button and the right ones the negative
		// button; the entity must be non-null.
		Dialog aletDialog = new AlertDialog.Builder(con)
				.setTitle(entity.getTitle()).setMessage(entity.getMessage())
				.setPositiveButton(entity.getLeftButtonText(),
						entity.getLeftOnClickListener())
				.setNegativeButton(entity.getRightButtonText(),
						entity.getRightOnClickListener()).create();
		return aletDialog;
	}

	/**
	 * Static and needs a non-null entity. It has only a positive button, with the left text and a
	 * listener holding the context.
	 */
	public static Dialog createSureDialog(DialogEntity entity, Context con) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setMessage(entity.getMessage());
		builder.setPositiveButton(entity.getLeftButtonText(),
				new DismissOnClickListener(con));

		Dialog dialog = builder.create();
		return dialog;
	}
	
	/**
	 * Same button mapping as createAlertButtonDialog, but public and with the arguments in the
	 * order context, entity.
	 */
	public Dialog createSimpleAlertDialog(Context con, DialogEntity entity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		AlertDialog dialog = 
		builder.setTitle(entity.getTitle()).setMessage(entity.getMessage()   )
				.setPositiveButton(entity.getLeftButtonText(),
						entity.getLeftOnClickListener())
				.setNegativeButton(entity.getRightButtonText(),
						entity.getRightOnClickListener()).create();
		return dialog;
	}
}

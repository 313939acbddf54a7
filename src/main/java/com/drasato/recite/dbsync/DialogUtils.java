/*
 * Static helpers that show and dismiss Android dialogs, and that build the group prompts: a join
 * prompt whose join button starts a deck sync, an already-joined notice, and the dialogs built by
 * AddQQGroupDialog and AddWechatGroupDialog. Every path that shows a dialog calls dialog.show()
 * and then VdsAgent.showDialog on the same dialog. showJoinGroupDialog asks TeamSyncManager
 * whether the book is already held, then routes to the notice or to the join prompt.
 */
package com.drasato.recite.dbsync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.fragment.video.AddQQGroupDialog;
import com.drasato.recite.android.ui.fragment.video.AddWechatGroupDialog;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.GroupCustomDialog;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.login2.UserDeckListener;
import com.drasato.recite.models.vmodel.UserDeckModel;

public class DialogUtils {

    
    /**
     * Does nothing when the context is an Activity that is finishing, or when the dialog is null
     * or already showing, so a second call never shows the dialog twice.
     */
    public static void showDialog(Context context, Dialog dialog) {
	if (context instanceof Activity && ((Activity) context).isFinishing()){
	    return;
	}
	if (dialog != null && !dialog.isShowing()) {
	    dialog.show();
		VdsAgent.showDialog(dialog);
	}
    }

    
    /**
     * Follows the same guard as showDialog: a finishing Activity, a null dialog or a dialog that
     * is not showing are all left alone.
     */
    public static void dismissDialog(Context context, Dialog dialog) {
	if (context instanceof Activity && ((Activity) context).isFinishing()){
	    return;
	}
	if (dialog != null && dialog.isShowing()) {
	    dialog.dismiss();
	}
    }
    
    
    public static void dismiss(Context context, Dialog dialog) {
	dismissDialog(context, dialog);
    }

    /**
	 * 加入小组提示框，已加入时提示已加入
	 */
	public static void showJoinGroupDialog(final Context context,
			final int bookId, UserDeckModel currentModel,
			UserDeckListener listener) {
		// When TeamSyncManager already has this book, only the already-joined notice appears and
		// no sync can be started from here.
		boolean isJoinGroup = TeamSyncManager.getInstance(
				).hasBook(bookId);

		if (isJoinGroup) {
			showGroupCustomDialog(context);
		} else {

			String msg = context.getResources().getString(R.string.dialog_join_or_not);
			String leftBtMes = context.getResources().getString(R.string.dialog_cancel);
			String rightBtMes = context.getResources().getString(R.string.dialog_join);
			
			// Only the right (join) button gets a listener; the cancel button's listener is null.
			// The listener holds the context, book id, model and callback until it is clicked.
			View.OnClickListener mRightOnOnClickListener = new JoinGroupClickListener(context, bookId, currentModel, listener);
			
			DialogEntity mDialogEntity = new DialogEntity(DialogType.Normal_Dialog, msg, leftBtMes, rightBtMes, null, mRightOnOnClickListener, "");

			Dialog dialog = DialogFactory.getInstance()
					.createThemedDialog(mDialogEntity, context, true);
			dialog.show();
	        VdsAgent.showDialog(dialog);

		}

	}
	
	
	/**
	 * 打开提示框
	 */
	public static void showGroupCustomDialog(Context context) {
		GroupCustomDialog.Builder builder = new GroupCustomDialog.Builder(
				context);
		builder.setLayout(R.layout.view_team_dialog_already_join);
		builder.setHitText1(R.string.dialog_deinstall_prompt_already_join_group);
		// Clicks on the notice's views go to NoopDialogListener, which ignores them.
		builder.setClickListener(new NoopDialogListener());
		Dialog dialog = builder.build();
		
		dialog.show();
        VdsAgent.showDialog(dialog);

	}
	
	/**
	 * 弹出QQ群弹框
	 * 
	 * @param context
	 */
	public static void showQQGroupDialog(Activity context, String customerModeNo,
			String customerModeName, String androidQQKey) {
		// The customer number, name and key go straight into the dialog; this method checks none
		// of them.
		AddQQGroupDialog mAddQQGroupDialog = new AddQQGroupDialog(context,
				customerModeNo, customerModeName,androidQQKey);
		mAddQQGroupDialog.show();
        VdsAgent.showDialog(mAddQQGroupDialog);
	}
	
	
	/**
	 * 弹出微信群弹框
	 * 
	 * @param context
	 */
	public static void showWechatGroupDialog(Activity context, String customerModeNo,
			String customerModeName, String customerQrCode) {
		AddWechatGroupDialog mAddWechatGroupDialog = new AddWechatGroupDialog(context,
				customerModeNo, customerModeName,customerQrCode);
		mAddWechatGroupDialog.show();
        VdsAgent.showDialog(mAddWechatGroupDialog);
	}
}

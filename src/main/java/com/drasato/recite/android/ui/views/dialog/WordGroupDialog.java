/*
 * A bottom-anchored, full-width dialog that lists word groups with checkboxes. The static create
 * inflates a skin-resolved layout and stores the dialog in a static field, and most view lookups
 * go through that field. setClickListener must run before the add row, list items, cancel and
 * submit respond, and setGroups fills the list through GroupAdapter. A tap on a row toggles its
 * checkbox. Each checkbox change writes the new state into the group model and reports the
 * position to the OnItemCheckedListener.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import com.drasato.recite.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.models.model.EtcGroupCheckModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class WordGroupDialog extends Dialog {
	/**
	 * Set by each create and used by the setters and setClickListener for view lookups, so those
	 * act on the most recently created dialog.
	 */
	private static WordGroupDialog instance    = null;
	/**
	 * Called by ModelCheckedListener on every checkbox change.
	 */
	private OnItemCheckedListener  listener;
	/**
	 * Made in the constructor, so getAdapter never returns null even before setGroups.
	 */
	private GroupAdapter adapter;

	public interface OnGroupClickListener {

		/**
		 * 点击条目回调
		 * 
		 * @param position
		 * @param view
		 */
		public void onItemClick(int position, View view);

		/**
		 * 确定按钮回调
		 */
		public void onConfirm();

		/**
		 * 取消按钮回调
		 */
		public void onCancel();

		/**
		 * 新建按钮回调
		 * 
		 * @param view :视图
		 */
		public void onAddClick(View view);

	}

	/**
	 * Reports the row position and the new checkbox state after the model has been updated.
	 */
	public interface OnItemCheckedListener {

		/**
		 * 条目CheckBox选中状态改变时回调
		 * 
		 * @param position 当前选中CheckBox的索引
		 * @param check CheckBox是否选择
		 */
		public void onItemChecked(int position, boolean check);

	}

	public WordGroupDialog(Context context, int theme) {
		super(context, theme);
		adapter = new GroupAdapter(context);
	}

	public static WordGroupDialog create(Context context) {

		// Replaces any earlier instance, so the setters of an older dialog now reach the new one.
		instance = new WordGroupDialog(context, R.style.CustomDialog);
		int resId = ThemeResolver.resolveResId(ViewSkinType.dialog_wordbook_group);
		instance.setContentView(resId);
		// Bottom gravity is set here and again in show, where the width is also widened.
		instance.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		return instance;
	}

	public void setCheckedListener(final OnItemCheckedListener lisener) {
		this.listener = lisener;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}

	public void setDialogTitle(String strTitle) {
		TextView tvTitle = (TextView) instance.findViewById(R.id.title);
		tvTitle.setText(strTitle);
	}

	/**
	 * Wires the four controls to one callback. Item and add clicks leave the dialog open, while
	 * cancel and submit dismiss it before calling back.
	 */
	public void setClickListener(final OnGroupClickListener onDiogClickLiener) {
		LinearLayout addLayout = (LinearLayout) instance.findViewById(R.id.ll_add);
		addLayout.setOnClickListener(new WordGroupAddClickListener(this, onDiogClickLiener));

		ListView lv = (ListView) instance.findViewById(R.id.lv);
		lv.setOnItemClickListener(new WordGroupItemClickListener(this, onDiogClickLiener));

		ImageView cancelBtn = (ImageView) instance.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new WordGroupCancelListener(this, onDiogClickLiener));

		TextView submitBtn = (TextView) instance.findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(new WordGroupSubmitListener(this, onDiogClickLiener));

	}

	public void setSubmitEnabled(boolean enable) {
		// Returns quietly if create was never called.
		if (instance == null) {
			return;
		}
		TextView submitBtn = (TextView) instance.findViewById(R.id.btn_submit);
		// The null check covers a skin layout without a submit button.
		if (submitBtn != null)
			submitBtn.setEnabled(enable);
	}

	/**
	 * 初始化该方法，若该方法未被执行，将导致视图事件同应用逻辑没有联系
	 * 
	 * @param list
	 * @param context
	 */
	public void setGroups(List<EtcGroupCheckModel> list, Context context) {
		// An empty list shows a short toast and returns, leaving the adapter and list as they
		// were. For a size-0 list the text is "--0".
		if (ListUtils.isEmpty(list)) {
			UiHelper.dismissToast("--" + list.size());
			return;
		}
		ListView lv = (ListView) instance.findViewById(R.id.lv);
		// The adapter holds the caller's list itself, so check changes made through the rows show
		// up in that list.
		adapter.setGroups(list);
		lv.setAdapter(adapter);
	}

	public GroupAdapter getAdapter() {
		return adapter;
	}

	public class GroupAdapter extends BaseAdapter {
		Context                   context;
		List<EtcGroupCheckModel> groups;

		/**
		 * Starts with an empty list, so a list bound before setGroups shows no rows.
		 */
		public GroupAdapter(Context context) {
			this.context = context;
			groups = new ArrayList<EtcGroupCheckModel>();
		}

		public void setGroups(List<EtcGroupCheckModel> groups) {
			// Keeps the given list by reference, then tells the list to redraw.
			this.groups = groups;
			notifyDataSetChanged();
		}

		public int getCount() {
			return groups.size();
		}

		public Object getItem(int position) {
			return groups.get(position);
		}

		public long getItemId(int position) {
			// The id is just the position, so it changes if the list is reordered.
			return position;
		}

		/**
		 * Inflates a fresh row from the skin-resolved item layout on every call, so any state of
		 * an earlier row view is discarded.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			int resId = ThemeResolver.resolveResId(ViewSkinType.wordbook_group_item);
			convertView = UiHelper.inflateView(context, resId, (ViewGroup) null);

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			CheckBox cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);

			EtcGroupCheckModel model = groups.get(position);
			tv_name.setText(model.getDto().getName());
			// The checkbox is set before its change listener is attached, so drawing a row does
			// not report a change.
			cb_check.setChecked(model.isCheck());

			if (model.isCheck()) {
				// A checked row enables submit, but nothing here disables it again. For example,
				// with three rows where the second is checked, submit becomes enabled once that
				// row is drawn.
				WordGroupDialog.this.findViewById(R.id.btn_submit).setEnabled(true);
			}

			// A tap anywhere on the row toggles its checkbox.
			convertView.setOnClickListener(new CheckBoxClickListener(cb_check, groups.get(position)));
			cb_check.setOnCheckedChangeListener(new ModelCheckedListener(model, position));
			// The row carries its model as a tag for code that handles item clicks.
			convertView.setTag(groups.get(position));
			return convertView;
		}

	}

	@NBSInstrumented
	private class CheckBoxClickListener implements View.OnClickListener {
		CheckBox           checkBox;
		EtcGroupCheckModel model;

		public CheckBoxClickListener(CheckBox box, EtcGroupCheckModel apModel) {
			this.checkBox = box;
			this.model = apModel;
		}

		@Override
		@Instrumented
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			VdsAgent.onClick(this, v);
			// Toggling the box fires ModelCheckedListener, which already writes the model and
			// calls the checked listener. The next line then writes the same value again.
			checkBox.setChecked(!checkBox.isChecked());
			model.setCheck(checkBox.isChecked());
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	private class ModelCheckedListener implements CompoundButton.OnCheckedChangeListener {
		EtcGroupCheckModel model;
		int                 position;

		public ModelCheckedListener(EtcGroupCheckModel apModel, int postion) {
			this.model = apModel;
			this.position = postion;
		}

		@Override
		@Instrumented
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			VdsAgent.onCheckedChanged(this, buttonView, isChecked);
			// Keeps the model in step with the box, whether the change came from the box itself or
			// from a row tap.
			model.setCheck(isChecked);
			// Called without a null check, so setCheckedListener must be called before any
			// checkbox can change.
			listener.onItemChecked(position, isChecked);
		}
	}

	@Override
	public void show() {
		super.show();
		VdsAgent.showDialog(WordGroupDialog.this);
		// After the window is shown, its attributes are set to bottom gravity, full width and
		// content height, and the decor view's padding is set to zero. Together these let the
		// dialog span the screen edge to edge along the bottom.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		WordGroupDialog.this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		this.getWindow().setAttributes(params);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}

/*
 * The base for the offline-cache screens. It keeps the shared item list, the edit flag and an
 * adapter that draws each item with a check box. Subclasses fill items, bind the view fields, set
 * unbinder, and answer the abstract selection and text methods, which ItemAdapter and the bar
 * updates call. toggleEditing flips edit mode, empties the selection and redraws the title, the
 * bar and the list. updateSelectionState and updateDeleteBar take the labels from selectedCount.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;

/**
 * What the offline-cache lists (DownloadAlbumActivity, DownloadVideoActivity) share: rows of
 * item_download_album with a check box in edit mode, the edit bar that selects all or deletes the
 * selected items, and the views' unbinding when the screen closes.
 */
abstract class DownloadListActivity<T> extends BaseActivity implements View.OnClickListener {
    MainTitleView titleView;
    TextView mTvDownloadNull;
    LinearLayout mLLDownloadViewHolder;
    LinearLayout mLLDownloadLeft;
    TextView mTvDownloadLeftMessage;
    LinearLayout mLLDownloadRight;
    TextView mTvDownloadRightMessage;

    /**
     * The list object never changes, so subclasses can point their own fields at it and fill it in
     * place.
     */
    final List<T> items = new ArrayList<>();
    /**
     * Starts false, and only toggleEditing changes it.
     */
    boolean isEditing;
    /**
     * Created along with the activity. Its rows read items and the abstract methods, so a subclass
     * only needs to fill items and call notifyDataSetChanged.
     */
    final ItemAdapter adapter = new ItemAdapter();
    /**
     * A subclass must set this in onCreate, because onDestroy calls unbind without checking for
     * null.
     */
    Unbinder unbinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * selectedCount must agree with isSelected, since the bar labels use the count and the check
     * boxes use isSelected.
     */
    abstract int selectedCount();

    abstract boolean isSelected(T item);

    abstract void clearSelection();

    abstract String itemName(T item);

    /** The line under the row's name. */
    abstract String itemInfo(T item);

    /** "编辑" / "取消": edit mode shows the check boxes and the bar, with nothing selected. */
    void toggleEditing() {
        isEditing = !isEditing;
        // The selection is cleared both when entering and when leaving edit mode, so each edit
        // session starts with nothing selected.
        clearSelection();
        titleView.setRightTextContent1(getString(isEditing ? R.string.download_cancel : R.string.download_edit));
        mLLDownloadViewHolder.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        updateSelectionState();
        updateDeleteBar();
        adapter.notifyDataSetChanged();
    }

    /** The select-all label follows whether every item is selected. */
    void updateSelectionState() {
        // An empty list never counts as all selected. With 0 items the label stays "select all".
        // With 3 of 3 selected it switches to "unselect all".
        boolean all = !items.isEmpty() && selectedCount() == items.size();
        mTvDownloadLeftMessage.setText(all ? R.string.download_unselect_all : R.string.download_select_all);
    }

    void updateDeleteBar() {
        String delete = getString(R.string.download_delete);
        // With nothing selected the button shows the plain delete text. With 2 selected it shows
        // the delete text followed by "(2)".
        mTvDownloadRightMessage.setText(selectedCount() == 0 ? delete : delete + "(" + selectedCount() + ")");
    }

    class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old state, so every field below is set again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_album, parent, false);
            }
            T item = items.get(position);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_download_select);
            // The check box is shown only in edit mode, but its checked state is set for every
            // row.
            check.setVisibility(isEditing ? View.VISIBLE : View.GONE);
            check.setChecked(isSelected(item));
            ((TextView) convertView.findViewById(R.id.tv_download_name)).setText(itemName(item));
            ((TextView) convertView.findViewById(R.id.tv_download_info)).setText(itemInfo(item));
            return convertView;
        }
    }
}

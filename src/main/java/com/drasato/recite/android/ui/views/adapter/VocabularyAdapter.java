/*
 * Wraps VocabularyListAdapter, a list-style adapter, so its rows can be shown in a RecyclerView:
 * each holder's view is created and refilled by calling rows.getView. setData marks whether each
 * book needs a download, using the download manager and the user's decks, then hands the list to
 * the inner adapter and notifies. The inner adapter's click callbacks come back through this class
 * and go on to VocabularyItemListener as download or purchase requests.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.recite.adapter.VocabularyListAdapter;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.vmodel.UserDeck;

import java.util.List;

/**
 * A target's word books in a RecyclerView (TargetDetailActivity). The rows are the ones
 * VocabularyListAdapter builds; a tap on a book downloads it, a tap on its price buys it.
 */
public class VocabularyAdapter extends RecyclerView.Adapter<VocabularyAdapter.RowHolder>
        implements VocabularyListAdapter.OnItemActionListener {

    /**
     * Implemented by the screen; both methods receive the book entity, and purchaseItem also
     * receives the row position reported by the inner adapter.
     */
    public interface VocabularyItemListener {
        void startDownload(VocabularyListModel.DataEntity.VocabularyEntity vocabulary);

        void purchaseItem(VocabularyListModel.DataEntity.VocabularyEntity vocabulary, int position);
    }

    /**
     * Plain holder with no fields; all binding goes through rows.getView.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    private final VocabularyListAdapter rows;
    private List<VocabularyListModel.DataEntity.VocabularyEntity> data;
    private VocabularyItemListener itemListener;
    /**
     * The same list is given to the inner adapter; setData also uses it to decide whether each
     * book is owned.
     */
    private final List<UserDeck> userDecks;

    public VocabularyAdapter(Context context, List<UserDeck> userDecks) {
        this.userDecks = userDecks;
        rows = new VocabularyListAdapter(context, userDecks, null);
        // This adapter receives the inner adapter's row actions and forwards them to itemListener.
        rows.setOnItemActionListener(this);
    }

    public void setItemListener(VocabularyItemListener listener) {
        this.itemListener = listener;
    }

    public void setData(List<VocabularyListModel.DataEntity.VocabularyEntity> data) {
        this.data = data;
        // As the app's other book lists mark them: a book needs a download unless it is on the
        // phone and among the user's decks.
        for (int i = 0; data != null && i < data.size(); i++) {
            int bookId = data.get(i).getVocabularyId();
            boolean owned = false;
            // A linear scan per book, so the cost is the number of books times the number of
            // decks; null decks are skipped.
            for (int j = 0; userDecks != null && j < userDecks.size(); j++) {
                owned |= userDecks.get(j) != null && userDecks.get(j).getBookId() == bookId;
            }
            // For example, a book that is in the decks and that the manager reports as downloaded
            // gets false; a book missing from the decks gets true whatever the manager says.
            data.get(i).setNeedDownload(VocabularyDownloadManager.getInstance().needDownload(bookId) || !owned);
        }
        // The inner adapter receives the same list object, now carrying the flags set above.
        rows.setVocabularies(data);
        notifyDataSetChanged();
    }

    /**
     * Both are notified, because rows are drawn from the inner adapter's state.
     */
    public void notifyDataChanged() {
        rows.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds a fresh row by asking for position 0 with no convertView; onBindViewHolder then
        // fills in the real content.
        return new RowHolder(rows.getView(0, null, parent));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Passing the holder's view as convertView lets the inner adapter refill that view;
        // getParent returns null while the view is not attached.
        rows.getView(position, holder.itemView, (ViewGroup) holder.itemView.getParent());
    }

    @Override
    public int getItemCount() {
        // The count comes from the list held here, not from the inner adapter.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onItemClick(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity) {
        if (itemListener != null) {
            itemListener.startDownload(vocabularyEntity);
        }
    }

    @Override
    public void onItemPositionClick(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity, int position) {
        if (itemListener != null) {
            itemListener.purchaseItem(vocabularyEntity, position);
        }
    }
}

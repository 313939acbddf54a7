/*
 * Binds a RecyclerView over a list of WordEtcModel with two view types: date title rows and word
 * rows whose root is a SwipeView. A word row shows the word and either its first brief definition
 * or a placeholder string. It keeps the model as the tag of its item_layer view and forwards taps
 * to the context when the context is a View.OnClickListener. In master mode the adapter listens to
 * each row's swipe state and tracks openedSwipeViews so that only one row stays open, and the
 * remove action closes all open rows before reporting the adapter position.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.SwipeView;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.login2.OnItemClickListener;
import com.drasato.recite.model.WordListType;
import com.drasato.recite.models.vmodel.WordEtcModel;

import java.util.ArrayList;
import java.util.List;

/**
 * StudiedActivity's review and mastered lists: date title rows (type 1) and word rows. A word row
 * carries its WordEtcModel as tag and reports taps to the screen (a View.OnClickListener), which
 * opens the word. In the mastered list a row swipes open to its remove action, reported to the
 * OnItemClickListener with the row's position.
 */
public class StudyWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeView.OnSwipeStatusChangeListener {

    /**
     * The getType() value that marks a title row; every other type maps to view type 0.
     */
    private static final int TYPE_TITLE = 1;

    private final Context context;
    private final List<WordEtcModel> words;
    private final WordListType mode;
    private OnItemClickListener onItemClickListener;
    /**
     * Rows that are open or being swiped; onOpen and onSwiping add to it and onClose removes from
     * it.
     */
    private final List<SwipeView> openedSwipeViews = new ArrayList<SwipeView>();

    public StudyWordAdapter(Context context, List<WordEtcModel> words, WordListType mode) {
        this.context = context;
        this.words = words;
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Closes every row whose remove action is open. */
    public void closeSwipeViews() {
        // Iterates a copy, so the loop stays valid if close() reports back through onClose, which
        // removes from openedSwipeViews.
        for (SwipeView view : new ArrayList<SwipeView>(openedSwipeViews)) {
            view.close();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 is treated as a word row; for example, types 0 and 2 both give
        // view type 0.
        return words.get(position).getType() == TYPE_TITLE ? TYPE_TITLE : 0;
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(viewType == TYPE_TITLE ? R.layout.item_studied_title : R.layout.item_studied_word,
                parent, false);
        // Anonymous holder with no fields, because the row views are looked up with findViewById
        // on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        WordEtcModel model = words.get(position);
        // Title rows are a bare TextView showing the answer date; returning early skips the
        // word-row code, which casts itemView to SwipeView.
        if (model.getType() == TYPE_TITLE) {
            ((TextView) holder.itemView).setText(model.getAnserMasterDate());
            return;
        }
        View row = holder.itemView.findViewById(R.id.item_layer);
        TextView wordText = (TextView) holder.itemView.findViewById(R.id.word);
        TextView meaningText = (TextView) holder.itemView.findViewById(R.id.usymbol_ch);
        wordText.setText(model.getWordModel() == null ? "" : model.getWordModel().getWord());
        // The definition shows only if the model's isShowintroudce flag is set and a first brief
        // definition exists; otherwise the row shows the word_intro string.
        if (model.isShowintroudce() && model.getWordModel() != null
                && !ListUtils.isEmpty(model.getWordModel().getBriefdefModels())) {
            meaningText.setText(model.getWordModel().getBriefdefModels().get(0).getDefinition());
        } else {
            meaningText.setText(R.string.word_intro);
        }
        // The tag lets the single shared click listener tell which word was tapped.
        row.setTag(model);
        if (context instanceof View.OnClickListener) {
            row.setOnClickListener((View.OnClickListener) context);
        }
        View remove = holder.itemView.findViewById(R.id.layout_mark);
        // For word rows the inflated root view is itself the SwipeView.
        SwipeView swipeView = (SwipeView) holder.itemView;
        if (mode == WordListType.maseter) {
            remove.setVisibility(View.VISIBLE);
            // Registering this adapter makes the row report its open, close and swipe events to
            // onOpen, onClose and onSwiping.
            swipeView.setOnSwipeStatusChangeListener(this);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSwipeViews();
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at tap time rather than the bound position,
                        // so the index stays right after rows move.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            remove.setVisibility(View.GONE);
            // Outside master mode, rows show no remove action and their swipe state is not
            // tracked.
            swipeView.setOnSwipeStatusChangeListener(null);
        }
    }

    @Override
    public void onOpen(SwipeView swipeView) {
        // Opening one row closes every other tracked row, so at most one stays open.
        for (SwipeView view : new ArrayList<SwipeView>(openedSwipeViews)) {
            if (view != swipeView) {
                view.close();
            }
        }
        // The contains check avoids a duplicate entry, since onSwiping may already have added this
        // row.
        if (!openedSwipeViews.contains(swipeView)) {
            openedSwipeViews.add(swipeView);
        }
    }

    @Override
    public void onClose(SwipeView swipeView) {
        openedSwipeViews.remove(swipeView);
    }

    @Override
    public void onSwiping(SwipeView swipeView) {
        // A row being swiped counts as open, so closeSwipeViews and onOpen reach it as well.
        if (!openedSwipeViews.contains(swipeView)) {
            openedSwipeViews.add(swipeView);
        }
    }
}

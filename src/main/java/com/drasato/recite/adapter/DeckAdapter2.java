/*
 * Binds the user's word decks to list rows. Each row shows the cover, title, word count with
 * source, study progress with days left, a lock for the current book, and a circular download
 * progress with a status label. A row's look is chosen by an integer download status: mark methods
 * set 1 or 3, updateDownloadProgress sets 4 once all words are downloaded, and updateOfflineStatus
 * restores a saved status. The adapter edits the list it was given in place, matching decks by
 * book id, and calls notifyDataSetChanged so rows rebind. Each bind creates per-deck click
 * listeners that report back through the shared DeckActionListener.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.DownloadProgressBar;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.login2.DeckActionListener;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.util.image.GlideUtils;
import com.drasato.recite.utils.app.AppContextHolder;

import java.util.List;

import com.bumptech.glide.Glide;
import app.core.base.network.loader.ImageLoader;

/**
 * 词书列表 Adapter
 */
public class DeckAdapter2 extends BaseAdapter {

    // 命中这些地址时使用本地默认封面
    private String[] defaultIconUrls = new String[]{
            "http://icons.example/deck/icon/",
            "http://icons.example/deck/icon/starpart_blue@2x.png",
            "http://icons.example/deck/icon/100persent_blue@2x.png"
    };
    /**
     * Starts at -1 and is not changed by any code in this class.
     */
    long lastItemId = -1L;
    /**
     * Package-private so the per-row click listener classes can reach it through the adapter.
     */
    DeckActionListener listener;
    private Context context;
    /**
     * The caller's list itself, so add, remove and set below change that list.
     */
    private List<UserDeckModel> models;
    private ImageLoader iconLoader;

    /**
     * The ImageLoader is built with deck_drawable; row covers below are loaded through GlideUtils
     * instead.
     */
    public DeckAdapter2(Context context, List<UserDeckModel> models, DeckActionListener listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;
        final int drawable = R.drawable.deck_drawable;
        iconLoader = new ImageLoader(context, drawable);
    }

    /**
     * Merges by book id. A known deck gets only its counts, progress and days left copied; an
     * unknown one is appended. If decks holds the same new id twice, the first copy is appended
     * and the second is then merged into it. The cost is decks × models comparisons.
     */
    public void updateDecks(List<UserDeckModel> decks) {
        for (int i = 0; i < decks.size(); i++) {
            boolean notExist = true;
            for (int j = 0; j < models.size(); j++) {
                if (decks.get(i).getBookId() == models.get(j).getBookId()) {
                    models.get(j).setCompleteCount(decks.get(i).getCompleteCount());
                    models.get(j).setCompleteProgress(decks.get(i).getCompleteProgress());
                    models.get(j).setLeftDays(decks.get(i).getLeftDays());
                    models.get(j).setDownloadCount(decks.get(i).getDownloadCount());
                    models.get(j).setAllCount(decks.get(i).getAllCount());
                    notExist = false;
                    break;
                }
            }

            if (notExist) {
                models.add(decks.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes at most the first deck with the same book id; the break stops the for-each right
     * after the removal so the iterator is not advanced over the changed list.
     */
    public void removeDeck(UserDeckModel deck) {
        for (UserDeckModel model : models) {
            if (model.getBookId() == deck.getBookId()) {
                models.remove(model);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the backing list reference without copying; later edits go to this new list.
     */
    public void setData(List<UserDeckModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * 根据书籍id标记为下载中
     */
    public void markDownloading(UserDeckModel downloadingDeckModel) {
        // Only the first deck with a matching id is marked, and rows are refreshed only when a
        // match exists.
        for (UserDeckModel userDeckModel : models) {
            if (userDeckModel.getBookId() == downloadingDeckModel.getBookId()) {
                userDeckModel.setDownloadStatus(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 根据书籍id标记为下载失败
     */
    public void markDownloadFailed(UserDeckModel downloadFailedModel) {
        for (UserDeckModel userDeckModel : models) {
            if (userDeckModel.getBookId() == downloadFailedModel.getBookId()) {
                // Status 3 is rendered by getView with R.string.deck_status_paused.
                userDeckModel.setDownloadStatus(3);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Copies the counts, then derives a whole percentage, e.g. 37 of 150 words gives 37 * 100 /
     * 150 = 24. An allCount of 0 leaves progress at 0. Rows are refreshed only when the percentage
     * changed, or when the count reaches the total.
     */
    public void updateDownloadProgress(UserDeckModel userDeckModel) {
        for (UserDeckModel model : models) {
            if (model.getBookId() == userDeckModel.getBookId()) {
                model.setDownloadCount(userDeckModel.getDownloadCount());
                model.setAllCount(userDeckModel.getAllCount());
                int progress = 0;
                if (userDeckModel.getAllCount() != 0) {
                    progress = userDeckModel.getDownloadCount() * 100 / userDeckModel.getAllCount();
                }
                if (model.getDownloadProgress() != progress) {
                    model.setDownloadProgress(progress);
                    notifyDataSetChanged();
                }
                // Uses the counts just copied, so a deck with 0 of 0 words is also set to status
                // 4.
                if (model.getDownloadCount() >= model.getAllCount()) {
                    model.setDownloadStatus(4);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 替换单个userDeckModel对象
     */
    public void replaceDeck(UserDeckModel deckModel) {
        // Replaces the first deck with the same book id by the given object, so later edits act on
        // the new instance; nothing happens when no id matches.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getBookId() == deckModel.getBookId()) {
                models.set(i, deckModel);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeckViewHolder holder;
        // The model for this position; every listener created below captures it, so a recycled row
        // reports the deck it now shows.
        UserDeckModel deci = models.get(position);
        if (convertView == null) {
            convertView = UiHelper.inflateTaggedView(context, null, ViewSkinType.deck_item);
            holder = new DeckViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeckViewHolder) convertView.getTag();
        }
        // The deck of the current book gets the lock icon and the unable-to-delete colour and
        // drawable; all other decks get the normal ones.
        if (deci.getBookId() == AppContextHolder.getCurrentBookId()) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            int deleteUnableThemeId = ThemeResolver.resolveResId(ThemeColor.plan_delete_unable);
            holder.deleteButton.setTextColor(context.getResources().getColor(deleteUnableThemeId));

            int dImgId = ThemeResolver.resolveResId(SkinResource.plan_delete_unable);
            holder.deleteButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(dImgId), null, null, null);

            holder.disableDelete();
        } else {
            holder.lockIcon.setVisibility(View.GONE);

            int deleteThemeId = ThemeResolver.resolveResId(ThemeColor.plan_delete);
            holder.deleteButton.setTextColor(context.getResources().getColor(deleteThemeId));

            int dImgId = ThemeResolver.resolveResId(SkinResource.plan_delete);
            holder.deleteButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(dImgId), null, null, null);

            holder.enableDelete();
        }
        holder.title.setText(deci.getBookName());

        String from;
        // An empty source falls back to the default source string.
        if (!StringUtils.isEmpty(deci.getSource())) {
            from = deci.getSource();
        } else {
            from = context.getString(R.string.deck_source_default);
        }
        // With no word count, the no-count string is used instead of formatting a count; the
        // source is joined with two spaces in both cases.
        if (deci.getAllCount() <= 0) {
            holder.subtitle.setText(context.getString(R.string.deck_subtitle_no_count) + "  " + from);
        } else {
            holder.subtitle.setText(String.format(context.getString(R.string.deck_subtitle_count), deci.getAllCount()) + "  " + from);
        }
        // Negative days left are shown as 0.
        holder.progressText.setText(String.format(context.getString(R.string.deck_progress_left_days), deci.getCompleteProgress(), deci.getLeftDays() > 0 ? deci.getLeftDays() : 0));

        // The bar's range is fixed at 0 to 100 to match the percentage from
        // updateDownloadProgress.
        holder.downloadProgress.setMax(100);
        holder.downloadProgress.setProgress(deci.getDownloadProgress());
        String imgUrl = deci.getImageUrl();
        // Clears any Glide request still bound to this recycled ImageView so an earlier deck's
        // cover cannot land after this bind.
        Glide.clear(holder.cover);
        // An empty URL or any of the three listed URLs uses the bundled cover instead of a network
        // load; the bundled cover is also the placeholder and error image for other URLs.
        if (StringUtils.isEmpty(imgUrl) || defaultIconUrls[0].equals(imgUrl) || defaultIconUrls[1].equals(imgUrl) || defaultIconUrls[2].equals(imgUrl)) {
            holder.cover.setImageResource(R.drawable.deck_cover);
        } else {
            final int drawable = R.drawable.deck_cover;
            GlideUtils.loadImage(context, imgUrl, holder.cover, drawable, drawable);
        }

        holder.container.setOnClickListener(new DeckSelectClickListener(this, deci));
        holder.menuButton.setOnClickListener(new DeckDownloadClickListener(this, deci));
        // The finished label needs a positive total, e.g. 0 of 0 words still shows the study
        // label.
        if (deci.getAllCount() > 0 && deci.getCompleteCount() >= deci.getAllCount()) {
            holder.actionButton.setText(R.string.deck_action_finished);
        } else {
            holder.actionButton.setText(R.string.deck_action_study);
        }
        holder.actionButton.setOnClickListener(new DeckDeleteClickListener(this, deci));
        holder.deleteButton.setOnClickListener(new DeckEditClickListener(this, deci));
        //下载进度控件初始化，设置进度条背景颜色及字体颜色
        switch (deci.getDownloadStatus()) {
            case 0:
                holder.downloadStatus.setText(R.string.deck_status_not_downloaded);
                holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.deck_download_status));
                int defDlBgColor = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_cricle_bg_color);
                holder.downloadProgress.setCricleColor(context.getResources().getColor(defDlBgColor));
                int defDlProgressColor = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_cricle_progress_color);
                holder.downloadProgress.setCricleProgressColor(context.getResources().getColor(defDlProgressColor));
                int defDlTxtColor = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_text_color);
                holder.downloadProgress.setTextColor(context.getResources().getColor(defDlTxtColor));

                break;
            case 1:
                holder.downloadStatus.setText(R.string.deck_status_downloading);
                holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.deck_download_status));
                int dlBgColor = ThemeResolver.resolveResId(ThemeColor.my_deck_dl_progress_cricle_bg_color);
                holder.downloadProgress.setCricleColor(context.getResources().getColor(dlBgColor));
                int dlProgressColor = ThemeResolver.resolveResId(ThemeColor.my_deck_dl_progress_cricle_progress_color);
                holder.downloadProgress.setCricleProgressColor(context.getResources().getColor(dlProgressColor));
                int dlTxtColor = ThemeResolver.resolveResId(ThemeColor.my_deck_dl_progress_text_color);
                holder.downloadProgress.setTextColor(context.getResources().getColor(dlTxtColor));

                break;
            case 2:
                holder.downloadStatus.setText(R.string.deck_status_waiting);
                holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.deck_download_status));
                int defDlBgColor2 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_cricle_bg_color);
                holder.downloadProgress.setCricleColor(context.getResources().getColor(defDlBgColor2));
                int defDlProgressColor2 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_cricle_progress_color);
                holder.downloadProgress.setCricleProgressColor(context.getResources().getColor(defDlProgressColor2));
                int defDlTxtColor2 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_text_color);
                holder.downloadProgress.setTextColor(context.getResources().getColor(defDlTxtColor2));
                break;
            case 3:
                holder.downloadStatus.setText(R.string.deck_status_paused);
                holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.deck_download_status));
                int defDlBgColor3 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_cricle_bg_color);
                holder.downloadProgress.setCricleColor(context.getResources().getColor(defDlBgColor3));
                int defDlProgressColor3 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_cricle_progress_color);
                holder.downloadProgress.setCricleProgressColor(context.getResources().getColor(defDlProgressColor3));
                int defDlTxtColor3 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_text_color);
                holder.downloadProgress.setTextColor(context.getResources().getColor(defDlTxtColor3));
                break;
            case 4:
                holder.downloadStatus.setText(R.string.deck_status_downloaded);
                int defDlTxtColor4 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_text_color);
                holder.downloadStatus.setTextColor(context.getResources().getColor(defDlTxtColor4));
                int defDlBgColor4 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_cricle_bg_color);
                holder.downloadProgress.setCricleColor(context.getResources().getColor(defDlBgColor4));
                int defDlProgressColor4 = ThemeResolver.resolveResId(ThemeColor.my_deck_default_dl_progress_cricle_progress_color);
                holder.downloadProgress.setCricleProgressColor(context.getResources().getColor(defDlProgressColor4));
                holder.downloadProgress.setTextColor(context.getResources().getColor(defDlTxtColor4));
                break;
            case 5:
                holder.downloadStatus.setText(R.string.deck_status_updating);
                holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.wordchinese_color_default_day));
                int dlBgColor5 = ThemeResolver.resolveResId(ThemeColor.my_deck_dl_progress_cricle_bg_color);
                holder.downloadProgress.setCricleColor(context.getResources().getColor(dlBgColor5));
                holder.downloadProgress.setCricleProgressColor(context.getResources().getColor(R.color.wordchinese_color_default_day));
                holder.downloadProgress.setTextColor(context.getResources().getColor(R.color.wordchinese_color_default_day));
            // Case 5 falls through here and only reaches the break.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Puts back the saved previous status when one is stored (any value other than -1), otherwise
     * uses startDownload. Rows are refreshed even when the book id is not found.
     */
    public void updateOfflineStatus(int downloadingBookId, int startDownload) {

        UserDeckModel userDeckModel = findDeck(downloadingBookId);
        if (userDeckModel != null) {
            int preDlStatus = userDeckModel.getPreDlStatus();
            if (preDlStatus != -1) {
                userDeckModel.setDownloadStatus(preDlStatus);
            } else {
                userDeckModel.setDownloadStatus(startDownload);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Linear search that skips null entries; returns the first deck with the id, or null.
     */
    private UserDeckModel findDeck(int bookId) {
        for (int i = 0; i < models.size(); i++) {
            UserDeckModel u = models.get(i);
            if (u != null && u.getBookId() == bookId) {
                return u;
            }
        }

        return null;
    }

    /**
     * Caches the row's child views so lookups run once per inflated row view.
     */
    private class DeckViewHolder {
        private View container;
        private ImageView cover;
        private TextView title;
        private TextView progressText;
        private TextView subtitle;
        private TextView deleteButton;
        private TextView actionButton;
        private DownloadProgressBar downloadProgress;
        private TextView downloadStatus;
        private View menuButton;
        private ImageView lockIcon;

        public DeckViewHolder(View view) {
            container = view.findViewById(R.id.item_deck_container);
            cover = (ImageView) view.findViewById(R.id.item_deck_cover);
            title = (TextView) view.findViewById(R.id.item_deck_title);
            subtitle = (TextView) view.findViewById(R.id.item_deck_subtitle);
            progressText = (TextView) view.findViewById(R.id.item_deck_progress_text);
            downloadProgress = (DownloadProgressBar) view.findViewById(R.id.download_progress);
            downloadStatus = (TextView) view.findViewById(R.id.download_status);
            menuButton = view.findViewById(R.id.deck_item_menu);
            actionButton = (TextView) view.findViewById(R.id.deck_item_action);
            deleteButton = (TextView) view.findViewById(R.id.deck_item_delete);
            lockIcon = (ImageView) view.findViewById(R.id.item_lock);
        }


        public void enableDelete() {
        }

        public void disableDelete() {
        }
    }


    /**
     * Holds a book id with a read-only accessor; no code in this class creates it.
     */
    public class BookIdHolder {
        private int bookId;

        public int getBookId2() {
            return bookId;
        }
    }
}

/*
 * ListView adapter that binds each vocabulary entry into a themed, recycled row. getView inflates
 * the skin's layout once per row view, keeps a ViewHolder in the view's tag, and dispatches on the
 * entry's template type. Type 0 renders a deck with price, labels and file-order text; type 1
 * renders an activity whose status picks the button and price text. Each bind attaches a new click
 * listener that captures the entry, and evaluateMode only changes one button text in bindFileInfo.
 * startEvaluationRecommend and showConfirmDialog are package-level helpers.
 */
package com.drasato.recite.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.views.dialog.GroupCustomDialog;
import com.drasato.recite.skin.SkinResource;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.manager.AnalyticsTracker;

import java.util.List;

import app.core.base.network.loader.ImageLoader;

public class VocabularyListAdapter extends BaseAdapter {

    /**
     * Package-private so click classes in this package, such as VocabularyActionListener, can
     * start activities with it.
     */
    final Context context;
    /**
     * Replaced as a reference by setVocabularies. It may be null, which getCount reports as zero
     * rows.
     */
    List<VocabularyListModel.DataEntity.VocabularyEntity> vocabularyList;
    private final ImageLoader imageLoader;
    private List<UserDeck> userDecks;
    OnItemActionListener listener;
    /**
     * Read only by bindFileInfo: when true, a multi-file deck's button reads recommend instead of
     * download. setEvaluateMode does not refresh rows, so set it before the list draws.
     */
    boolean evaluateMode = false;

    public VocabularyListAdapter(Context context, List<UserDeck> userDecks, List<VocabularyListModel.DataEntity.VocabularyEntity> vocabularyList) {
        this.context = context;
        imageLoader = new ImageLoader(context, R.drawable.vocabulary_loading, R.drawable.default_loading);
        this.vocabularyList = vocabularyList;
        this.userDecks = userDecks;
    }

    public void setEvaluateMode(boolean evaluateMode) {
        this.evaluateMode = evaluateMode;
    }

    /**
     * 绑定特殊标签数据
     */
    private void addSpecialLabels(LinearLayout layerTagView, List<VocabularyListModel.DataEntity.VocabularyEntity.LabelEntity> specialLabelData) {
        // Rows are recycled, so old labels are removed first; otherwise each bind would add to the
        // previous row's labels.
        layerTagView.removeAllViews();
        // A null or empty label list hides the container and adds nothing.
        int labelSize = (specialLabelData == null ? 0 : specialLabelData.size());
        if (labelSize <= 0) {
            layerTagView.setVisibility(View.GONE);
            return;
        } else {
            layerTagView.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_8);

        int leftAndRightPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        int topAndBottomPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_1_5);

        // Every label except the last is added with the dp_8 right margin, so there is no trailing
        // gap: three labels get margins 8, 8 and none. A null entry is skipped without shifting
        // that rule, so if the last entry is null, the label before it keeps its margin.
        for (int i = 0; i < labelSize; i++) {
            VocabularyListModel.DataEntity.VocabularyEntity.LabelEntity labelEntity = specialLabelData.get(i);
            if (labelEntity == null) {
                continue;
            }
            String specialLabelText = labelEntity.getLabelName();

            TextView specialLabel = new TextView(context);
            specialLabel.setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding);
            // Background and text colour are resolved through ThemeResolver for each label, so
            // they follow the active skin.
            int dp = ThemeResolver.resolveResId(SkinResource.deck_special_label_round_bg);
            specialLabel.setBackgroundResource(dp);
            specialLabel.setText(specialLabelText);
            int special_label = ThemeResolver.resolveResId(ThemeColor.target_select_special_label);
            specialLabel.setTextColor(context.getResources().getColor(special_label));
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_8_5);
            // getDimensionPixelSize already returns pixels, so the unit is PX; plain
            // setTextSize(float) would read the value as sp and scale it again.
            specialLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (i < labelSize - 1) {
                layerTagView.addView(specialLabel, params);
            } else {
                layerTagView.addView(specialLabel);
            }
        }
    }

    /**
     * 绑定原、正序信息
     */
    private void bindFileInfo(ViewHolder holder, VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity,
                              boolean isDownloadEnable) {
        List<VocabularyListModel.DataEntity.VocabularyEntity.FileEntity> fileData = vocabularyEntity.getFileData();
        // With no file data, only the text is cleared; the view's visibility and the action button
        // keep whatever the caller or a recycled row set.
        if (ListUtils.isEmpty(fileData)) {
            holder.fileView.setText(null);
            return;
        } else {
            holder.fileView.setVisibility(View.VISIBLE);
        }
        StringBuffer sb = new StringBuffer();
        int size = fileData.size();
        // Codes 1 to 4 map to 原, 正, 倒 and 乱, joined by "/", and 序 is appended at the end: codes
        // [1, 2] give 原/正序. An unknown code adds no character but still adds its separator, so [1,
        // 9] gives 原/序. A null entry adds neither, so [null, 2] gives 正序.
        for (int i = 0; i < size; i++) {
            VocabularyListModel.DataEntity.VocabularyEntity.FileEntity fileEntity = fileData.get(i);
            if (fileEntity == null) {
                continue;
            }
            int fileCode = fileEntity.getFileCode();
            if (fileCode == 1) {
                sb.append("原");
            } else if (fileCode == 2) {
                sb.append("正");
            } else if (fileCode == 3) {
                sb.append("倒");
            } else if (fileCode == 4) {
                sb.append("乱");
            }
            if (i < size - 1) {
                sb.append("/");
            }
        }
        sb.append("序");
        String file = sb.toString();
        if (!StringUtils.isEmpty(file)) {
            holder.fileView.setText(file);
        }
        // The button is rewritten only when downloads are enabled and the entry does not need a
        // download. The size here counts null entries too. A single file option shows the updated
        // text and disables both the button and the row; more options enable them with recommend
        // or download text, depending on evaluateMode.
        if (isDownloadEnable && !vocabularyEntity.isNeedDownload()) {
            if (size == 1) { //只有一种选词
                holder.actionButton.setText(R.string.vocabulary_select_updated);
                holder.actionButton.setEnabled(false);
                holder.itemView.setEnabled(false);
            } else {
                if (evaluateMode) {
                    holder.actionButton.setText(R.string.recommend);
                } else {
                    holder.actionButton.setText(R.string.download);
                }
                holder.actionButton.setEnabled(true);
                holder.itemView.setEnabled(true);
            }
        }
    }

    @Override
    public int getCount() {
        return vocabularyList == null ? 0 : vocabularyList.size();
    }

    @Override
    public Object getItem(int position) {
        return vocabularyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry across setVocabularies.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is resolved from the active skin only when a row view is first inflated. A
        // recycled view keeps the layout it was created with, and its ViewHolder is read back from
        // the tag.
        if (convertView == null) {
            int resource = ThemeResolver.resolveResId(ViewSkinType.target_detail_item);
            convertView = LayoutInflater.from(context).inflate(resource, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity = vocabularyList.get(position);
        // Only template types 0 and 1 are bound. Any other type returns the view unchanged, still
        // showing whatever a recycled row held.
        int templeteType = vocabularyEntity.getTemplateType();
        if (templeteType == 0) {
            bindNormalItem(holder, vocabularyEntity, position);
        } else if (templeteType == 1) {
            bindActiveItem(holder, vocabularyEntity);
        }
        return convertView;
    }

    private void bindNormalItem(ViewHolder holder, VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity, final int position) {
        String imageUrl = vocabularyEntity.getImage();
        // An image URL equal to this fixed base path, with no file name after it, counts as
        // missing and falls through to the default drawable.
        if ("http://vocabulary.wordservice.example/vocabulary/icon/".equals(imageUrl)) {
            imageUrl = null;
        }
        if (!StringUtils.isEmpty(imageUrl)) {
            imageLoader.displayImage(imageUrl, holder.coverImage);
        } else {
            holder.coverImage.setImageResource(R.drawable.default_vocabulary);
        }

        if (StringUtils.isEmpty(vocabularyEntity.getTianmao())) {
            holder.tianmaoView.setVisibility(View.GONE);
        } else {
            holder.tianmaoView.setVisibility(View.VISIBLE);
            holder.tianmaoView.setOnClickListener(new TmallLinkClickListener(this, vocabularyEntity));
        }

        holder.descView.setText(String.format(context.getString(R.string.vocabulary_info), vocabularyEntity.getWordSize(), vocabularyEntity.getSource()));
        String sPrice = vocabularyEntity.getStartPrice();
        if (!StringUtils.isEmpty(sPrice)) {
            holder.originalPriceView.setText("\u00A5" + vocabularyEntity.getStartPrice());
        } else {
            holder.originalPriceView.setText(null);
        }
        holder.nameView.setText(vocabularyEntity.getName());
        addSpecialLabels(holder.specialLabelLayout, vocabularyEntity.getSpecialLabelData());
        // There are three branches: free decks (freeState 1), bought decks (orderState "1") and
        // decks for sale. Each branch first enables the button, and then bindFileInfo may rewrite
        // its text or disable it. Only the for-sale branch passes false, so its purchase button
        // stays as set.
        if (vocabularyEntity.getFreeState() == 1) {//免费词库
            holder.originalPriceView.setText(null);
            holder.priceView.setText(R.string.free);
            holder.priceView.setTextColor(context.getResources().getColor(R.color.progress_default));
            holder.actionButton.setText("下载");
            holder.actionButton.setEnabled(true);
            holder.itemView.setEnabled(true);
            bindFileInfo(holder, vocabularyEntity, true);
            // The text is read after bindFileInfo, so the listener receives the text that method
            // chose, for example the updated text for a single-file deck rather than 下载.
            String action = holder.actionButton.getText().toString();
            holder.itemView.setOnClickListener(new VocabularyDownloadClickListener(this, action, vocabularyEntity));
        } else {
            // Calling equals on the literal sends a null order state to the for-sale branch
            // instead of throwing.
            if ("1".equals(vocabularyEntity.getOrderState())) {
                holder.priceView.setText(R.string.has_purchase);
                int dateTextColor = ThemeResolver.resolveResId(ThemeColor.word_book_date_unenable);
                holder.priceView.setTextColor(context.getResources().getColor(dateTextColor));
                holder.originalPriceView.setText(null);
                holder.actionButton.setText(R.string.purchase);
                holder.actionButton.setEnabled(true);
                holder.itemView.setEnabled(true);
                bindFileInfo(holder, vocabularyEntity, true);
                String action = holder.actionButton.getText().toString();
                holder.itemView.setOnClickListener(new VocabularyRecommendClickListener(this, action, vocabularyEntity));
            } else {
                bindPrice(holder, vocabularyEntity.getSellPrice(), vocabularyEntity.getStartPrice());
                holder.actionButton.setText(R.string.purchase);
                holder.actionButton.setEnabled(true);
                holder.itemView.setEnabled(true);
                bindFileInfo(holder, vocabularyEntity, false);
                // Only the buy listener is given the row position.
                holder.itemView.setOnClickListener(new VocabularyBuyClickListener(this, vocabularyEntity, position));
            }
        }
    }

    private void bindActiveItem(ViewHolder holder, VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity) {
        // Rows are shared with template 0, so views that only template 0 uses are hidden here, and
        // the enabled flags that bindFileInfo may have cleared are restored.
        holder.tianmaoView.setVisibility(View.GONE);
        holder.specialLabelLayout.setVisibility(View.GONE);
        holder.fileView.setVisibility(View.GONE);
        holder.itemView.setEnabled(true);
        holder.actionButton.setEnabled(true);

        String activeImgUrl = vocabularyEntity.getSelectionPic();
        if (!StringUtils.isEmpty(activeImgUrl)) {
            imageLoader.displayImage(activeImgUrl, holder.coverImage);
        } else {
            holder.coverImage.setImageResource(R.drawable.default_vocabulary);
        }
        String activeName = vocabularyEntity.getHeading();
        holder.nameView.setText(activeName);
        String activeDes = vocabularyEntity.getResume();
        holder.descView.setText(activeDes);
        String nowPrice;
        // Group purchases show the collage price and others the product price; either may be
        // empty, and bindPrice then shows no current price.
        if (vocabularyEntity.isCollage()) {//团购
            nowPrice = vocabularyEntity.getCollagePrice();
        } else {
            nowPrice = vocabularyEntity.getProductPrice();
        }
        int activityStatus = vocabularyEntity.getActivityStatus();
        // The status picks the button and price text, and VocabularyActionListener routes clicks
        // by the same status. Sign-up statuses (0, 1, 2, 3, 6) and study statuses (5, 8) show the
        // current and struck-through original price, 4 shows sign-up ended, and 7 shows a free
        // price. Any other status changes neither text, so a recycled row keeps its old ones.
        switch (activityStatus) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6: {//去报名
                holder.actionButton.setText(R.string.vocabulary_sign_up);
                bindPrice(holder, nowPrice, vocabularyEntity.getOriginalPrice());
                break;
            }
            case 4: { //报名结束
                holder.actionButton.setText(R.string.vocabulary_sign_up_end);
                holder.originalPriceView.setText(null);
                holder.priceView.setText(R.string.vocabulary_price_sign_up_end);
                int dateTextColor = ThemeResolver.resolveResId(ThemeColor.word_book_date_unenable);
                holder.priceView.setTextColor(context.getResources().getColor(dateTextColor));
                break;
            }
            case 5:
            case 8: { //去学习
                holder.actionButton.setText(R.string.vocabulary_start_study);
                bindPrice(holder, nowPrice, vocabularyEntity.getOriginalPrice());
                break;
            }
            case 7: {
                holder.actionButton.setText(R.string.vocabulary_action_buy);
                holder.originalPriceView.setText(null);
                holder.priceView.setText(R.string.vocabulary_price_free);
                holder.priceView.setTextColor(context.getResources().getColor(R.color.progress_default));
                break;
            }
            default:
                break;
        }
        holder.itemView.setOnClickListener(new VocabularyActionListener(this, activityStatus, vocabularyEntity));
    }

    /**
     * 绑定购买、下载价格
     *
     * @param nowPrice 当前价格
     * @param oriPrice 初始价格(划线)
     */
    private void bindPrice(ViewHolder holder, String nowPrice, String oriPrice) {
        String price = null;
        if (!StringUtils.isEmpty(nowPrice)) {
            price = "\u00A5" + nowPrice;
        }
        holder.priceView.setText(price);
        // The red colour is taken from the application's resources, not from context.
        holder.priceView.setTextColor(ApplicationRecite.getInstance().getResources().getColor(R.color.red_physical_source));

        // Built before the emptiness check. The strikethrough covers the whole text, so "99" shows
        // as "¥99" struck through.
        final SpannableString spanString = new SpannableString("\u00A5" + oriPrice);
        StrikethroughSpan span = new StrikethroughSpan();
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The original-price view is made visible here even when it ends up with empty text.
        holder.originalPriceView.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(oriPrice)) {
            holder.originalPriceView.setText(spanString);
        } else {
            holder.originalPriceView.setText("");
        }
    }

    public void setVocabularies(List<VocabularyListModel.DataEntity.VocabularyEntity> dataVocabularys) {
        // The new list is stored by reference; null is allowed and gives zero rows.
        this.vocabularyList = dataVocabularys;
        notifyDataSetChanged();
    }

    /**
     * Order matters: log the event, open the main screen for a new plan, send
     * MainActivity.TAB_CHANGE_ACTION, then finish every other activity.
     */
    final void startEvaluationRecommend() {
        AnalyticsTracker.getInstance().onEvent(context, "myWordEvaluateRecomStart");
        ActivityNavigator.openMainForNewPlan(context, true);
        Intent intent = new Intent(MainActivity.TAB_CHANGE_ACTION);
        context.sendBroadcast(intent);
        ApplicationRecite.getInstance().finishAllActivitiesExceptMain();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    // 单词库列表item监听
    public interface OnItemActionListener {
        void onItemPositionClick(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity, int position);

        void onItemClick(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity);
    }

    final void showConfirmDialog() {
        GroupCustomDialog.Builder builder = new GroupCustomDialog.Builder(context);
        builder.setLayout(R.layout.dialog_confirm_dialog_layout);
        builder.setHitText1(R.string.worite_book_dialog_hint1);
        builder.setHitText2(R.string.worite_book_dialog_hint2);
        // EmptyDialogCallback does nothing on click, so no action is attached to dialog clicks
        // here.
        builder.setClickListener(new EmptyDialogCallback(this));
        Dialog dialog = builder.build();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated and then reused through
     * the view tag.
     */
    public class ViewHolder {

        View itemView;
        ImageView coverImage;
        TextView tianmaoView;
        TextView nameView;
        TextView descView;
        TextView fileView;
        TextView priceView;
        TextView originalPriceView;
        TextView actionButton;

        LinearLayout specialLabelLayout;

        public ViewHolder(View parent) {
            // itemView is the child with id item_vocabulary, not the inflated root, so the click
            // listeners and enabled flags set during binding apply to that inner view.
            itemView =  parent.findViewById(R.id.item_vocabulary);
            coverImage = (ImageView) parent.findViewById(R.id.cover_image);
            tianmaoView = (TextView) parent.findViewById(R.id.tianmao_view);
            nameView = (TextView) parent.findViewById(R.id.text_name);
            descView = (TextView) parent.findViewById(R.id.text_desc);
            fileView = (TextView) parent.findViewById(R.id.text_file);
            priceView = (TextView) parent.findViewById(R.id.price_view);
            originalPriceView = (TextView) parent.findViewById(R.id.original_price_view);
            actionButton = (TextView) parent.findViewById(R.id.btn_action);
            specialLabelLayout = (LinearLayout) parent.findViewById(R.id.special_label_layout);
        }

    }
}

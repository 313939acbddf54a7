/*
 * Bottom dialog that shows one vocabulary book and lets the user pick a study order to download.
 * setVocabularyEntity applies the showBookInfo flag and fills the views, so setShowBookInfo must
 * be called first to take effect. Each visible radio button carries its FileEntity as a tag.
 * Confirm reads the checked button's tag into selectedFile and starts the download with a progress
 * handler wrapping TargetDownloadCallback. launchStudy builds the plan-setting bundle from that
 * selectedFile and the saveActivity flag, so it depends on a download having been started.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.DownloadProgressHandler;
import com.drasato.recite.manager.VocabularyDownloadManager;
import com.drasato.recite.manager.VocabularyDownloadManager2;
import com.drasato.recite.models.dto.DeckDto;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.models.model.VocabularyListModel.DataEntity.VocabularyEntity;
import com.drasato.recite.models.model.VocabularyListModel.DataEntity.VocabularyEntity.FileEntity;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;

import java.util.List;

/**
 * 词书下载弹框
 */
@NBSInstrumented
public class TargetDownloadDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Context context;
    private View contentView;
    private View closeView;
    private ImageView imageView;
    private TextView nameText;
    private TextView infoText;
    private TextView orderText;
    private TextView descriptionText;

    private RadioGroup radioGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioButton thirdRadio;

    private TextView confirmText;
    private LinearLayout labelLayout;

    /**
     * The book being shown; bindData logs and stops early while it is null.
     */
    private VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity;
    /**
     * Assigned only in startDownload, and read by launchStudy for the orderType extra.
     */
    private FileEntity selectedFile;
    //是否需要保存activity
    boolean saveActivity = false;

    private ImageLoader imageLoader;
    private View bookInfoLayout;
    /**
     * Defaults to true and is read only when setVocabularyEntity runs.
     */
    private boolean showBookInfo = true;

    public TargetDownloadDialog(Context context) {
        // full_screen_dialog serves both as the dialog theme here and as the window animation
        // style in initView.
        super(context, R.style.full_screen_dialog);
        this.context = context;
        initView();
    }

    /**
     * Binds immediately, so every call rebuilds the views from the given entity.
     */
    public void setVocabularyEntity(VocabularyEntity vocabularyEntity) {
        this.vocabularyEntity = vocabularyEntity;

        if(showBookInfo){
            bookInfoLayout.setVisibility(View.VISIBLE);
        }else{
            bookInfoLayout.setVisibility(View.GONE);
        }

        bindData();
    }

    public void setShowBookInfo(boolean showBookInfo){
        this.showBookInfo = showBookInfo;
    }
    private void initView() {
        // Inflated without a parent, so the root's own layout parameters are dropped and the
        // window attributes below decide the size.
        contentView = LayoutInflater.from(context).inflate(R.layout.vocabulary_detail_alert_dialog, null);
        closeView = contentView.findViewById(R.id.id_a_v_d_top);
        bookInfoLayout = contentView.findViewById(R.id.id_a_v_d_mid);
        closeView.setOnClickListener(this);

        imageView = (ImageView) contentView.findViewById(R.id.id_a_v_img);
        nameText = (TextView) contentView.findViewById(R.id.id_a_v_name);
        infoText = (TextView) contentView.findViewById(R.id.id_a_v_info);
        orderText = (TextView) contentView.findViewById(R.id.id_a_v_order);
        descriptionText = (TextView) contentView.findViewById(R.id.id_a_v_desc);

        radioGroup = (RadioGroup) contentView.findViewById(R.id.id_a_v_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        firstRadio = (RadioButton) contentView.findViewById(R.id.id_a_v_radio_1);
        secondRadio = (RadioButton) contentView.findViewById(R.id.id_a_v_radio_2);
        thirdRadio = (RadioButton) contentView.findViewById(R.id.id_a_v_radio_3);

        confirmText = (TextView) contentView.findViewById(R.id.id_a_v_confirm);
        confirmText.setOnClickListener(this);
        labelLayout = (LinearLayout) contentView.findViewById(R.id.id_a_v_label_layout);

        Window window = this.getWindow();
        // Pins the dialog to the bottom at full screen width and content height. The decor padding
        // is removed so it spans edge to edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.full_screen_dialog);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        this.setContentView(contentView);
        // Both the back key and a tap outside dismiss the dialog.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void bindData() {
        // A new ImageLoader is built on every bind, given two default drawables.
        imageLoader = new ImageLoader(context,R.drawable.logo_word_book,R.mipmap.ic_word_book_default);
        if (vocabularyEntity == null) {
            Logger.error("vocabularyEntity is null");
            return;
        }

        String pic = vocabularyEntity.getImage();
        // An image value equal to this fixed base address is treated as no image, so the default
        // cover is shown.
        if("http://vocabulary.wordbook.example/vocabulary/icon/".equals(pic)){
            pic = "";
        }
        if(!StringUtils.isEmpty(pic)){
            imageLoader.displayImage(pic, imageView);
        }else{
            imageView.setImageResource(R.drawable.deck_cover);
        }
        nameText.setText(vocabularyEntity.getName());
        // downlist_info is formatted with the word count first and the source second.
        infoText.setText(String.format(context.getString(R.string.downlist_info), vocabularyEntity.getWordSize(), vocabularyEntity.getSource()));

        // The flag holds isReadyToDownload for this id. Only when it is true is the existing deck
        // loaded. Otherwise a new empty DeckDto is kept, and the disabling check below never
        // applies.
        boolean isDownloadFinished = VocabularyDownloadManager2.getInstance().isReadyToDownload(vocabularyEntity.getVocabularyId());
        DeckDto deckDto = new DeckDto();
        if (isDownloadFinished) {
            deckDto = DeckService.getInstance().getDeckDto(vocabularyEntity.getVocabularyId());
        }

        List<FileEntity> fileData = vocabularyEntity.getFileData();
        // At most three file choices are shown; file entries past index 2 get no button.
        TextView radios[] = {firstRadio, secondRadio, thirdRadio};
        if (!ListUtils.isEmpty(fileData)) {
            int size = vocabularyEntity.getFileData().size();
            for (int i = 0; i < radios.length; i++) {
                // A null entry hides its button, the same as a missing one.
                if (size > i && vocabularyEntity.getFileData().get(i) != null) {
                    radios[i].setText(vocabularyEntity.getFileData().get(i).getFileCodeName());
                    radios[i].setVisibility(View.VISIBLE);
                    // startDownload reads this tag back, so a button without a tag cannot start a
                    // download.
                    radios[i].setTag(vocabularyEntity.getFileData().get(i));

                    //词书已存在时，与当前学习顺序相同的选项不可选
                    radios[i].setEnabled(true);
                    // Example: a deck with bookid 12 studied in order 2 and offered files coded 1
                    // and 2 leaves button one enabled and disables button two.
                    if (isDownloadFinished && deckDto.getBookid() > 0
                            && vocabularyEntity.getFileData().get(i).getFileCode() == deckDto.getOrderType()) {
                        radios[i].setEnabled(false);
                    }
                    continue;
                } else {
                    radios[i].setVisibility(View.GONE);
                }
            }
            // A lone option is pre-checked, which through onCheckedChanged also enables confirm.
            // It stays unchecked when that option is the deck's current order.
            if (size == 1 && firstRadio.isEnabled()) {
                firstRadio.setChecked(true);
            }
        } else {
            // With no file data all three buttons are hidden, leaving nothing to select.
            for (int i = 0; i < radios.length; i++) {
                radios[i].setVisibility(View.GONE);
            }
        }

        buildOrderText(fileData);
        addLabels(vocabularyEntity.getSpecialLabelData());
        descriptionText.setText(vocabularyEntity.getDescription());
    }

    private void buildOrderText(List<FileEntity> fileData) {
        // Null or empty file data leaves orderText as it was.
        int size = fileData == null ? 0 : fileData.size();
        if (size <= 0) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            FileEntity fileEntity = fileData.get(i);
            if (fileEntity == null) {
                continue;
            }
            int fileCode = fileEntity.getFileCode();
            // Codes 1 to 4 each map to one character, and other codes add none; for example, codes
            // 2 and 3 give "正/倒序".
            if (fileCode == 1) {
                buffer.append("原");
            } else if (fileCode == 2) {
                buffer.append("正");
            } else if (fileCode == 3) {
                buffer.append("倒");
            } else if (fileCode == 4) {
                buffer.append("乱");
            }
            // The separator follows every index except the last, whether or not that entry added a
            // character.
            if (i < size - 1) {
                buffer.append("/");
            }
        }
        // The suffix is appended once, after the whole list.
        buffer.append("序");
        String order = buffer.toString();
        orderText.setText(order);
    }


    private void addLabels(List<VocabularyEntity.LabelEntity> lablist) {
        int size = lablist == null ? 0 : lablist.size();
        // Cleared first so that rebinding never stacks labels from an earlier book.
        labelLayout.removeAllViews();
        // With no labels the layout is left empty.
        if (size <= 0) {
            return;
        }
        // One shared params object supplies the right margin. Text size is applied in pixels taken
        // from a dimension resource.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.linear_layout_margin);
        int paddingh = getContext().getResources().getDimensionPixelSize(R.dimen.padding3);
        int paddingv = getContext().getResources().getDimensionPixelSize(R.dimen.padding_v_1);

        for (int i = 0; i < size; i++) {
            VocabularyEntity.LabelEntity labelEntity = lablist.get(i);
            if (labelEntity == null) {
                continue;
            }
            String label = labelEntity.getLabelName();
            TextView textView = new TextView(getContext());

            textView.setPadding(paddingh, paddingv, paddingh, paddingv);
            textView.setBackgroundResource(R.mipmap.ic_word_label);
            textView.setText(label);
            textView.setTextColor(getContext().getResources().getColor(R.color.blue_4E8EDD));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.textsize_1));

            // Only labels before the last get the margin params. With three labels, the first two
            // are spaced and the last is added with defaults, leaving no trailing gap.
            if (i < size - 1) {
                labelLayout.addView(textView, layoutParams);
            } else {
                labelLayout.addView(textView);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The top area dismisses the dialog; confirm starts the download and leaves the dialog
        // open.
        switch (v.getId()) {
            case R.id.id_a_v_d_top:
                this.dismiss();
                break;
            case R.id.id_a_v_confirm:
                startDownload();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Reads the group's current checked id rather than the passed one. -1 means nothing is
        // checked, so confirm is enabled only while an order is selected.
        int selectedId = group.getCheckedRadioButtonId();
        if (selectedId > 0) {
            confirmText.setEnabled(true);
        } else {
            confirmText.setEnabled(false);
        }
    }


    private void startDownload() {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // Guards the unselected case and shows a select-file hint instead.
        if (selectedId <= 0) {
            UiHelper.show(R.string.select_file);
            return;
        }

        RadioButton radioButton = (RadioButton) contentView.findViewById(selectedId);
        // A button that was never bound has no tag and is refused with the same hint.
        if (radioButton.getTag() == null) {
            UiHelper.show(R.string.select_file);
            return;
        }

        selectedFile = (FileEntity) radioButton.getTag();
        DownloadProgressHandler progressHandler = new DownloadProgressHandler(context, new TargetDownloadCallback(this));
        // Passes the file address, the book and the chosen file code. Progress and completion are
        // reported through the handler built above.
        VocabularyDownloadManager.getInstance().downloadVocabularyFile(selectedFile.getFileAdress(), progressHandler, vocabularyEntity, selectedFile.getFileCode());

    }

    final void launchStudy() {
        // Does nothing unless the context is an activity that is not finishing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Bundle bundle = new Bundle();


            int wordSize = 0;
            // Any exception while reading the id or size leaves wordSize at 0. That case is
            // handled as a book without words: a message is shown and nothing opens.
            try {
                bundle.putInt("vocabularyId", vocabularyEntity.getVocabularyId());
                wordSize = vocabularyEntity.getWordSize();
            } catch (Exception e) {

            }

            if (wordSize == 0) {
                UiHelper.show(context.getResources().getString(R.string.this_book_no_word));
                return;
            }
            bundle.putInt("targetId", vocabularyEntity.getTargetId());
            // time is always sent as an empty string.
            bundle.putString("time", "");
            String hintStr = context.getString(R.string.study_hint);
            // The hint defaults to study_hint and is replaced by the first threshold's description
            // when the threshold list has entries.
            if (!ListUtils.isEmpty(vocabularyEntity.getThreshold())) {
                hintStr = vocabularyEntity.getThreshold().get(0).getDesc();
            }
            bundle.putString("overloadHint", hintStr);
            // selectedFile is set by startDownload, so this call requires that a download was
            // started from this dialog.
            bundle.putInt("orderType", selectedFile.getFileCode());
            // Passes on the flag set through setSaveActivity, which is false by default.
            bundle.putBoolean("isSaveActivity",saveActivity);
            ActivityNavigator.openPlanSetting(context, bundle);
        }


    }

    public void setSaveActivity(boolean isSaveActivity) {
        this.saveActivity = isSaveActivity;
    }
}

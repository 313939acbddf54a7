/*
 * Centered dialog describing a book: cover image, name, word count, task info and a button whose
 * click action the caller supplies. createDialog builds a fresh instance with the custom style.
 * The constructor finds the views, which are public, so callers can set them directly as well as
 * through the setters.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.util.image.GlideUtils;

public class BookDialog extends Dialog {

    /**
     * Not set by createDialog, so no dialog or its Context is held here.
     */
    private static BookDialog instance = null;

    public ImageView coverImage;
    public TextView nameText;
    public TextView wordNumText;
    public TextView taskInfoText;
    public TextView goTaskButton;

    /**
     * Kept for the cover load in loadCover.
     */
    private Context context;

    public BookDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_book_word);
        this.context = context;
        coverImage = (ImageView) findViewById(R.id.iv_book_cover);
        nameText = (TextView) findViewById(R.id.tv_book_name);
        wordNumText = (TextView) findViewById(R.id.tv_book_word_num);
        taskInfoText = (TextView) findViewById(R.id.tv_book_word_task_info);
        goTaskButton = (TextView) findViewById(R.id.tv_book_word_go_task);
    }

    /**
     * Each call builds a new dialog; none is stored.
     */
    public static BookDialog createDialog(Context context, boolean haveTheme) {
        BookDialog dialog = new BookDialog(context, R.style.dialog_custom);
        // Gravity and outside-touch cancel are set here, not in the constructor, so a dialog built
        // with new BookDialog(...) directly keeps the window defaults.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (null == instance) {
            return;
        }
    }

    public void loadCover(String picUrl) {
        // The same default cover drawable is passed for both of the last two image arguments.
        GlideUtils.loadImage(context, picUrl, coverImage, R.drawable.app_book_default_new_book_list , R.drawable.app_book_default_new_book_list);
    }

    public void setBookName(String mTvBookName) {
        nameText.setText(mTvBookName);
    }

    public void setWordNum(String mTvBookWordNum) {
        wordNumText.setText(mTvBookWordNum);
    }

    public void setTaskInfo(String mTvBookWordTaskInfo) {
        taskInfoText.setText(mTvBookWordTaskInfo);
    }

    public void setGoTaskListener(View.OnClickListener mTvBookGoTask) {
        goTaskButton.setOnClickListener(mTvBookGoTask);
    }
}

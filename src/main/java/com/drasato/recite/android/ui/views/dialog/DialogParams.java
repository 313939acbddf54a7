/*
 * Holds the settings for one dialog: its DialogType, the text parts (title, message, content,
 * footer), an item list with an index, cancel and visibility flags, and click handlers. There are
 * two handler styles. DialogInterface listeners receive the dialog and the button, while View
 * handlers receive the clicked view. The constructor chosen decides which pair gets filled. The
 * class holds values only and checks nothing, so the code that builds the dialog decides how to
 * use each field.
 */
package com.drasato.recite.android.ui.views.dialog;

import com.drasato.recite.model.DialogType;

import android.content.DialogInterface;
import android.view.View;


import java.io.Serializable;
import java.util.List;

public class DialogParams implements Serializable {
    private DialogType config;
    private String message;
    private String title;
    private String content;
    private String footer;
    /**
     * Left package-private, so classes in this package can read or replace these listeners without
     * going through the accessors.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private List<DialogItem> items;
    private int index;
    private boolean cancelable;
    /**
     * Starts true, so a dialog counts as visible unless setVisible(false) is called; cancelable,
     * by contrast, starts false.
     */
    private boolean visible = true;

    /**
     * These View handlers are filled only by the six-argument constructor and have no setters; the
     * DialogInterface pair above is separate.
     */
    View.OnClickListener positiveClick;
    View.OnClickListener negativeClick;

    public DialogParams() {
    }

    /**
     * Sets only the type; texts, items and listeners stay null, index stays 0 and cancelable stays
     * false.
     */
    public DialogParams(DialogType config) {
        this.config = config;
    }

    /**
     * Leaves message and both DialogInterface listeners null.
     */
    public DialogParams(DialogType config, String title, String content, String footer,
                        View.OnClickListener positiveClick, View.OnClickListener negativeClick) {
        this.config = config;
        this.title = title;
        this.content = content;
        this.footer = footer;
        this.positiveClick = positiveClick;
        this.negativeClick = negativeClick;
    }

    /**
     * Message comes before title here, so swapping two string arguments by position silently swaps
     * those texts; the View handlers stay null.
     */
    public DialogParams(DialogType config, String message, String title, String content, String footer,
                        DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        this.config = config;
        this.title = title;
        this.content = content;
        this.footer = footer;
        this.message = message;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    public int getIndex() {
        return index;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<DialogItem> getItems() {
        return items;
    }

    public void setItems(List<DialogItem> items) {
        this.items = items;
    }

    public View.OnClickListener getNegativeClick() {
        return negativeClick;
    }

    public DialogType getConfig() {
        return config;
    }

    public void setConfig(DialogType config) {
        this.config = config;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFooter() {
        return footer;
    }

    public DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public DialogInterface.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

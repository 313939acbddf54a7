/*
 * Holds the settings for one dialog: its type, title and message, two button labels with their
 * click listeners, flags such as cancelable, translucent and auto-dismiss, and callbacks for text
 * input and selection. Each constructor fills only the fields that one kind of dialog needs. It
 * leaves the rest null, false or zero. Several setters with different names write the same field,
 * so the last call wins. The DismissThen listeners in this package fetch the View listeners when
 * the button is clicked, so they use whatever the entity holds at that moment.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.drasato.recite.model.DialogType;

import java.io.Serializable;
import java.util.List;

public class DialogEntity implements Serializable {

    /**
     * Null until setItems is called. setItems stores the caller's list itself, so later changes to
     * that list show through getItems.
     */
    private List<DialogContent> items;
    private String title;
    private String message;
    private DialogType type;

    private int titleSize;
    private int dialogWidth;//宽

    private boolean cancelable;
    private boolean autoDismiss;//是否自动消失
    /**
     * Defaults to true, unlike every other boolean field here, which starts false.
     */
    private boolean translucent = true;

    private String leftButtonText;
    private String rightButtonText;
    /**
     * Button listeners come in two kinds. These DialogInterface ones receive the dialog and a
     * button index; the View ones below receive the clicked view.
     */
    DialogInterface.OnClickListener leftOnClickListener;
    DialogInterface.OnClickListener rightOnClickListener;

    /**
     * No setter exists for this pair, so code outside this package can only supply them through a
     * constructor.
     */
    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;

    private boolean haveTheme;
    public OnEditTextDataListener onEditTextDataListener;
    private OnSelectListener onSelectListener;
    private String inputMessage;
    private String hintMsg1;
    private String hintMsg2;
    private int hintMsg1Color;

    /**
     * Leaves every field at its default: texts and listeners null, sizes zero, and flags false
     * except translucent.
     */
    public DialogEntity() {

    }

    public DialogEntity(DialogType type) {
        this.type = type;
    }

    /**
     * A message with only a right-hand View listener; the title and both button labels stay null.
     */
    public DialogEntity(DialogType type, String mes, View.OnClickListener mRightOnClickListener) {
        this.type = type;
        this.message = mes;
        this.rightClickListener = mRightOnClickListener;
    }

    public DialogEntity(DialogType type, String title, OnEditTextDataListener mOnEditTextDataListener) {
        this.type = type;
        this.title = title;
        this.onEditTextDataListener = mOnEditTextDataListener;
    }

    /**
     * Same as the three-argument input form, plus inputMes, which getInputMessage returns.
     */
    public DialogEntity(DialogType type, String title, String inputMes, OnEditTextDataListener mOnEditTextDataListener) {
        this.type = type;
        this.title = title;
        this.inputMessage = inputMes;
        this.onEditTextDataListener = mOnEditTextDataListener;
    }

    public DialogEntity(DialogType type, String title, String leftBtMes, String rightBtMes, View.OnClickListener leftOnClickListener, View.OnClickListener rightOnClickListener) {
        this.type = type;
        this.title = title;
        this.leftButtonText = leftBtMes;
        this.rightButtonText = rightBtMes;
        this.leftClickListener = leftOnClickListener;
        this.rightClickListener = rightOnClickListener;
    }

    /**
     * The trailing String is not stored. It keeps this signature apart from the title constructor
     * above, whose six parameter types are the same.
     */
    public DialogEntity(DialogType type, String mes, String leftBtMes, String rightBtMes, View.OnClickListener mLeftOnClickListener, View.OnClickListener mRightOnClickListener, String s) {
        this.type = type;
        this.message = mes;
        this.leftButtonText = leftBtMes;
        this.rightButtonText = rightBtMes;
        this.leftClickListener = mLeftOnClickListener;
        this.rightClickListener = mRightOnClickListener;
    }

    /**
     * Differs from the next constructor in listener type and in the order of message and title, so
     * the listener arguments pick the overload. Passing two bare nulls as listeners is ambiguous
     * and will not compile without a cast.
     */
    public DialogEntity(DialogType type, String mes, String title, String leftBtMes, String rightBtMes, DialogInterface.OnClickListener leftOnlcick, DialogInterface.OnClickListener rightOnlcick) {
        this.type = type;
        this.title = title;
        this.leftButtonText = leftBtMes;
        this.rightButtonText = rightBtMes;
        this.message = mes;
        this.leftOnClickListener = leftOnlcick;
        this.rightOnClickListener = rightOnlcick;
    }

    /**
     * Title comes before message here, the reverse of the DialogInterface form above. A caller who
     * mixes up the two forms gets title and message exchanged.
     */
    public DialogEntity(DialogType type, String title, String mes, String leftBtMes, String rightBtMes, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this.type = type;
        this.title = title;
        this.message = mes;
        this.leftButtonText = leftBtMes;
        this.rightButtonText = rightBtMes;
        this.leftClickListener = leftListener;
        this.rightClickListener = rightListener;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public List<DialogContent> getItems() {
        return items;
    }

    public void setItems(List<DialogContent> items) {
        this.items = items;
    }

    public View.OnClickListener getRightClickListener() {
        return rightClickListener;
    }

    public View.OnClickListener getLeftClickListener() {
        return leftClickListener;
    }
    public DialogType getType() {
        return type;
    }

    /**
     * Builder-style names used by callers for the type, texts, buttons and cancel flag.
     */
    public void setStyle(DialogType type) {
        this.type = type;
    }

    /**
     * setStyle, setDialogStyle, setDialogType, setType and setConfig all write the same type
     * field.
     */
    public void setDialogStyle(DialogType type) {
        this.type = type;
    }

    public void setDialogType(DialogType type) {
        this.type = type;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * A round progress dialog shows its title as the loading text.
     */
    public void setLoadingText(String loadingText) {
        // Writes the same field as setTitle, so whichever of the two runs last decides the text.
        this.title = loadingText;
    }

    /**
     * Round progress dialogs are always indeterminate; nothing to store.
     */
    public void setIndeterminate(boolean indeterminate) {
    }

    /**
     * Writes message, the same field as setMessage.
     */
    public void setContent(String content) {
        this.message = content;
    }

    /**
     * Negative maps to the left button and positive to the right, for both the text and the
     * listener.
     */
    public void setNegativeText(String text) {
        this.leftButtonText = text;
    }

    public void setPositiveText(String text) {
        this.rightButtonText = text;
    }

    /**
     * Sets the DialogInterface listener. The View listener, which the DismissThen listeners call,
     * is not changed.
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.leftOnClickListener = listener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.rightOnClickListener = listener;
    }

    public void setType(DialogType type) {
        this.type = type;
    }

    public void setConfig(DialogType type) {
        this.type = type;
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

    public boolean isCancelable() {
        return cancelable;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public DialogInterface.OnClickListener getLeftOnClickListener() {
        return leftOnClickListener;
    }

    public void setLeftOnClickListener(DialogInterface.OnClickListener leftOnlcick) {
        this.leftOnClickListener = leftOnlcick;
    }

    public DialogInterface.OnClickListener getRightOnClickListener() {
        return rightOnClickListener;
    }

    public void setRightOnClickListener(DialogInterface.OnClickListener rightOnlcick) {
        this.rightOnClickListener = rightOnlcick;
    }

    public boolean isHaveTheme() {
        return haveTheme;
    }

    public void setHaveTheme(boolean haveTheme) {
        this.haveTheme = haveTheme;
    }

    public boolean isTranslucent() {
        return translucent;
    }

    public void setTranslucent(boolean translucent) {
        this.translucent = translucent;
    }

    public interface OnEditTextDataListener {
        void onDataEntered(String str, boolean cancel);
    }

    public OnEditTextDataListener getOnEditTextDataListener() {
        return onEditTextDataListener;
    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public String getInputMessage() {
        return inputMessage;
    }

    public String getHintMsg1() {
        return hintMsg1;
    }

    public void setHintMsg1(String hintMsg) {
        this.hintMsg1 = hintMsg;
    }

    public String getHintMsg2() {
        return hintMsg2;
    }


    public int getHintMsg1Color() {
        return hintMsg1Color;
    }

    public void setHintMsg1Color(int hintMsg1Color) {
        this.hintMsg1Color = hintMsg1Color;
    }

    public interface OnSelectListener {
        void onSelect(boolean flag);
    }
}

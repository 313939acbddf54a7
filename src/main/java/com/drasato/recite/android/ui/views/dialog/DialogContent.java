package com.drasato.recite.android.ui.views.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.drasato.recite.android.application.ApplicationRecite;

import java.io.Serializable;

/**
 * Holds either an image or a text, depending on the constructor. The other field stays null.
 */
public class DialogContent implements Serializable {
    Bitmap bitmap;
    String title;
    String text;

    public Drawable getDrawable() {
        // Uses the application resources so the bitmap is scaled for the screen density.
        BitmapDrawable bd = new BitmapDrawable(ApplicationRecite.getInstance().getResources(), this.bitmap);
        return bd;
    }

    public DialogContent(String title2, Bitmap bitmap2) {
        this.title = title2;
        this.bitmap = bitmap2;
    }

    /**
     * Text-only content; bitmap stays null here.
     */
    public DialogContent(String title2, String text2) {
        this.title = title2;
        this.text = text2;
    }

    public String getTitle() {
        return this.title;
    }

    public String getText() {
        return this.text;
    }
}

/*
 * Holds a dialog's title together with either a text body or a bitmap, and replaces default
 * serialization with custom hooks. writeObject stores the title and text as named fields, then
 * appends the bitmap as PNG bytes or a null marker. readObject reads the fields back in the same
 * order and decodes any PNG bytes into a new Bitmap. getDrawable wraps the bitmap using the
 * resources of the ApplicationRecite instance.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.drasato.recite.android.application.ApplicationRecite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class DialogContent implements Serializable {
    Bitmap bitmap;
    String title;
    String text;

    public Drawable getDrawable() {
        // A new drawable is built on every call; for content made with the text constructor the
        // bitmap is null, so the drawable carries no image.
        BitmapDrawable bd = new BitmapDrawable(ApplicationRecite.getInstance().getResources(), this.bitmap);
        return bd;
    }

    /**
     * Only title and bitmap are set; text stays null.
     */
    public DialogContent(String title, Bitmap bitmap) {
        this.title = title;
        this.bitmap = bitmap;
    }

    /**
     * Only title and text are set; bitmap stays null, and writeObject then writes a null marker.
     */
    public DialogContent(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return this.title;
    }

    public String getText() {
        return this.text;
    }

    /**
     * The fields must be written before the PNG object because readObject reads them in that
     * order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("title", this.title);
        fields.put("text", this.text);
        out.writeFields();
        byte[] png = null;
        if (this.bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            png = bytes.toByteArray();
        }
        // A null is written when there is no bitmap, so every stream written here has an object
        // after the fields.
        out.writeObject(png);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        this.title = (String) fields.get("title", null);
        this.text = (String) fields.get("text", null);
        try {
            byte[] png = (byte[]) in.readObject();
            if (png != null) {
                // decodeByteArray returns null for bytes it cannot decode, which leaves bitmap
                // null.
                this.bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            }
        } catch (OptionalDataException e) {
            // Streams written without image data end after the fields.
            if (!e.eof) {
                // Any other primitive data found where the object was expected still propagates as
                // an error.
                throw e;
            }
        }
    }
}

/*
 * Carries an id, a type and a text content that can cross Android components either by Java
 * serialization or as a Parcelable. Only content has a getter; id and type are written by setters
 * or by the Parcel constructor.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class MethodModel implements Serializable, Parcelable {
    int id;
    int type;
    String content;
    public void setId(int id) {
        this.id = id;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    public MethodModel() {
    }

    /**
     * Reads id, then type, then content. A Parcel stores values by position with no field names,
     * so this order must match writeToParcel exactly, or type's int lands in id.
     */
    protected MethodModel(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild one instance when unparcelling; newArray returns
     * an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<MethodModel> CREATOR = new Parcelable.Creator<MethodModel>() {
        @Override
        public MethodModel createFromParcel(Parcel in) {
            return new MethodModel(in);
        }

        @Override
        public MethodModel[] newArray(int size) {
            return new MethodModel[size];
        }
    };
}

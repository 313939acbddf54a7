/*
 * Pairs a numeric id with a filename and can travel by Java serialization or as a Parcelable. Only
 * filename has a getter; id is set only through setId or the Parcel constructor.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class PictureModel implements Serializable, Parcelable {
    int id;
    String filename;
    public void setId(int id) {
        this.id = id;
    }
    public void setFilename(String filename) {
        this.filename = filename;
    }
    public String getFilename() {
        return filename;
    }

    public PictureModel() {
    }

    /**
     * Reads id and then filename, mirroring writeToParcel. Both methods must change together,
     * because a Parcel is read by position and reordering one side puts the wrong value in each
     * field.
     */
    protected PictureModel(Parcel in) {
        id = in.readInt();
        filename = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(filename);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PictureModel> CREATOR = new Parcelable.Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };
}

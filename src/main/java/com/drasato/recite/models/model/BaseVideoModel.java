/*
 * Describes one video both as a Serializable model and as an Android Parcelable, so it can travel
 * in an Intent or Bundle either way. Parceling writes and reads the five fields in one fixed
 * order, through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class BaseVideoModel implements Serializable, Parcelable {
    String coverImage;
    int id;
    int duration;
    String urlMp4;
    String title;
    public String getCoverImage() {
        return coverImage;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setUrlMp4(String urlMp4) {
        this.urlMp4 = urlMp4;
    }
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUrlMp4() {
        return urlMp4;
    }

    public BaseVideoModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, int, int, string,
     * string); changing one side without the other shifts every later value.
     */
    protected BaseVideoModel(Parcel in) {
        coverImage = in.readString();
        id = in.readInt();
        duration = in.readInt();
        urlMp4 = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverImage);
        dest.writeInt(id);
        dest.writeInt(duration);
        dest.writeString(urlMp4);
        dest.writeString(title);
    }

    /**
     * Returns 0 because the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<BaseVideoModel> CREATOR = new Parcelable.Creator<BaseVideoModel>() {
        @Override
        public BaseVideoModel createFromParcel(Parcel in) {
            return new BaseVideoModel(in);
        }

        @Override
        public BaseVideoModel[] newArray(int size) {
            return new BaseVideoModel[size];
        }
    };
}

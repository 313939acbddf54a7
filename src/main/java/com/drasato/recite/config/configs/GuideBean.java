/*
 * Holds the display state of one guide screen: an id, a shown flag, and an old and a new version
 * number. It can be passed through Android parcels, and GuideBeanCreator calls the parcel
 * constructor to rebuild it.
 */
package com.drasato.recite.config.configs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于引导界面视图显示配置
 */


public class GuideBean implements Parcelable{

    private String guideId;
    private boolean showed;
    private int oldVersion;
    private int newVersion;

    public String getGuideId() {
        return guideId;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public int getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(int oldVersion) {
        this.oldVersion = oldVersion;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        return  "guideId: " + guideId + " ,isShowed: " + isShowed() + " ,oldVersion: " + oldVersion + " ,newVersion: " + newVersion;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the parcel constructor: id, old
        // version, new version, then the flag. A mismatch would assign values to the wrong fields.
        dest.writeString(guideId);
        dest.writeInt(oldVersion);
        dest.writeInt(newVersion);
        // The flag is written as the int 1 for true and 0 for false; the constructor treats only 1
        // as true.
        int rI = (showed)?1:0;
        dest.writeInt(rI);
    }

    public static final Creator<GuideBean> CREATOR = new GuideBeanCreator();

    /**
     * Package-private, so that GuideBeanCreator in this package can build instances from a parcel.
     */
    GuideBean(Parcel source) {
        this.guideId = source.readString();
        this.oldVersion = source.readInt();
        this.newVersion = source.readInt();
        this.showed = source.readInt() == 1;
    }

    public GuideBean() {
    }
}

/*
 * Describes one advertisement by id, image URL, a shown flag and a target position, given as a
 * type code plus a string value. It implements Parcelable so it can pass between Android
 * components. The TYPE_POSITION constants are the codes that showPosition may hold.
 */
package com.drasato.recite.models.model.team;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisingBean implements Parcelable {
    private int adsId;
    private String imgUrl;
    private boolean isShowed;
    private int showPosition;
    private String showPositionValue;


    /**
     * 广告类型枚举
     */
    public static final int TYPE_POSITION_URL = 1;
    /**
     * The codes run from 1 to 6. showPosition starts at 0, which matches none of them, until it is
     * set.
     */
    public static final int TYPE_POSITION_TEAM_DETAIL = 2;
    public static final int TYPE_POSITION_ARTICLE = 3;
    public static final int TYPE_POSITION_ACTIVE_COURSE = 4;
    /**
     * 词库页面
     */
    public static final int TYPE_POSITION_VOCABULRY_DOWNLOAD = 5;
    /**
     * 课程商城
     */
    public static final int TYPE_POSITION_COURSE_SHOP = 6;

    public AdvertisingBean() {

    }


    /**
     * Fields are read in the same order writeToParcel writes them. The shown flag comes back from
     * a single byte, and any non-zero value counts as true.
     */
    protected AdvertisingBean(Parcel in) {
        adsId = in.readInt();
        imgUrl = in.readString();
        isShowed = in.readByte() != 0;
        showPosition = in.readInt();
        showPositionValue = in.readString();
    }

    /**
     * Android uses this creator to rebuild single beans and bean arrays from a Parcel.
     */
    public static final Creator<AdvertisingBean> CREATOR = new Creator<AdvertisingBean>() {
        @Override
        public AdvertisingBean createFromParcel(Parcel in) {
            return new AdvertisingBean(in);
        }

        @Override
        public AdvertisingBean[] newArray(int size) {
            return new AdvertisingBean[size];
        }
    };

    public int getAdsId() {
        return adsId;
    }

    public void setAdsId(int adsId) {
        this.adsId = adsId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public String getShowPositionValue() {
        return showPositionValue;
    }

    public void setShowPositionValue(String showPositionValue) {
        this.showPositionValue = showPositionValue;
    }

    @Override
    public String toString() {
        return "AdvertisingBean{" +
                "adsId=" + adsId +
                ", imgUrl='" + imgUrl + '\'' +
                ", isShowed=" + isShowed +
                ", showPosition=" + showPosition +
                ", showPositionValue='" + showPositionValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adsId);
        dest.writeString(imgUrl);
        // The boolean is stored as one byte, 1 for true and 0 for false, which the readByte check
        // in the Parcel constructor turns back into the same value.
        dest.writeByte((byte) (isShowed ? 1 : 0));
        dest.writeInt(showPosition);
        dest.writeString(showPositionValue);
    }
}

/*
 * A course record for one user that can cross Android component boundaries as a `Parcelable`. It
 * carries course identity, schedule and status strings, plus contact fields such as a QR code,
 * contact type, name, number, notice and a QQ key. `writeToParcel` flattens the fields in a fixed
 * order, and the `Parcel` constructor, reached through `CREATOR`, reads them back in that same
 * order. The three `TYPE_*` constants are plain string values and are not read anywhere in this
 * class.
 */
package com.drasato.recite.models.vmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCourseModel implements Parcelable {
    /**
     * String values "0", "1" and "2", not ints. Any comparison against them must use string
     * equality.
     */
    public static final String TYPE_WECHAT = "0"; // 微信的type
    public static final String TYPE_QQ = "1"; // QQ的type
    public static final String TYPE_NO_NOTICE = "2"; // 不提示的type

    public String getCustomerQQAndroidKey() {
        return customerQQAndroidKey;
    }

    public void setCustomerQQAndroidKey(String customerQQAndroidKey) {
        this.customerQQAndroidKey = customerQQAndroidKey;
    }

    public String getCustomerModeName() {
        return customerModeName;
    }

    public void setCustomerModeName(String customerModeName) {
        this.customerModeName = customerModeName;
    }

    /**
     * All the contact fields are strings passed through unchanged. `writeString` and `readString`
     * carry null across the `Parcel` as null.
     */
    private String customerQRCode;
    private String customerType;
    private String customerModeName;
    private String customerModeNo;
    private String customerNotice;
    //QQ扫码功能的字段
    private String customerQQAndroidKey;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String endTime;
    private String courseStatus;
    private String teacherName;
    private String startTime;
    private String courseHour;

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerModeNo() {
        return customerModeNo;
    }

    public void setCustomerModeNo(String customerModeNo) {
        this.customerModeNo = customerModeNo;
    }

    public String getCustomerNotice() {
        return customerNotice;
    }

    public void setCustomerNotice(String customerNotice) {
        this.customerNotice = customerNotice;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCourseHour() {
        return courseHour;
    }

    public void setCourseHour(String courseHour) {
        this.courseHour = courseHour;
    }

    public String getCustomerQRCode() {
        return customerQRCode;
    }

    public void setCustomerQRCode(String customerQRCode) {
        this.customerQRCode = customerQRCode;
    }

    /**
     * Fields declared here and above, in any position, must each appear in both `writeToParcel`
     * and the `Parcel` constructor.
     */
    private int videoCourseId;
    private String name;
    private String coverThumbnail;
    /**
     * A boxed `Integer`, so it can be null, unlike the other numeric fields. That is why it
     * travels with `writeValue`/`readValue` instead of `writeInt`/`readInt`.
     */
    private Integer validity;
    private int itemId;
    private int type;
    /**
     * Reads must match writeToParcel exactly in order and kind.
     * Shifting one misreads every later value.
     */
    protected MyCourseModel(Parcel in) {
        // Every field crosses the Parcel, in the same order as writeToParcel.
        videoCourseId = in.readInt();
        name = in.readString();
        coverThumbnail = in.readString();
        itemId = in.readInt();
        type = in.readInt();
        // Pairs with `writeValue(validity)`. `writeValue` writes a type tag before the value, so a
        // null `validity` comes back as null. Reading it with `readInt` would consume the wrong
        // bytes and shift every later field.
        validity = (Integer) in.readValue(Integer.class.getClassLoader());
        customerQRCode = in.readString();
        customerType = in.readString();
        customerModeName = in.readString();
        customerModeNo = in.readString();
        customerNotice = in.readString();
        customerQQAndroidKey = in.readString();
        endTime = in.readString();
        courseStatus = in.readString();
        teacherName = in.readString();
        startTime = in.readString();
        courseHour = in.readString();
    }

    /**
     * Android looks up this public static field named `CREATOR` when rebuilding the object from a
     * `Parcel`. The `Parcel` constructor is protected, so outside the package and subclasses this
     * is the way in.
     */
    public static final Creator<MyCourseModel> CREATOR = new Creator<MyCourseModel>() {
        @Override
        public MyCourseModel createFromParcel(Parcel in) {
            return new MyCourseModel(in);
        }

        @Override
        public MyCourseModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new MyCourseModel[size];
        }
    };

    public String getCoverThumbnail() {
        return coverThumbnail;
    }

    public void setCoverThumbnail(String coverThumbnail) {
        this.coverThumbnail = coverThumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getValidity() {
        return validity;
    }

    public void setValidity(Integer validity) {
        this.validity = validity;
    }

    public int getVideoCourseId() {
        return videoCourseId;
    }

    public void setVideoCourseId(int videoCourseId) {
        this.videoCourseId = videoCourseId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the `Parcel`.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoCourseId);
        dest.writeString(name);
        dest.writeString(coverThumbnail);
        dest.writeInt(itemId);
        dest.writeInt(type);
        dest.writeValue(validity);
        dest.writeString(customerQRCode);
        dest.writeString(customerType);
        dest.writeString(customerModeName);
        dest.writeString(customerModeNo);
        dest.writeString(customerNotice);
        dest.writeString(customerQQAndroidKey);
        dest.writeString(endTime);
        dest.writeString(courseStatus);
        dest.writeString(teacherName);
        dest.writeString(startTime);
        dest.writeString(courseHour);
    }
}

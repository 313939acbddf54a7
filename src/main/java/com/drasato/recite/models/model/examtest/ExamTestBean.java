/*
 * Describes one exam paper by id, name, stage, level, creation time, type and resource flag. It
 * implements Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor must agree on field order and encoding, because the Parcel carries no field names.
 */
package com.drasato.recite.models.model.examtest;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamTestBean implements Parcelable {

    private long createDate;
    private int examId;
    private String name;
    private int stage;
    private String level;

    /**
     * 试卷类型
     */
    private int type;

    /**
     * 试卷是否有资源
     */
    private boolean hasRes =true;


    /**
     * Leaves hasRes at its initial true and every other field at its Java default: 0 for the
     * numbers and null for name and level.
     */
    public ExamTestBean() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. hasRes comes back true only
     * when the stored int is 1, so a bean written with hasRes false stores 0 and reads back false.
     */
    protected ExamTestBean(Parcel in) {
        examId = in.readInt();
        name = in.readString();
        stage = in.readInt();
        level = in.readString();
        createDate= in.readLong();
        type=in.readInt();
        hasRes=in.readInt()==1;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public boolean isHasRes() {
        return hasRes;
    }

    public void setHasRes(boolean hasRes) {
        this.hasRes = hasRes;
    }



    /**
     * Android uses this creator to rebuild single beans, and arrays of them, from a Parcel.
     */
    public static final Creator<ExamTestBean> CREATOR = new Creator<ExamTestBean>() {
        @Override
        public ExamTestBean createFromParcel(Parcel in) {
            return new ExamTestBean(in);
        }

        @Override
        public ExamTestBean[] newArray(int size) {
            return new ExamTestBean[size];
        }
    };



    @Override
    public String toString() {
        // hasRes is not printed, and createDate appears in quotes even though it is a long.
        return "ExamTestBean{" +
                "createDate='" + createDate + '\'' +
                ", examId=" + examId +
                ", name='" + name + '\'' +
                ", stage=" + stage +
                ", level='" + level + '\'' +
                ", type=" + type +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is examId, name, stage, level, createDate, type, hasRes, which differs
        // from the declaration order. A new field must be added at the same position here and in
        // the Parcel constructor.
        dest.writeInt(examId);
        dest.writeString(name);
        dest.writeInt(stage);
        dest.writeString(level );
        dest.writeLong( createDate);
        dest.writeInt( type );
        dest.writeInt(hasRes?1:0);
    }
}

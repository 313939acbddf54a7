/*
 * Holds one word-root record (id, root, similar roots, definition, type, group, version) and lets
 * it pass between Android components as a Parcelable. Setters store values as given, except the
 * definition, which is run through ContentCipher.decode before it is kept. The Parcel constructor
 * reads fields in the same order that writeToParcel writes them.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasato.recite.crypto.ContentCipher;

/**
 * 单词词根数据库
 */
public class RootModel implements Parcelable {

    int id;           //词根ID
    String root;       //词根
    String similar;    //近似词根
    String definition; //中文解释
    int rootType;     //词根类型
    int rootGroup;    //词根组
    int version;

    public RootModel() {
    }

    /**
     * Parcel values are read by position, so this read order must match writeToParcel exactly;
     * swapping any two reads shifts every later field.
     */
    protected RootModel(Parcel in) {
        id = in.readInt();
        root = in.readString();
        similar = in.readString();
        definition = in.readString();
        rootType = in.readInt();
        rootGroup = in.readInt();
        version = in.readInt();
    }

    /**
     * The platform uses this to rebuild single instances and arrays from a Parcel; newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<RootModel> CREATOR = new Creator<RootModel>() {
        @Override
        public RootModel createFromParcel(Parcel in) {
            return new RootModel(in);
        }

        @Override
        public RootModel[] newArray(int size) {
            return new RootModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public String getDefinition() {
        return definition;
    }

    /**
     * Callers pass the encoded text and the decoded result is stored; the Parcel constructor sets
     * the field directly, so parceled copies keep the decoded text without decoding it again.
     */
    public void setDefinition(String definition) {
        this.definition = ContentCipher.decode(definition);
    }

    public int getRootType() {
        return rootType;
    }

    public void setRootType(int rootType) {
        this.rootType = rootType;
    }

    public int getRootGroup() {
        return rootGroup;
    }

    public void setRootGroup(int rootGroup) {
        this.rootGroup = rootGroup;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(root);
        dest.writeString(similar);
        dest.writeString(definition);
        dest.writeInt(rootType);
        dest.writeInt(rootGroup);
        dest.writeInt(version);
    }
}

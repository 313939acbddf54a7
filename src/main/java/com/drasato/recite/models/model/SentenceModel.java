/*
 * Holds one sentence whose content and translation are kept in the form produced by
 * ContentCipher.crypt, plus cached readable copies, a sound file name and int ids. The plain
 * setters run crypt on the way in and the setUnEncrypt variants store a value already in that
 * form. The getDecrypt getters run crypt again on first use and cache the result, so the same
 * crypt call both makes the stored form and recovers the readable one. It can travel as a Parcel
 * or through Java serialization.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasato.recite.crypto.ContentCipher;
import com.drasato.recite.dbsync.StringUtils;

import java.io.Serializable;

public class SentenceModel implements Parcelable, Serializable {
    int id;
    String content;
    String translation;
    String decryptContent;
    String decryptTranslation;
    String soundFile;
    int defId;
    int type;
    int version;

    public SentenceModel() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; assigning fields directly keeps the stored
     * form and the caches as they are, with no second crypt.
     */
    protected SentenceModel(Parcel in) {
        id = in.readInt();
        content = in.readString();
        translation = in.readString();
        decryptContent = in.readString();
        decryptTranslation = in.readString();
        soundFile = in.readString();
        defId = in.readInt();
        type = in.readInt();
        version = in.readInt();
    }

    public static final Creator<SentenceModel> CREATOR = new Creator<SentenceModel>() {
        @Override
        public SentenceModel createFromParcel(Parcel in) {
            return new SentenceModel(in);
        }

        @Override
        public SentenceModel[] newArray(int size) {
            return new SentenceModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // The caller passes readable text, but crypt's output is what gets stored, and getContent
        // returns that stored form.
        this.content = ContentCipher.crypt(content);
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = ContentCipher.crypt(translation);
    }

    /**
     * Stores a value already in stored form as is; passing it to setContent instead would crypt it
     * a second time.
     */
    public void setUnEncryptContent(String content) {
        this.content = content;
    }

    public void setUnEncryptTranslation(String translation) {
        this.translation = translation;
    }

    public String getDecryptContent() {
        // Fills the cache only when it is empty and content is not. Once filled, the cached value
        // is returned as is, and setContent does not reset it, so a later content change shows
        // only after setDecryptContent replaces the cache.
        if (StringUtils.isEmpty(decryptContent) && !StringUtils.isEmpty(content)) {
            decryptContent = ContentCipher.crypt(content);
        }
        return decryptContent;
    }

    public void setDecryptContent(String decryptContent) {
        this.decryptContent = decryptContent;
    }

    public String getDecryptTranslation() {
        // Same lazy rule as getDecryptContent, applied to translation.
        if (StringUtils.isEmpty(decryptTranslation) && !StringUtils.isEmpty(translation)) {
            decryptTranslation = ContentCipher.crypt(translation);
        }
        return decryptTranslation;
    }

    public void setDecryptTranslation(String decryptTranslation) {
        this.decryptTranslation = decryptTranslation;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public int getDefId() {
        return defId;
    }

    public void setDefId(int defId) {
        this.defId = defId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; a field added here must be read
        // at the same position there.
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(translation);
        dest.writeString(decryptContent);
        dest.writeString(decryptTranslation);
        dest.writeString(soundFile);
        dest.writeInt(defId);
        dest.writeInt(type);
        dest.writeInt(version);
    }
}

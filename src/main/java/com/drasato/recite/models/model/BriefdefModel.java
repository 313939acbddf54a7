/*
 * Holds one English definition of a word with its part-of-speech tag, type, order and version, and
 * formats it for display, for listening and for answer text. Definitions pass through
 * ContentCipher.decode when set, and the decoded text is what travels through a Parcel.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasato.recite.manager.ListenManager;
import com.drasato.recite.crypto.ContentCipher;
import com.drasato.recite.dbsync.StringUtils;

import java.util.List;

/**
 * 英英释义实体
 */
public class BriefdefModel implements Parcelable{
    int id;
    String wordPro;
    String definition;
    int defType;
    int orderNum;
    int version;

    public BriefdefModel() {

    }

    /**
     * Goes through setDefinition so the text given here is decoded like any set value.
     */
    public BriefdefModel(String wordPro, String definition) {
        this.wordPro = wordPro;
        this.setDefinition(definition);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWordPro() {
        return wordPro;
    }

    public void setWordPro(String wordPro) {
        this.wordPro = wordPro;
    }

    /**
     * Prefixes the tag with a period and a space when it is present: wordPro "n" and definition
     * "dog" give "n. dog"; with an empty tag only the definition returns.
     */
    public String getDefinition() {
        if (!StringUtils.isEmpty(this.wordPro)) {
            return wordPro + ". " + definition;
        }
        return definition;
    }

    /**
     * Asks ListenManager for spoken text for the tag and joins it to the definition with a
     * full-width comma; if the tag is empty or the lookup gives nothing, the bare definition
     * returns.
     */
    public String getListenDefinition() {
        if(!StringUtils.isEmpty(this.wordPro)) {
            String proText = ListenManager.getInstance().getWordPro(wordPro);
            if(StringUtils.isEmpty(proText)) {
                return definition;
            }
            return proText + "，" + definition;
        }
        return definition;
    }

    /**
     * Returns null for a null or empty list; otherwise joins the getDefinition text of at most the
     * first five items with five spaces between them and none after the last, so seven items give
     * five joined entries.
     */
    public static String getAnswerDefinition(List<BriefdefModel> answerList) {
        int size = answerList == null ? 0 : answerList.size();
        if(size <= 0) {
            return null;
        }

        size = Math.min(size, 5);
        StringBuilder sb = new StringBuilder();
        for (int i =0; i < size; i++) {
            sb.append(answerList.get(i).getDefinition());
            if(i >= size -1) {
                continue;
            }
            sb.append("     ");
        }

        return sb.toString();
    }

    /**
     * Returns the decoded definition without the tag prefix.
     */
    public String getEnglishDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = ContentCipher.decode(definition);
    }

    public int getDefType() {
        return defType;
    }

    public void setDefType(int defType) {
        this.defType = defType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Reads fields in the same order writeToParcel writes them and assigns definition directly, so
     * text that was already decoded is not decoded again.
     */
    protected BriefdefModel(Parcel in) {
        this.id = in.readInt();
        this.wordPro = in.readString();
        this.definition = in.readString();
        this.defType = in.readInt();
        this.orderNum = in.readInt();
        this.version = in.readInt();
    }

    public static final Creator<BriefdefModel> CREATOR = new Creator<BriefdefModel>() {
        @Override
        public BriefdefModel createFromParcel(Parcel in) {
            return new BriefdefModel(in);
        }

        @Override
        public BriefdefModel[] newArray(int size) {
            return new BriefdefModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.wordPro);
        dest.writeString(this.definition);
        dest.writeInt(this.defType);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.version);
    }
}

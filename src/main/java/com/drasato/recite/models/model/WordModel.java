/*
 * Parcelable model of one word for study screens. It holds spelling and an alternate form,
 * difficulty, phonetics and sound files, status flags, lists of pictures, brief definitions,
 * methods, sentences and videos, and maps of related words, sentences and grammar. The Parcel
 * constructor and writeToParcel move a fixed subset of the fields in one matching order, and
 * CREATOR rebuilds instances from a Parcel. Derived getters join the first brief definitions into
 * display text, pick a random or the first definition, choose sound and phonetic strings by an int
 * type, and fill the image URL lazily from the first video.
 */
package com.drasato.recite.models.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class WordModel implements Parcelable {

    int id;                      // 单词编号
    String word;                   // 单词
    String wordAlt;             // 其他形式
    int hardLevel;                // 难度
    String phoneticSymbolEn;                // 英式音标
    String phoneticSymbolUs;
    String usManSoundFile;                   // 美国男声
    String enWomenSoundFile;                // 英国女声
    /**
     * This class gives usWomenSoundFile and enManSoundFile getters only, and neither field is
     * written to the Parcel.
     */
    String usWomenSoundFile;                // 美国女声
    String enManSoundFile;                  // 英国男声


    int version; // 发音版本
    int vocabularyId; // 词库id
    int times; // 第几次进入词库
    String grammar;                      // 语法
    private boolean isCollect; // 是否收藏
    private boolean isMaster; // 是否掌握
    private boolean isUnknow; //是否认识
    private boolean isShowDetail ; // 是否显示详情 在章节中

    private String frequency;

    /**
     * The five detail lists start as empty ArrayLists, and the Parcel constructor depends on that:
     * readTypedList fills an existing list and would fail on null.
     */
    List<PictureModel> pictureModels = new ArrayList<PictureModel>();   // 图片解释  //字典学习特数据

    /**
     * 词源
     */
    private String wordImgUrl;
    private String picImgPath;//词源原始图片本地路径
    RootModel rootModel;
    /**
     * 同源词
     */
    private HashMap<Integer,List<WordModel>> relateDatas;

    List<BriefdefModel> briefdefModels = new ArrayList<BriefdefModel>(); // 中文解释 //字典学习特数据
    List<MethodModel> methodModels = new ArrayList<MethodModel>();    // 语法解释 //字典学习特数据
    List<SentenceModel> sentenceModels = new ArrayList<SentenceModel>();    // 例句解释 //字典学习特数据
    List<BaseVideoModel> videoModels = new ArrayList<BaseVideoModel>();    // 词源解释 // 字典学习特数据
    private HashMap<Integer, List<SentenceModel>> sentenceDatas;
    private HashMap<Integer, List<GrammarModel>> grammarData;
    private String emphasis;

    private int dlStatus;

    /**
     * Leaves the lists as empty ArrayLists and every other field at its Java default.
     */
    public WordModel(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: ints and strings first, then
     * the four flags as bytes, where any non-zero byte means true, then the five typed lists.
     * Reordering either side without the other shifts every later value.
     */
    protected WordModel(Parcel in) {
        id = in.readInt();
        word = in.readString();
        wordAlt = in.readString();
        hardLevel = in.readInt();
        phoneticSymbolEn = in.readString();
        phoneticSymbolUs = in.readString();
        usManSoundFile = in.readString();
        enWomenSoundFile = in.readString();
        version = in.readInt();
        vocabularyId = in.readInt();
        times = in.readInt();
        grammar = in.readString();
        isCollect = in.readByte() != 0;
        isMaster = in.readByte() != 0;
        isUnknow = in.readByte() != 0;
        isShowDetail = in.readByte() != 0;
        wordImgUrl = in.readString();
        picImgPath = in.readString();
        dlStatus = in.readInt();
        // For a list that was null, writeToParcel writes -1. readTypedList then reads a negative
        // count and adds nothing, so the rebuilt object holds an empty list instead of null.
        in.readTypedList(pictureModels,PictureModel.CREATOR);
        in.readTypedList(briefdefModels,BriefdefModel.CREATOR);
        in.readTypedList(methodModels,MethodModel.CREATOR);
        in.readTypedList(sentenceModels,SentenceModel.CREATOR);
        in.readTypedList(videoModels,BaseVideoModel.CREATOR);

    }

    /**
     * Parcelable factory: createFromParcel delegates to the Parcel constructor, and newArray
     * allocates an empty array of the requested size.
     */
    public static final Creator<WordModel> CREATOR = new Creator<WordModel>() {
        @Override
        public WordModel createFromParcel(Parcel in) {
            return new WordModel(in);
        }

        @Override
        public WordModel[] newArray(int size) {
            return new WordModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordAlt() {
        return wordAlt;
    }

    public void setWordAlt(String wordAlt) {
        this.wordAlt = wordAlt;
    }

    public int getHardLevel() {
        return hardLevel;
    }

    public void setHardLevel(int hardLevel) {
        this.hardLevel = hardLevel;
    }

    public String getPhoneticSymbolEn() {
        return phoneticSymbolEn;
    }

    public void setPhoneticSymbolEn(String phoneticSymbolEn) {
        this.phoneticSymbolEn = phoneticSymbolEn;
    }

    public String getPhoneticSymbolUs() {
        return phoneticSymbolUs;
    }

    public void setPhoneticSymbolUs(String phoneticSymbolUs) {
        this.phoneticSymbolUs = phoneticSymbolUs;
    }

    public String getUsManSoundFile() {
        return usManSoundFile;
    }

    public void setUsManSoundFile(String usManSoundFile) {
        this.usManSoundFile = usManSoundFile;
    }

    public String getEnWomenSoundFile() {
        return enWomenSoundFile;
    }

    public void setEnWomenSoundFile(String enWomenSoundFile) {
        this.enWomenSoundFile = enWomenSoundFile;
    }

    public String getUsWomenSoundFile() {
        return usWomenSoundFile;
    }

    public String getEnManSoundFile() {
        return enManSoundFile;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVocabularyId() {
        return vocabularyId;
    }

    public void setVocabularyId(int vocabularyId) {
        this.vocabularyId = vocabularyId;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public List<PictureModel> getPictureModels() {
        return pictureModels;
    }

    public void setPictureModels(List<PictureModel> pictureModels) {
        this.pictureModels = pictureModels;
    }

    public String getGrammar() {
        return grammar;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public List<BriefdefModel> getBriefdefModels() {
        return briefdefModels;
    }

    public void setBriefdefModels(List<BriefdefModel> briefdefModels) {
        this.briefdefModels = briefdefModels;
    }

    public List<MethodModel> getMethodModels() {
        return methodModels;
    }

    public void setMethodModels(List<MethodModel> methodModels) {
        this.methodModels = methodModels;
    }

    public List<SentenceModel> getSentenceModels() {
        return sentenceModels;
    }

    public void setSentenceModels(List<SentenceModel> sentenceModels) {
        this.sentenceModels = sentenceModels;
    }

    public List<BaseVideoModel> getVideoModels() {
        return videoModels;
    }

    public void setVideoModels(List<BaseVideoModel> videoModels) {
        this.videoModels = videoModels;
    }

    public RootModel getRootModel() {
        return rootModel;
    }

    public void setRootModel(RootModel rootModel) {
        this.rootModel = rootModel;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public boolean isUnknow() {
        return isUnknow;
    }

    public void setUnknow(boolean unknow) {
        isUnknow = unknow;
    }

    public HashMap<Integer, List<SentenceModel>> getSentenceDatas() {
        return sentenceDatas;
    }

    public void setSentenceDatas(HashMap<Integer, List<SentenceModel>> sentenceDatas) {
        this.sentenceDatas = sentenceDatas;
    }

    public HashMap<Integer, List<WordModel>> getRelateDatas() {
        return relateDatas;
    }

    public void setRelateDatas(HashMap<Integer, List<WordModel>> relateDatas) {
        this.relateDatas = relateDatas;
    }

    public HashMap<Integer, List<GrammarModel>> getGrammarData() {
        return grammarData;
    }

    public void setGrammarData(HashMap<Integer, List<GrammarModel>> grammarData) {
        this.grammarData = grammarData;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getEmphasis() {
        return emphasis;
    }

    public void setEmphasis(String emphasis) {
        this.emphasis = emphasis;
    }

    public String getPicImgPath() {
        return picImgPath;
    }

    public void setPicImgPath(String picImgPath) {
        this.picImgPath = picImgPath;
    }

    /**
     * Joins the definitions of at most the first five brief definitions, with five spaces between
     * them and none after the last. With seven entries, five texts and four separators are used.
     * Returns null when the list is null or empty.
     */
    public String getDefinition() {
        int size = briefdefModels == null ? 0 : briefdefModels.size();
        if (size > 0) {
            size = size > 5 ? 5 : size;

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append(briefdefModels.get(i).getDefinition());
                if (i < size - 1) {
                    builder.append("     ");
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Uses the same five-entry cap as getDefinition(), but takes each entry's listen definition
     * and separates them with an ideographic full stop followed by a space.
     */
    public String getListenDefinition() {
        int size = briefdefModels == null ? 0 : briefdefModels.size();
        if (size > 0) {
            size = size > 5 ? 5 : size;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append(briefdefModels.get(i).getListenDefinition());
                if (i < size - 1) {
                    builder.append("\u3002 ");
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Works on the passed list, which shadows the field, and joins up to five entries with
     * newlines. Entries whose text StringUtils.isEmpty flags add nothing, but their separator is
     * still written, so a, empty, b gives "a\n\nb".
     */
    public String getDefinition(List<BriefdefModel> briefdefModels) {
        int size = briefdefModels == null ? 0 : briefdefModels.size();
        if (size > 0) {
            size = size > 5 ? 5 : size;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                BriefdefModel briefdefModel = briefdefModels.get(i);
                String define = briefdefModel.getDefinition();
                if (!StringUtils.isEmpty(define)){
                    builder.append(define);
                }

                if (i < size - 1) {
                    builder.append("\n");
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Picks one brief definition uniformly from all entries, not only the first five, using a new
     * Random on each call. With three entries the index is 0, 1 or 2. Returns null for a null or
     * empty list.
     */
    public String getRandomDefinition() {
        int size = briefdefModels == null ? 0 : briefdefModels.size();
        if (size > 0) {
            Random random = new Random();
            int index = random.nextInt(size);
            return briefdefModels.get(index).getDefinition();
        }
        return null;
    }

    /**
     * Returns the first brief definition's text, or null when ListUtils.isEmpty reports the list
     * as empty.
     */
    public String getRootDefinition() {
        if (ListUtils.isEmpty(briefdefModels)){
            return null;
        }
        return briefdefModels.get(0).getDefinition();
    }

    /**
     * Type 0 returns enWomenSoundFile, and any other value, negatives included, returns
     * usManSoundFile, so the other two sound fields are never chosen here.
     */
    public String getSoundFile(int type) {
        if (type == 0) {
            return getEnWomenSoundFile();
        } else {
            return getUsManSoundFile();
        }
    }

    /**
     * Follows the same rule as getSoundFile: 0 gives phoneticSymbolEn, and any other value gives
     * phoneticSymbolUs.
     */
    public String getPhoneticSymbol(int type) {
        if (type == 0) {
            return phoneticSymbolEn;
        } else {
            return phoneticSymbolUs;
        }
    }

    /**
     * Fills wordImgUrl lazily from the first video's cover image and keeps it, so later calls
     * return the cached value even if videoModels changes. With no videos or a null cover, the
     * field stays null and the lookup runs again on the next call.
     */
    public String getWordImgUrl() {
        if (wordImgUrl == null) {
            int size = getVideoModels() == null ? 0 : getVideoModels().size();
            if (size > 0) {
                BaseVideoModel videoModel = getVideoModels().get(0);
                wordImgUrl = videoModel.getCoverImage();
            }
        }

        return wordImgUrl;
    }

    public int getDlStatus() {
        return dlStatus;
    }

    public void setDlStatus(int dlStatus) {
        this.dlStatus = dlStatus;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. After a round trip, usWomenSoundFile,
     * enManSoundFile, frequency, rootModel, relateDatas, sentenceDatas, grammarData and emphasis
     * come back null, because they are not written here. A new field must be added to both methods
     * at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(word);
        dest.writeString(wordAlt);
        dest.writeInt(hardLevel);
        dest.writeString(phoneticSymbolEn);
        dest.writeString(phoneticSymbolUs);
        dest.writeString(usManSoundFile);
        dest.writeString(enWomenSoundFile);
        dest.writeInt(version);
        dest.writeInt(vocabularyId);
        dest.writeInt(times);
        dest.writeString(grammar);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeByte((byte) (isMaster ? 1 : 0));
        dest.writeByte((byte) (isUnknow ? 1 : 0));
        dest.writeByte((byte) (isShowDetail ? 1 : 0));
        // Writes the field itself rather than calling getWordImgUrl(), so a URL not yet filled is
        // sent as null and is derived again on the receiving side from the parceled videos.
        dest.writeString(wordImgUrl);
        dest.writeString(picImgPath);
        dest.writeInt(dlStatus);

        if (pictureModels!=null){
            dest.writeTypedList(pictureModels);
        } else {
            dest.writeInt(-1);
        }

        if (briefdefModels!=null){
            dest.writeTypedList(briefdefModels);
        } else {
            dest.writeInt(-1);
        }

        if (methodModels!=null){
            dest.writeTypedList(methodModels);
        } else {
            dest.writeInt(-1);
        }

        if (sentenceModels!=null){
            dest.writeTypedList(sentenceModels);
        } else {
            dest.writeInt(-1);
        }

        if (videoModels!=null){
            dest.writeTypedList(videoModels);
        } else {
            dest.writeInt(-1);
        }
    }
}

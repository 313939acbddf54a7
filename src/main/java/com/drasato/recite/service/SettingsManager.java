/*
 * Keeps all user settings as one JSON string in SettingsDao and converts it to and from a
 * SetModel. loadSetModel reads the first stored string, and parseSetModel copies each known key
 * into a new SetModel. Every setter loads the model, changes one field (five in setQuestionTypes),
 * serializes the whole model with Gson and writes it back, so untouched fields keep their stored
 * values. Nothing is cached: each getter and setter reads storage again. loadSetModel never
 * returns null, because missing or unreadable data falls back to a fresh SetModel.
 */
package com.drasato.recite.service;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.dao2.SettingsDao;
import com.drasato.recite.models.vmodel.SetModel;
import com.drasato.recite.dbsync.JsonSafeReader;
import com.drasato.recite.dbsync.ListUtils;

import java.io.Serializable;
import java.util.List;

/**
 *  用户设置管理类
 */
@NBSInstrumented
public class SettingsManager {

    /**
     * The shared instance is created lazily in getInstance. The constructor is public, so other
     * instances can still be made directly.
     */
    private static SettingsManager instance;
    /**
     * These flags are fixed by the constructor. They match the literal fallbacks that
     * parseSetModel uses for the same keys: all true except word spelling, which is false.
     */
    private final boolean defaultAnswerWordAutoPlay;
    private final boolean defaultWordSpell;
    private final boolean defaultSyncRecordWwan;
    private final boolean defaultSoundQuestion;
    private final boolean defaultWordFeedback;
    private final boolean defaultHasEnToChQuestion;

    public SettingsManager()
    {
        defaultAnswerWordAutoPlay = true;
        defaultWordSpell = false;
        defaultSyncRecordWwan = true;
        defaultSoundQuestion = true;
        defaultWordFeedback = true;
        defaultHasEnToChQuestion = true;
    }

    public static SettingsManager getInstance()
    {
        if (instance == null) instance = new SettingsManager();
        return instance;
    }

    public SetModel loadSetModel()
    {

        SetModel model = null;
        SettingsDao dao = new SettingsDao();
        // Only the first string in the list is used; any later rows are ignored.
        List<String> mListSet = dao.listSettingsJson();

        // Whether there are no rows or the first row parses to null, the result is a fresh
        // SetModel, so callers never receive null.
        if (ListUtils.isEmpty(mListSet))
        {
            model = new SetModel();
        }
        else {
            model = parseSetModel(mListSet.get(0));
            if (model == null) model = new SetModel();
        }
        return model;
    }

    public SetModel parseSetModel(String json)
    {
        // A null input returns null, which loadSetModel then replaces with a fresh model.
        if (json == null) return null;

        // Some keys need a specific default when absent: true for answerWordAutoPlay,
        // syncReocrdWwan, soundQuestion, wordFeedback, hasEnToChQuestion and isShowDailyPicture,
        // and false for wordSpell. For those, hasKey is checked first and the literal is used when
        // the key is missing. All other keys rely on JsonSafeReader's own default. For the
        // auto-play count, autoPlayCount wins over audioPlayCount: {"audioPlayCount":2} gives 2,
        // and with neither key SetModel keeps its initial value.
        SetModel model = new SetModel();
        // 是否保持登录
        model.setRemain(JsonSafeReader.getBooleanOrDefault(json,"isRemain"));
        // 保持登录的时间
        model.setRemainTime(JsonSafeReader.getStringOrDefault(json,"remainTime"));
        // 自动播放次数
        // 以前是audioPlayCount
        if(JsonSafeReader.hasKey(json,"autoPlayCount"))
            model.setAutoPlayCount(JsonSafeReader.getIntOrDefault(json,"autoPlayCount"));
        else if (JsonSafeReader.hasKey(json,"audioPlayCount"))
            model.setAutoPlayCount(JsonSafeReader.getIntOrDefault(json,"audioPlayCount"));
        //是否自动播放单词发音
        model.setAutoPaly(JsonSafeReader.getBooleanOrDefault(json,"autoPaly"));
        // 答题时，用户选的答案正确时，是否自动播放正确的单词
        model.setAnswerWordAutoPlay(JsonSafeReader.hasKey(json,"answerWordAutoPlay")?JsonSafeReader.getBooleanOrDefault(json,"answerWordAutoPlay"):true);
        //是否允许推送信息
        model.setAllowToPushInformation(JsonSafeReader.getBooleanOrDefault(json,"allowToPushInformation"));
        /* 是否允许弹掌握提示*/
        model.setKnowToast(JsonSafeReader.getBooleanOrDefault(json,"knowToast"));
        /** 是否允许在识记时，显示单词拼写*/
        model.setWordSpell(JsonSafeReader.hasKey(json,"wordSpell")?JsonSafeReader.getBooleanOrDefault(json,"wordSpell"):false);
        /** 答题音效*/
        model.setSoundEffect(JsonSafeReader.getBooleanOrDefault(json,"soundEffect"));
        /** 移动网络下是否同步记录，默认打开*/
        model.setSyncReocrdWwan(JsonSafeReader.hasKey(json,"syncReocrdWwan")?JsonSafeReader.getBooleanOrDefault(json,"syncReocrdWwan"):true);

        /** 题目声音，默认打开*/
        model.setSoundQuestion(JsonSafeReader.hasKey(json,"soundQuestion")?JsonSafeReader.getBooleanOrDefault(json,"soundQuestion"):true);

        /** 是否开启自动下载*/
        model.setAutoDownload(JsonSafeReader.getBooleanOrDefault(json,"autoDownload"));
        // 是否把视频加入缓存
        model.setVideoDownload(JsonSafeReader.getBooleanOrDefault(json,"videoDownload"));
        //  是否自动播放视频
        model.setAutoPlayVideo(JsonSafeReader.getBooleanOrDefault(json,"autoPlayVideo"));
        // 是否开启中文提示
        model.setWordChinese(JsonSafeReader.getBooleanOrDefault(json,"WordChinese"));
        // 是否开启wifi下更新
        model.setWifiUpdate(JsonSafeReader.getBooleanOrDefault(json,"wifiUpdate"));
        // 视频播放提示次数
        model.setVideoRemindTimes(JsonSafeReader.getIntOrDefault(json,"videoRemindTimes"));
        // 音标类型
        model.setPhoneticType(JsonSafeReader.getIntOrDefault(json,"phoneticType"));
        // 是否反馈-默认打开
        model.setWordFeedback(JsonSafeReader.hasKey(json,"wordFeedback")?JsonSafeReader.getBooleanOrDefault(json,"wordFeedback"):true);
        // 是否开启单词发音设置
        model.setShowWordSpeak(JsonSafeReader.getBooleanOrDefault(json,"showWordSpeak"));
        // 是否显示单词缩略释义
        model.setShowWordDetail(JsonSafeReader.getBooleanOrDefault(json,"showWordDetail"));
        // 是否显示英文释义
        model.setShowEnParaphrase(JsonSafeReader.getBooleanOrDefault(json,"showEnParaphrase"));
        // 是否开启英译汉单选题
        model.setHasEnToChQuestion(JsonSafeReader.hasKey(json,"hasEnToChQuestion")?JsonSafeReader.getBooleanOrDefault(json,"hasEnToChQuestion"):true);
        // 是否开启汉译英单选题
        model.setHasCnToEnQuestion(JsonSafeReader.getBooleanOrDefault(json,"hasCnToEnQuestion"));
        // 是否开启汉译英输入题
        model.setHasCnToInputQuestion(JsonSafeReader.getBooleanOrDefault(json,"hasCnToInputQuestion"));
        // 是否开启语音译汉单选题
        model.setHasVoiceToCnQuestion(JsonSafeReader.getBooleanOrDefault(json,"hasVoiceToCnQuestion"));
        // 是否开启语音译汉输入题
        model.setHasVoiceToInputQuestion(JsonSafeReader.getBooleanOrDefault(json,"hasVoiceToInputQuestion"));

        // 是否设置出题
        model.setSetQuestion(JsonSafeReader.getBooleanOrDefault(json,"isSetQuestion"));
        // 是否查看每日图解
        model.setShowDailyPicture(JsonSafeReader.hasKey(json,"isShowDailyPicture")?JsonSafeReader.getBooleanOrDefault(json,"isShowDailyPicture"):true);

        // Keys are matched literally, including case (for example "WordChinese" or
        // "isSetQuestion"). A stored key spelled any other way is treated as missing and gets the
        // default.
        return model;
    }
    /**
     * The whole serialized model, not a single field, is passed to SettingsDao.updateJson.
     */
    private void saveSetModel(String json)
    {
        SettingsDao dao = new SettingsDao();
        dao.updateJson(json);
    }

    // region 单独操作某项设置

    public void setKnowToast(boolean value)
    {
        // Reloading before changing the field keeps every other setting as stored, and the whole
        // model is then rewritten. The other single-field setters below follow the same load,
        // change and save steps.
        SetModel setModel = this.loadSetModel();
        setModel.setKnowToast(value);
        saveSetModel(this.toJson(setModel));
    }

    public void setWordChinese(boolean value)
    {
        SetModel setModel = this.loadSetModel();
        setModel.setWordChinese(value);
        saveSetModel(this.toJson(setModel));
    }
    public void setShowDailyPicture(boolean value)
    {
        SetModel setModel = this.loadSetModel();
        setModel.setShowDailyPicture(value);
        saveSetModel(this.toJson(setModel));
    }

    public void setSetQuestion(boolean flag)
    {
        SetModel setModel = this.loadSetModel();
        setModel.setSetQuestion(flag);
        saveSetModel(this.toJson(setModel));
    }

    public void setQuestionTypes(boolean hasEnToCnQuestion,boolean hasCnToEnQuestion,boolean hasCnToInputQuestion,boolean hasVoiceToCnQuestion,boolean hasVoiceToInputQuestion){
        // Sets all five question-type flags with one load and one save, instead of five separate
        // rewrites.
        SetModel setModel = this.loadSetModel();
        setModel.setHasEnToChQuestion(hasEnToCnQuestion);
        setModel.setHasCnToEnQuestion(hasCnToEnQuestion);
        setModel.setHasCnToInputQuestion(hasCnToInputQuestion);
        setModel.setHasVoiceToCnQuestion(hasVoiceToCnQuestion);
        setModel.setHasVoiceToInputQuestion(hasVoiceToInputQuestion);
        saveSetModel(this.toJson(setModel));
    }

    /**
     * Changes only the English-to-Chinese flag; setQuestionTypes sets all five together.
     */
    public void setHasEnToChQuestion(boolean hasEnToCnQuestion){
        SetModel setModel = this.loadSetModel();
        setModel.setHasEnToChQuestion(hasEnToCnQuestion);
        saveSetModel(this.toJson(setModel));
    }

    public void setHasCnToEnQuestion(boolean hasCnToEnQuestion){
        SetModel setModel = this.loadSetModel();
        setModel.setHasCnToEnQuestion(hasCnToEnQuestion);
        saveSetModel(this.toJson(setModel));
    }

    public void setHasCnToInputQuestion(boolean hasCnToInputQuestion){
        SetModel setModel = this.loadSetModel();
        setModel.setHasCnToInputQuestion(hasCnToInputQuestion);
        saveSetModel(this.toJson(setModel));
    }

    public void setHasVoiceToCnQuestion(boolean hasVoiceToCnQuestion){
        SetModel setModel = this.loadSetModel();
        setModel.setHasVoiceToCnQuestion(hasVoiceToCnQuestion);
        saveSetModel(this.toJson(setModel));
    }

    public void setHasVoiceToInputQuestion(boolean hasVoiceToInputQuestion){
        SetModel setModel = this.loadSetModel();
        setModel.setHasVoiceToInputQuestion(hasVoiceToInputQuestion);
        saveSetModel(this.toJson(setModel));
    }

    // 答题生词，正确时是否自动播放发音
    public void setAnswerWordAutoPlay(boolean flag) {
        // Writes the same property that parseSetModel fills from answerWordAutoPlay, which falls
        // back to true when absent.
        SetModel setModel = this.loadSetModel();
        setModel.setAnswerWordAutoPlay(flag);
        saveSetModel(this.toJson(setModel));
    }

    private String toJson(Serializable object)
    {
        // A new Gson is made per call and serialization goes through
        // NBSGsonInstrumentation.toJson. The resulting string is what parseSetModel later reads
        // back.
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson,object);
    }

    // 答题音效
    public void setSoundEffect(boolean value) {
        SetModel setModel = this.loadSetModel();
        setModel.setSoundEffect(value);
        saveSetModel(this.toJson(setModel));
    }


    public void setSyncRecordWwan(boolean value) {
        // Writes the same property that parseSetModel fills from syncReocrdWwan, which defaults to
        // true when the key is absent.
        SetModel setModel = this.loadSetModel();
        setModel.setSyncReocrdWwan(value);
        saveSetModel(this.toJson(setModel));
    }

    // 设置自动播放次数
    public void setAutoPlayCount(int count) {
        // Any int is stored as given; this method does no range check.
        SetModel setModel = this.loadSetModel();
        setModel.setAutoPlayCount(count);
        saveSetModel(this.toJson(setModel));
    }

    public void setAutoDownload(boolean autoDownload) {
        SetModel setModel = this.loadSetModel();
        setModel.setAutoDownload(autoDownload);
        saveSetModel(this.toJson(setModel));
    }

    public void setVideoDownload(boolean videoDownload) {
        SetModel setModel = this.loadSetModel();
        setModel.setVideoDownload(videoDownload);
        saveSetModel(this.toJson(setModel));
    }

    public void setAutoPlayVideo(boolean autoPlayVideo) {
        SetModel setModel = this.loadSetModel();
        setModel.setAutoPlayVideo(autoPlayVideo);
        saveSetModel(this.toJson(setModel));
    }

    // 视频播放提醒次数
    public void setVideoRemindTimes(int remindTimes) {
        // Stored as given, with no range check; parseSetModel reads it back from videoRemindTimes.
        SetModel setModel = this.loadSetModel();
        setModel.setVideoRemindTimes(remindTimes);
        saveSetModel(this.toJson(setModel));
    }


    public void setPhoneticType(int type)
    {
        SetModel setModel = this.loadSetModel();
        setModel.setPhoneticType(type);
        saveSetModel(this.toJson(setModel));
    }

    public void setShowEnParaphrase(boolean status) {
        SetModel setModel = this.loadSetModel();
        setModel.setShowEnParaphrase(status);
        saveSetModel(this.toJson(setModel));
    }

    public void setShowWordSpeak(boolean b) {
        SetModel setModel = this.loadSetModel();
        setModel.setShowWordSpeak(b);
        saveSetModel(this.toJson(setModel));
    }

    public SetModel getSettings() {
        // All four getters re-read and re-parse storage. Changing a returned model saves nothing
        // unless one of the setters here is called.
        return loadSetModel();
    }

    public SetModel getSetModel() {
        return loadSetModel();
    }

    public void setWordSpell(boolean value) {
        // parseSetModel gives this property false when its key is absent.
        SetModel setModel = this.loadSetModel();
        setModel.setWordSpell(value);
        saveSetModel(this.toJson(setModel));
    }

    public void setSoundQuestion(boolean value) {
        // parseSetModel gives this property true when its key is absent.
        SetModel setModel = this.loadSetModel();
        setModel.setSoundQuestion(value);
        saveSetModel(this.toJson(setModel));
    }

    public void setWordFeedback(boolean value) {
        // parseSetModel gives this property true when its key is absent.
        SetModel setModel = this.loadSetModel();
        setModel.setWordFeedback(value);
        saveSetModel(this.toJson(setModel));
    }

    public SetModel getCurrentSetModel() {
        return loadSetModel();
    }

    public SetModel getSettingModel() {
        return loadSetModel();
    }
}

/*
 * Holds dictionary data for one word and can turn part of it into a compact JSON string. getJson
 * writes phonetic, sentenceId, pictureId, def, videoId and mnemonics under short keys, while
 * wordId, word and soundFile are kept only as fields.
 */
package com.drasato.recite.models.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

@NBSInstrumented
public class DictModel implements Serializable {
    int wordId;
    String word;

    /**
     * String fields start as empty strings, so getJson writes "" for any that were never set
     * rather than leaving the key out.
     */
    String soundFile = "";
    String phonetic = "";


    // 短定义
    String def = "";

    int pictureId;
    int sentenceId;
    int videoId;
    // 记忆单词
    String mnemonics = "";

    /**
     * Builds a JSONObject with keys p, si, pi, d, vi and m and serializes it through the
     * instrumentation helper's toString; a JSONException from put leaves through the throws
     * clause.
     */
    public String getJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put("p", phonetic);
        json.put("si", sentenceId);
        json.put("pi", pictureId);
        json.put("d", def);
        json.put("vi", videoId);
        json.put("m", mnemonics);

        return NBSJSONObjectInstrumentation.toString(json);
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getSentenceId() {
        return sentenceId;
    }

    public void setSentenceId(int sentenceId) {
        this.sentenceId = sentenceId;
    }

    public String getMnemonics() {
        return mnemonics;
    }

    public void setMnemonics(String mnemonics) {
        this.mnemonics = mnemonics;
    }

    /**
     * Reads the def field, which getJson writes under the d key.
     */
    public String getShortDef() {
        return def;
    }

    public void setShortDef(String shortDef) {
        this.def = shortDef;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}

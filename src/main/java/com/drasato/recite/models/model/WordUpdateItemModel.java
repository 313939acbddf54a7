/*
 * Carries one word entry of an update: its ids, ordering, part-of-speech code, disable flag and
 * text fields. It can also pack a subset of those fields into a compact JSON string. Callers fill
 * it through the setters and read the packed form through getJson, which rebuilds that string from
 * the current values on every call.
 */
package com.drasato.recite.models.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class WordUpdateItemModel {

    int wordId;
    int bookId;
    int ordinal;
    int speech;
    int sentenceId;
    int pictureId;
    int videoId;
    boolean disable;

    /**
     * String fields start as empty strings rather than null, so a freshly built item returns empty
     * text from its getters and from getJson.
     */
    String word = "";
    String def = "";
    String shortDef = "";
    String phonetic = "";
    String mnemonics = "";
    /**
     * Holds the last packed JSON. getJson overwrites it, so a value stored through setJson lasts
     * only until the next getJson call that succeeds.
     */
    String json = "";

    public String getJson() {
        // Only def, sentenceId, mnemonics, phonetic, pictureId, shortDef and videoId go into the
        // JSON, under short keys. word, wordId, bookId, ordinal, speech and disable are left out.
        // For example, sentenceId 3 and pictureId 0 become si 3 and pi 0, and the strings are
        // copied as given.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("d", def);
            jsonObject.put("si", sentenceId);
            jsonObject.put("m", mnemonics);
            jsonObject.put("p", phonetic);
            jsonObject.put("pi", pictureId);
            jsonObject.put("ds", shortDef);
            jsonObject.put("vi", videoId);

            // If any put or the conversion throws, this assignment is skipped and the earlier json
            // value is returned unchanged.
            json = NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (Exception e) {

        }
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Exposes the field ordinal under the name bookOrdinal; this getter and its setter read and
     * write that same field.
     */
    public int getBookOrdinal() {
        return ordinal;
    }

    public void setBookOrdinal(int bookOrdinal) {
        this.ordinal = bookOrdinal;
    }

    public int getSpeech() {
        return speech;
    }

    public void setSpeech(int speech) {
        this.speech = speech;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getShortDef() {
        return shortDef;
    }

    public void setShortDef(String shortDef) {
        this.shortDef = shortDef;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getMnemonics() {
        return mnemonics;
    }

    public void setMnemonics(String mnemonics) {
        this.mnemonics = mnemonics;
    }

    public int getSentenceId() {
        return sentenceId;
    }

    public void setSentenceId(int sentenceId) {
        this.sentenceId = sentenceId;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}

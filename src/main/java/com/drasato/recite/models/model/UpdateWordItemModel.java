/*
 * Serializable record of one word update: word text, definition, mnemonics, EN and US sound file
 * names and phonetics, an enabled flag and ids. getJson packs the definition and mnemonics into a
 * small JSON object and caches the resulting text in the json field.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UpdateWordItemModel implements Serializable {
    int wordId;
    String word;
    String def;
    /**
     * Starts empty and is overwritten by each successful getJson call; it has no setter.
     */
    String json = "";
    boolean enabled;
    String soundFileEN;
    String soundFileUS;
    String phoneticEN;
    String phoneticUS;
    int id;
    String mnemonics;

    public int getWordId() {

        return wordId;
    }

    public String getJson() {
        // Rebuilt on every call from the current def and mnemonics under keys d and m; org.json
        // drops a key whose value is null, so def "apple" with no mnemonics gives {"d":"apple"}.
        // If put throws, the previous json text, at first the empty string, is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("d", def);
            object.put("m", mnemonics);
            json = object.toString();
        } catch (Exception ignored) {

        }

        return json;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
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

    public String getSoundFileEN() {
        return soundFileEN;
    }

    public void setSoundFileEN(String soundFileEN) {
        this.soundFileEN = soundFileEN;
    }

    public String getSoundFileUS() {
        return soundFileUS;
    }

    public void setSoundFileUS(String soundFileUS) {
        this.soundFileUS = soundFileUS;
    }

    public String getPhoneticEN() {
        return phoneticEN;
    }

    public void setPhoneticEN(String phoneticEN) {
        this.phoneticEN = phoneticEN;
    }

    public String getPhoneticUS() {
        return phoneticUS;
    }

    public void setPhoneticUS(String phoneticUS) {
        this.phoneticUS = phoneticUS;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMnemonics() {
        return mnemonics;
    }

    public void setMnemonics(String mnemonics) {
        this.mnemonics = mnemonics;
    }
}

/*
 * Dictionary entry for one word, with an id, spelling, sound files, phonetics and a raw JSON
 * string. Callers set json and then call parse, which pulls the m, d and ds strings out of it
 * through JsonSafeReader.getStringOrDefault. getM, getD and getDs only return what the last parse
 * stored.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.dbsync.JsonSafeReader;

public class WordDictModel {
    private int id ;
    private String word;
    private String soundUs;
    private String soundEn;
    private String phoneticEn;
    private String phoneticUs;
    private String json;
    /**
     * These three start as empty strings and have no setters, so they read "" until parse has run.
     */
    private String m = "";
    private String d = "";
    private String ds = "";

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Reads from the current json field on each call, so calling parse again after setJson
     * replaces all three values.
     */
    public void parse(){
        m = JsonSafeReader.getStringOrDefault(json, "m");
        d = JsonSafeReader.getStringOrDefault(json, "d");
        ds = JsonSafeReader.getStringOrDefault(json, "ds");
    }

    public String getM() {
        return m;
    }

    public String getD() {
        return d;
    }

    public String getDs() {
        return ds;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSoundUs() {
        return soundUs;
    }

    public void setSoundUs(String soundUs) {
        this.soundUs = soundUs;
    }

    public String getSoundEn() {
        return soundEn;
    }

    public void setSoundEn(String soundEn) {
        this.soundEn = soundEn;
    }

    public String getPhoneticUs() {
        return phoneticUs;
    }

    public void setPhoneticUs(String phoneticUs) {
        this.phoneticUs = phoneticUs;
    }

    public String getPhoneticEn() {
        return phoneticEn;
    }

    public void setPhoneticEn(String phoneticEn) {
        this.phoneticEn = phoneticEn;
    }
}

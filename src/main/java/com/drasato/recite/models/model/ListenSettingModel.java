/*
 * Holds six boxed Integer settings, each with a plain getter and setter and no range check, so any
 * value, including null, can be stored. A new instance starts with mode, type, sentence, speed and
 * speaker at 0 and volume at 5.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends; a new one holds the listen_settings table's column defaults. */
public class ListenSettingModel implements Serializable {
    /**
     * Because these are Integer rather than int, a setter can store null and a getter will then
     * return it. A caller that unboxes that null into an int throws NullPointerException.
     */
    Integer mode = 0;
    Integer type = 0;
    Integer sentence = 0;
    Integer speed = 0;
    Integer volume = 5;
    Integer speaker = 0;
    public Integer getMode() {
        return mode;
    }
    public Integer getType() {
        return type;
    }
    public Integer getSentence() {
        return sentence;
    }
    public Integer getSpeed() {
        return speed;
    }
    public Integer getVolume() {
        return volume;
    }
    public Integer getSpeaker() {
        return speaker;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public void setSpeed(Integer speed) {
        this.speed = speed;
    }
    public void setMode(Integer mode) {
        this.mode = mode;
    }
    public void setVolume(Integer volume) {
        this.volume = volume;
    }
    public void setSpeaker(Integer speaker) {
        this.speaker = speaker;
    }
    public void setSentence(Integer sentence) {
        this.sentence = sentence;
    }
}

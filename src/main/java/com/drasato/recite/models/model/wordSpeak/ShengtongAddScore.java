/*
 * Stores six int values in pairs with us and en prefixes across three suffix groups (90, 70_89 and
 * 69), each with its own getter and setter. No code here chooses between the groups or relates one
 * pair to another.
 */
package com.drasato.recite.models.model.wordSpeak;

public class ShengtongAddScore {
    /**
     * All six fields default to 0, so an unset value reads the same as an explicit zero.
     */
    private int usAddScore_90;
    private int enAddScore_90;
    private int usAddScore_70_89;
    private int enAddScore_70_89;
    private int usAddScore_69;
    private int enAddScore_69;

    public int getUsAddScore_90() {
        return usAddScore_90;
    }

    public void setUsAddScore_90(int usAddScore_90) {
        this.usAddScore_90 = usAddScore_90;
    }

    public int getEnAddScore_90() {
        return enAddScore_90;
    }

    public void setEnAddScore_90(int enAddScore_90) {
        this.enAddScore_90 = enAddScore_90;
    }

    public int getUsAddScore_70_89() {
        return usAddScore_70_89;
    }

    public void setUsAddScore_70_89(int usAddScore_70_89) {
        this.usAddScore_70_89 = usAddScore_70_89;
    }

    public int getEnAddScore_70_89() {
        return enAddScore_70_89;
    }

    public void setEnAddScore_70_89(int enAddScore_70_89) {
        this.enAddScore_70_89 = enAddScore_70_89;
    }

    /**
     * The suffix groups exist only in the field names; a caller that picks one by comparing a
     * score must make that comparison itself.
     */
    public int getUsAddScore_69() {
        return usAddScore_69;
    }

    public void setUsAddScore_69(int usAddScore_69) {
        this.usAddScore_69 = usAddScore_69;
    }

    public int getEnAddScore_69() {
        return enAddScore_69;
    }

    public void setEnAddScore_69(int enAddScore_69) {
        this.enAddScore_69 = enAddScore_69;
    }

}

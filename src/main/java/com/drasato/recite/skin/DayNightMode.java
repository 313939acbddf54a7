/*
 * Two display modes, each with a tag (day 0, night 1) that getTag returns and fromTag maps back to
 * a constant.
 */
package com.drasato.recite.skin;

public enum  DayNightMode {

    day("白天模式", 0),
    night("夜间模式", 1);

    /**
     * The zero default is overwritten by the constructor for every constant.
     */
    private int tag = 0;
    private String label;

    DayNightMode(String label, int tag) {
        this.label = label;
        this.tag=tag;
    }

    // Unknown tags fall back to day mode.
    public static DayNightMode fromTag(int tag) {
        DayNightMode result = DayNightMode.day;
        switch (tag){
            case 0:
                result = DayNightMode.day;
                break;
            case 1:
                result = DayNightMode.night;
                break;
        }
        return result;
    }

    public int getTag() {
        return tag;
    }
}

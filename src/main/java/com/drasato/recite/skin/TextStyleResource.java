/*
 * Pairs each text style with a day and a night R.style ID, read through getDayRes and getNightRes,
 * so callers choose the style for the current mode.
 */
package com.drasato.recite.skin;

import com.drasato.recite.R;

/**
 * Text style resources used by the skin, each with a day and a night variant.
 */
public enum TextStyleResource {
    wordcard_content_txt_style (1, " 单词卡内容文本样式", R.style.word_card_content_txt_style,R.style.word_card_content_txt_night_style),
    /**
     * Shares tag 1 and label with the entry above; only the style IDs differ.
     */
    wordcard_root_content_txt_style (1, " 单词卡内容文本样式", R.style.word_card_root_content_txt_style,R.style.word_card_root_content_txt_night_style),
    ;

    private int tag;
    private String label;
    private int dayRes;
    private int nightRes;


    TextStyleResource(int tag, String label, int dayRes,int nightRes) {
        this.tag = tag;
        this.label = label;
        this.dayRes = dayRes;
        this.nightRes=nightRes;
    }
    public int getDayRes() {
        return dayRes;
    }
    public int getNightRes() {
        return nightRes;
    }


}

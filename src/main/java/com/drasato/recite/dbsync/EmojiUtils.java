package com.drasato.recite.dbsync;

/**
 * 表情字符检测
 */
public class EmojiUtils {

    /**
     * Whether the text holds an emoji or another symbol outside the Basic Multilingual Plane
     * (surrogate pairs), or one of the BMP pictograph blocks (misc symbols, dingbats).
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c)) {
                return true;
            }
            if ((c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF) || c == 0x203C || c == 0x2049
                    || (c >= 0x2190 && c <= 0x21FF) || (c >= 0xFE00 && c <= 0xFE0F)) {
                return true;
            }
        }
        return false;
    }
}

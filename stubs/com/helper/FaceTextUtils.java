// Stand-in for the Koo live-classroom SDK's FaceTextUtils (faces and gifts in chat text); not
// served. Written from its callers in com/widget. A face or gift travels in the text as the SDK's
// picture tag, <KOOPICTAG>face/NAME</KOOPICTAG> or <KOOPICTAG>gif/NAME</KOOPICTAG>; on screen the tag
// shows as the picture from the assets (ResourceUtils.loadBitmap).
package com.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceTextUtils {
    private static final Pattern TAG = Pattern.compile("<KOOPICTAG>(face|gif)/([^<]*)</KOOPICTAG>");

    public static boolean isFaceText(String s) {
        return s != null && s.contains("<KOOPICTAG>face/");
    }

    public static boolean isGifText(String s) {
        return s != null && s.contains("<KOOPICTAG>gif/");
    }

    /** The text with each picture tag shown as its picture. */
    public static SpannableString convertFaceText(Context context, String text) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        Matcher m = TAG.matcher(ss);
        while (m.find()) {
            Bitmap b = ResourceUtils.loadBitmap(context, m.group());
            if (b != null) {
                ss.setSpan(new ImageSpan(context, b), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public static SpannableString getFaceText(Context context, String tag) {
        return convertFaceText(context, tag);
    }

    public static SpannableString toSpannable(Context context, String tag) {
        return convertFaceText(context, tag);
    }

    /** A face or gift of the grids (its file name under face/, else under gif/; or "/DEL" for the delete key). */
    public static SpannableString toSpannableString(Context context, Object item) {
        String name = String.valueOf(item);
        if ("/DEL".equals(name)) {
            return new SpannableString(name);
        }
        String dir = ResourceUtils.loadBitmap(context, "face/" + name) != null ? "face/" : "gif/";
        return convertFaceText(context, "<KOOPICTAG>" + dir + name + "</KOOPICTAG>");
    }

    /** A gif message: its text with the picture, and the picture as a one-frame animation. */
    public static Object[] buildGifFace(Context context, String text) {
        SpannableString ss = convertFaceText(context, text);
        AnimationDrawable anim = new AnimationDrawable();
        Matcher m = TAG.matcher(text);
        if (m.find()) {
            Bitmap b = ResourceUtils.loadBitmap(context, m.group());
            if (b != null) {
                anim.addFrame(new BitmapDrawable(context.getResources(), b), 100);
            }
        }
        return new Object[]{ss, anim};
    }

    /** Characters a message counts, each picture as one. */
    public static int countChars(String text) {
        return text == null ? 0 : TAG.matcher(text).replaceAll("#").trim().length();
    }

    public static String encodeFaces(String text) {
        return text == null ? "" : text.trim();
    }

    public static String encodeMessage(String text) {
        return encodeFaces(text);
    }

    public static String getGiftCode(String tag) {
        return tag;
    }

    public static String toGiftMessage(String tag) {
        return tag;
    }
}

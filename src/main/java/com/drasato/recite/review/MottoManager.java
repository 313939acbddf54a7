/*
 * Chooses one motto and its translation for each calendar day, and keeps the choice in SystemCache
 * so it survives restarts. If the stored pick time falls on today, the stored index is reused;
 * otherwise the next index in order is taken, wrapping to zero. Every pick saves three values: the
 * index, a dash-separated history of picked indexes, and the pick time in seconds. The index is
 * then held in memory for the life of the instance.
 */
package com.drasato.recite.review;

import android.content.Context;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.util.Logger;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.StringUtils;

public class MottoManager {
    /**
     * Parallel to mottoTranslations. Both are read with the same index, so the two resource arrays
     * must have the same length and the same entry order.
     */
    private String[] mottos;
    private String[] mottoTranslations;
    private Context context;


    private int currentIndex = -1;
    private int[] usedIndexes;

    private final String keyCurIndex = "motto_cur_index";
    private final String keyUseIndexArr = "motto_use_index_arr";
    private final String keyDate = "motto_date";

    public MottoManager(Context ctx) {
        context = ctx;
        loadStrings();
    }

    /**
     * With a null context both arrays stay null.
     */
    private void loadStrings() {
        if (context == null) {
            return;
        }
        mottos = context.getResources().getStringArray(R.array.mottos);
        mottoTranslations = context.getResources().getStringArray(R.array.mottos_translations);
    }

    public String getTranslation() {
        int index = getCurrentIndex();
        return mottoTranslations[index];
    }

    public String getMotto() {
        int index = getCurrentIndex();
        return mottos[index];
    }

    private int getCurrentIndex() {
        // Once set, the index is reused for the life of this instance, so a change of day is only
        // seen by a new instance.
        if (currentIndex != -1) {
            return currentIndex;
        }
        long curTime = System.currentTimeMillis();
        String useTime = SystemCache.getInstance().getString2(context, keyDate);
        if (StringUtils.isEmpty(useTime)) {
            currentIndex = pickNextIndex();
            return currentIndex;
        }
        // The stored time is in seconds, so it is scaled to milliseconds, and the two times are
        // then compared as yyyy-MM-dd days. A result of zero means the same day.
        int diff = DateUtils.daysBetween(curTime, Long.valueOf(useTime) * 1000, "yyyy-MM-dd");

        if (diff == 0) {
            String strIndex = SystemCache.getInstance().getString2(context, keyCurIndex);
            currentIndex = Integer.parseInt(strIndex);
        } else {
            currentIndex = pickNextIndex();
        }
        return currentIndex;
    }

    /**
     * 采用顺序递增顺序处理
     *
     * @return
     */
    private int pickNextIndex() {
        String indexStr = SystemCache.getInstance().getString2(context, keyCurIndex);
        int newI = 0;
        int size = mottos.length;

        if (StringUtils.isEmpty(indexStr)) {
            newI = 0;
        } else {
            int preI = Integer.parseInt(indexStr);
            // Steps through the list in order. With 5 mottos, a stored 2 gives 3, and a stored 4
            // wraps to 0.
            if (preI < size - 1) {
                newI = preI + 1;
            } else {
                newI = 0;
            }
        }
        saveIndex(newI);
        return newI;
    }

    /**
     * Appends the new index to the stored history, so "0-1" becomes "0-1-2". putString takes the
     * value first and the key second.
     */
    private void saveIndex(int newIndex) {
        String str = encodeUsedIndexes();
        if (!StringUtils.isEmpty(str)) {
            str += "-" + newIndex;
        } else {
            str = newIndex + "";
        }
        SystemCache.getInstance().putString(newIndex + "", keyCurIndex);
        SystemCache.getInstance().putString(str, keyUseIndexArr);
        SystemCache.getInstance().putString((System.currentTimeMillis() / 1000) + "", keyDate);
    }


    /**
     * Parses the stored history once, for example "3-4-5" into [3,4,5], and keeps the array. It
     * returns null when nothing is stored.
     */
    private int[] getUsedIndexes() {
        if (usedIndexes != null) {
            return usedIndexes;
        }
        String strIndex = SystemCache.getInstance().getString2(context, keyUseIndexArr);
        Logger.debug("mylog", "=================getUsedIndex===============strIndex: " + strIndex);
        if (StringUtils.isEmpty(strIndex)) {
            return null;
        }
        String[] strArr = strIndex.split("-");
        int len = strArr.length;
        if (len <= 0) {
            return null;
        } else {
            usedIndexes = new int[len];
        }
        for (int i = 0; i < len; i++) {
            usedIndexes[i] = Integer.parseInt(strArr[i]);
        }
        return usedIndexes;
    }

    private String encodeUsedIndexes() {
        int[] usedIndexs = getUsedIndexes();
        int len = usedIndexs == null ? 0 : usedIndexs.length;
        if (len <= 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            sb.append(usedIndexs[i]);
            if (i < len - 1) {
                sb.append("-");
            }
        }
        return sb.toString();
    }


}

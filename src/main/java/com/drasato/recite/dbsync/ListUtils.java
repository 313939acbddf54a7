/*
 * Gives null-tolerant emptiness checks for collections, maps and arrays, and a lenient int read
 * from a string map.
 */
package com.drasato.recite.dbsync;

import java.util.Collection;
import java.util.Map;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The value under key as an int. A missing or unparsable value gives 0; a decimal such as
     * "3.0" is truncated.
     */
    public static int getInt(Map<String, String> map, String key) {
        String value = map == null ? null : map.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // This is the fallback for decimals and exponents. "3.7" gives 3 and "-2.9" gives
                // -2, and "1e10" is clamped to Integer.MAX_VALUE by the cast. Text that is no
                // number at all reaches 0.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}

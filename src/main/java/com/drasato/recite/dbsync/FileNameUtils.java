/*
 * Returns the last segment of a "/"-separated path with the given suffix cut from its end when it
 * ends with it; an empty path gives "".
 */
package com.drasato.recite.dbsync;

import com.drasato.recite.dbsync.StringUtils;

public class FileNameUtils {

    public static String getFileNameWithoutSuffix(String path, String suffix) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }

        // String.split drops trailing empty strings, so "dir/file.db/" still yields "file.db",
        // while a path made only of slashes yields an empty array.
        String[] parts = path.split("/");
        if (ListUtils.isEmpty(parts)) {
            return "";
        }

        String name = parts[parts.length -1];
        if (StringUtils.isEmpty(name)) {
            return "";
        }

        if (StringUtils.isEmpty(suffix)) {
            return name;
        }

        if (name.endsWith(suffix)) {
            // Example: ("/a/user_1.db", ".db") gives "user_1"; with the suffix ".txt" the name is
            // returned whole.
            return name.substring(0, name.length() - suffix.length());
        }

        return name;
    }
}

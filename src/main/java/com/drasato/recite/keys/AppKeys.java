/*
 * Singleton holding an app key, created by the nested holder class on first access; getKey fills
 * the key through initKey whenever it is empty.
 */
package com.drasato.recite.keys;

import com.drasato.recite.dbsync.StringUtils;

public class AppKeys {
    private String cachedKey;

    private AppKeys() {
    }

    public void initKey() {
        cachedKey="YOUR_APP_KEY";
    }

    public static AppKeys getInstance() {
        return SingletonHolder.instance;
    }

    public String getKey() {
        if (StringUtils.isEmpty(cachedKey)) {
            initKey();
        }

        return cachedKey;
    }


    static class SingletonHolder {
        static AppKeys instance = new AppKeys();
    }
}

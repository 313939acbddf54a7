package lib.common.base.util;

import java.util.HashMap;

/**
 * Request parameters collected in insertion calls; put and add chain, and every accessor returns
 * the same backing map.
 */
public class ParamMap<K, V> {

    private final HashMap<K, V> params = new HashMap<K, V>();

    public ParamMap<K, V> put(K key, V value) {
        params.put(key, value);
        return this;
    }

    public ParamMap<K, V> add(K key, V value) {
        return put(key, value);
    }

    public HashMap<K, V> build() {
        return params;
    }

    public HashMap<K, V> getParams() {
        return params;
    }

    public HashMap<K, V> getMap() {
        return params;
    }

    public HashMap<K, V> map() {
        return params;
    }

    public HashMap<K, V> toMap() {
        return params;
    }
}

package com.common.lib.resource.cache.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of loaded resources, kept for the running process. Screens clear it when they
 * are destroyed or when the user logs out.
 */
public class ResourceCache {

    private static ResourceCache instance;

    private final Map<String, Object> resources = new HashMap<String, Object>();

    public static synchronized ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    public synchronized void clear() {
        resources.clear();
    }
}

package com.beltador.rechargearound.utils;

import android.graphics.Bitmap;

/**
 * App-wide store of downloaded images by key (usually the URL, with a size suffix), held in a
 * MemoryCache.
 */
public class Cache {

    private static Cache instance;

    private final MemoryCache warehouse = new MemoryCache();

    private Cache() {
    }

    public static synchronized Cache getInstance() {
        if (instance == null) {
            instance = new Cache();
        }
        return instance;
    }

    public Bitmap getImageFromWarehouse(String key) {
        return warehouse.get(key);
    }

    public void addImageToWarehouse(String key, Bitmap bitmap) {
        warehouse.put(key, bitmap);
    }
}

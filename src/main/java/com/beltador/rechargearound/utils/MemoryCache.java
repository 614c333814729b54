package com.beltador.rechargearound.utils;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps kept in memory by URL. The least recently used ones are dropped once the bitmaps
 * together take more than the limit in bytes, by default a quarter of the heap the VM may use.
 */
public class MemoryCache {

    private final Map<String, Bitmap> cache = new LinkedHashMap<>(16, 0.75f, true);
    private final long limit;
    private long size = 0;

    public MemoryCache() {
        this(Runtime.getRuntime().maxMemory() / 4);
    }

    public MemoryCache(long limitBytes) {
        this.limit = limitBytes;
    }

    public synchronized Bitmap get(String id) {
        return id == null ? null : cache.get(id);
    }

    public synchronized void put(String id, Bitmap bitmap) {
        if (id == null || bitmap == null) {
            return;
        }
        Bitmap previous = cache.put(id, bitmap);
        if (previous != null) {
            size -= bytesOf(previous);
        }
        size += bytesOf(bitmap);
        Iterator<Map.Entry<String, Bitmap>> eldest = cache.entrySet().iterator();
        while (size > limit && eldest.hasNext()) {
            Map.Entry<String, Bitmap> entry = eldest.next();
            if (entry.getValue() == bitmap) {
                // The newest bitmap stays even when it alone is over the limit.
                continue;
            }
            size -= bytesOf(entry.getValue());
            eldest.remove();
        }
    }

    private static long bytesOf(Bitmap bitmap) {
        return (long) bitmap.getRowBytes() * bitmap.getHeight();
    }
}

package com.beltador.rechargearound.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Folder for downloaded images under the app's cache directory, created when missing.
 */
public class FileCache {

    public FileCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.w("FileCache", "Cannot create " + cacheDir);
        }
    }
}

package com.beltador.rechargearound.interfaces;

import android.graphics.Bitmap;

/**
 * Implementers receive the loaded image as a single Bitmap.
 */
public interface ImageDownloadCallback {
    /*
    * Returns the loaded image as a bitmap.
    *
    * @param bitmap is loaded image as bitmap.
    * */
    void doCallback(Bitmap bitmap);
}

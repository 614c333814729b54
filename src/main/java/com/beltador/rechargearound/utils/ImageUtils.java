package com.beltador.rechargearound.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * The static fields carry the latest picked image between calls. getImage must run before
 * createThumbnail, and the camera path of getImage reads the file set by getTakePictureIntent.
 */
public class ImageUtils {

    public static Bitmap tmpBitmap;
    public static Bitmap tmpThumb;

    public static Uri file;

    /**
     * Returns a new file under the public Pictures folder in "CameraDemo", or null when that
     * folder cannot be created.
     */
    public static File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES),
                "CameraDemo");
        // This location works best if you want the created images to be
        // shared
        // between applications and persist after your app has been
        // uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name has one-second resolution, so two calls within the same second return the same
        // path.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * Returns a new rotated bitmap with filtering on; src is left unchanged.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {

        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree

        matrix.postRotate(degree);
        // return new bitmap rotated using matrix

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the target
     * size. The options must already hold outWidth and outHeight. Example: 4000x3000 with a max of
     * 1000 gives a target of 1000x750; the halves 2000x1500 allow 2, then 4, and stop there, so
     * the decode is 1000x750. Zero bounds on both sides give 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int MAX_VALUE) {

        // Raw height and width of image

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Both keys are always filled by calculateSizeByAspectRatio, so unboxing here cannot hit a
        // missing key.
        HashMap<String, Integer> final_size = calculateSizeByAspectRatio(width, height, MAX_VALUE);

        int reqHeight = final_size.get("height");
        int reqWidth = final_size.get("width");

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both

            // height and width larger than the requested height and width.
            try {
                while ((halfHeight / inSampleSize) >= reqHeight
                        && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            } catch (Exception e) {
                Log.e("IMUTILS", e.getMessage());
            }
        }

        return inSampleSize;
    }

    /**
     * Needs tmpBitmap from getImage. Scales it without filtering so the longer side equals
     * thumb_size and keeps the result in tmpThumb. It returns a mutable copy, so recycleBitmaps
     * can free the shared bitmap without touching the caller's.
     */
    public static Bitmap createThumbnail(int thumb_size) {
        HashMap<String, Integer> final_size = calculateSizeByAspectRatio(ImageUtils.tmpBitmap.getWidth(), ImageUtils.tmpBitmap.getHeight(), thumb_size);
        tmpThumb = Bitmap.createScaledBitmap(ImageUtils.tmpBitmap, final_size.get("width"), final_size.get("height"), false);

        return ImageUtils.tmpThumb.copy(ImageUtils.tmpThumb.getConfig(), true);
    }

    /**
     * Uses two passes: a bounds-only decode to read the size, then the real decode with the sample
     * size. The result is null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path,
                                                     int reqValue) {

        // First decode with inJustDecodeBounds=true to check dimensions

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize

        options.inSampleSize = calculateInSampleSize(options, reqValue);

        // Decode bitmap with inSampleSize set

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Sets the longer side to max_dimension and scales the other side, truncating it. Example:
     * 4000x3000 with 1000 gives 1000x750, and 3000x4000 gives 750x1000. A square image takes the
     * else branch and both sides become max_dimension.
     */
    public static HashMap<String, Integer> calculateSizeByAspectRatio(
            int img_width, int img_height,
            int max_dimension) {
        HashMap<String, Integer> final_size = new HashMap<>();

        float aspectRatio = ((float) img_width) / ((float) img_height);

        int height;
        int width;

        // A value > 1 means that the image is horizontal

        if (aspectRatio > 1) {
            width = max_dimension;
            height = (int) (width / aspectRatio);

        } else {
            height = max_dimension;
            width = (int) (height * aspectRatio);
        }

        final_size.put("width", width);
        final_size.put("height", height);

        return final_size;
    }

    /**
     * Reads the DATA column of the first row and always closes the cursor. Assumes the query
     * returns a cursor with at least one row.
     */
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * With an Intent, the image comes from its data URI (gallery). With null, it comes from the
     * file set by getTakePictureIntent (camera). The result is rotated upright from EXIF and
     * returned as a mutable copy, while tmpBitmap keeps the shared one.
     */
    public static Bitmap getImage(Context context, Intent data, int MAX_VALUE) {
        ExifInterface ei = null;

        if (data != null) {
            file = data.getData();
            try {
                tmpBitmap = decodeSampledBitmapFromPath(getRealPathFromURI(file, context), MAX_VALUE);

                ei = new ExifInterface(getRealPathFromURI(file, context));
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            try {
                tmpBitmap = decodeSampledBitmapFromPath(file.getPath(), MAX_VALUE);

                ei = new ExifInterface(file.getPath());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int orientation = 0;

        if (ei != null) {
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        }

        // Only the three pure rotations are applied. Any other orientation value leaves the bitmap
        // as decoded.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                tmpBitmap = rotateImage(tmpBitmap, 90);

                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                tmpBitmap = rotateImage(tmpBitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                tmpBitmap = rotateImage(tmpBitmap, 270);

                break;
        }

        return ImageUtils.tmpBitmap.copy(ImageUtils.tmpBitmap.getConfig(), true);
    }

    public static Intent getTakePictureIntent() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        File mediaFile = getOutputMediaFile();
        file = mediaFile != null ? Uri.fromFile(mediaFile) : null;

        // Intent used for taking your picture (camera).
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera app writes the photo to this file, and getImage with a null Intent later
        // reads it from there.
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, file);

        // Take a photo from camera and store to the location specified above

        // Intent used for selecting your picture (from Gallery)
        // Intent used if you want to select an image already taken. May
        // support many apps.
        Intent filePickerIntent = new Intent(Intent.ACTION_PICK);

        filePickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // Without a file for the camera to write to, only the gallery picker is offered.
        if (file == null)
            return Intent.createChooser(filePickerIntent, "Select Image");

        // The chooser shows the camera first and offers the gallery picker as an extra choice.
        Intent chooserIntent = Intent.createChooser(camera_intent,
                "Select Image");

        // Offer a choice between taking a new picture or selecting an already
        // existing one
        chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                new Intent[]{filePickerIntent});
        return chooserIntent;
    }

    /*

    Recycle Bitmaps

     */

    public static void recycleBitmaps() {
        // The guards make repeated calls harmless. Copies already returned by getImage or
        // createThumbnail stay usable.
        if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
            tmpBitmap.recycle();
        }

        if (tmpThumb != null && !tmpThumb.isRecycled()) {
            tmpThumb.recycle();
        }
    }

    /**
     * Rasterises the drawable at its intrinsic size into ARGB_8888, so that size must be positive.
     */
    public static Bitmap createBitmapFromVector(Context context, int drawableId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bm = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bm;
    }
}

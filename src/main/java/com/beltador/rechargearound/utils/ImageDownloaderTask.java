/*
 * Downloads an image over HTTPS in the background from the URL held in the ImageView's tag,
 * decodes it into a Bitmap, shows it on the view and passes the result, possibly null, to a
 * callback on the main thread. With a positive MAX_SIZE it first reads only the image bounds, then
 * reopens the connection to decode a downsampled copy; with zero or less it decodes at full size.
 * If normal decoding gives null, the body is fetched again and decoded as Base64 image bytes. Each
 * request goes through doUrlConnection, which adds a bearer token and timeouts when a token is
 * given.
 */
package com.beltador.rechargearound.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.beltador.rechargearound.interfaces.ImageDownloadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

@SuppressLint("StaticFieldLeak")
public class ImageDownloaderTask extends AsyncTask<Object, Void, Bitmap> {

    private static final String TAG = "IMAGE DOWNLOADER";

    private Context context;
    private ImageView imageView;
    private String tokenShared;
    private String url;

    private ImageDownloadCallback imageDownloadCallback;

    /**
     * Longest side the bitmap is sampled toward; zero or negative skips the bounds pass and
     * downsampling.
     */
    private int MAX_SIZE;

    private static String tagSuffix = "_thumb";

    public ImageDownloaderTask(Context context, ImageView imageView, String tokenShared, int MAX_SIZE, ImageDownloadCallback imageDownloadCallback) {
        this.context = context;
        this.imageView = imageView;
        // The tag is read here, so the view must carry a non-null tag holding the URL before the
        // task is built, or toString throws NullPointerException.
        this.url = imageView.getTag().toString();
        this.tokenShared = tokenShared;
        this.imageDownloadCallback = imageDownloadCallback;

        this.MAX_SIZE = MAX_SIZE;

        if (MAX_SIZE == 0) {
            ImageDownloaderTask.tagSuffix = "_full";
        }
    }

    @SuppressLint("WrongThread")
    @Override
    protected Bitmap doInBackground(Object... args) {
        // Declared outside the try so the catch and finally blocks can disconnect whichever
        // connection is current.
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(this.url);
            // The URL must be https; any other scheme fails the cast, which the catch turns into a
            // null result.
            urlConnection = (HttpsURLConnection) url.openConnection();

            doUrlConnection(urlConnection);

            if (MAX_SIZE > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This pass only fills outWidth and outHeight and returns no bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(urlConnection.getInputStream(), null, options);

                // The bounds pass consumes the stream, so a fresh connection is opened for the decode.
                urlConnection.disconnect();
                urlConnection = (HttpsURLConnection) url.openConnection();

                doUrlConnection(urlConnection);

                // Example: a 4000x3000 image with MAX_SIZE 1000 asks for 1000x750; the loop
                // doubles the sample size to 4 while the halves stay large enough, giving a
                // 1000x750 bitmap.
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, MAX_SIZE);
                options.inJustDecodeBounds = false;

                Bitmap decoded = BitmapFactory.decodeStream((InputStream) urlConnection.getContent(), null, options);

                // Null means BitmapFactory did not recognise the body as an image format.
                if(decoded != null)
                    return decoded;

                //else try the other method
                urlConnection.disconnect();
                urlConnection = (HttpsURLConnection) url.openConnection();

                doUrlConnection(urlConnection);
                
                // This fallback reads the whole body into memory and decodes it without options,
                // so MAX_SIZE is not applied; invalid Base64 throws and ends in the catch with a
                // null result.
                byte[] bytes = readAllBytes(urlConnection.getInputStream());

                byte[] decodedBytes = Base64.decode(bytes, Base64.DEFAULT);

                return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            }

            Bitmap decoded = BitmapFactory.decodeStream(urlConnection.getInputStream(), null, null);

            if (decoded != null)
                return decoded;

            //else retry reading the body as base64
            urlConnection.disconnect();
            urlConnection = (HttpsURLConnection) url.openConnection();

            doUrlConnection(urlConnection);

            byte[] bytes = readAllBytes(urlConnection.getInputStream());

            byte[] decodedBytes = Base64.decode(bytes, Base64.DEFAULT);

            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        } catch (Exception e) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            Log.i(TAG, e.getMessage());

            // A null result leaves the view unchanged, and the callback still receives it.
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Reads the stream in 4 KB chunks until it reports end of stream, returning the bytes and
     * closing the stream in both outcomes; an empty stream gives an empty array. When reading
     * fails, an error while closing is added as suppressed to the read error instead of replacing
     * it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 4 * 0x400; // 4KB
        byte[] buf = new byte[bufLen];
        int readLen;
        IOException exception = null;

        try {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                while ((readLen = inputStream.read(buf, 0, bufLen)) != -1)
                    outputStream.write(buf, 0, readLen);

                return outputStream.toByteArray();
            }
        } catch (IOException e) {
            exception = e;
            throw e;
        } finally {
            if (exception == null) inputStream.close();
            else try {
                inputStream.close();
            } catch (IOException e) {
                exception.addSuppressed(e);
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null && imageView != null) {
            imageView.setImageBitmap(result);
        }

        // Called for every result including null, so the callback must not be null.
        imageDownloadCallback.doCallback(result);
    }
    
    private void doUrlConnection(HttpsURLConnection urlConnection) {
        // Without a token no authorization header or timeouts are set here; with one, connect and
        // read time out after 20 seconds each.
        if (tokenShared != null) {
            urlConnection.setRequestProperty("Authorization", "bearer " + tokenShared);
            urlConnection.setConnectTimeout(20 * 1000);
            urlConnection.setReadTimeout(20 * 1000);

            String CONFIGURATION = "prod";

            if (!CONFIGURATION.contentEquals("prod")) {
                // Use a socket factory that does not validate certificate chains
                SSLSocketFactory defaultSSLFactory = CertificateLoader.disableSSLCertificateChecking().first;

                HostnameVerifier allHostsValid = (s, sslSession) -> true;

                urlConnection.setSSLSocketFactory(defaultSSLFactory);
                urlConnection.setHostnameVerifier(allHostsValid);
            }
        }
    }
}

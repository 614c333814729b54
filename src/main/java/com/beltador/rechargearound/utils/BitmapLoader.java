/*
 * Downloads an image over HTTPS on a background thread and shows it in an ImageView, taking the
 * address from the view's tag. The constructor reads the URL from the tag. doInBackground opens
 * the connection, sends a bearer token with its own timeouts and SSL socket factory when one is
 * given, and decodes the response. onPostExecute runs on the main thread and either shows and
 * caches the bitmap or shows an error dialog.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.beltador.rechargearound.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class BitmapLoader extends AsyncTask<Object, Void, Bitmap> {
    private final static String TAG = "BitmapLoader";
    private Context context;
    private String url;
    private String tokenShared;

    private ImageView imageView;

    public BitmapLoader(Context ctx, ImageView img, String tokenShared) {
        context = ctx;
        imageView = img;
        // The tag must be set before construction; its text is captured now and compared again
        // when the result arrives.
        url = imageView.getTag().toString();

        this.tokenShared = tokenShared;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        Bitmap b = null;
        try {

            URL aURL = new URL(url);
            HttpsURLConnection conn = (HttpsURLConnection) aURL.openConnection();

            // The token, the 60-second timeouts and the custom socket factory are applied
            // together, and only for requests that carry a token.
            if (this.tokenShared != null) {
                conn.setRequestProperty("Authorization", "bearer " + this.tokenShared);
                conn.setConnectTimeout(60000);
                conn.setReadTimeout(60000);
                conn.setSSLSocketFactory(CertificateLoader.buildSslSocketFactory(context));
            }

            try {
                InputStream is = (InputStream) conn.getContent();
                try {
                    // decodeStream returns null for data it cannot decode as an image; that null,
                    // like a failed download, leads to the error dialog.
                    b = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }

        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return b;
    }

    @Override
    protected void onPostExecute(Bitmap res) {

        // If the view was given a different tag in the meantime, as when a list row is reused, the
        // bitmap is dropped without being shown or cached.
        if (!imageView.getTag().toString().equals(url))
           return;

        if (res != null && imageView != null) {

            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(res);
            Cache.getInstance().addImageToWarehouse(url, res);
        } else {
            AlertUtils.ShowDialog(context, R.string.alert_message_service_comunication_wrong);
        }
    }

}

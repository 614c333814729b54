package com.beltador.rechargearound.utils.services.api;

import android.content.Context;

import com.beltador.rechargearound.R;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client that RetrofitTask uses for its multipart uploads.
 */
public class RetrofitClientInstance {
    private static Retrofit retrofit;

    /**
     * Every call builds a new OkHttpClient and Retrofit and overwrites the static field, so no
     * earlier instance is reused.
     */
    public static Retrofit getClient(Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs whole request and response bodies, which for these uploads include the image
        // bytes.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the bearer token out of the request log
        interceptor.redactHeader("Authorization");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient httpClient = builder
                .addInterceptor(interceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getResources().getString(R.string.base_url) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                // Answers on the main thread, as Retrofit does by itself only when it recognises Android's VM.
                .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(context))
                .build();
        return retrofit;
    }
}

/*
 * Uploads one image to either of two endpoints and hands the HTTP status to a caller's
 * AsyncResponse. The constructor stores the application context in a static field, reads the token
 * through GetBearerToken and builds the header map, so the token is fixed when the task is
 * created. Each upload builds a new Retrofit client, wraps the image in a multipart part and
 * enqueues the call. Answers arrive through Retrofit's callback executor. On a transport failure
 * the callback is never called; the spinner is hidden and a toast is shown instead.
 */
package com.beltador.rechargearound.utils.services.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CheckConnection;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitTask{

    /**
     * Overwritten by each upload with the callback passed to it; the response handlers call that
     * parameter directly.
     */
    public AsyncResponse delegate = null;
    /**
     * Static application context, set by the most recently constructed task and read by
     * GetBearerToken.
     */
    private static Context context;
    /**
     * The context exactly as passed in, used for the spinner, the dialogs and the connection
     * check.
     */
    private Context activityContext;
    /**
     * Built once in the constructor and sent unchanged by both uploads.
     */
    private Map<String, String> headers;

    public interface AsyncResponse {
        void processFinish(int status);
    }

    /**
     * The static context must be set before the token read on the last line, because
     * GetBearerToken reads that field.
     */
    public RetrofitTask(Context context) {
        RetrofitTask.context = context.getApplicationContext();
        this.activityContext = context;
        headers = new HashMap<>();
        headers.put("accept", "application/json");
        headers.put("Authorization", "bearer " + GetBearerToken());
    }

    /**
     * Until a RetrofitTask has been constructed, context is null and this throws
     * NullPointerException. When no "token" is stored, the supplied default is returned.
     */
    public static String GetBearerToken() {
        return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("token", "");
    }

    public void uploadImageFeedback(String warn, String user_id, Bitmap photo, AsyncResponse asyncResponse){
        delegate = asyncResponse;
        RetrofitInterface ri = RetrofitClientInstance.getClient(MainActivity.getAppContext()).create(RetrofitInterface.class);
        // The file name is the current millisecond count plus an extension, so 1234567890123 gives
        // "1234567890123.jpeg".
        String file = String.valueOf(System.currentTimeMillis()) + ".jpeg";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 30 of 100 keeps the upload small at the cost of detail, and the whole JPEG is
        // held in memory as one byte array.
        photo.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        byte[] byteArray = stream.toByteArray();
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageFile", file, RequestBody.create(MediaType.parse("image/jpeg"), byteArray));
        // warn fills the id path segment and user_id fills index.
        Call<BaseResponseBeltador> call = ri.uploadImageFile(warn, user_id, headers, body);
        call.enqueue(new Callback<BaseResponseBeltador>() {
            @Override
            public void onResponse(Call<BaseResponseBeltador> call, Response<BaseResponseBeltador> response) {
                int code = response.code();
                asyncResponse.processFinish(code);
            }

            @Override
            public void onFailure(Call<BaseResponseBeltador> call, Throwable t) {
                FragmentManagerService.shared(activityContext).hideSpinner();
                Toast.makeText(MainActivity.getAppContext(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });



    }
    /**
     * Unlike uploadImageFeedback, the image is read from disk. OkHttp reads the file only when the
     * body is written, so it must still exist when the request is sent.
     */
    public void uploadImagePalina(String warn, int provider_id, String filePath, AsyncResponse asyncResponse){
        delegate = asyncResponse;
        RetrofitInterface ri = RetrofitClientInstance.getClient(MainActivity.getAppContext()).create(RetrofitInterface.class);
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);

        // warn is sent as location_id, and provider_id is sent as its decimal string, both as plain text.
        Call<BaseResponseBeltador> call = ri.uploadImageFilePalina(headers, body, RequestBody.create(MediaType.parse("text/plain"), warn),
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(provider_id)));
        call.enqueue(new Callback<BaseResponseBeltador>() {
            @Override
            public void onResponse(Call<BaseResponseBeltador> call, Response<BaseResponseBeltador> response) {
                int code = response.code();

                // 401 is the only listed status that never reaches the callback. For example, 422
                // calls back and then shows a dialog, and an unlisted status such as 503 falls to
                // default.
                switch(code) {
                    case 200:
                    case 201:
                    case 400:
                        asyncResponse.processFinish(code);
                        break;
                    case 401:
                        // Unauthorized responses are ignored
                        break;
                    case 403:
                    case 404:
                        Log.e("RetrofitTask", String.valueOf(code));
                        asyncResponse.processFinish(code);
                        break;
                    case 409:
                        asyncResponse.processFinish(code);
                        break;
                    case 422:
                        asyncResponse.processFinish(code);
                        AlertUtils.ShowDialog(activityContext, R.string.alert_message_service_comunication_wrong);
                        break;
                    case 500:
                        Log.e("RetrofitTask", String.valueOf(code));
                        asyncResponse.processFinish(code);
                        break;
                    default:
                        // A null result from connectionEnabled chooses the no-connection message
                        // over the general communication message.
                        if (CheckConnection.connectionEnabled(activityContext) == null) {
                            AlertUtils.ShowDialog(activityContext, R.string.alert_conection_not_found);
                        } else {
                            AlertUtils.ShowDialog(activityContext, R.string.alert_message_service_comunication_wrong);
                        }
                        // Records when this alert was shown, for MainActivity to read.
                        MainActivity.timestampViewAlert = new Timestamp(System.currentTimeMillis());
                        asyncResponse.processFinish(code);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseBeltador> call, Throwable t) {
                FragmentManagerService.shared(activityContext).hideSpinner();
                Toast.makeText(MainActivity.getAppContext(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });



    }



}

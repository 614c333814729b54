package com.beltador.rechargearound.utils;

import android.accounts.Account;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;

/**
 * Fetches a Google OAuth token off the main thread and hands it to the delegate.
 */
public class GoogleAccessTokenTask extends AsyncTask<Object, String, String> {
    private static final String TAG = "Login Google";
    public AsyncTokenResponse delegate = null;
    private String access_token = null;

    public GoogleAccessTokenTask(AsyncTokenResponse asyncResponseImpl) {
        this.delegate = asyncResponseImpl;
    }

    @Override
    protected String doInBackground(Object... params) {

        // Expects params in this order: a Context, then the Account.
        Context context = (Context) params[0];
        Account googleAccount = (Account) params[1];

        // Any failure is only logged, so the delegate receives null and must handle it.
        try {
            access_token = GoogleAuthUtil.getToken(context, googleAccount, "oauth2:profile email");
        }  catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } catch (GoogleAuthException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return access_token;

    }

    /**
     * Runs on the main thread.
     */
    @Override
    protected void onPostExecute(String access_token) {
        delegate.processTokenFinish(access_token);
    }

    public interface AsyncTokenResponse {
        void processTokenFinish(String access_token);
    }

}

/*
 * Fetches a Google OAuth access token for a given account on a background thread and passes it to
 * a callback. doInBackground expects a Context as its first argument and an Account as its second,
 * and it asks GoogleAuthUtil for a token with the profile and email scopes. When the user still
 * has to grant consent, it starts the recovery screen and returns null. Any failure returns null
 * as well, and onPostExecute then hands the result to the delegate on the main thread.
 */
package com.beltador.rechargearound.utils;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

public class GoogleAccessTokenTask extends AsyncTask<Object, String, String> {
    private static final String TAG = "Login Google";
    public AsyncTokenResponse delegate = null;
    private String access_token = null;

    public GoogleAccessTokenTask(AsyncTokenResponse asyncResponseImpl) {
        this.delegate = asyncResponseImpl;
    }

    @Override
    protected String doInBackground(Object... params) {

        // The casts fail unless execute() is called with exactly a Context and then an Account.
        Context context = (Context) params[0];
        Account googleAccount = (Account) params[1];

        // Missing consent starts the consent screen; any failure leaves the delegate with null to handle.
        try {
            access_token = GoogleAuthUtil.getToken(context, googleAccount, "oauth2:profile email");
        }  catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } catch (UserRecoverableAuthException e) {
            Log.e(TAG, e.getMessage());
            Intent recoveryIntent = e.getIntent();
            if (recoveryIntent != null) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                if (!(context instanceof Activity)) {
                    recoveryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(recoveryIntent);
            }
        } catch (GoogleAuthException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return access_token;

    }

    @Override
    protected void onPostExecute(String access_token) {
        // The delegate set in the constructor gets called, and it receives null whenever the token
        // fetch failed.
        delegate.processTokenFinish(access_token);
    }

    public interface AsyncTokenResponse {
        void processTokenFinish(String access_token);
    }

}

// Stand-in for the Facebook SDK's LoginButton (facebook-login, which needs Facebook's servers), for
// when the served facebook-login is not used: a plain button whose login always ends cancelled,
// reported to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {

    private static final String TAG = "LoginButton";

    private List<String> permissions;
    private Fragment fragment;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            Log.d(TAG, "Facebook login is not available here; asked for " + permissions + ", answering cancelled");
            if (callback != null) callback.onCancel();
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    /** The fragment whose onActivityResult would get the login result. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}

package com.beltador.rechargearound.utils.customedClass;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.login.widget.LoginButton;

/**
 * Facebook login button placed in the sign-in layout; SigninFragment restyles it as a plain badge.
 */
public class LoginButtonFacebook extends LoginButton {

    public LoginButtonFacebook(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

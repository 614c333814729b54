// Stand-in for the Facebook SDK's FacebookException (facebook-core), for when the served
// facebook-login is not used.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}

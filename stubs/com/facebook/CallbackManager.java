// Stand-in for the Facebook SDK's CallbackManager (facebook-core), for when the served
// facebook-login is not used. The login stand-in answers its callback directly, so no activity
// result is ever the manager's to handle.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}

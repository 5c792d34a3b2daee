// Stands in for the Facebook SDK's LoginManager (com.facebook.login): Facebook's login service is
// absent here and no session is kept between logins, so logging out has nothing to clear.
package com.facebook.login;

import android.util.Log;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        Log.d("FacebookStandIn", "logOut");
    }
}

// Stands in for the Facebook SDK's AccessToken (com.facebook): Facebook's login service is absent
// here; the token and profile come from the login result the user hands back.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private final String token;
    private final JSONObject profile;

    AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }

    JSONObject getProfile() {
        return profile;
    }
}

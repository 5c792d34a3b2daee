// Stands in for the Facebook SDK's CallbackManager (com.facebook): Facebook's login service is
// absent here, so the login result is what the user hands back.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the result of the login Intent (LoginButton starts it for REQUEST_CODE_LOGIN) into the
 * registered callback: RESULT_OK with EXTRA_ACCESS_TOKEN (and EXTRA_PROFILE, the user's JSON
 * profile such as {"id":..,"name":..,"email":..}) is a success, EXTRA_ERROR an error, anything else
 * a cancel.
 */
public final class CallbackManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE_LOGIN = 0xface;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_PROFILE = "profile";
    public static final String EXTRA_ERROR = "error";

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOGIN || loginCallback == null) {
            return false;
        }
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
        if (error != null) {
            loginCallback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token)) {
            String profile = data.getStringExtra(EXTRA_PROFILE);
            try {
                loginCallback.onSuccess(new LoginResult(
                        new AccessToken(token, profile != null ? new JSONObject(profile) : null)));
            } catch (JSONException e) {
                loginCallback.onError(new FacebookException("Bad profile: " + e.getMessage()));
            }
        } else {
            loginCallback.onCancel();
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
